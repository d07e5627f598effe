/*
 * Binds Home3Fragment's views from its root view when constructed: the tab layout, view pager,
 * search text, message dot and message container. Clicks on the search text go to the fragment's
 * tvSearch(), and clicks on the message container go to its flMessage(). unbind() undoes every
 * field assignment and listener, and works once per instance.
 */
package com.cyrano.app.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrano.app.R;
import com.google.android.material.tabs.TabLayout;

public class Home3Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected and rejected.
   */
  private Home3Fragment target;

  /**
   * Kept only so unbind() can remove the click listener set on it.
   */
  private View tvSearchView;
  private View flMessageView;

  public Home3Fragment_ViewBinding(final Home3Fragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'tvSearch'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // ButterKnife's debouncing listener drops further clicks until its re-enable runs on the main
    // thread, so a fast double tap reaches tvSearch() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSearch();
      }
    });
    target.messageDot = Utils.findRequiredView(source, R.id.messageDot, "field 'messageDot'");
    view = Utils.findRequiredView(source, R.id.flMessage, "method 'flMessage'");
    flMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flMessage();
      }
    });
  }

  @Override
  public void unbind() {
    Home3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvSearch = null;
    target.messageDot = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    flMessageView.setOnClickListener(null);
    flMessageView = null;
  }
}
