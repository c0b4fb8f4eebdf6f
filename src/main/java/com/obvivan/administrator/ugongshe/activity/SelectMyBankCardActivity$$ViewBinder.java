/*
 * Wires SelectMyBankCardActivity's three view fields to its layout: bind looks up the
 * pull-to-refresh frame, the list and the back area by resource id and casts each into its field.
 * unbind clears the same three fields so the activity no longer holds those views.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SelectMyBankCardActivity$$ViewBinder<T extends SelectMyBankCardActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field description when the id is absent from the
    // inflated layout, so each of these ids must exist there.
    view = finder.findRequiredView(source, R.id.ptrFrame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptrFrame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rl_left'");
    target.rl_left = finder.castView(view, R.id.rl_left, "field 'rl_left'");
  }

  @Override public void unbind(T target) {
    target.ptrFrame = null;
    target.rv = null;
    target.rl_left = null;
  }
}
