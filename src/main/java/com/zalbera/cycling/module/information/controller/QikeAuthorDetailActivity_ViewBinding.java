/*
 * Looks up the header image, article list, fading toolbar and refresh layout by id under a root
 * view and stores them in the activity's fields; unbind clears all four.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.widget.FadingToolbar;

public class QikeAuthorDetailActivity_ViewBinding implements Unbinder {
  private QikeAuthorDetailActivity target;

  public QikeAuthorDetailActivity_ViewBinding(QikeAuthorDetailActivity target) {
    // The one-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QikeAuthorDetailActivity_ViewBinding(QikeAuthorDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type.
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_author_detail_header_bg, "field 'ivHeaderBg'", ImageView.class);
    target.mRvAuthorDetail = Utils.findRequiredViewAsType(source, R.id.rv_author_articles, "field 'mRvAuthorDetail'", RecyclerView.class);
    target.mFadingToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_author_detail, "field 'mFadingToolbar'", FadingToolbar.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl_author_articles, "field 'mSrl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QikeAuthorDetailActivity target = this.target;
    // A second unbind throws; the target is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBg = null;
    target.mRvAuthorDetail = null;
    target.mFadingToolbar = null;
    target.mSrl = null;
  }
}
