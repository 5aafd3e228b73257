/*
 * Connects InformationDetailActivity's scroll view, placeholder, progress views and three
 * clickable views to its layout, and undoes that link in unbind. Each lookup by id throws if the
 * view is missing or has the wrong type. The tips text, comment button and guide button all call
 * the activity's clickView through debouncing listeners. They are also held here so unbind can
 * detach those listeners after clearing the activity's fields; unbind may be called once.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class InformationDetailActivity_ViewBinding implements Unbinder {
  private InformationDetailActivity target;

  private View tvTips;
  private View fabComment;
  private View fabGuide;

  /**
   * Resolves ids from the window's decor view, so the whole activity window is searched.
   */
  public InformationDetailActivity_ViewBinding(InformationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InformationDetailActivity_ViewBinding(final InformationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_information, "field 'mScrollView'", NestedScrollView.class);
    target.viewPlaceholder = Utils.findRequiredView(source, R.id.ll_info_placeholder, "field 'viewPlaceholder'");
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'clickView'");
    target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    tvTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Like tvTips and fabGuide, this view is routed to clickView, which gets the tapped view as
    // its argument.
    view = Utils.findRequiredView(source, R.id.fab_comment, "field 'fabComment' and method 'clickView'");
    target.fabComment = Utils.castView(view, R.id.fab_comment, "field 'fabComment'", FloatingActionButton.class);
    fabComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_guide, "field 'fabGuide' and method 'clickView'");
    // Stored untyped as View, unlike fabComment, which is cast to FloatingActionButton.
    target.fabGuide = view;
    fabGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.ivTour = Utils.findRequiredViewAsType(source, R.id.iv_tour, "field 'ivTour'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    InformationDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.viewPlaceholder = null;
    target.ivProgress = null;
    target.tvProgress = null;
    target.tvTips = null;
    target.fabComment = null;
    target.fabGuide = null;
    target.ivTour = null;

    // Listeners are removed after the activity's fields are nulled, using the views held in this
    // object's own fields.
    tvTips.setOnClickListener(null);
    tvTips = null;
    fabComment.setOnClickListener(null);
    fabComment = null;
    fabGuide.setOnClickListener(null);
    fabGuide = null;
  }
}
