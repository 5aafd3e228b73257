// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.community.ui;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.kennyc.view.MultiStateView;
import com.liaoinstan.springview.widget.SpringView;
import com.zalbera.cycling.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires the fragment's three view fields to views found under the given root, and clears them
 * again in unbind.
 */
public class ForumDetailFragment_ViewBinding implements Unbinder {
  private ForumDetailFragment target;

  @UiThread
  public ForumDetailFragment_ViewBinding(ForumDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class. A layout change that drops or retypes one of these views therefore fails here,
    // naming the quoted field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumDetailFragment target = this.target;
    // A second unbind throws instead of passing quietly; nulling this.target first marks the
    // binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.springView = null;
    target.multiStateView = null;
  }
}
