/*
 * Builds a header in code, with a back label pinned to the left (hidden by default) and a title
 * centred across the whole bar. Both setters return the bar, so calls can be chained. Once shown,
 * the back label runs the caller's listener and then finishes the hosting Activity.
 */
package com.obvivan.administrator.ugongshe.widget.paginte;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左边返回，中间标题
 */
public class TitleBar extends RelativeLayout {

    private final TextView mBack;
    private final TextView mTitle;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        // At least 48 dp tall, for example 144 px at density 3. The bar can grow taller if its
        // layout gives it more.
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));

        mBack = new TextView(context);
        mBack.setGravity(Gravity.CENTER_VERTICAL);
        mBack.setPadding(padding, 0, padding, 0);
        mBack.setTextColor(Color.parseColor("#333333"));
        mBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Stays hidden until showBackIcon(true, ...) is called.
        mBack.setVisibility(GONE);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(mBack, backParams);

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title against the whole bar, so it does not shift with the
        // back label's width; a long back text can overlap a long title.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);
    }

    /**
     * 显示返回。text 为 null 时显示“返回”；点击先交给 listener，再关闭所在页面。
     */
    public TitleBar showBackIcon(boolean show, String text, final OnClickListener listener) {
        mBack.setVisibility(show ? VISIBLE : GONE);
        // Only null falls back to the default label; any other string, even an empty one, is shown
        // as given.
        mBack.setText(text == null ? "〈 返回" : text);
        // Replaces the listener from any earlier call, so repeated calls do not stack up extra
        // finishes.
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // The finish runs after the listener, and the listener cannot prevent it. When the
                // Context is not an Activity, for example a wrapped context, only the listener
                // runs.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        return this;
    }

    public TitleBar setTitle(String title) {
        mTitle.setText(title);
        return this;
    }
}
