/*
 * Wires a ProductFilterFragment to its layout. The constructor finds the range bar, the filter
 * container, two buttons and six argument layouts inside the given root view and stores them in
 * the fragment's fields. Clicks on the result, switch and reset buttons all go to the fragment's
 * single click method. unbind reverses this once: it nulls the fragment's fields and detaches the
 * three click listeners, so the views are no longer referenced once the fragment's view is gone.
 */
package com.zalbera.cycling.module.product.controller;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.product.widget.rangerbar.RangeBar;

public class ProductFilterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private ProductFilterFragment target;

  /**
   * The three clicked views are held here only so that unbind can remove their listeners later.
   */
  private View viewResult;
  private View viewSwitch;
  /**
   * The reset view has no matching field in the fragment, so this is its only reference.
   */
  private View viewReset;

  public ProductFilterFragment_ViewBinding(final ProductFilterFragment target, View source) {
    this.target = target;

    target.rangeBar = Utils.findRequiredViewAsType(source, R.id.rangebar, "field 'rangeBar'", RangeBar.class);
    target.viewArgFilter = Utils.findRequiredView(source, R.id.ll_product_arg_filter, "field 'viewArgFilter'");
    // The lookup throws if the id is missing, so the layout must contain every id bound here.
    View view = Utils.findRequiredView(source, R.id.btn_filter_result, "field 'btnResult' and method 'click'");
    target.btnResult = Utils.castView(view, R.id.btn_filter_result, "field 'btnResult'", Button.class);
    viewResult = view;
    // All three buttons share target.click, which must tell them apart by the clicked view. The
    // debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_filter_switch, "field 'btnSwitch' and method 'click'");
    target.btnSwitch = Utils.castView(view, R.id.btn_product_filter_switch, "field 'btnSwitch'", Button.class);
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.view0 = Utils.findRequiredView(source, R.id.layout_product_arg0, "field 'view0'");
    target.view1 = Utils.findRequiredView(source, R.id.layout_product_arg1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.layout_product_arg2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.layout_product_arg3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.layout_product_arg4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.layout_product_arg5, "field 'view5'");
    view = Utils.findRequiredView(source, R.id.btn_product_filter_reset, "method 'click'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductFilterFragment target = this.target;
    // A second unbind fails here rather than running again on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rangeBar = null;
    target.viewArgFilter = null;
    target.btnResult = null;
    target.btnSwitch = null;
    target.view0 = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;

    viewResult.setOnClickListener(null);
    viewResult = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
