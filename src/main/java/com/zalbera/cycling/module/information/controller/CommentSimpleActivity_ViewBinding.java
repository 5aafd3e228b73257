// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.kennyc.view.MultiStateView;
import com.zalbera.cycling.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Finds CommentSimpleActivity's list, state view and content row in its layout, hooks the row to
 * click, and clears all of it again in unbind.
 */
public class CommentSimpleActivity_ViewBinding implements Unbinder {
  private CommentSimpleActivity target;

  private View view7f0a01a1;

  @UiThread
  public CommentSimpleActivity_ViewBinding(CommentSimpleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentSimpleActivity_ViewBinding(final CommentSimpleActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes these calls throw during binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.rl_content_detail, "method 'click'");
    view7f0a01a1 = view;
    // Taps are debounced before they reach target.click.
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
    CommentSimpleActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multiStateView = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view7f0a01a1.setOnClickListener(null);
    view7f0a01a1 = null;
  }
}
