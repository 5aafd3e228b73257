// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.common.controller;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalbera.cycling.R;
import java.lang.IllegalStateException;
import java.lang.Override;
import me.relex.circleindicator.CircleIndicator;

public class EmojiInputFragment_ViewBinding implements Unbinder {
  private EmojiInputFragment target;

  /**
   * Binds both fields from the given source view. Each lookup throws if the id is absent or the
   * view has another type.
   */
  @UiThread
  public EmojiInputFragment_ViewBinding(EmojiInputFragment target, View source) {
    this.target = target;

    // The layout must hold a ViewPager at vp_face and a CircleIndicator at indicator.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_face, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiInputFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment no longer holds its views after unbinding.
    target.viewPager = null;
    target.indicator = null;
  }
}
