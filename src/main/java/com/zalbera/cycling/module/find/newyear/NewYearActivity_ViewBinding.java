/*
 * Wires NewYearActivity's two buttons to its jumpToAty and closeAty methods through debouncing
 * click listeners, and detaches them in unbind. The one-argument constructor looks the buttons up
 * in the activity's decor view, so setContentView must already have run; findRequiredView throws
 * if either id is absent from the layout.
 */
package com.zalbera.cycling.module.find.newyear;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class NewYearActivity_ViewBinding implements Unbinder {
  private NewYearActivity target;

  private View jumpToAtyView;
  private View closeAtyView;

  public NewYearActivity_ViewBinding(NewYearActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewYearActivity_ViewBinding(final NewYearActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_jump_aty, "method 'jumpToAty'");
    jumpToAtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToAty();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeAty'");
    closeAtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAty();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    jumpToAtyView.setOnClickListener(null);
    jumpToAtyView = null;
    closeAtyView.setOnClickListener(null);
    closeAtyView = null;
  }
}
