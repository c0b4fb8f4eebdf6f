/*
 * Connects SelectPayTypeActivity's views and click handling to its layout. bind finds each view by
 * resource id and casts it into its field. The back icon and the three payment rows also get a
 * DebouncingOnClickListener that forwards to the activity's onClick, while the balance text is
 * only assigned. Debouncing ignores a second click that lands right after the first, so a quick
 * double tap reaches onClick once. unbind nulls all five fields but leaves the listeners on the
 * views.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvivan.administrator.ugongshe.R;

public class SelectPayTypeActivity$$ViewBinder<T extends SelectPayTypeActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_purse, "field 'rl_purse' and method 'onClick'");
    target.rl_purse = finder.castView(view, R.id.rl_purse, "field 'rl_purse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wx, "field 'rl_wx' and method 'onClick'");
    target.rl_wx = finder.castView(view, R.id.rl_wx, "field 'rl_wx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rl_alipay' and method 'onClick'");
    target.rl_alipay = finder.castView(view, R.id.rl_alipay, "field 'rl_alipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_purse gets no listener; it only displays the wallet balance that getData writes.
    view = finder.findRequiredView(source, R.id.tv_purse, "field 'tv_purse'");
    target.tv_purse = finder.castView(view, R.id.tv_purse, "field 'tv_purse'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.rl_purse = null;
    target.rl_wx = null;
    target.rl_alipay = null;
    target.tv_purse = null;
  }
}
