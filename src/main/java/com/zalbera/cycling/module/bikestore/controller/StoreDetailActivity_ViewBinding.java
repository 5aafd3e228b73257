/*
 * Looks up every view StoreDetailActivity needs under one root view, stores each in the activity's
 * fields, and wires five clickable views to the activity's single click(View) handler. Each lookup
 * fails with the quoted description if the id is missing or the view has the wrong type, so a
 * layout that drops an id fails at bind time rather than later. The five clickable views are also
 * kept here so that unbind can detach their listeners after clearing the activity's fields. unbind
 * may run only once per binding.
 */
package com.zalbera.cycling.module.bikestore.controller;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.common.view.autoscrollviewpager.AutoScrollViewPager;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import me.relex.circleindicator.CircleIndicator;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private StoreDetailActivity target;

  /**
   * Kept only so unbind can remove its click listener. address is the one view that is both a
   * field and a click target.
   */
  private View viewAddress;

  private View viewComment;

  private View viewCall;

  private View viewBack;

  private View viewMore;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole
   * activity layout.
   */
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreDetailActivity_ViewBinding(final StoreDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.banner, "field 'bannerViewPager'");
    target.bannerViewPager = Utils.castView(view, R.id.banner, "field 'bannerViewPager'", AutoScrollViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TextView.class);
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", ColoredRatingBar.class);
    // The comment field comes from tv_comment. R.id.comment further down is a different view that
    // is bound only as a click target.
    target.comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'comment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'click'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    viewAddress = view;
    // ButterKnife's debouncing listener ignores further clicks until a reset posted to the main
    // thread runs, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.storeTime = Utils.findRequiredViewAsType(source, R.id.store_time, "field 'storeTime'", TextView.class);
    target.storeBrand = Utils.findRequiredViewAsType(source, R.id.store_brand, "field 'storeBrand'", TextView.class);
    target.storeIntroduce = Utils.findRequiredViewAsType(source, R.id.store_introduce, "field 'storeIntroduce'", TextView.class);
    target.hasCommentlayout = Utils.findRequiredViewAsType(source, R.id.ll_info_detail_comment, "field 'hasCommentlayout'", LinearLayout.class);
    target.noCommentlayout = Utils.findRequiredViewAsType(source, R.id.ll_info_detail_no_comment, "field 'noCommentlayout'", LinearLayout.class);
    target.loadMoreBtn = Utils.findRequiredViewAsType(source, R.id.btn_load_more, "field 'loadMoreBtn'", Button.class);
    target.loadMoreProgress = Utils.findRequiredView(source, R.id.prg_load_more, "field 'loadMoreProgress'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ObservableScrollView.class);
    target.floatView = Utils.findRequiredView(source, R.id.post_replylayout, "field 'floatView'");
    target.viewPagerLayout = Utils.findRequiredView(source, R.id.viewpager_layout, "field 'viewPagerLayout'");
    // comment, call, back and more have no field. All five listeners call the same click method,
    // which must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.comment, "method 'click'");
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "method 'click'");
    viewCall = view;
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
    view = Utils.findRequiredView(source, R.id.more, "method 'click'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once and only after the constructor has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the view tree be released while the activity object is still
    // referenced. Any use of these fields after unbind gets null.
    target.bannerViewPager = null;
    target.circleIndicator = null;
    target.title = null;
    target.brand = null;
    target.stars = null;
    target.comment = null;
    target.address = null;
    target.storeTime = null;
    target.storeBrand = null;
    target.storeIntroduce = null;
    target.hasCommentlayout = null;
    target.noCommentlayout = null;
    target.loadMoreBtn = null;
    target.loadMoreProgress = null;
    target.scrollView = null;
    target.floatView = null;
    target.viewPagerLayout = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable.
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
