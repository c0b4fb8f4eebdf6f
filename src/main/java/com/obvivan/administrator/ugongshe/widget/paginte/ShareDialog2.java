/*
 * Builds a bottom-anchored, full-width dialog in code with two rows of four items and a cancel
 * line. The top row holds share targets, and the row below holds copy-link, report, delete and
 * refresh actions. Every item dismisses the dialog and then hands its Share to the same listener
 * type that ShareDialog uses, so callers tell targets and actions apart by the Share they receive.
 * The four action views are kept so that callers can hide them individually.
 */
package com.obvivan.administrator.ugongshe.widget.paginte;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.entity.Share;

/**
 * 新版分享弹窗：上排分享平台，下排复制链接、举报、删除、刷新（各自可以隐藏），底部取消
 */
public class ShareDialog2 extends Dialog {

    /**
     * Optional. Without a listener, taps only close the dialog.
     */
    private ShareDialog.OnShareItemClickListener mListener;
    private final TextView mCopyLink;
    private final TextView mReport;
    private final TextView mDelete;
    private final TextView mRefresh;

    public ShareDialog2(Context context) {
        super(context, R.style.ShareDialog);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout platforms = ShareDialog.createRow(context);
        // The same targets as ShareDialog, with the same ids, in a different left-to-right order.
        addItem(platforms, new Share(5, "朋友圈"), "朋友圈");
        addItem(platforms, new Share(3, "微信好友"), "微信好友");
        addItem(platforms, new Share(4, "QQ"), "QQ");
        addItem(platforms, new Share(2, "微博"), "微博");
        content.addView(platforms);

        LinearLayout actions = ShareDialog.createRow(context);
        // These views are kept for the show* toggles. The platform items are not kept, so they
        // cannot be hidden.
        mCopyLink = addItem(actions, new Share(10, "复制链接"), "复制链接");
        mReport = addItem(actions, new Share(11, "举报"), "举报");
        mDelete = addItem(actions, new Share(12, "删除"), "删除");
        mRefresh = addItem(actions, new Share(13, "刷新"), "刷新");
        content.addView(actions);

        TextView cancel = ShareDialog.createText(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancel);
        setContentView(content);
        setCanceledOnTouchOutside(true);

        // Pins the window to the bottom edge at full width, with a height that wraps the two rows
        // and the cancel line.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnShareItemClickL(ShareDialog.OnShareItemClickListener listener) {
        mListener = listener;
    }

    public void showDelete(boolean show) {
        // GONE removes the item from the weighted row, so the remaining items widen to share it
        // equally. For example, hiding delete and refresh leaves two actions, each half the row
        // wide.
        mDelete.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showReport(boolean show) {
        mReport.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showCopyLink(boolean show) {
        mCopyLink.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showRefresh(boolean show) {
        mRefresh.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private TextView addItem(LinearLayout row, final Share share, String name) {
        TextView item = ShareDialog.createText(getContext(), name);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as in ShareDialog: dismiss first, then the callback.
                dismiss();
                if (mListener != null) {
                    mListener.onShareItemClickListener(share);
                }
            }
        });
        row.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return item;
    }
}
