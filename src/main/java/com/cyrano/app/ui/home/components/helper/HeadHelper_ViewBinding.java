/*
 * Connects a HeadHelper to its header views. It looks up the located-city text and the hot-city
 * grid by id, and fails if either is missing or of the wrong type. It also routes clicks on the
 * located-city row to llCityOfLocate through a debouncing listener. unbind reverses this and may
 * be called only once.
 */
package com.cyrano.app.ui.home.components.helper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrano.app.R;

public class HeadHelper_ViewBinding implements Unbinder {
  private HeadHelper target;

  private View llCityOfLocateView;

  public HeadHelper_ViewBinding(final HeadHelper target, View source) {
    this.target = target;

    target.tvCityOfLocate = Utils.findRequiredViewAsType(source, R.id.tvCityOfLocate, "field 'tvCityOfLocate'", TextView.class);
    target.rvHotCity = Utils.findRequiredViewAsType(source, R.id.rvHotCity, "field 'rvHotCity'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llCityOfLocate, "method 'llCityOfLocate'");
    llCityOfLocateView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap triggers
    // llCityOfLocate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCityOfLocate();
      }
    });
  }

  @Override
  public void unbind() {
    HeadHelper target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityOfLocate = null;
    target.rvHotCity = null;

    // Clearing the listener removes the row's reference to the helper through the anonymous
    // listener.
    llCityOfLocateView.setOnClickListener(null);
    llCityOfLocateView = null;
  }
}
