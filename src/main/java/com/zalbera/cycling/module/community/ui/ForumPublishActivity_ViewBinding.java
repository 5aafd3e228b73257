// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.community.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.InputLinearLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the publish screen's views to the activity's fields and sends taps on three views to the
 * activity's single click(View) method. It keeps those three views so that unbind can detach their
 * listeners.
 */
public class ForumPublishActivity_ViewBinding implements Unbinder {
  private ForumPublishActivity target;

  private View view7f0a0157;

  private View view7f0a01ba;

  private View view7f0a01b9;

  @UiThread
  public ForumPublishActivity_ViewBinding(ForumPublishActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumPublishActivity_ViewBinding(final ForumPublishActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlateType = Utils.findRequiredViewAsType(source, R.id.tv_plate_type, "field 'tvPlateType'", TextView.class);
    // content_layout is both a field and a click source, so it is fetched as a plain View, cast
    // for the field, and kept in view7f0a0157 for unbind.
    view = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout' and method 'click'");
    target.contentLayout = Utils.castView(view, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    view7f0a0157 = view;
    // DebouncingOnClickListener ignores further taps until its re-enable has been posted on the
    // main thread, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same click method, which has to tell the sources apart by
        // the view it is passed.
        target.click(p0);
      }
    });
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'containerLayout'", InputLinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_take_image, "field 'btnImage' and method 'click'");
    target.btnImage = Utils.castView(view, R.id.btn_take_image, "field 'btnImage'", ImageButton.class);
    view7f0a01ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // btn_take_photo has no field, only the click handler, so nothing on target is set for it; the
    // view is kept only to remove its listener later.
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'click'");
    view7f0a01b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvPlateType = null;
    target.contentLayout = null;
    target.containerLayout = null;
    target.scrollview = null;
    target.btnImage = null;

    // The anonymous listeners hold the final target, so detaching them stops these views from
    // keeping the activity reachable after unbind.
    view7f0a0157.setOnClickListener(null);
    view7f0a0157 = null;
    view7f0a01ba.setOnClickListener(null);
    view7f0a01ba = null;
    view7f0a01b9.setOnClickListener(null);
    view7f0a01b9 = null;
  }
}
