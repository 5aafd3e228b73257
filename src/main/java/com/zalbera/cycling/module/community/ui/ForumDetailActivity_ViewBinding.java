/*
 * Binds ForumDetailActivity's ButterKnife fields and click handlers. The constructor finds the
 * three annotated views and sets them on the activity, then attaches to each of the four clickable
 * views a DebouncingOnClickListener that forwards to onClick. unbind undoes all of this, and only
 * once.
 */
package com.zalbera.cycling.module.community.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class ForumDetailActivity_ViewBinding implements Unbinder {
  private ForumDetailActivity target;

  /**
   * Holds the share view so unbind can detach its listener; the other three view fields do the
   * same for their views.
   */
  private View view7f0902fd;

  private View view7f09077c;

  private View view7f09077d;

  private View view7f0901c0;

  public ForumDetailActivity_ViewBinding(ForumDetailActivity target) {
    // Without an explicit source, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ForumDetailActivity_ViewBinding(final ForumDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the view is missing or has a different type, so
    // the layout must contain all three.
    target.ivBananaIcon = Utils.findRequiredViewAsType(source, R.id.iv_banana_icon, "field 'ivBananaIcon'", ImageView.class);
    target.tsBananaCount = Utils.findRequiredViewAsType(source, R.id.ts_banana_count, "field 'tsBananaCount'", TextSwitcher.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_forum_detail_comment_count, "field 'tvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view7f0902fd = view;
    // DebouncingOnClickListener drops rapid repeated taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_banana_count, "method 'onClick'");
    view7f09077c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_comment_count, "method 'onClick'");
    view7f09077d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_reward, "method 'onClick'");
    view7f0901c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForumDetailActivity target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBananaIcon = null;
    target.tsBananaCount = null;
    target.tvCommentCount = null;

    // Clearing the listeners drops the click handlers' references to the activity.
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
    view7f09077c.setOnClickListener(null);
    view7f09077c = null;
    view7f09077d.setOnClickListener(null);
    view7f09077d = null;
    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;
  }
}
