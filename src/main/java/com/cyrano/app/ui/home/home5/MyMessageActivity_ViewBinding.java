/*
 * Binds MyMessageActivity's state layout, refresh layout and swipe-menu recycler view by id, and
 * routes clicks on tvReadAll to the activity's tvReadAll method. The one-argument constructor
 * searches the window's decor view, and the lookups throw if a view is missing or has the wrong
 * type. unbind clears the fields and detaches the click listener, and it may run only once.
 */
package com.cyrano.app.ui.home.home5;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrano.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

import org.privirix.core.widgets.DataStateLayout;

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View tvReadAllView;

  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvReadAll, "method 'tvReadAll'");
    tvReadAllView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap does not open two
    // confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvReadAll();
      }
    });
  }

  @Override
  public void unbind() {
    MyMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.stateLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Removing the listener drops the activity reference that the anonymous listener holds through
    // the captured target.
    tvReadAllView.setOnClickListener(null);
    tvReadAllView = null;
  }
}
