/*
 * Assigns the fragment's refresh layout and web view fields from the inflated view by ID, and
 * unbind sets them back to null.
 */
package com.cyrano.app.ui.home.home2;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrano.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PlatformIntroductionFragment_ViewBinding implements Unbinder {
  private PlatformIntroductionFragment target;

  public PlatformIntroductionFragment_ViewBinding(PlatformIntroductionFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the ID is missing or the
    // view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PlatformIntroductionFragment target = this.target;
    // Only one unbind is allowed: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.webView = null;
  }
}
