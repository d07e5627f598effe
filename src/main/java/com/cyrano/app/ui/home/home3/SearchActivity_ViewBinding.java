/*
 * Connects SearchActivity's search field, result list and search-icon click handler to views in
 * its layout, and releases them. The one-argument constructor uses the window's decor view as the
 * root. The two-argument one looks up each view by id, throwing if it is missing or of another
 * type, and sends search-icon clicks to ivSearch. unbind clears the fields and the listener and
 * may run only once.
 */
package com.cyrano.app.ui.home.home3;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrano.app.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View ivSearchView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'ivSearch'");
    ivSearchView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap on the
    // icon runs ivSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;

    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
