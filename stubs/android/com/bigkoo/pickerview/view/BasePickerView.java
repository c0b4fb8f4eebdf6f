// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.BasePickerView): a dimmed overlay whose
// bottom panel, contentContainer, a subclass fills with its picker layout.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePickerView {

    protected ViewGroup contentContainer;
    private final ViewGroup rootView;

    public BasePickerView(Context context) {
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    /**
     * With no show() in this stub, rootView never gains a parent, so this does nothing; the
     * library attaches it in show().
     */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }
}
