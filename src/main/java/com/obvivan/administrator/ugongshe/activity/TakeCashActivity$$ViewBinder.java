/*
 * Binds the eleven view fields of TakeCashActivity to the views in its inflated layout through
 * ButterKnife, and clears them again on unbind, so the activity can use its widgets without
 * looking each one up itself.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

public class TakeCashActivity$$ViewBinder<T extends com.obvivan.administrator.ugongshe.activity.TakeCashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair first finds the view by id in
    // source, then casts it to the field's declared type. The quoted text names the field in any
    // error the finder reports.
    View view;
    // Every view here is required, so a layout missing any of these ids fails binding with an
    // error instead of leaving that field null.
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rl_left'");
    target.rl_left = finder.castView(view, R.id.rl_left, "field 'rl_left'");
    view = finder.findRequiredView(source, R.id.tv_purse, "field 'tv_purse'");
    target.tv_purse = finder.castView(view, R.id.tv_purse, "field 'tv_purse'");
    view = finder.findRequiredView(source, R.id.rl_bank, "field 'rl_bank'");
    target.rl_bank = finder.castView(view, R.id.rl_bank, "field 'rl_bank'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tv_bank'");
    target.tv_bank = finder.castView(view, R.id.tv_bank, "field 'tv_bank'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.rl_bank_select, "field 'rl_bank_select'");
    target.rl_bank_select = finder.castView(view, R.id.rl_bank_select, "field 'rl_bank_select'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.bt, "field 'bt'");
    target.bt = finder.castView(view, R.id.bt, "field 'bt'");
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password'");
    target.tv_forget_password = finder.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the target no longer holds its views after unbinding.
    // bind has to run again before any of these fields is used.
    target.rl_left = null;
    target.tv_purse = null;
    target.rl_bank = null;
    target.iv = null;
    target.tv_bank = null;
    target.tv_account = null;
    target.rl_bank_select = null;
    target.et_money = null;
    target.et_password = null;
    target.bt = null;
    target.tv_forget_password = null;
  }
}
