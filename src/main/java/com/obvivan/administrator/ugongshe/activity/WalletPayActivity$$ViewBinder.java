/*
 * Connects WalletPayActivity's annotated fields to the views of its layout and sends clicks to its
 * one onClick handler, using the ButterKnife Finder against the given source. bind looks up each
 * id, casts the view into the matching field, and gives the back, confirm and cancel views a
 * debouncing listener that passes the clicked view on to target.onClick. unbind sets the same nine
 * fields back to null, so it has to match bind whenever a field is added or removed.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvivan.administrator.ugongshe.R;

public class WalletPayActivity$$ViewBinder<T extends WalletPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from the layout, so a
    // renamed id breaks binding here rather than later, when the field is used.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // double tap on back, confirm or cancel reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six password boxes get no listeners here, because the activity attaches its own
    // TextWatcher to them in init.
    view = finder.findRequiredView(source, R.id.et_password_1, "field 'et_password_1'");
    target.et_password_1 = finder.castView(view, R.id.et_password_1, "field 'et_password_1'");
    view = finder.findRequiredView(source, R.id.et_password_2, "field 'et_password_2'");
    target.et_password_2 = finder.castView(view, R.id.et_password_2, "field 'et_password_2'");
    view = finder.findRequiredView(source, R.id.et_password_3, "field 'et_password_3'");
    target.et_password_3 = finder.castView(view, R.id.et_password_3, "field 'et_password_3'");
    view = finder.findRequiredView(source, R.id.et_password_4, "field 'et_password_4'");
    target.et_password_4 = finder.castView(view, R.id.et_password_4, "field 'et_password_4'");
    view = finder.findRequiredView(source, R.id.et_password_5, "field 'et_password_5'");
    target.et_password_5 = finder.castView(view, R.id.et_password_5, "field 'et_password_5'");
    view = finder.findRequiredView(source, R.id.et_password_6, "field 'et_password_6'");
    target.et_password_6 = finder.castView(view, R.id.et_password_6, "field 'et_password_6'");
    view = finder.findRequiredView(source, R.id.bt_confrim, "field 'bt_confrim' and method 'onClick'");
    target.bt_confrim = finder.castView(view, R.id.bt_confrim, "field 'bt_confrim'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cancle, "field 'bt_cancle' and method 'onClick'");
    target.bt_cancle = finder.castView(view, R.id.bt_cancle, "field 'bt_cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.et_password_1 = null;
    target.et_password_2 = null;
    target.et_password_3 = null;
    target.et_password_4 = null;
    target.et_password_5 = null;
    target.et_password_6 = null;
    target.bt_confrim = null;
    target.bt_cancle = null;
  }
}
