/*
 * Connects the select-area activity to its layout after the content view is set. bind looks up the
 * list and search field by id, casts them into the target's fields, and attaches a click listener
 * on the back view that calls buttonClick. unbind nulls both fields so the activity no longer
 * holds those views.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvivan.administrator.ugongshe.R;

public class SelectXiaoQuActivity$$ViewBinder<T extends SelectXiaoQuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_search, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_search, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'search_edit'");
    target.search_edit = finder.castView(view, R.id.search_edit, "field 'search_edit'");
    view = finder.findRequiredView(source, R.id.activity_back, "method 'buttonClick'");
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap calls buttonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.search_edit = null;
  }
}
