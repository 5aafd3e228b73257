/*
 * Looks up the list view by id under a root view and stores it in the activity; unbind clears it.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class QikeAllFollowActivity_ViewBinding implements Unbinder {
  private QikeAllFollowActivity target;

  public QikeAllFollowActivity_ViewBinding(QikeAllFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QikeAllFollowActivity_ViewBinding(QikeAllFollowActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QikeAllFollowActivity target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
