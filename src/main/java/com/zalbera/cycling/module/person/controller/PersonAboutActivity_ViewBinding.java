/*
 * Binds the about activity's views by resource id into its package-visible fields and attaches
 * click listeners that forward to its click method; unbind undoes both. The one-argument
 * constructor searches from the window's decor view.
 */
package com.zalbera.cycling.module.person.controller;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class PersonAboutActivity_ViewBinding implements Unbinder {
  private PersonAboutActivity target;

  private View jumpZalberaView;

  private View jumpProtocolView;

  public PersonAboutActivity_ViewBinding(PersonAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonAboutActivity_ViewBinding(final PersonAboutActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field.
    target.versionInfo = Utils.findRequiredViewAsType(source, R.id.version_info, "field 'versionInfo'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.tvCopyRight = Utils.findRequiredViewAsType(source, R.id.tv_person_about_copy_right, "field 'tvCopyRight'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.jump_zalbera, "method 'click'");
    jumpZalberaView = view;
    // The debouncing listener drops rapid repeat clicks before it calls target.click with the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_protocol, "method 'click'");
    jumpProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonAboutActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionInfo = null;
    target.listView = null;
    target.tvCopyRight = null;

    // Listeners are removed so the views no longer point back at the activity.
    jumpZalberaView.setOnClickListener(null);
    jumpZalberaView = null;
    jumpProtocolView.setOnClickListener(null);
    jumpProtocolView = null;
  }
}
