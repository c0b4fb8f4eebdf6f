/*
 * Fills the iv, tv_bank and tv_account fields of a SelectMyBankCardActivityAdapter.ContViewHolder
 * from its row view. bind looks up each view by id, failing with the quoted field name if the
 * layout lacks it, and casts it to the field's type. unbind sets all three fields back to null so
 * the holder no longer refers to the views.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

public class SelectMyBankCardActivityAdapter$ContViewHolder$$ViewBinder<T extends SelectMyBankCardActivityAdapter.ContViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
