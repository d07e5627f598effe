/*
 * Connects the referral activity to its layout. Six view fields are filled from the source view,
 * and the save and share texts send clicks to the activity's tvSaveCode and tvShareLink methods.
 * unbind clears the fields, detaches both listeners and throws on a second call.
 */
package com.cyrano.app.ui.home.home5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrano.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WannaRecommendActivity_ViewBinding implements Unbinder {
  private WannaRecommendActivity target;

  /**
   * The two click views are held here because unbind nulls the activity's matching fields before
   * removing the listeners.
   */
  private View tvSaveCodeClickView;

  private View tvShareLinkClickView;

  @UiThread
  public WannaRecommendActivity_ViewBinding(WannaRecommendActivity target) {
    // Searches from the window's decor view, which only holds the views once the activity's
    // content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WannaRecommendActivity_ViewBinding(final WannaRecommendActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.ivQRCode, "field 'ivQRCode'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    // Each clickable view is both a field and a click source, so one lookup with a combined
    // description is cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tvSaveCode, "field 'tvSaveCode' and method 'tvSaveCode'");
    target.tvSaveCode = Utils.castView(view, R.id.tvSaveCode, "field 'tvSaveCode'", TextView.class);
    tvSaveCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSaveCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareLink, "field 'tvShareLink' and method 'tvShareLink'");
    target.tvShareLink = Utils.castView(view, R.id.tvShareLink, "field 'tvShareLink'", TextView.class);
    tvShareLinkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvShareLink();
      }
    });
  }

  @Override
  public void unbind() {
    WannaRecommendActivity target = this.target;
    // Throwing here makes a double unbind visible instead of touching an activity whose bindings
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ivQRCode = null;
    target.ivLogo = null;
    target.llContainer = null;
    target.tvSaveCode = null;
    target.tvShareLink = null;

    tvSaveCodeClickView.setOnClickListener(null);
    tvSaveCodeClickView = null;
    tvShareLinkClickView.setOnClickListener(null);
    tvShareLinkClickView = null;
  }
}
