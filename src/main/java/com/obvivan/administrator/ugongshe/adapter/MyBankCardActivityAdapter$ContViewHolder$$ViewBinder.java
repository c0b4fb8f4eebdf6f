/*
 * Looks up the icon, bank name and account views by id in a ContViewHolder's item view and stores
 * them in its fields; unbind sets the same three fields back to null.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

public class MyBankCardActivityAdapter$ContViewHolder$$ViewBinder<T extends MyBankCardActivityAdapter.ContViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking the id fails here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tv_bank'");
    target.tv_bank = finder.castView(view, R.id.tv_bank, "field 'tv_bank'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.tv_bank = null;
    target.tv_account = null;
  }
}
