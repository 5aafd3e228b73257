/*
 * Connects InformationDetailActivityV2's view fields and click methods to the views of its layout,
 * and later undoes that link. The constructor looks up each id under the source view, casting
 * where a field has a specific type. It assigns the activity's fields and sets debouncing click
 * listeners that call the activity's methods. Views that carry a listener are also kept in this
 * object's own fields, so unbind can remove those listeners after nulling the activity's fields.
 * unbind may run once; a second call throws.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class InformationDetailActivityV2_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private InformationDetailActivityV2 target;

  /**
   * Clickable views are kept here so unbind can detach their listeners. Share, comment, back and
   * comments have no field on the activity, so this object holds the only reference to them.
   */
  private View tvTips;
  private View fabGuide;
  private View ivInfoDetailFav;
  private View ivInfoDetailCollect;
  private View ivInfoDetailShare;
  private View tvInfoDetailComment;
  private View ivInfoDetailBack;
  private View ivInfoDetailComments;

  /**
   * Uses the window's decor view as root, so ids are searched across the whole activity window.
   */
  public InformationDetailActivityV2_ViewBinding(InformationDetailActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public InformationDetailActivityV2_ViewBinding(final InformationDetailActivityV2 target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is absent or the view has
    // another type, naming the field in the message, so a layout mismatch fails at bind time.
    target.mVgWvContainer = Utils.findRequiredViewAsType(source, R.id.fl_info_detail_webview_container, "field 'mVgWvContainer'", ViewGroup.class);
    target.viewPlaceholder = Utils.findRequiredView(source, R.id.ll_info_placeholder, "field 'viewPlaceholder'");
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // One lookup serves both the field and the click method; castView then checks the type for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'clickView'");
    target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    tvTips = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step has been posted
    // and run on the main thread, so a rapid double tap reaches clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Shares clickView with tvTips; the method receives the tapped view, which is how the two can
    // be told apart.
    view = Utils.findRequiredView(source, R.id.fab_guide, "field 'fabGuide' and method 'clickView'");
    // Kept as a plain View, so no cast is made.
    target.fabGuide = view;
    fabGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.ivTour = Utils.findRequiredViewAsType(source, R.id.iv_tour, "field 'ivTour'", AppCompatImageView.class);
    target.mTvFavNum = Utils.findRequiredViewAsType(source, R.id.tv_info_detail_like_num, "field 'mTvFavNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_info_detail_fav, "field 'mIvFav' and method 'favour'");
    target.mIvFav = Utils.castView(view, R.id.iv_info_detail_fav, "field 'mIvFav'", ImageView.class);
    ivInfoDetailFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favour(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info_detail_collect, "field 'mIvCollect' and method 'collect'");
    target.mIvCollect = Utils.castView(view, R.id.iv_info_detail_collect, "field 'mIvCollect'", ImageView.class);
    ivInfoDetailCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect(p0);
      }
    });
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_info_detail_comment_num, "field 'mTvCommentNum'", TextView.class);
    target.mVgBottom = Utils.findRequiredViewAsType(source, R.id.rl_info_detail_bottom, "field 'mVgBottom'", ViewGroup.class);
    // Method-only binding: the view is looked up for its listener, and no activity field receives
    // it.
    view = Utils.findRequiredView(source, R.id.iv_info_detail_share, "method 'share'");
    ivInfoDetailShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_detail_comment, "method 'inputComment'");
    tvInfoDetailComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputComment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info_detail_back, "method 'back'");
    ivInfoDetailBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info_detail_comments, "method 'openComment'");
    ivInfoDetailComments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openComment(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationDetailActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind throws instead of touching the fields
    // again.
    this.target = null;

    target.mVgWvContainer = null;
    target.viewPlaceholder = null;
    target.ivProgress = null;
    target.tvProgress = null;
    target.tvTips = null;
    target.fabGuide = null;
    target.ivTour = null;
    target.mTvFavNum = null;
    target.mIvFav = null;
    target.mIvCollect = null;
    target.mTvCommentNum = null;
    target.mVgBottom = null;

    // Detaching each listener drops the anonymous classes that capture the activity, so these
    // views no longer keep it reachable.
    tvTips.setOnClickListener(null);
    tvTips = null;
    fabGuide.setOnClickListener(null);
    fabGuide = null;
    ivInfoDetailFav.setOnClickListener(null);
    ivInfoDetailFav = null;
    ivInfoDetailCollect.setOnClickListener(null);
    ivInfoDetailCollect = null;
    ivInfoDetailShare.setOnClickListener(null);
    ivInfoDetailShare = null;
    tvInfoDetailComment.setOnClickListener(null);
    tvInfoDetailComment = null;
    ivInfoDetailBack.setOnClickListener(null);
    ivInfoDetailBack = null;
    ivInfoDetailComments.setOnClickListener(null);
    ivInfoDetailComments = null;
  }
}
