/*
 * Binds HomeFragment's view fields: bind looks each id up in source, casts the view to the field's
 * type and assigns it, while unbind clears the same seven fields so no view stays referenced after
 * teardown. The quoted field text names the field in error messages.
 */
package com.obvivan.administrator.ugongshe.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with an exception when the id is absent, so every one of these ids
    // must exist in the inflated layout.
    View view = finder.findRequiredView(source, R.id.fragment_ptr_home_ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.fragment_ptr_home_ptr_frame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.search1, "field 'search1'");
    target.search1 = finder.castView(view, R.id.search1, "field 'search1'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.city2, "field 'city2'");
    target.city2 = finder.castView(view, R.id.city2, "field 'city2'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    // test is declared as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.test, "field 'test'");
    target.test = view;
  }

  @Override public void unbind(T target) {
    target.ptrFrame = null;
    target.city = null;
    target.search1 = null;
    target.recyclerView = null;
    target.city2 = null;
    target.search = null;
    target.test = null;
  }
}
