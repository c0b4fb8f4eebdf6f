/*
 * Binds and clears nothing; both methods are empty, so this binder sets no ReleaseActivity field.
 */
package com.obvivan.administrator.ugongshe.activity;

import butterknife.ButterKnife;

public class ReleaseActivity$$ViewBinder<T extends ReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
  }

  @Override public void unbind(T target) {
  }
}
