/*
 * Binds RouteDetailActivity's views by id into its fields and wires the catalog bar's click to
 * click(). Each lookup is required, so a missing or wrongly typed view fails at bind time rather
 * than later. unbind nulls the fields and removes the listener, and can be called only once.
 */
package com.zalbera.cycling.module.route.contorller;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class RouteDetailActivity_ViewBinding implements Unbinder {
  private RouteDetailActivity target;

  private View layoutCatalogView;

  public RouteDetailActivity_ViewBinding(RouteDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public RouteDetailActivity_ViewBinding(final RouteDetailActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_route_detail, "field 'viewPager'", ViewPager.class);
    target.ivCatalog = Utils.findRequiredViewAsType(source, R.id.iv_route_detail_catalog, "field 'ivCatalog'", ImageView.class);
    target.tvCatalog = Utils.findRequiredViewAsType(source, R.id.tv_route_detail_catalog, "field 'tvCatalog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_route_detail, "field 'layoutCatalog' and method 'click'");
    target.layoutCatalog = view;
    layoutCatalogView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not open and then at once close the catalog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.catalogViewStub = Utils.findRequiredViewAsType(source, R.id.catalogViewStub, "field 'catalogViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    RouteDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivCatalog = null;
    target.tvCatalog = null;
    target.layoutCatalog = null;
    target.toolbar = null;
    target.catalogViewStub = null;

    // The listener is removed through the stored view because the target's field was already
    // cleared above.
    layoutCatalogView.setOnClickListener(null);
    layoutCatalogView = null;
  }
}
