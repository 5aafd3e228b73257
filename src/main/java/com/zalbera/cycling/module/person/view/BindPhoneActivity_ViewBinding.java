// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.person.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.widget.Anticlockwise;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View view7f0a0197;

  private View view7f0a0198;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view, so setContentView must have run before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The view is fetched untyped first because it gets both a typed field and a click listener;
    // it is kept in view7f0a0197 so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", Anticlockwise.class);
    view7f0a0197 = view;
    // Butter Knife's debouncing listener ignores rapid repeat taps; tv_code and btn_ok both call
    // the same target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'tvOk' and method 'onClick'");
    // btn_ok is stored in the field tvOk as a TextView, so the layout's view must be a TextView
    // for the cast to pass.
    target.tvOk = Utils.castView(view, R.id.btn_ok, "field 'tvOk'", TextView.class);
    view7f0a0198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.etPhone = null;
    target.tvCode = null;
    target.tvOk = null;

    // Removing the listeners stops the views from keeping the activity alive through the anonymous
    // listeners that call target.onClick.
    view7f0a0197.setOnClickListener(null);
    view7f0a0197 = null;
    view7f0a0198.setOnClickListener(null);
    view7f0a0198 = null;
  }
}
