/*
 * Connects the pay lookup activity to its layout. It fills six view fields from the source view
 * and routes clicks on the year text to the activity's tvYear method. unbind undoes both, and a
 * second call throws because target is already null.
 */
package com.cyrano.app.ui.home.home5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrano.app.R;
import com.cyrano.app.ui.home.components.widgets.GoodSliderIndicator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SalaryQueryActivity_ViewBinding implements Unbinder {
  private SalaryQueryActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's own tvYear field has been
   * cleared.
   */
  private View tvYearClickView;

  @UiThread
  public SalaryQueryActivity_ViewBinding(SalaryQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryQueryActivity_ViewBinding(final SalaryQueryActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvEmployeeInfo = Utils.findRequiredViewAsType(source, R.id.tvEmployeeInfo, "field 'tvEmployeeInfo'", TextView.class);
    // The year view is looked up once and used both as a field and as the click source, so a
    // missing view is reported with the combined description.
    view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'tvYear'");
    target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
    tvYearClickView = view;
    // Butterknife's debouncing listener drops repeated clicks that arrive before the main thread
    // has run again, so a quick double tap opens one year dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvYear();
      }
    });
    target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rvMonth, "field 'rvMonth'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", GoodSliderIndicator.class);
  }

  @Override
  public void unbind() {
    SalaryQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tvEmployeeInfo = null;
    target.tvYear = null;
    target.rvMonth = null;
    target.viewPager = null;
    target.indicator = null;

    tvYearClickView.setOnClickListener(null);
    tvYearClickView = null;
  }
}
