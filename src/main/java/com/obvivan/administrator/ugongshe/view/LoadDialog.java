/*
 * Shows a waiting dialog in the given theme with a spinner above a message, built in code without
 * a layout resource.
 */
package com.obvivan.administrator.ugongshe.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 转圈加提示文字的等待框
 */
public class LoadDialog extends Dialog {

    public LoadDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        // Padding is 20dp in pixels, truncated rather than rounded: density 1.5 gives 30, and the
        // text gets half of that above it.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(0, padding / 2, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }
}
