/*
 * Binds the activity's four view fields and its two buttons by resource id; Utils.findRequired*
 * fails at bind time if a view is missing. Clicks on both buttons go through
 * DebouncingOnClickListener to the activity's single onClick. unbind clears these fields and
 * listeners, and may run only once.
 */
package com.zalbera.cycling.module.person.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class PersonSignedActivity_ViewBinding implements Unbinder {
  private PersonSignedActivity target;

  /**
   * Each button view is kept so that unbind can detach its listener.
   */
  private View view2131296449;

  private View view2131296438;

  public PersonSignedActivity_ViewBinding(PersonSignedActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PersonSignedActivity_ViewBinding(final PersonSignedActivity target, View source) {
    this.target = target;

    View view;
    target.layoutSignDays = Utils.findRequiredViewAsType(source, R.id.layout_sign_days, "field 'layoutSignDays'", LinearLayout.class);
    target.tvSignedDay = Utils.findRequiredViewAsType(source, R.id.tv_signed_day, "field 'tvSignedDay'", TextView.class);
    target.layoutSignRule = Utils.findRequiredViewAsType(source, R.id.layout_signed_rule, "field 'layoutSignRule'", LinearLayout.class);
    target.tvSignTips = Utils.findRequiredViewAsType(source, R.id.tv_sign_tips, "field 'tvSignTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_more_banner, "method 'onClick'");
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_charge_market, "method 'onClick'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonSignedActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSignDays = null;
    target.tvSignedDay = null;
    target.layoutSignRule = null;
    target.tvSignTips = null;

    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
  }
}
