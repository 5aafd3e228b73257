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

public class PlateParentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PlateParentFragment target;

  @UiThread
  public PlateParentFragment_ViewBinding(PlateParentFragment target, View source) {
    this.target = target;

    // Binds the view with id R.id.recyclerview to the field mRecyclerView; binding fails with an
    // exception if that view is absent or not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlateParentFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference, so the list does not outlive its view hierarchy.
    target.mRecyclerView = null;
  }
}
