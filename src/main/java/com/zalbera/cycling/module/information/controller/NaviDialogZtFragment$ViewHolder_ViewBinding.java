/*
 * Binds and clears the two views of a NaviDialogZtFragment row holder by resource id, in the form
 * ButterKnife generates. The constructor writes the views straight into the holder's
 * package-visible fields, and unbind nulls them again.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class NaviDialogZtFragment$ViewHolder_ViewBinding implements Unbinder {
  private NaviDialogZtFragment.ViewHolder target;

  @UiThread
  public NaviDialogZtFragment$ViewHolder_ViewBinding(NaviDialogZtFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_zt_title, "field 'tvTitle'", TextView.class);
    // tvTag is bound as a plain View, so no type cast is checked here; a missing id makes
    // findRequiredView throw.
    target.tvTag = Utils.findRequiredView(source, R.id.tv_zt_latest_tag, "field 'tvTag'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NaviDialogZtFragment.ViewHolder target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTag = null;
  }
}
