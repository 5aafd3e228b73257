/*
 * Wires the four controls at the bottom and top of a NewsFlashDetailActivity to its like, share,
 * comment and back handlers. Only the like button is also stored in a field. Each control's view
 * is kept here so unbind() can clear its listener, and unbind() runs once.
 */
package com.zalbera.cycling.module.newsflash.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public final class NewsFlashDetailActivity_ViewBinding implements Unbinder {
  private NewsFlashDetailActivity target;

  private View view2131296844;

  private View view2131296845;

  private View view2131297637;

  private View view2131296842;

  public NewsFlashDetailActivity_ViewBinding(NewsFlashDetailActivity target) {
    // Uses the decor view as root so all four ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public NewsFlashDetailActivity_ViewBinding(final NewsFlashDetailActivity target, View source) {
    this.target = target;

    View view;
    // The like view is both stored as btnLike and given a listener, so the activity can change its
    // image while the tap goes to favour$app_zalberaRelease.
    view = Utils.findRequiredView(source, R.id.ivNewsFlashDetailLike, "field 'btnLike' and method 'favour$app_zalberaRelease'");
    target.btnLike = Utils.castView(view, R.id.ivNewsFlashDetailLike, "field 'btnLike'", ImageView.class);
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favour$app_zalberaRelease(p0);
      }
    });
    // The share control is required but has no field, so it is found only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.ivNewsFlashDetailShare, "method 'share$app_zalberaRelease'");
    view2131296845 = view;
    // Debouncing stops a quick double tap from calling the share handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share$app_zalberaRelease(p0);
      }
    });
    // A tap on the comment text calls inputComment$app_zalberaRelease and has no field either.
    view = Utils.findRequiredView(source, R.id.tvNewsFlashDetailComment, "method 'inputComment$app_zalberaRelease'");
    view2131297637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputComment$app_zalberaRelease(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNewsFlashDetailBack, "method 'back$app_zalberaRelease'");
    view2131296842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back$app_zalberaRelease(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsFlashDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // btnLike is the only activity field cleared, since it is the only field this binding set.
    target.btnLike = null;

    // All four listeners are removed so none of the views keeps the unbound activity reachable.
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131297637.setOnClickListener(null);
    view2131297637 = null;
    view2131296842.setOnClickListener(null);
    view2131296842 = null;
  }
}
