/*
 * Looks up the four views the activity needs by id under a root view and stores them in its
 * fields; unbind clears them again.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.widget.RecyclerViewStickyHeaderContainer;

public class QikeAllAuthorActivity_ViewBinding implements Unbinder {
  private QikeAllAuthorActivity target;

  public QikeAllAuthorActivity_ViewBinding(QikeAllAuthorActivity target) {
    // The one-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QikeAllAuthorActivity_ViewBinding(QikeAllAuthorActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // is used in that error.
    target.mRvQike = Utils.findRequiredViewAsType(source, R.id.rv_qike_authors, "field 'mRvQike'", RecyclerView.class);
    target.mRvQikeContainer = Utils.findRequiredViewAsType(source, R.id.rv_sticky_container_qike_authors, "field 'mRvQikeContainer'", RecyclerViewStickyHeaderContainer.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_qike_grades_header, "field 'tvHeader'", TextView.class);
    target.vgGradeContainer = Utils.findRequiredViewAsType(source, R.id.vg_qike_grades_tag, "field 'vgGradeContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    QikeAllAuthorActivity target = this.target;
    // A second unbind throws; the target is cleared before its fields, so the binding keeps no
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvQike = null;
    target.mRvQikeContainer = null;
    target.tvHeader = null;
    target.vgGradeContainer = null;
  }
}
