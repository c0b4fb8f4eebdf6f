/*
 * Keeps an enclosing ScrollView from taking over vertical drags that begin inside this layout, so
 * scrolling children such as pickers receive the whole gesture. The ScrollView must be handed in
 * through setParentScrollView; until then, touches pass through unchanged.
 */
package com.obvivan.administrator.ugongshe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 放在 ScrollView 里的 LinearLayout：手指按在里面时不让外层 ScrollView 抢走上下拖动，里面的 PickerView 才能滚动
 */
public class MyLinelayout extends LinearLayout {

    /**
     * Null until setParentScrollView is called; while it is null, dispatchTouchEvent only forwards
     * events.
     */
    private ScrollView parentScrollView;

    public MyLinelayout(Context context) {
        super(context);
    }

    public MyLinelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parentScrollView != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // The ScrollView clears this flag at the start of each gesture, so it is set
                    // again on every down and move. Without it, the ScrollView would intercept the
                    // drag once the drag passed its touch slop.
                    parentScrollView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Released on up or cancel so that later drags outside this layout scroll the
                    // page again.
                    parentScrollView.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
