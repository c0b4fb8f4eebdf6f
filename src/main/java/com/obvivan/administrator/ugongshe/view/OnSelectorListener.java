/*
 * Callbacks for a dialog's two buttons; the right one also receives the entered text.
 */
package com.obvivan.administrator.ugongshe.view;

/**
 * 对话框左右按钮的点击回调
 */
public interface OnSelectorListener {
     public void onLeftSelector();
     public void onRightSelector(String content);
}
