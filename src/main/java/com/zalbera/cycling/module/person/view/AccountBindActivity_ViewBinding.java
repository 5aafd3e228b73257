/*
 * Links AccountBindActivity's four label fields and four tappable rows to views in its hierarchy.
 * The constructor looks up each required view by id and assigns the labels straight onto the
 * activity's fields. It gives each row a debouncing listener that forwards to target.onClick, and
 * keeps the row references so unbind can detach them. unbind clears all of this, and a second call
 * throws.
 */
package com.zalbera.cycling.module.person.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class AccountBindActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the bindings as already cleared.
   */
  private AccountBindActivity target;

  private View layoutPhone;

  private View layoutQq;

  private View layoutWeibo;

  private View layoutWeixin;

  public AccountBindActivity_ViewBinding(AccountBindActivity target) {
    // The window's decor view is used as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AccountBindActivity_ViewBinding(final AccountBindActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here at bind time, not later as a null field.
    target.tvPhoneBind = Utils.findRequiredViewAsType(source, R.id.tv_phone_bind, "field 'tvPhoneBind'", TextView.class);
    target.tvWeixinBind = Utils.findRequiredViewAsType(source, R.id.tv_weixin_bind, "field 'tvWeixinBind'", TextView.class);
    target.tvWeiboBind = Utils.findRequiredViewAsType(source, R.id.tv_weibo_bind, "field 'tvWeiboBind'", TextView.class);
    target.tvQqBind = Utils.findRequiredViewAsType(source, R.id.tv_qq_bind, "field 'tvQqBind'", TextView.class);
    // One local is reused for all four row lookups; the row fields keep each result for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.layout_phone, "method 'onClick'");
    layoutPhone = view;
    // The debouncing listener collapses rapid repeat taps, so one row cannot start its flow twice
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qq, "method 'onClick'");
    layoutQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_weibo, "method 'onClick'");
    layoutWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_weixin, "method 'onClick'");
    layoutWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountBindActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the check above.
    this.target = null;

    target.tvPhoneBind = null;
    target.tvWeixinBind = null;
    target.tvWeiboBind = null;
    target.tvQqBind = null;

    // Removing the listeners drops their captured reference to the activity.
    layoutPhone.setOnClickListener(null);
    layoutPhone = null;
    layoutQq.setOnClickListener(null);
    layoutQq = null;
    layoutWeibo.setOnClickListener(null);
    layoutWeibo = null;
    layoutWeixin.setOnClickListener(null);
    layoutWeixin = null;
  }
}
