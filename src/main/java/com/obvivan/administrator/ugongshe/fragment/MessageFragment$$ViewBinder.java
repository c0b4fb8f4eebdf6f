/*
 * Binds MessageFragment's eighteen view fields to views found by id in a given source, and sets
 * them back to null on unbind. ButterKnife.bind(this, rootView) in the fragment's onCreateView
 * reaches bind, and ButterKnife.unbind(this) in onDestroyView reaches unbind. The fields therefore
 * hold views between those two calls and are null after unbind. Each field takes one lookup
 * followed by one cast, in the order written in bind.
 */
package com.obvivan.administrator.ugongshe.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The type bound on T lets this binder serve MessageFragment or any subclass that inherits its
 * bound fields.
 */
public class MessageFragment$$ViewBinder<T extends com.obvivan.administrator.ugongshe.fragment.MessageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how views are looked up and source is the object searched, here the fragment's
   * root view; findRequiredView throws when an id is absent, castView throws when the view does
   * not match the field's type, and the quoted field text goes into that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A layout missing any of these ids makes bind fail at the first missing one, so every field
    // after it stays unset.
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.xt, "field 'xt'");
    target.xt = finder.castView(view, R.id.xt, "field 'xt'");
    view = finder.findRequiredView(source, R.id.yy, "field 'yy'");
    target.yy = finder.castView(view, R.id.yy, "field 'yy'");
    view = finder.findRequiredView(source, R.id.qy, "field 'qy'");
    target.qy = finder.castView(view, R.id.qy, "field 'qy'");
    view = finder.findRequiredView(source, R.id.qb, "field 'qb'");
    target.qb = finder.castView(view, R.id.qb, "field 'qb'");
    // The refresh container has the id fragment_ptr_home_ptr_frame but is stored in shuxinlaxia,
    // so an error here names that field rather than the id.
    view = finder.findRequiredView(source, R.id.fragment_ptr_home_ptr_frame, "field 'shuxinlaxia'");
    target.shuxinlaxia = finder.castView(view, R.id.fragment_ptr_home_ptr_frame, "field 'shuxinlaxia'");
    view = finder.findRequiredView(source, R.id.xitong, "field 'xitong'");
    target.xitong = finder.castView(view, R.id.xitong, "field 'xitong'");
    view = finder.findRequiredView(source, R.id.qianbao, "field 'qianbao'");
    target.qianbao = finder.castView(view, R.id.qianbao, "field 'qianbao'");
    view = finder.findRequiredView(source, R.id.qianyue, "field 'qianyue'");
    target.qianyue = finder.castView(view, R.id.qianyue, "field 'qianyue'");
    view = finder.findRequiredView(source, R.id.yuyue, "field 'yuyue'");
    target.yuyue = finder.castView(view, R.id.yuyue, "field 'yuyue'");
    // The four time labels and, below them, the four count badges are the views that
    // MessageFragment's network callback fills or hides.
    view = finder.findRequiredView(source, R.id.message_xitong_time, "field 'mMessageXitongTime'");
    target.mMessageXitongTime = finder.castView(view, R.id.message_xitong_time, "field 'mMessageXitongTime'");
    view = finder.findRequiredView(source, R.id.message_yuyue_time, "field 'mMessageYuyueTime'");
    target.mMessageYuyueTime = finder.castView(view, R.id.message_yuyue_time, "field 'mMessageYuyueTime'");
    view = finder.findRequiredView(source, R.id.message_qianyue_time, "field 'mMessageQianyueTime'");
    target.mMessageQianyueTime = finder.castView(view, R.id.message_qianyue_time, "field 'mMessageQianyueTime'");
    view = finder.findRequiredView(source, R.id.message_qianbao_time, "field 'mMessageQianbaoTime'");
    target.mMessageQianbaoTime = finder.castView(view, R.id.message_qianbao_time, "field 'mMessageQianbaoTime'");
    view = finder.findRequiredView(source, R.id.message_xitong_num, "field 'mMessageXitongNum'");
    target.mMessageXitongNum = finder.castView(view, R.id.message_xitong_num, "field 'mMessageXitongNum'");
    view = finder.findRequiredView(source, R.id.message_yuyue_num, "field 'mMessageYuyueNum'");
    target.mMessageYuyueNum = finder.castView(view, R.id.message_yuyue_num, "field 'mMessageYuyueNum'");
    view = finder.findRequiredView(source, R.id.message_qianyue_num, "field 'mMessageQianyueNum'");
    target.mMessageQianyueNum = finder.castView(view, R.id.message_qianyue_num, "field 'mMessageQianyueNum'");
    view = finder.findRequiredView(source, R.id.message_qianbao_num, "field 'mMessageQianbaoNum'");
    target.mMessageQianbaoNum = finder.castView(view, R.id.message_qianbao_num, "field 'mMessageQianbaoNum'");
  }

  /**
   * Nulling every field lets the fragment's asynchronous callbacks test shuxinlaxia for null and
   * stop writing to views once the view hierarchy is gone; it also drops the references to
   * destroyed views.
   */
  @Override public void unbind(T target) {
    target.ll = null;
    target.xt = null;
    target.yy = null;
    target.qy = null;
    target.qb = null;
    target.shuxinlaxia = null;
    target.xitong = null;
    target.qianbao = null;
    target.qianyue = null;
    target.yuyue = null;
    target.mMessageXitongTime = null;
    target.mMessageYuyueTime = null;
    target.mMessageQianyueTime = null;
    target.mMessageQianbaoTime = null;
    target.mMessageXitongNum = null;
    target.mMessageYuyueNum = null;
    target.mMessageQianyueNum = null;
    target.mMessageQianbaoNum = null;
  }
}
