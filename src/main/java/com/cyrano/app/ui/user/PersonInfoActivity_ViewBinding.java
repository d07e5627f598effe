/*
 * Connects PersonInfoActivity's fields and seven click handlers to views in its layout. The
 * constructor looks up each required view by id and assigns the refresh layout, the avatar image
 * and five text fields to the activity. It gives each clickable view a debouncing listener that
 * calls the matching handler on the activity. unbind clears the fields and listeners and may run
 * only once, after which clicks no longer reach the activity.
 */
package com.cyrano.app.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrano.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View llAvatarView;

  private View llNicknameView;

  private View llRealNameView;

  private View llIdentifyCardView;

  private View llCompanyView;

  private View llModifyPasswordView;

  private View tvLogoutView;

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Looks up views under the window's decor view, so the content layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvIdentifyCard = Utils.findRequiredViewAsType(source, R.id.tvIdentifyCard, "field 'tvIdentifyCard'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAvatar, "method 'llAvatar'");
    llAvatarView = view;
    // The debouncing listener ignores further clicks until the first one has been handled on the
    // main thread. This keeps a double tap from opening a picker, screen or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.llNickname, "method 'llNickname'");
    llNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llNickname();
      }
    });
    // The real-name and ID card rows are separate views, but both end up in llIdentifyCard.
    view = Utils.findRequiredView(source, R.id.llRealName, "method 'llRealName'");
    llRealNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRealName();
      }
    });
    view = Utils.findRequiredView(source, R.id.llIdentifyCard, "method 'llIdentifyCard'");
    llIdentifyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llIdentifyCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCompany, "method 'llCompany'");
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.llModifyPassword, "method 'llModifyPassword'");
    llModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llModifyPassword();
      }
    });
    // The logout text is wired the same way as the rows and opens the confirmation dialog.
    view = Utils.findRequiredView(source, R.id.tvLogout, "method 'tvLogout'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvLogout();
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Guards against a second unbind. The target reference is cleared first, so it cannot be used
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvRealName = null;
    target.tvPhone = null;
    target.tvIdentifyCard = null;
    target.tvCompany = null;

    // Each listener is detached before its reference is dropped, so the views stop calling into
    // the activity.
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    llNicknameView.setOnClickListener(null);
    llNicknameView = null;
    llRealNameView.setOnClickListener(null);
    llRealNameView = null;
    llIdentifyCardView.setOnClickListener(null);
    llIdentifyCardView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llModifyPasswordView.setOnClickListener(null);
    llModifyPasswordView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
