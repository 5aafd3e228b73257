// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalbera.cycling.R;
import de.hdodenhof.circleimageview.CircleImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds three views of InformationAuthorActivity, the author row as a plain View, the round icon
 * and the list, and clears them on unbind.
 */
public class InformationAuthorActivity_ViewBinding implements Unbinder {
  private InformationAuthorActivity target;

  @UiThread
  public InformationAuthorActivity_ViewBinding(InformationAuthorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationAuthorActivity_ViewBinding(InformationAuthorActivity target, View source) {
    this.target = target;

    // findRequiredView returns a plain View; the next two lookups also check the type and throw on
    // a mismatch.
    target.viewAuthor = Utils.findRequiredView(source, R.id.ll_author, "field 'viewAuthor'");
    target.civAuthorIcon = Utils.findRequiredViewAsType(source, R.id.civ_author_icon, "field 'civAuthorIcon'", CircleImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationAuthorActivity target = this.target;
    // unbind can run once; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after it is unbound.
    target.viewAuthor = null;
    target.civAuthorIcon = null;
    target.recyclerView = null;
  }
}
