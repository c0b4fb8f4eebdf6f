/*
 * Generated ButterKnife binder for MyRentActivityAdapter.ContViewHolder: bind looks up each of the
 * nine ids in the row view, casts it to the type of the matching holder field and stores it, and
 * unbind nulls those same nine fields. The holder's constructor reaches bind through
 * ButterKnife.bind(this, itemView), so the layout inflated for the holder must contain every id
 * listed here.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.view.ListViewForScrollView;

public class MyRentActivityAdapter$ContViewHolder$$ViewBinder<T extends MyRentActivityAdapter.ContViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent, and the quoted field name appears in that
    // error, so a layout missing any of these ids fails when the holder is created rather than
    // later.
    view = finder.findRequiredView(source, R.id.addtime, "field 'addtime'");
    target.addtime = finder.castView(view, R.id.addtime, "field 'addtime'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.plotName, "field 'plotName'");
    target.plotName = finder.castView(view, R.id.plotName, "field 'plotName'");
    view = finder.findRequiredView(source, R.id.landlordName, "field 'landlordName'");
    target.landlordName = finder.castView(view, R.id.landlordName, "field 'landlordName'");
    view = finder.findRequiredView(source, R.id.plotRent, "field 'plotRent'");
    target.plotRent = finder.castView(view, R.id.plotRent, "field 'plotRent'");
    view = finder.findRequiredView(source, R.id.plotRentType, "field 'plotRentType'");
    target.plotRentType = finder.castView(view, R.id.plotRentType, "field 'plotRentType'");
    view = finder.findRequiredView(source, R.id.call, "field 'call'");
    target.call = finder.castView(view, R.id.call, "field 'call'");
    view = finder.findRequiredView(source, R.id.zhifu, "field 'zhifu'");
    target.zhifu = finder.castView(view, R.id.zhifu, "field 'zhifu'");
    // castView converts to ListViewForScrollView here, the only field of the nine that is not a
    // TextView.
    view = finder.findRequiredView(source, R.id.my_rent_listview, "field 'mMyRentListview'");
    target.mMyRentListview = finder.castView(view, R.id.my_rent_listview, "field 'mMyRentListview'");
  }

  @Override public void unbind(T target) {
    target.addtime = null;
    target.status = null;
    target.plotName = null;
    target.landlordName = null;
    target.plotRent = null;
    target.plotRentType = null;
    target.call = null;
    target.zhifu = null;
    target.mMyRentListview = null;
  }
}
