/*
 * Fills the iv and tv_bank fields of a SelectBankActivityAdapter.ContViewHolder from its row view.
 * bind finds each view by id, failing with the quoted field name if it is absent, and casts it
 * into the field. unbind sets both fields back to null.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

public class SelectBankActivityAdapter$ContViewHolder$$ViewBinder<T extends SelectBankActivityAdapter.ContViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tv_bank'");
    target.tv_bank = finder.castView(view, R.id.tv_bank, "field 'tv_bank'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.tv_bank = null;
  }
}
