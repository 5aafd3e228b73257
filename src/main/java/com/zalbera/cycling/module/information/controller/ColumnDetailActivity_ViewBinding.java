/*
 * Attaches the activity's four top-level views to its fields and detaches them on unbind. The
 * one-argument constructor searches the whole window decor view, so the content view must already
 * be set when it runs.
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

public class ColumnDetailActivity_ViewBinding implements Unbinder {
  private ColumnDetailActivity target;

  public ColumnDetailActivity_ViewBinding(ColumnDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * An id that is missing from source, or bound to a different widget type, throws with the
   * field's name in the message.
   */
  public ColumnDetailActivity_ViewBinding(ColumnDetailActivity target, View source) {
    this.target = target;

    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_column_detail_header_bg, "field 'ivHeaderBg'", ImageView.class);
    target.mRvColumnDetail = Utils.findRequiredViewAsType(source, R.id.rv_column_articles, "field 'mRvColumnDetail'", RecyclerView.class);
    target.mFadingToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_column_detail, "field 'mFadingToolbar'", FadingToolbar.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_column_articles, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ColumnDetailActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBg = null;
    target.mRvColumnDetail = null;
    target.mFadingToolbar = null;
    target.srl = null;
  }
}
