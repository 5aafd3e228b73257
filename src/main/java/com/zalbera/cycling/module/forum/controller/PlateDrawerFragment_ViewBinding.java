// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.forum.controller;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalbera.cycling.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PlateDrawerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PlateDrawerFragment target;

  @UiThread
  public PlateDrawerFragment_ViewBinding(PlateDrawerFragment target, View source) {
    this.target = target;

    // The layout must hold a DrawerLayout under R.id.drawerLayout, or binding fails with an
    // exception.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlateDrawerFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference, so the drawer does not outlive its view hierarchy.
    target.drawerLayout = null;
  }
}
