/*
 * Connects the view with id all in the source to the adapter's mAll field using ButterKnife's
 * Finder, which requires the view to exist and match the field type; unbind sets mAll back to
 * null.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

public class MyRentActivityAdapter$$ViewBinder<T extends MyRentActivityAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all, "field 'mAll'");
    target.mAll = finder.castView(view, R.id.all, "field 'mAll'");
  }

  @Override public void unbind(T target) {
    target.mAll = null;
  }
}
