/*
 * Connects InformationSearchActivity's annotated fields and click handler to views found under a
 * source view, and undoes the links on unbind. The one-argument constructor uses the activity
 * window's decor view as that source, and each required lookup fails if its id is missing. Both
 * clickable views pass clicks to the activity's click method through debouncing listeners, and
 * their references are kept so unbind can detach those listeners.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class InformationSearchActivity_ViewBinding implements Unbinder {
  private InformationSearchActivity target;

  private View view2131296504;

  private View view2131297690;

  public InformationSearchActivity_ViewBinding(InformationSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InformationSearchActivity_ViewBinding(final InformationSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.historyView = Utils.findRequiredView(source, R.id.ll_search_history, "field 'historyView'");
    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history_list, "field 'lvHistory'", ListView.class);
    view = Utils.findRequiredView(source, R.id.cl_info_search, "method 'click'");
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'click'");
    view2131297690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationSearchActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.historyView = null;
    target.lvHistory = null;

    // Removing the listeners stops these views from calling back into the released activity.
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131297690.setOnClickListener(null);
    view2131297690 = null;
  }
}
