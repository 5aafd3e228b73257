/*
 * Binds StoreIssueCommentActivity's view fields from the given root view. Clicks on the face
 * button, background, send and cancel views are routed to the activity's click(View) method, which
 * tells them apart by id. A lookup fails with the quoted description when an id is missing or the
 * view has the wrong type. unbind clears the fields and detaches the four listeners, and it throws
 * if called a second time.
 */
package com.zalbera.cycling.module.bikestore.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class StoreIssueCommentActivity_ViewBinding implements Unbinder {
  private StoreIssueCommentActivity target;

  private View viewFaceButton;

  private View viewContentBg;

  private View viewSend;

  private View viewCancel;

  /**
   * Uses the window's decor view as the search root for all ids.
   */
  public StoreIssueCommentActivity_ViewBinding(StoreIssueCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreIssueCommentActivity_ViewBinding(final StoreIssueCommentActivity target, View source) {
    this.target = target;

    View view;
    target.animationLayout = Utils.findRequiredView(source, R.id.animation_layout, "field 'animationLayout'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", EditText.class);
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", RatingBar.class);
    target.starLayout = Utils.findRequiredView(source, R.id.star_layout, "field 'starLayout'");
    target.faceView = Utils.findRequiredView(source, R.id.fl_emoji, "field 'faceView'");
    // btn_face is the only view bound both as a field and as a click target, so it is found once
    // and then cast to ImageButton.
    view = Utils.findRequiredView(source, R.id.btn_face, "field 'faceButton' and method 'click'");
    target.faceButton = Utils.castView(view, R.id.btn_face, "field 'faceButton'", ImageButton.class);
    viewFaceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // content_bg, send and cancel have no field. They are kept here only so unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.content_bg, "method 'click'");
    viewContentBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'click'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'click'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreIssueCommentActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationLayout = null;
    target.editText = null;
    target.stars = null;
    target.starLayout = null;
    target.faceView = null;
    target.faceButton = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity reachable.
    viewFaceButton.setOnClickListener(null);
    viewFaceButton = null;
    viewContentBg.setOnClickListener(null);
    viewContentBg = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
