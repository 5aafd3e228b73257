/*
 * Binds PersonMessageDetailActivity's view fields and its send click. The constructor looks up
 * each required view by id under the given root (the window's decor view by default), casts it to
 * the field's type, and routes taps on tv_send to clickSend through a debouncing listener. unbind
 * nulls those fields, removes the listener, and throws if it is called a second time.
 */
package com.zalbera.cycling.module.person.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.kennyc.view.MultiStateView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonMessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it as the already-cleared flag.
   */
  private PersonMessageDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View tvSendView;

  public PersonMessageDetailActivity_ViewBinding(PersonMessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonMessageDetailActivity_ViewBinding(final PersonMessageDetailActivity target, View source) {
    this.target = target;

    // Required lookups fail at bind time if the id is missing or the view has the wrong type, and
    // the description string names the field in that error.
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'clickSend'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call clickSend
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSend();
      }
    });
  }

  @Override
  public void unbind() {
    PersonMessageDetailActivity target = this.target;
    // A second unbind throws instead of acting on cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.civHead = null;
    target.etInput = null;
    target.tvSend = null;

    // Removing the listener stops the view from calling back into an activity that has been
    // unbound.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
