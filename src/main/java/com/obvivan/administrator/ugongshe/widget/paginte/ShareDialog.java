/*
 * Builds a dialog in code: a title, one row of four equally wide share targets, and a cancel line,
 * stacked vertically on white. Tapping a target dismisses the dialog first and then passes that
 * target's Share to the listener; cancel only dismisses. The static createRow and createText
 * helpers are also used by ShareDialog2, so both dialogs share the same row and text styling.
 */
package com.obvivan.administrator.ugongshe.widget.paginte;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.entity.Share;

/**
 * 旧版分享弹窗：一排分享平台加取消
 */
public class ShareDialog extends Dialog {

    /**
     * Optional. With no listener set, a tap on a target just closes the dialog.
     */
    private OnShareItemClickListener mListener;
    private final LinearLayout mContent;

    /**
     * @param cancelable 点击弹窗外面是否关闭
     */
    public ShareDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        setCanceledOnTouchOutside(cancelable);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setBackgroundColor(Color.WHITE);
        TextView title = createText(context, "分享到");
        mContent.addView(title);
        LinearLayout row = createRow(context);
        // The Share ids reach the listener unchanged; this class does not interpret them. The call
        // order here is the on-screen order, from left to right.
        addItem(row, new Share(2, "微博"), "微博");
        addItem(row, new Share(3, "微信好友"), "微信好友");
        addItem(row, new Share(4, "QQ"), "QQ");
        addItem(row, new Share(5, "朋友圈"), "朋友圈");
        mContent.addView(row);
        TextView cancel = createText(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mContent.addView(cancel);
        setContentView(mContent);
    }

    public void setOnItemClickListener(OnShareItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The Share is captured in the click listener when the item is built, so each item always
     * reports the same object.
     */
    private void addItem(LinearLayout row, final Share share, String name) {
        TextView item = createText(getContext(), name);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so a listener that opens another
                // dialog or screen does so while this one is already closing.
                dismiss();
                if (mListener != null) {
                    mListener.onShareItemClickListener(share);
                }
            }
        });
        // A width of 0 with weight 1 gives every item an equal share of the row, however long its
        // label is.
        row.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    static LinearLayout createRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    static TextView createText(Context context, String text) {
        // 14 dp of vertical padding converted to pixels, for example 42 px at density 3. The text
        // size is in sp, so it follows the system font scale.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, padding, 0, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.parseColor("#333333"));
        return view;
    }

    public interface OnShareItemClickListener {
        void onShareItemClickListener(Share item);
    }
}
