/*
 * Binds the rv, back and bt views of RentPayActivity by id to its fields when ButterKnife.bind
 * runs, and unbind clears them again.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

public class RentPayActivity$$ViewBinder<T extends RentPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.bt, "field 'bt'");
    target.bt = finder.castView(view, R.id.bt, "field 'bt'");
  }

  @Override public void unbind(T target) {
    target.rv = null;
    target.back = null;
    target.bt = null;
  }
}
