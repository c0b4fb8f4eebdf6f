/*
 * Binds the view with id zhengzuhezu_detial_fail to the activity's mZhengzuhezuDetialFail field
 * and throws if the layout lacks it; unbind sets the field back to null so the view is no longer
 * held.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

public class HezuZhengzuActivity$$ViewBinder<T extends HezuZhengzuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zhengzuhezu_detial_fail, "field 'mZhengzuhezuDetialFail'");
    target.mZhengzuhezuDetialFail = finder.castView(view, R.id.zhengzuhezu_detial_fail, "field 'mZhengzuhezuDetialFail'");
  }

  @Override public void unbind(T target) {
    target.mZhengzuhezuDetialFail = null;
  }
}
