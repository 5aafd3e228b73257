// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.forum.controller;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalbera.cycling.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PlateChildFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PlateChildFragment target;

  @UiThread
  public PlateChildFragment_ViewBinding(PlateChildFragment target, View source) {
    this.target = target;

    // Looks up R.id.recyclerview and casts it; binding fails with an exception if the layout lacks
    // that id or the view is not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlateChildFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference, so the view does not outlive its hierarchy.
    target.recyclerview = null;
  }
}
