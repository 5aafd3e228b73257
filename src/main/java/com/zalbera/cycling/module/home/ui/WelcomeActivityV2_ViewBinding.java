/*
 * Binds WelcomeActivityV2's views by id, wires its two click handlers, and undoes both in unbind.
 * The one-argument constructor searches from the window's decor view. Each required lookup throws
 * if its id is missing from the layout. Both listeners are DebouncingOnClickListener instances
 * forwarding to clickAD and onClick. unbind can succeed only once: it nulls target first, so a
 * second call throws IllegalStateException, then it clears the fields and detaches both listeners.
 */
package com.zalbera.cycling.module.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class WelcomeActivityV2_ViewBinding implements Unbinder {
  private WelcomeActivityV2 target;

  /**
   * These views are kept so unbind can detach their listeners.
   */
  private View welcomeClickView;
  private View jumpClickView;

  public WelcomeActivityV2_ViewBinding(WelcomeActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivityV2_ViewBinding(final WelcomeActivityV2 target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.image_welcome, "field 'imageWelcome' and method 'clickAD'");
    target.imageWelcome = Utils.castView(view, R.id.image_welcome, "field 'imageWelcome'", ImageView.class);
    welcomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAD(p0);
      }
    });
    target.ivStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'ivStore'", ImageView.class);
    target.llStoreContainer = Utils.findRequiredViewAsType(source, R.id.ll_store_container, "field 'llStoreContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'vJump' and method 'onClick'");
    target.vJump = view;
    jumpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvCopyRight = Utils.findRequiredViewAsType(source, R.id.tv_activity_welcome_copyright, "field 'mTvCopyRight'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageWelcome = null;
    target.ivStore = null;
    target.llStoreContainer = null;
    target.vJump = null;
    target.mTvCopyRight = null;

    welcomeClickView.setOnClickListener(null);
    welcomeClickView = null;
    jumpClickView.setOnClickListener(null);
    jumpClickView = null;
  }
}
