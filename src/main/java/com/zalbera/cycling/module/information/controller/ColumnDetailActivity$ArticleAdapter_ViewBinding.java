/*
 * Wires the header views of the column article adapter. The constructor looks up each required
 * view by id inside the given source view, casts it to the stated widget type and stores it in the
 * adapter's matching field. Unbind clears those fields again. The constructor must run before the
 * adapter touches any header field, and unbind may run only once.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class ColumnDetailActivity$ArticleAdapter_ViewBinding implements Unbinder {
  private ColumnDetailActivity.ArticleAdapter target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or has a
   * different widget type. A layout edit that drops or retypes one of these views therefore breaks
   * construction instead of leaving a null field.
   */
  public ColumnDetailActivity$ArticleAdapter_ViewBinding(ColumnDetailActivity.ArticleAdapter target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_header_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_column_header_desc, "field 'mTvDesc'", TextView.class);
    target.mTvFollowNumber = Utils.findRequiredViewAsType(source, R.id.tv_column_subscribe_number, "field 'mTvFollowNumber'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_column_detail_header_portrait, "field 'ivPortrait'", ImageView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_column_detail_sort, "field 'tvSort'", TextView.class);
    target.tvSortLabel = Utils.findRequiredViewAsType(source, R.id.tv_column_detail_sort_label, "field 'tvSortLabel'", TextView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.iv_column_detail_sort, "field 'ivSort'", ImageView.class);
    target.llFollowers = Utils.findRequiredViewAsType(source, R.id.ll_column_subscribe_portraits, "field 'llFollowers'", LinearLayout.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_column_header_subscribe, "field 'btnFollow'", Button.class);
    target.ivPush = Utils.findRequiredViewAsType(source, R.id.iv_column_header_push, "field 'ivPush'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColumnDetailActivity.ArticleAdapter target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvFollowNumber = null;
    target.ivPortrait = null;
    target.tvSort = null;
    target.tvSortLabel = null;
    target.ivSort = null;
    target.llFollowers = null;
    target.btnFollow = null;
    target.ivPush = null;
  }
}
