// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalbera.cycling.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires CommentListActivity's views and click handler to its layout and undoes that in unbind;
 * each instance can be unbound once.
 */
public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  private View view7f0a0202;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // Uses the window's decor view as root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'recyclerView'", RecyclerView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_info_detail_comment, "field 'tvComment'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_info_comment, "method 'click'");
    view7f0a0202 = view;
    // DebouncingOnClickListener drops taps that come in before the previous one is handled, then
    // forwards to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // The cleared target marks the binding as undone, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvComment = null;
    target.tvTips = null;

    // Removing the listener lets the view release the activity its anonymous class captured.
    view7f0a0202.setOnClickListener(null);
    view7f0a0202 = null;
  }
}
