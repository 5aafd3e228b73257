/*
 * Binds InformationVideoActivity's views ButterKnife-style: the constructor looks up every view by
 * id under the source view, casts it and stores it in the activity's package-private fields. Four
 * views (comment-more label, more, back and comment) get debouncing click listeners that all call
 * the activity's click method. unbind nulls each field and clears each listener, and a second call
 * throws.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class InformationVideoActivity_ViewBinding implements Unbinder {
  private InformationVideoActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View viewTvCommentMore;

  private View viewMore;

  private View viewBack;

  private View viewComment;

  public InformationVideoActivity_ViewBinding(InformationVideoActivity target) {
    // The default root is the window's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InformationVideoActivity_ViewBinding(final InformationVideoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // string names the field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_info_detail, "field 'mWebView'", WebView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_video_title, "field 'mTvTitle'", TextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_info_video_source, "field 'mTvSource'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_info_video_time, "field 'mTvTime'", TextView.class);
    target.mTvClick = Utils.findRequiredViewAsType(source, R.id.tv_info_video_click, "field 'mTvClick'", TextView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_info_detail_text, "field 'mTvText'", TextView.class);
    target.mTvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_detail_title, "field 'mTvDetailTitle'", TextView.class);
    target.viewCommentMore = Utils.findRequiredView(source, R.id.ll_comment_more, "field 'viewCommentMore'");
    // tv_comment_more is both a field and a click target, so it is found once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_comment_more, "field 'tvCommentMore' and method 'click'");
    target.tvCommentMore = Utils.castView(view, R.id.tv_comment_more, "field 'tvCommentMore'", TextView.class);
    viewTvCommentMore = view;
    // DebouncingOnClickListener ignores rapid repeat taps before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mViewNoComment = Utils.findRequiredView(source, R.id.tv_comment_none, "field 'mViewNoComment'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_info_detail, "field 'mScrollView'", ScrollView.class);
    target.mFullscreenView = Utils.findRequiredViewAsType(source, R.id.fl_fullscreen_content, "field 'mFullscreenView'", FrameLayout.class);
    target.mReplyLayout = Utils.findRequiredView(source, R.id.post_replylayout, "field 'mReplyLayout'");
    view = Utils.findRequiredView(source, R.id.more, "method 'click'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "method 'click'");
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationVideoActivity target = this.target;
    // Repeated unbind throws instead of silently clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTvTitle = null;
    target.mTvSource = null;
    target.mTvTime = null;
    target.mTvClick = null;
    target.mTvText = null;
    target.mTvDetailTitle = null;
    target.viewCommentMore = null;
    target.tvCommentMore = null;
    target.recyclerView = null;
    target.mViewNoComment = null;
    target.mScrollView = null;
    target.mFullscreenView = null;
    target.mReplyLayout = null;

    // Removing listeners drops the anonymous listeners, which hold a reference to the activity.
    viewTvCommentMore.setOnClickListener(null);
    viewTvCommentMore = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
  }
}
