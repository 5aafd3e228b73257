/*
 * Binds BikeStoreMainActivity's views by ID into its fields and sends clicks from three views to
 * its click method. The constructor looks up each required view under the given root. It assigns
 * five fields and keeps the three clickable views in their own fields so that unbind can detach
 * their listeners. unbind clears everything, and because it nulls target first, a second call
 * throws.
 */
package com.zalbera.cycling.module.bikestore.controller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class BikeStoreMainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get set. It becomes null in unbind, which is how a repeated unbind
   * is detected.
   */
  private BikeStoreMainActivity target;

  /**
   * Held only so that unbind can remove this view's click listener; the next two fields serve the
   * same purpose for their views.
   */
  private View view7f090413;

  private View view7f0901c3;

  private View view7f0901b8;

  public BikeStoreMainActivity_ViewBinding(BikeStoreMainActivity target) {
    // Uses the activity's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BikeStoreMainActivity_ViewBinding(final BikeStoreMainActivity target, View source) {
    this.target = target;

    View view;
    target.nearby = Utils.findRequiredViewAsType(source, R.id.tv_nearby, "field 'nearby'", TextView.class);
    target.selector = Utils.findRequiredViewAsType(source, R.id.tv_selector, "field 'selector'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // This view is both a field and a click source, so it is looked up once as a plain View, cast
    // for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.pop_content_layout, "field 'popContent' and method 'click'");
    target.popContent = Utils.castView(view, R.id.pop_content_layout, "field 'popContent'", FrameLayout.class);
    view7f090413 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled, so click is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This view and the next have no field of their own; they only forward clicks, and the view is
    // passed through so that click can tell the three sources apart.
    view = Utils.findRequiredView(source, R.id.fl_selector, "method 'click'");
    view7f0901c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_nearby, "method 'click'");
    view7f0901b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BikeStoreMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nearby = null;
    target.selector = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.popContent = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    view7f090413.setOnClickListener(null);
    view7f090413 = null;
    view7f0901c3.setOnClickListener(null);
    view7f0901c3 = null;
    view7f0901b8.setOnClickListener(null);
    view7f0901b8 = null;
  }
}
