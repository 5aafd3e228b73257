/*
 * Connects the four views of a NaviDialogColumnFragment.ViewHolder, its title, type and
 * description texts and its image, to the views with the matching ids inside one item layout, and
 * clears those fields again on unbind.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class NaviDialogColumnFragment$ViewHolder_ViewBinding implements Unbinder {
  private NaviDialogColumnFragment.ViewHolder target;

  public NaviDialogColumnFragment$ViewHolder_ViewBinding(NaviDialogColumnFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_column_type, "field 'tvType'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_column_desc, "field 'tvDesc'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_column, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    NaviDialogColumnFragment.ViewHolder target = this.target;
    // A second unbind throws, because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.tvDesc = null;
    target.iv = null;
  }
}
