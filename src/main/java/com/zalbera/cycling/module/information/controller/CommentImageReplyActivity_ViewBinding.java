/*
 * Links the CommentImageReplyActivity fields to views in its layout and routes clicks from four
 * views into target.click. Four fields keep those views so unbind can detach their listeners,
 * after it has nulled every bound field on the activity. Binding must finish before the activity
 * uses these fields, and unbind works once only.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class CommentImageReplyActivity_ViewBinding implements Unbinder {
  private CommentImageReplyActivity target;

  private View view7f090274;

  private View view7f0905b8;

  private View view7f090276;

  private View view7f0905af;

  /**
   * With no root view given, lookups run on the window decor view, so setContentView must already
   * have been called.
   */
  public CommentImageReplyActivity_ViewBinding(CommentImageReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentImageReplyActivity_ViewBinding(final CommentImageReplyActivity target,
      View source) {
    this.target = target;

    View view;
    target.commentView = Utils.findRequiredView(source, R.id.comment_view, "field 'commentView'");
    target.faceView = Utils.findRequiredView(source, R.id.fl_emoji, "field 'faceView'");
    target.vgImages = Utils.findRequiredViewAsType(source, R.id.ll_comment_add_images, "field 'vgImages'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_comment_face, "field 'ivFace' and method 'click'");
    target.ivFace = Utils.castView(view, R.id.iv_comment_face, "field 'ivFace'", ImageView.class);
    view7f090274 = view;
    // A debouncing listener, so a rapid second tap on the same view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.replyInput = Utils.findRequiredViewAsType(source, R.id.et_comment_input, "field 'replyInput'", EditText.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_comment_input_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_send, "field 'tvSend' and method 'click'");
    target.tvSend = Utils.castView(view, R.id.tv_comment_send, "field 'tvSend'", TextView.class);
    view7f0905b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_images, "method 'click'");
    view7f090276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'click'");
    view7f0905af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentImageReplyActivity target = this.target;
    // Only one unbind per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentView = null;
    target.faceView = null;
    target.vgImages = null;
    target.ivFace = null;
    target.replyInput = null;
    target.tvTips = null;
    target.tvSend = null;

    // Detaching the listeners drops their references to the activity, along with the field
    // references cleared above.
    view7f090274.setOnClickListener(null);
    view7f090274 = null;
    view7f0905b8.setOnClickListener(null);
    view7f0905b8 = null;
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
    view7f0905af.setOnClickListener(null);
    view7f0905af = null;
  }
}
