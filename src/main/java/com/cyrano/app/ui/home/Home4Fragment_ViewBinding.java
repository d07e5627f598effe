/*
 * Binds Home4Fragment's title bar, state layout, tab layout and view pager from its root view,
 * with no click handlers; unbind() clears the four fields and may run only once.
 */
package com.cyrano.app.ui.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrano.app.R;
import com.google.android.material.tabs.TabLayout;

import org.privirix.core.widgets.DataStateLayout;
import org.privirix.core.widgets.titlebar.TitleBar;

/**
 * 4，首页-提问/我的->我的提问
 */
public class Home4Fragment_ViewBinding implements Unbinder {
  private Home4Fragment target;

  /**
   * Each lookup throws if the id is absent from the layout or the view has a different type, so
   * the layout must contain all four views.
   */
  public Home4Fragment_ViewBinding(Home4Fragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    Home4Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.stateLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
