/*
 * Binds ServerFragment's four view fields (refresh container, list, failure text and failure
 * panel) to views found by id in the source, and nulls them on unbind. ServerFragment's
 * onCreateView reaches bind through ButterKnife.bind, and its onDestroyView reaches unbind through
 * ButterKnife.unbind.
 */
package com.obvivan.administrator.ugongshe.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ServerFragment$$ViewBinder<T extends ServerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * An absent id or a wrong view type makes findRequiredView or castView throw, with the quoted
   * field name in the message; recyclerView maps to the id recyclerview.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrFrame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptrFrame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.home_fail_text, "field 'mHomeFailText'");
    target.mHomeFailText = finder.castView(view, R.id.home_fail_text, "field 'mHomeFailText'");
    view = finder.findRequiredView(source, R.id.home_detial_fail, "field 'mHomeDetialFail'");
    target.mHomeDetialFail = finder.castView(view, R.id.home_detial_fail, "field 'mHomeDetialFail'");
  }

  @Override public void unbind(T target) {
    target.ptrFrame = null;
    target.recyclerView = null;
    target.mHomeFailText = null;
    target.mHomeDetialFail = null;
  }
}
