/*
 * An input dialog built from input_nick_dialog1, with a title, an edit box and two buttons whose
 * texts default to a nickname prompt, cancel and confirm. Its one setSelectorText method replaces
 * all four texts, and initData copies them into the views only during onCreate, so they must be
 * set before the dialog is first created. Either button closes the dialog and then calls the
 * OnSelectorListener; the right one passes the edit box's text.
 */
package com.obvivan.administrator.ugongshe.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvivan.administrator.ugongshe.R;

public class InputDialog1 extends Dialog {
    /**
     * May be null; Click then only dismisses the dialog.
     */
    private OnSelectorListener onSelectorListener;

    @Bind(R.id.tv_select_dialog_title)
    TextView        tv_select_dialog_title;
    @Bind(R.id.tv_select_dialog_left)
    TextView        tv_select_dialog_left;
    @Bind(R.id.tv_select_dialog_right)
    TextView        tv_select_dialog_right;
    @Bind(R.id.et_select_dialog_edit)
    EditText        et_select_dialog_edit;

    private String  left;
    private String  right;
    private String  title;
    private String  edit;
    private Context context;

    public InputDialog1(Context context, OnSelectorListener onSelectorListener) {
        super(context, R.style.ShareDialog/*dialog样式*/);
        this.context = context;
        this.onSelectorListener = onSelectorListener;
        this.title = "请输入用户昵称";
        this.left = "取消";
        this.right = "确认";
        this.edit = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first, then binding, then initData, since each step needs the views that the one
        // before it provides.
        setContentView(R.layout.input_nick_dialog1);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tv_select_dialog_title.setText(title);
        tv_select_dialog_left.setText(left);
        tv_select_dialog_right.setText(right);
        et_select_dialog_edit.setText(edit);
        if (edit != null) {
            // Moves the cursor to the end of the preset text, e.g. index 5 for "hello"; skipped
            // when edit is null so length() is not called on it.
            et_select_dialog_edit.setSelection(edit.length());
        }
    }

    /**
     * 设置显示内容
     * @param title 描述
     * @param left  左边内容
     * @param right 右边内容
     */
    public void setSelectorText(String title, String left, String right,String edit) {
        // Passing null for edit leaves the box empty on create, and initData's null check then
        // skips the cursor move.
        this.title = title;
        this.left = left;
        this.right = right;
        this.edit = edit;
    }

    @OnClick(value = {R.id.tv_select_dialog_left, R.id.tv_select_dialog_right})
    void Click(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.tv_select_dialog_left:
                if (onSelectorListener != null) {
                    dismiss();
                    onSelectorListener.onLeftSelector();
                }

                break;
            case R.id.tv_select_dialog_right:
                if (onSelectorListener != null) {
                    dismiss();
                    onSelectorListener.onRightSelector(et_select_dialog_edit.getText().toString());
                }
                break;
        }
    }


    /**
     * Toggle show and hide
     */
    public void toggle() {
        if (this != null && isShowing()) {
            dismiss();
        } else if (this != null && !isShowing()) {
            show();
        }
    }
}
