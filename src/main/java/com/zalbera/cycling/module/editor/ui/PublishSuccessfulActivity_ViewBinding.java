/*
 * Binds PublishSuccessfulActivity's close button with ButterKnife: the constructor finds the view
 * and sends its debounced clicks to clickClose. unbind detaches the listener and drops both
 * references so the activity can be released.
 */
package com.zalbera.cycling.module.editor.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class PublishSuccessfulActivity_ViewBinding implements Unbinder {
  private PublishSuccessfulActivity target;

  private View closeView;

  /**
   * Uses the window's decor view as the root under which the button is searched.
   */
  public PublishSuccessfulActivity_ViewBinding(PublishSuccessfulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishSuccessfulActivity_ViewBinding(final PublishSuccessfulActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the quoted text names the binding in that error.
    view = Utils.findRequiredView(source, R.id.iv_publish_suceessfully_close, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishSuccessfulActivity target = this.target;
    // A second unbind fails here instead of touching an already nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
