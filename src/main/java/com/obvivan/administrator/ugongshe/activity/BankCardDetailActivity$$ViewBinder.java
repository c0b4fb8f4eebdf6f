/*
 * Connects BankCardDetailActivity's five annotated fields to the views with the same ids. bind
 * looks each one up in the source, casts it and assigns it to the target, failing on any id the
 * layout lacks. unbind sets all five back to null so the activity no longer holds its views.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

public class BankCardDetailActivity$$ViewBinder<T extends BankCardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rl_left'");
    target.rl_left = finder.castView(view, R.id.rl_left, "field 'rl_left'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rl_right'");
    target.rl_right = finder.castView(view, R.id.rl_right, "field 'rl_right'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tv_bank'");
    target.tv_bank = finder.castView(view, R.id.tv_bank, "field 'tv_bank'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
  }

  /**
   * Clears exactly the fields bind set.
   */
  @Override public void unbind(T target) {
    target.rl_left = null;
    target.rl_right = null;
    target.iv = null;
    target.tv_bank = null;
    target.tv_account = null;
  }
}
