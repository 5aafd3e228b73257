// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.person.controller;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.kennyc.view.MultiStateView;
import com.zalbera.cycling.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the list and state-switching views of a PersonFriendsActivity and clears them again in
 * unbind.
 */
public class PersonFriendsActivity_ViewBinding implements Unbinder {
  private PersonFriendsActivity target;

  @UiThread
  public PersonFriendsActivity_ViewBinding(PersonFriendsActivity target) {
    // Requires setContentView to have run already, because the views are looked up under the
    // window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonFriendsActivity_ViewBinding(PersonFriendsActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
    // has another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFriendsActivity target = this.target;
    // The target is taken and nulled first, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity must not touch recyclerView or multiStateView until it binds again.
    target.recyclerView = null;
    target.multiStateView = null;
  }
}
