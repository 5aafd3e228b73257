package com.zalbera.cycling.module.information.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

/**
 * Connects GalleryActivity's annotated field and click handler to real views. The constructors
 * look up the grid RecyclerView and the comment button inside the source view, and route button
 * clicks through a debouncing listener to clickView, so rapid repeat taps are dropped. unbind
 * clears the field and the listener.
 */
public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View fabCommentView;

  public GalleryActivity_ViewBinding(GalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    target.galleryRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'galleryRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_comment, "method 'clickView'");
    fabCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws instead of
    // clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryRecyclerView = null;

    fabCommentView.setOnClickListener(null);
    fabCommentView = null;
  }
}
