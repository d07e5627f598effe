/*
 * Fills MainActivity's view fields from a root view and clears them again. The one-argument
 * constructor uses the window's decor view as root. Each lookup is required, so a missing id fails
 * at construction. unbind may run only once; a second call throws IllegalStateException.
 */
package com.cyrano.app.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrano.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // Keeps the order radioButton0 to radioButton4, which MainActivity relies on as page indexes;
    // listFilteringNull drops null entries.
    target.radioButtons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.radioButton0, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radioButton3, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radioButton4, "field 'radioButtons'", RadioButton.class));
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.radioGroup = null;
    target.radioButtons = null;
  }
}
