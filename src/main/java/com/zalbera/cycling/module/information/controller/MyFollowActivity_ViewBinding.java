/*
 * Binds MyFollowActivity's pager and tab strip fields by id under a source view, by default the
 * window's decor view. unbind nulls both fields and throws if called a second time.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;

public class MyFollowActivity_ViewBinding implements Unbinder {
  private MyFollowActivity target;

  public MyFollowActivity_ViewBinding(MyFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFollowActivity_ViewBinding(MyFollowActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected type.
    target.vpMyFollow = Utils.findRequiredViewAsType(source, R.id.vpMyFollow, "field 'vpMyFollow'", ViewPager.class);
    target.mTitleStrip = Utils.findRequiredViewAsType(source, R.id.pstsMyFollow, "field 'mTitleStrip'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    MyFollowActivity target = this.target;
    // Repeated unbind throws instead of silently clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMyFollow = null;
    target.mTitleStrip = null;
  }
}
