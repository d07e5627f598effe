/*
 * Binds Home5Fragment's title bar, avatar, nickname, menu list and message dot from its root view.
 * Clicks on the user info block go to clUserInfo() and clicks on the message container go to
 * flMessage(). unbind() clears the five fields, removes both listeners and throws if called twice.
 */
package com.cyrano.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrano.app.R;

import org.privirix.core.widgets.titlebar.TitleBar;

/**
 * 我的
 */
public class Home5Fragment_ViewBinding implements Unbinder {
  private Home5Fragment target;

  /**
   * Held so unbind() can detach the listeners, since neither view is a field on the fragment.
   */
  private View clUserInfoView;
  private View flMessageView;

  public Home5Fragment_ViewBinding(final Home5Fragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.messageDot = Utils.findRequiredView(source, R.id.messageDot, "field 'messageDot'");
    // Looked up only for its click handler, so no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.clUserInfo, "method 'clUserInfo'");
    clUserInfoView = view;
    // Debounced, so repeated fast taps call clUserInfo() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.flMessage, "method 'flMessage'");
    flMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flMessage();
      }
    });
  }

  @Override
  public void unbind() {
    Home5Fragment target = this.target;
    // A null target marks this binding as already undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.recyclerView = null;
    target.messageDot = null;

    clUserInfoView.setOnClickListener(null);
    clUserInfoView = null;
    flMessageView.setOnClickListener(null);
    flMessageView = null;
  }
}
