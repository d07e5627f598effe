/*
 * Binds the holder's picture frame and more-operations icon from the inflated row into its fields,
 * using the library's required-view lookup, which fails if either view is absent, and clears both
 * fields on unbind.
 */
package com.cyrano.app.ui.user.components.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrano.app.R;

public class MyForumPostAdapter$Holder_ViewBinding implements Unbinder {
  private MyForumPostAdapter.Holder target;

  public MyForumPostAdapter$Holder_ViewBinding(MyForumPostAdapter.Holder target, View source) {
    this.target = target;

    target.picFrame = Utils.findRequiredViewAsType(source, R.id.picFrame, "field 'picFrame'", FrameLayout.class);
    target.ivMoreOperation = Utils.findRequiredViewAsType(source, R.id.ivMoreOperation, "field 'ivMoreOperation'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyForumPostAdapter.Holder target = this.target;
    // The first unbind nulls the stored target, so a second call throws here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picFrame = null;
    target.ivMoreOperation = null;
  }
}
