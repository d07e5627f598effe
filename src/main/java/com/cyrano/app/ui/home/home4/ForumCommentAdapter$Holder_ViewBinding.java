/*
 * Binds the comment holder's tvContent field to the view with that id inside a row, and clears it
 * again. Lookup throws if the view is absent or is not a TextView, and unbind throws if it is
 * called a second time.
 */
package com.cyrano.app.ui.home.home4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrano.app.R;

public class ForumCommentAdapter$Holder_ViewBinding implements Unbinder {
  private ForumCommentAdapter.Holder target;

  @UiThread
  public ForumCommentAdapter$Holder_ViewBinding(ForumCommentAdapter.Holder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumCommentAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
