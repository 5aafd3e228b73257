/*
 * Connects each bound field of PersonLoginNewActivity to its view in a source hierarchy and sends
 * taps on nine of those views to the activity's click method. The constructor looks up each view,
 * casts it to the field's type, and keeps the clickable ones in private fields. unbind later nulls
 * the activity's fields and detaches those listeners, and may run only once per binding.
 */
package com.zalbera.cycling.module.person.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.widget.Anticlockwise;

public class PersonLoginNewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private PersonLoginNewActivity target;

  /**
   * Each such field keeps one clickable view so that unbind can remove its listener after the
   * activity's fields are nulled.
   */
  private View view7f0903b9;

  private View view7f090458;

  private View view7f090104;

  private View view7f09079c;

  private View view7f09079b;

  private View view7f090434;

  private View view7f0904be;

  private View view7f090426;

  private View view7f0901ce;

  public PersonLoginNewActivity_ViewBinding(PersonLoginNewActivity target) {
    // Uses the window's decor view as the source, so binding must come after setContentView, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public PersonLoginNewActivity_ViewBinding(final PersonLoginNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, using this description, which
    // names both the field and the click method, in the message.
    view = Utils.findRequiredView(source, R.id.login_text, "field 'loginText' and method 'click'");
    target.loginText = Utils.castView(view, R.id.login_text, "field 'loginText'", TextView.class);
    view7f0903b9 = view;
    // A DebouncingOnClickListener drops a rapid repeat tap. Each listener passes the view on to
    // click, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_text, "field 'register_text' and method 'click'");
    target.register_text = Utils.castView(view, R.id.register_text, "field 'register_text'", TextView.class);
    view7f090458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_btn, "field 'commonBtn' and method 'click'");
    target.commonBtn = Utils.castView(view, R.id.common_btn, "field 'commonBtn'", Button.class);
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Only looked up and cast; with no click handler, no view field is kept for it.
    target.topImage = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'topImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.weixin, "field 'weixin' and method 'click'");
    target.weixin = Utils.castView(view, R.id.weixin, "field 'weixin'", ImageView.class);
    view7f09079c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo, "field 'weibo' and method 'click'");
    target.weibo = Utils.castView(view, R.id.weibo, "field 'weibo'", ImageView.class);
    view7f09079b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'click'");
    target.qq = Utils.castView(view, R.id.qq, "field 'qq'", ImageView.class);
    view7f090434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These fields have no click handler, so they are only looked up and cast.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.validateLayout = Utils.findRequiredViewAsType(source, R.id.validate_layout, "field 'validateLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.send_validate, "field 'send' and method 'click'");
    // Cast to Anticlockwise, the type that getValidSuccess calls initTime on.
    target.send = Utils.castView(view, R.id.send_validate, "field 'send'", Anticlockwise.class);
    view7f0904be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.validate = Utils.findRequiredViewAsType(source, R.id.validate, "field 'validate'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // click has no branch for the protocol id; taps on the link text are handled by the spans set
    // in init.
    view = Utils.findRequiredView(source, R.id.protocol, "field 'protocol' and method 'click'");
    target.protocol = Utils.castView(view, R.id.protocol, "field 'protocol'", TextView.class);
    view7f090426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget, "field 'forget' and method 'click'");
    target.forget = Utils.castView(view, R.id.forget, "field 'forget'", TextView.class);
    view7f0901ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'bottomText'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbAgree'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PersonLoginNewActivity target = this.target;
    // The target is nulled right after this check, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginText = null;
    target.register_text = null;
    target.commonBtn = null;
    target.topImage = null;
    target.weixin = null;
    target.weibo = null;
    target.qq = null;
    target.username = null;
    target.password = null;
    target.validateLayout = null;
    target.send = null;
    target.validate = null;
    target.mToolbar = null;
    target.protocol = null;
    target.forget = null;
    target.bottomText = null;
    target.cbAgree = null;

    // Removing each listener stops the stored views from keeping a reference to the activity
    // through target.
    view7f0903b9.setOnClickListener(null);
    view7f0903b9 = null;
    view7f090458.setOnClickListener(null);
    view7f090458 = null;
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
    view7f09079c.setOnClickListener(null);
    view7f09079c = null;
    view7f09079b.setOnClickListener(null);
    view7f09079b = null;
    view7f090434.setOnClickListener(null);
    view7f090434 = null;
    view7f0904be.setOnClickListener(null);
    view7f0904be = null;
    view7f090426.setOnClickListener(null);
    view7f090426 = null;
    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
  }
}
