/*
 * Binds three required views of a WhereToGoActivity to its click method and releases them again.
 * The constructor finds register_btn, login_btn and next_btn under the source view and keeps each
 * in a field, so that unbind can clear its listener later. Each listener is a
 * DebouncingOnClickListener that forwards the tapped view to target.click, so one method handles
 * all three buttons.
 */
package com.zalbera.cycling.module.home.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class WhereToGoActivity_ViewBinding implements Unbinder {
  private WhereToGoActivity target;
  private View view7f090457;
  private View view7f0903b7;
  private View view7f0903ec;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set when this runs.
   */
  public WhereToGoActivity_ViewBinding(WhereToGoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WhereToGoActivity_ViewBinding(final WhereToGoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'click'");
    view7f090457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'click'");
    view7f0903b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'click'");
    view7f0903ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first call, so calling unbind a second time throws instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090457.setOnClickListener(null);
    view7f090457 = null;
    view7f0903b7.setOnClickListener(null);
    view7f0903b7 = null;
    view7f0903ec.setOnClickListener(null);
    view7f0903ec = null;
  }
}
