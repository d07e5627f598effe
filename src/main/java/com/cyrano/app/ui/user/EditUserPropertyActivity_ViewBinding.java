/*
 * Connects EditUserPropertyActivity's fields and save handler to views in its layout. The
 * constructor looks up each required view by id, assigns it to the activity, and routes clicks on
 * the save view through a debouncing listener to tvSave. unbind reverses all of this and may run
 * only once.
 */
package com.cyrano.app.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrano.app.R;

import org.privirix.core.widgets.titlebar.TitleBar;

public class EditUserPropertyActivity_ViewBinding implements Unbinder {
  private EditUserPropertyActivity target;

  private View tvSaveView;

  public EditUserPropertyActivity_ViewBinding(EditUserPropertyActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserPropertyActivity_ViewBinding(final EditUserPropertyActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    // Kept in a field so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'tvSave'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSave();
      }
    });
  }

  @Override
  public void unbind() {
    EditUserPropertyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etContent = null;
    target.tvDescription = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
