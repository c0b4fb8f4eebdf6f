/*
 * Attaches the four views of the bank card list screen to the matching fields of
 * MyBankCardActivity: the pull-to-refresh frame, the list, and the back and add buttons.
 * findRequiredView reports the quoted field name when an id is missing, and unbind clears every
 * field that bind set.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

public class MyBankCardActivity$$ViewBinder<T extends com.obvivan.administrator.ugongshe.activity.MyBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrFrame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptrFrame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rl_left'");
    target.rl_left = finder.castView(view, R.id.rl_left, "field 'rl_left'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rl_right'");
    target.rl_right = finder.castView(view, R.id.rl_right, "field 'rl_right'");
  }

  @Override
  public void unbind(T target) {
    target.ptrFrame = null;
    target.rv = null;
    target.rl_left = null;
    target.rl_right = null;
  }
}
