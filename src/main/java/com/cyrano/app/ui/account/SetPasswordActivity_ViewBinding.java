/*
 * Connects SetPasswordActivity's two password fields and its confirm click to views found by id
 * under the given root, with the decor view used by default. unbind clears the fields and detaches
 * the listener. It can run only once, because a second call finds the target already null and
 * throws.
 */
package com.cyrano.app.ui.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrano.app.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the activity has no field for this
   * view.
   */
  private View confirmView;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.etPasswordAgain, "field 'etPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'tvConfirm'");
    confirmView = view;
    // The debouncing listener filters rapid repeat taps before tvConfirm runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etPasswordAgain = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
