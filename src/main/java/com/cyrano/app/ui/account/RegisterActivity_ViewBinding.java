/*
 * Connects RegisterActivity's annotated fields and click methods to the views in its layout, and
 * releases them again in unbind. The one-argument constructor searches from the window's decor
 * view. Each view is looked up by id as required, so a missing id makes construction throw with
 * the quoted description. Clicks go through DebouncingOnClickListener, which filters rapid repeat
 * clicks before calling the activity's handler. Every view that has a listener is also kept in a
 * field so that unbind can detach it.
 */
package com.cyrano.app.ui.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrano.app.R;
import com.cyrano.app.widgets.CountdownTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind call fails the null check.
   */
  private RegisterActivity target;

  /**
   * These references exist only so unbind can remove the listeners. tvPrivacy and tvRegister have
   * no field on the activity, so these are their only references.
   */
  private View loginView;
  private View captchaView;
  private View protocolView;
  private View privacyView;
  private View registerView;

  public RegisterActivity_ViewBinding(RegisterActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // The local is reused for each view that needs both a field and a click listener.
    View view;
    // The description string names both the field and the method, and it appears in the error when
    // the id is not found.
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'tvLogin'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvLogin();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.etCaptcha, "field 'etCaptcha'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCaptcha, "field 'tvCaptcha' and method 'tvCaptcha'");
    target.tvCaptcha = Utils.castView(view, R.id.tvCaptcha, "field 'tvCaptcha'", CountdownTextView.class);
    captchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCaptcha();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'tvProtocol'");
    target.tvProtocol = Utils.castView(view, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvProtocol();
      }
    });
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cbProtocol, "field 'cbProtocol'", CheckBox.class);
    // tvPrivacy is bound for its click method only, so nothing is assigned on the activity.
    view = Utils.findRequiredView(source, R.id.tvPrivacy, "method 'tvPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'tvRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRegister();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Reading the target into a local and nulling the field first makes any repeated call throw
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the binding's hold on the activity's views.
    target.tvLogin = null;
    target.etPhone = null;
    target.etCaptcha = null;
    target.etPassword = null;
    target.tvCaptcha = null;
    target.tvProtocol = null;
    target.cbProtocol = null;

    // Detaching each listener stops a view from calling handlers on an activity that has been
    // unbound.
    loginView.setOnClickListener(null);
    loginView = null;
    captchaView.setOnClickListener(null);
    captchaView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
