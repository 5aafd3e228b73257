// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.route.contorller;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalbera.cycling.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class RouteCityAllFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value marks the bindings as already cleared.
   */
  private RouteCityAllFragment target;

  @UiThread
  public RouteCityAllFragment_ViewBinding(RouteCityAllFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks a view with that id or the view has
    // another type; the quoted field name appears in that error.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.cityContainer = Utils.findRequiredViewAsType(source, R.id.fl_city_container, "field 'cityContainer'", FrameLayout.class);
    target.routeContainer = Utils.findRequiredViewAsType(source, R.id.fl_route_container, "field 'routeContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteCityAllFragment target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the fragment before clearing its fields.
    this.target = null;

    // After this the fragment's view fields are null and must not be used.
    target.drawerLayout = null;
    target.cityContainer = null;
    target.routeContainer = null;
  }
}
