/*
 * Connects the author header's views and its click handling to a HeaderViewHolder. The constructor
 * resolves thirteen views by id into the holder's fields. For the four clickable ones (the sort
 * text, the sort icon, the follow button and the push icon) it also keeps the view in a field of
 * its own and attaches a listener that forwards to the holder's onClick. unbind reverses this: it
 * nulls every holder field, detaches the four listeners and drops its own references, and it works
 * only once per binding.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class QikeAuthorDetailActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private QikeAuthorDetailActivity.HeaderViewHolder target;

  /**
   * Separate references to the clickable views, kept so unbind can still remove their listeners
   * after the holder's own fields have been nulled.
   */
  private View tvSortView;
  private View ivSortView;
  private View btnFollowView;
  private View ivPushView;

  public QikeAuthorDetailActivity$HeaderViewHolder_ViewBinding(
      final QikeAuthorDetailActivity.HeaderViewHolder target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_author_header_name, "field 'mTvName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_author_header_intro, "field 'mTvDesc'", TextView.class);
    target.mTvSortLabel = Utils.findRequiredViewAsType(source, R.id.tv_author_header_sort_label, "field 'mTvSortLabel'", TextView.class);
    target.mTvFollowNumber = Utils.findRequiredViewAsType(source, R.id.tv_author_header_subscribe_num, "field 'mTvFollowNumber'", TextView.class);
    target.mTvArticleNumber = Utils.findRequiredViewAsType(source, R.id.tv_author_header_article_num, "field 'mTvArticleNumber'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_author_detail_header_portrait, "field 'ivPortrait'", ImageView.class);
    // The view is fetched untyped first because the same instance is cast into the field and also
    // given a click listener. The description names both uses, so a missing id reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.tv_author_detail_sort, "field 'tvSort' and method 'onClick'");
    target.tvSort = Utils.castView(view, R.id.tv_author_detail_sort, "field 'tvSort'", TextView.class);
    tvSortView = view;
    // DebouncingOnClickListener disables every debounced listener after a click until a re-enable
    // posted to the main thread runs. A fast double tap, or taps on two of these views in the same
    // frame, therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_author_detail_sort, "field 'ivSort' and method 'onClick'");
    target.ivSort = Utils.castView(view, R.id.iv_author_detail_sort, "field 'ivSort'", ImageView.class);
    ivSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flFollowers = Utils.findRequiredViewAsType(source, R.id.fl_author_header_subscribe_container, "field 'flFollowers'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_author_header_subscribe, "field 'btnFollow' and method 'onClick'");
    target.btnFollow = Utils.castView(view, R.id.btn_author_header_subscribe, "field 'btnFollow'", Button.class);
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_author_header_push, "field 'ivPush' and method 'onClick'");
    target.ivPush = Utils.castView(view, R.id.iv_author_header_push, "field 'ivPush'", ImageView.class);
    ivPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivGradeBagde = Utils.findRequiredViewAsType(source, R.id.iv_author_detail_badge, "field 'ivGradeBagde'", ImageView.class);
    target.btnContainer = Utils.findRequiredViewAsType(source, R.id.ll_author_header_follow_btns, "field 'btnContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    QikeAuthorDetailActivity.HeaderViewHolder target = this.target;
    // A null target means unbind already ran. Throwing here stops the listener fields below from
    // being dereferenced after they were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvDesc = null;
    target.mTvSortLabel = null;
    target.mTvFollowNumber = null;
    target.mTvArticleNumber = null;
    target.ivPortrait = null;
    target.tvSort = null;
    target.ivSort = null;
    target.flFollowers = null;
    target.btnFollow = null;
    target.ivPush = null;
    target.ivGradeBagde = null;
    target.btnContainer = null;

    // Each anonymous listener captures target, so leaving one attached would keep the holder
    // reachable from its view.
    tvSortView.setOnClickListener(null);
    tvSortView = null;
    ivSortView.setOnClickListener(null);
    ivSortView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    ivPushView.setOnClickListener(null);
    ivPushView = null;
  }
}
