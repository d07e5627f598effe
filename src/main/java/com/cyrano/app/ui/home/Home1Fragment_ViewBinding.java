package com.cyrano.app.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrano.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import org.privirix.core.widgets.DataStateLayout;

/**
 * Binds Home1Fragment's views and click handlers. unbind undoes this and may be called only once.
 */
public class Home1Fragment_ViewBinding implements Unbinder {
  private Home1Fragment target;

  /**
   * Clicked views are kept so unbind can detach their listeners.
   */
  private View tvNewsCountView;

  private View tvJobCountView;

  private View flMessageView;

  public Home1Fragment_ViewBinding(final Home1Fragment target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.bannerIndicator, "field 'bannerIndicator'", CircleIndicator.class);
    View view;
    // The view is fetched once as a plain View for the listener, then cast for the typed field.
    view = Utils.findRequiredView(source, R.id.tvNewsCount, "field 'tvNewsCount' and method 'tvNewsCount'");
    target.tvNewsCount = Utils.castView(view, R.id.tvNewsCount, "field 'tvNewsCount'", TextView.class);
    tvNewsCountView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvNewsCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJobCount, "field 'tvJobCount' and method 'tvJobCount'");
    target.tvJobCount = Utils.castView(view, R.id.tvJobCount, "field 'tvJobCount'", TextView.class);
    tvJobCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvJobCount();
      }
    });
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rvMenu, "field 'rvMenu'", RecyclerView.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rvNews, "field 'rvNews'", RecyclerView.class);
    target.rvJobs = Utils.findRequiredViewAsType(source, R.id.rvJobs, "field 'rvJobs'", RecyclerView.class);
    target.messageDot = Utils.findRequiredView(source, R.id.messageDot, "field 'messageDot'");
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
    // flMessage has a click handler but no field, so flMessageView is the only reference kept to
    // it.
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
    Home1Fragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the check above catches any repeat call.
    this.target = null;

    target.stateLayout = null;
    target.refreshLayout = null;
    target.banner = null;
    target.bannerIndicator = null;
    target.tvNewsCount = null;
    target.tvJobCount = null;
    target.rvMenu = null;
    target.rvNews = null;
    target.rvJobs = null;
    target.messageDot = null;
    target.flAdContainer = null;

    // Removing the listeners drops their references to the fragment.
    tvNewsCountView.setOnClickListener(null);
    tvNewsCountView = null;
    tvJobCountView.setOnClickListener(null);
    tvJobCountView = null;
    flMessageView.setOnClickListener(null);
    flMessageView = null;
  }
}
