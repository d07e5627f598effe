/*
 * Wires the activity's views by ID and routes clicks on the topic and post views to its tvTopic
 * and tvPost methods. unbind nulls the fields, removes both click listeners and drops the view
 * references. It may run only once.
 */
package com.cyrano.app.ui.home.home3;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrano.app.R;

import org.privirix.core.widgets.titlebar.TitleBar;

public class AskAQuestionActivity_ViewBinding implements Unbinder {
  private AskAQuestionActivity target;

  private View tvTopicView;

  private View tvPostView;

  /**
   * With no explicit root, views are looked up in the window's decor view.
   */
  public AskAQuestionActivity_ViewBinding(AskAQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AskAQuestionActivity_ViewBinding(final AskAQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    // tvTopic is both a bound field and a click target, so the view is found once, cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tvTopic, "field 'tvTopic' and method 'tvTopic'");
    target.tvTopic = Utils.castView(view, R.id.tvTopic, "field 'tvTopic'", TextView.class);
    tvTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvTopic();
      }
    });
    // The post view has no field, only a click handler, so only its view reference is kept for
    // removing the listener.
    view = Utils.findRequiredView(source, R.id.tvPost, "method 'tvPost'");
    tvPostView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a rapid
    // double tap on post does not reach tvPost twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPost();
      }
    });
  }

  @Override
  public void unbind() {
    AskAQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.etContent = null;
    target.tvTopic = null;

    tvTopicView.setOnClickListener(null);
    tvTopicView = null;
    tvPostView.setOnClickListener(null);
    tvPostView = null;
  }
}
