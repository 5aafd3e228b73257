/*
 * Binds the market detail activity's views from a root view onto its fields and sends clicks on
 * six views to the activity's single onClick method. The constructor looks up each view by id and
 * stores it on the activity. For each clickable view it also keeps its own reference and attaches
 * a debouncing listener. unbind reverses both steps and may be called only once: it nulls the
 * activity's fields, then detaches the listeners from the views it kept and drops them.
 */
package com.zalbera.cycling.module.integral.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class JfMarketDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private JfMarketDetailActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's fields
   * are cleared; the last two have no matching field on the activity.
   */
  private View view2131297273;

  private View view2131296384;

  private View view2131297257;

  private View view2131297255;

  private View view2131297345;

  private View view2131297347;

  /**
   * Uses the window's decor view as the lookup root, so every id below must already be in the
   * activity's view hierarchy, which means after setContentView.
   */
  public JfMarketDetailActivity_ViewBinding(JfMarketDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JfMarketDetailActivity_ViewBinding(final JfMarketDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // text names the field in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvProduct = Utils.findRequiredViewAsType(source, R.id.iv_market_product, "field 'mIvProduct'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_market_detail_title, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_detail_price, "field 'mTvPrice'", TextView.class);
    target.mTvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_market_detail_currency, "field 'mTvCurrency'", TextView.class);
    target.mTvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_detail_real_price, "field 'mTvRealPrice'", TextView.class);
    target.mTvValie = Utils.findRequiredViewAsType(source, R.id.tv_market_detail_valid, "field 'mTvValie'", TextView.class);
    target.mTvExchanged = Utils.findRequiredViewAsType(source, R.id.tv_market_detail_exchanged, "field 'mTvExchanged'", TextView.class);
    // A clickable view is fetched once, cast for the field, remembered for unbind, and then given
    // its listener.
    view = Utils.findRequiredView(source, R.id.rl_market_detail_shipping, "field 'mRlShipping' and method 'onClick'");
    target.mRlShipping = Utils.castView(view, R.id.rl_market_detail_shipping, "field 'mRlShipping'", RelativeLayout.class);
    view2131297273 = view;
    // Every listener forwards to the same target.onClick, so the activity must tell the views
    // apart by the View argument; the debouncing base class filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvShipping = Utils.findRequiredViewAsType(source, R.id.tv_market_detail_shipping, "field 'mTvShipping'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_market_detail_description, "field 'mTvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_market_detail_post, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_market_detail_post, "field 'mBtnSubmit'", Button.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_market_detail_order_id, "field 'mRlOrderId' and method 'onClick'");
    target.mRlOrderId = Utils.castView(view, R.id.rl_market_detail_order_id, "field 'mRlOrderId'", RelativeLayout.class);
    view2131297257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_market_detail_order_id, "field 'mTvOrderId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_market_detail_pay, "field 'mRlPay' and method 'onClick'");
    target.mRlPay = Utils.castView(view, R.id.rl_market_detail_pay, "field 'mRlPay'", RelativeLayout.class);
    view2131297255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_market_detail_pay, "field 'mTvPayTime'", TextView.class);
    // Bound only for its click; the activity has no field for this view or for the share view
    // below.
    view = Utils.findRequiredView(source, R.id.tv_market_detail_more, "method 'onClick'");
    view2131297345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_market_detail_share, "method 'onClick'");
    view2131297347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JfMarketDetailActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvProduct = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvCurrency = null;
    target.mTvRealPrice = null;
    target.mTvValie = null;
    target.mTvExchanged = null;
    target.mRlShipping = null;
    target.mTvShipping = null;
    target.mTvDescription = null;
    target.mBtnSubmit = null;
    target.mRlOrderId = null;
    target.mTvOrderId = null;
    target.mRlPay = null;
    target.mTvPayTime = null;

    // Removing the listeners releases the anonymous listeners that hold the activity, so the views
    // no longer reference it.
    view2131297273.setOnClickListener(null);
    view2131297273 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131297257.setOnClickListener(null);
    view2131297257 = null;
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
    view2131297345.setOnClickListener(null);
    view2131297345 = null;
    view2131297347.setOnClickListener(null);
    view2131297347 = null;
  }
}
