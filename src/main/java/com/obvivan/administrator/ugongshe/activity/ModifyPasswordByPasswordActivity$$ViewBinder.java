/*
 * Wires the five views of the withdrawal-password screen into the matching fields of
 * ModifyPasswordByPasswordActivity and clears them again later. bind looks up each id in the
 * source and casts the view to the field's declared type. findRequiredView fails with the quoted
 * field name if the layout lacks that id. unbind nulls the same five fields so the activity stops
 * holding the views.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

public class ModifyPasswordByPasswordActivity$$ViewBinder<T extends com.obvivan.administrator.ugongshe.activity.ModifyPasswordByPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rl_left'");
    target.rl_left = finder.castView(view, R.id.rl_left, "field 'rl_left'");
    view = finder.findRequiredView(source, R.id.bt, "field 'bt'");
    target.bt = finder.castView(view, R.id.bt, "field 'bt'");
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'et_old_password'");
    target.et_old_password = finder.castView(view, R.id.et_old_password, "field 'et_old_password'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'et_confirm_password'");
    target.et_confirm_password = finder.castView(view, R.id.et_confirm_password, "field 'et_confirm_password'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
  }

  @Override
  public void unbind(T target) {
    // Must mirror bind: every field set there is reset here.
    target.rl_left = null;
    target.bt = null;
    target.et_old_password = null;
    target.et_confirm_password = null;
    target.et_password = null;
  }
}
