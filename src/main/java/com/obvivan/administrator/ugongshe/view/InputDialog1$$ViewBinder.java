/*
 * Wires InputDialog1's title, left and right buttons and edit box to its fields by id, and sends
 * taps on the two buttons to its Click method. bind runs when the dialog calls ButterKnife.bind;
 * unbind clears those four fields.
 */
package com.obvivan.administrator.ugongshe.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvivan.administrator.ugongshe.R;

public class InputDialog1$$ViewBinder<T extends InputDialog1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source
  ) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, so the layout the
    // dialog inflates must hold all four ids.
    view = finder.findRequiredView(source, R.id.tv_select_dialog_title, "field 'tv_select_dialog_title'");
    target.tv_select_dialog_title = finder.castView(view, R.id.tv_select_dialog_title, "field 'tv_select_dialog_title'");
    view = finder.findRequiredView(source, R.id.tv_select_dialog_left, "field 'tv_select_dialog_left' and method 'Click'");
    target.tv_select_dialog_left = finder.castView(view, R.id.tv_select_dialog_left, "field 'tv_select_dialog_left'");
    // Debouncing ignores a repeat click before the first is handled, so a quick double tap runs
    // Click just once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_select_dialog_right, "field 'tv_select_dialog_right' and method 'Click'");
    target.tv_select_dialog_right = finder.castView(view, R.id.tv_select_dialog_right, "field 'tv_select_dialog_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_select_dialog_edit, "field 'et_select_dialog_edit'");
    target.et_select_dialog_edit = finder.castView(view, R.id.et_select_dialog_edit, "field 'et_select_dialog_edit'");
  }

  /**
   * Clears only the fields; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_select_dialog_title = null;
    target.tv_select_dialog_left = null;
    target.tv_select_dialog_right = null;
    target.et_select_dialog_edit = null;
  }
}
