package com.cyrano.app.ui.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrano.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds Home2Fragment's views and the message click. unbind may run only once.
 */
public class Home2Fragment_ViewBinding implements Unbinder {
  private Home2Fragment target;

  /**
   * Kept so unbind can remove the click listener from flMessage.
   */
  private View flMessageView;

  public Home2Fragment_ViewBinding(final Home2Fragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.messageDot = Utils.findRequiredView(source, R.id.messageDot, "field 'messageDot'");
    View view;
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
    Home2Fragment target = this.target;
    // A repeat unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.messageDot = null;

    // Removing the listener drops its reference to the fragment.
    flMessageView.setOnClickListener(null);
    flMessageView = null;
  }
}
