/*
 * Shows a confirm/cancel AlertDialog and keeps the one on screen in a static field, so that a new
 * call or dismiss() can close it. A null cancelText or an empty otherButton drops that button, and
 * a null listener makes the buttons only close the dialog.
 */
package com.obvivan.administrator.ugongshe.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认/取消提示框。同一时间只有一个，dismiss() 关闭当前这个。
 */
public class JDialog {

    private static AlertDialog sDialog;

    /**
     * @param cancelable  点返回键或框外是否可以关闭
     * @param style       样式，目前只有普通提示框
     * @param otherButton 确认类按钮，点击后把按钮文字交给 confirm
     */
    public static void showAlertView(boolean cancelable, Context context, int style, String title, String msg,
                                     String cancelText, String[] otherButton, final OnAlertViewClickListener listener) {
        // Closing any earlier dialog first keeps at most one on screen.
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable);
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.cancel();
                    }
                }
            });
        }
        if (otherButton != null && otherButton.length > 0) {
            // Only the first entry becomes a button; later entries are ignored, and its text is
            // what confirm receives.
            final String text = otherButton[0];
            builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.confirm(text);
                    }
                }
            });
        }
        sDialog = builder.create();
        sDialog.show();
    }

    public static void dismiss() {
        if (sDialog != null) {
            // A button press already closes the dialog while sDialog still points to it, so the
            // check avoids a second dismiss; clearing the field makes a repeated call do nothing.
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }

    public interface OnAlertViewClickListener {
        void confirm(String result);

        void cancel();
    }
}
