/*
 * Looks up the required view with id flowlayout in the source, casts it, and stores it in the
 * activity's mFlowLayout field.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

public class FaBuFangYuanActivity2$$ViewBinder<T extends FaBuFangYuanActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flowlayout, "field 'mFlowLayout'");
  }

  /**
   * Clearing the field on unbind stops the activity holding on to the released view.
   */
  @Override public void unbind(T target) {
    target.mFlowLayout = null;
  }
}
