/*
 * Connects a NewsFlashAccountActivity to its author-header views. The constructor looks up each
 * view by resource id, stores it in the activity's fields, and sends clicks on the subscribe
 * button and the push icon to the activity's onClick. unbind() undoes all of this once and must be
 * called only once per binding.
 */
package com.zalbera.cycling.module.newsflash.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public final class NewsFlashAccountActivity_ViewBinding implements Unbinder {
  private NewsFlashAccountActivity target;

  /**
   * The subscribe button is kept here so unbind() can remove the listener that holds a reference
   * to the activity.
   */
  private View view2131296457;

  private View view2131296966;

  public NewsFlashAccountActivity_ViewBinding(NewsFlashAccountActivity target) {
    // The window's decor view is used as the search root, so any view in the activity's layout can
    // be found; setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  public NewsFlashAccountActivity_ViewBinding(final NewsFlashAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view has another type, and the quoted
    // text names the field in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_news_flash_author_header_name, "field 'mTvName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_news_flash_author_header_intro, "field 'mTvDesc'", TextView.class);
    target.mTvFollowNumber = Utils.findRequiredViewAsType(source, R.id.tv_news_flash_author_header_subscribe_num, "field 'mTvFollowNumber'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_news_flash_author_detail_header_portrait, "field 'ivPortrait'", ImageView.class);
    target.flFollowers = Utils.findRequiredViewAsType(source, R.id.fl_news_flash_author_header_subscribe_container, "field 'flFollowers'", ViewGroup.class);
    // The view is found once and used both as the field and as the click source, so btnFollow and
    // its listener always refer to the same widget.
    view = Utils.findRequiredView(source, R.id.btn_news_flash_author_header_subscribe, "field 'btnFollow' and method 'onClick'");
    target.btnFollow = Utils.castView(view, R.id.btn_news_flash_author_header_subscribe, "field 'btnFollow'", Button.class);
    view2131296457 = view;
    // The debouncing listener drops quick repeat taps, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both the button and the push icon call this same onClick, so the activity must tell them
        // apart by the id of the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news_flash_author_header_push, "field 'ivPush' and method 'onClick'");
    target.ivPush = Utils.castView(view, R.id.iv_news_flash_author_header_push, "field 'ivPush'", ImageView.class);
    view2131296966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnContainer = Utils.findRequiredViewAsType(source, R.id.ll_news_flash_author_header_follow_btns, "field 'btnContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    NewsFlashAccountActivity target = this.target;
    // A second unbind() hits this check and throws, because target was already set to null the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvDesc = null;
    target.mTvFollowNumber = null;
    target.ivPortrait = null;
    target.flFollowers = null;
    target.btnFollow = null;
    target.ivPush = null;
    target.btnContainer = null;

    // The listeners are removed because each anonymous listener keeps the activity reachable from
    // the view.
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296966.setOnClickListener(null);
    view2131296966 = null;
  }
}
