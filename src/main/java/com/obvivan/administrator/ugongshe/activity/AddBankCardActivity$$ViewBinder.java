/*
 * Connects AddBankCardActivity's annotated fields to the views in its layout. bind looks up each
 * id in the source with the finder, casts the view to the field's type and stores it on the
 * target. unbind clears the same seven fields back to null. bind must run after the layout is set,
 * because every lookup is required and a missing id makes the finder fail instead of leaving the
 * field null.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

public class AddBankCardActivity$$ViewBinder<T extends AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up one id and assigns the cast view; the quoted text names the field
   * in any failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rl_left'");
    target.rl_left = finder.castView(view, R.id.rl_left, "field 'rl_left'");
    view = finder.findRequiredView(source, R.id.rl_bank_type, "field 'rl_bank_type'");
    target.rl_bank_type = finder.castView(view, R.id.rl_bank_type, "field 'rl_bank_type'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tv_bank'");
    target.tv_bank = finder.castView(view, R.id.tv_bank, "field 'tv_bank'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_bank_id, "field 'et_bank_id'");
    target.et_bank_id = finder.castView(view, R.id.et_bank_id, "field 'et_bank_id'");
    view = finder.findRequiredView(source, R.id.bt, "field 'bt'");
    target.bt = finder.castView(view, R.id.bt, "field 'bt'");
  }

  @Override public void unbind(T target) {
    target.rl_left = null;
    target.rl_bank_type = null;
    target.iv = null;
    target.tv_bank = null;
    target.et_name = null;
    target.et_bank_id = null;
    target.bt = null;
  }
}
