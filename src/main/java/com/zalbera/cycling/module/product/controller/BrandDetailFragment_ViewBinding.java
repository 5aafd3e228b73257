/*
 * Connects the brand detail fragment's fields to the views in its inflated layout and later clears
 * them. The constructor looks up each view by id and assigns it to the matching field, and unbind
 * drops both the fragment reference and every field so no view stays reachable through them.
 */
package com.zalbera.cycling.module.product.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.InScrollListView;

public class BrandDetailFragment_ViewBinding implements Unbinder {
  private BrandDetailFragment target;

  public BrandDetailFragment_ViewBinding(BrandDetailFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is absent from
    // source or the view is of another type, so a layout change surfaces at bind time.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_brand_detail, "field 'mScrollView'", ScrollView.class);
    target.ivBrandIcon = Utils.findRequiredViewAsType(source, R.id.iv_brand_icon, "field 'ivBrandIcon'", ImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.tvBrandCountry = Utils.findRequiredViewAsType(source, R.id.tv_brand_country, "field 'tvBrandCountry'", TextView.class);
    target.tvBrandNiche = Utils.findRequiredViewAsType(source, R.id.tv_brand_niche, "field 'tvBrandNiche'", TextView.class);
    target.tvBrandFound = Utils.findRequiredViewAsType(source, R.id.tv_brand_found, "field 'tvBrandFound'", TextView.class);
    target.tvBrandFinest = Utils.findRequiredViewAsType(source, R.id.tv_brand_finest, "field 'tvBrandFinest'", TextView.class);
    target.tvBrandText = Utils.findRequiredViewAsType(source, R.id.tv_brand_text, "field 'tvBrandText'", TextView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.tv_shops_none, "field 'tvNone'", TextView.class);
    target.lvShops = Utils.findRequiredViewAsType(source, R.id.islv_shops, "field 'lvShops'", InScrollListView.class);
  }

  @Override
  public void unbind() {
    BrandDetailFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.ivBrandIcon = null;
    target.tvBrandName = null;
    target.tvBrandCountry = null;
    target.tvBrandNiche = null;
    target.tvBrandFound = null;
    target.tvBrandFinest = null;
    target.tvBrandText = null;
    target.tvNone = null;
    target.lvShops = null;
  }
}
