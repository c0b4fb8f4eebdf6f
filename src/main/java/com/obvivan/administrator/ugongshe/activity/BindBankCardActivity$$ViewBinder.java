/*
 * Binds the single tv_purse field of BindBankCardActivity to its view on bind, failing if the id
 * is absent, and clears it to null on unbind.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

public class BindBankCardActivity$$ViewBinder<T extends BindBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_purse, "field 'tv_purse'");
    target.tv_purse = finder.castView(view, R.id.tv_purse, "field 'tv_purse'");
  }

  @Override public void unbind(T target) {
    target.tv_purse = null;
  }
}
