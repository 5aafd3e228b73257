// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.live.ui;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.module.live.widget.LiveReplyView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Finds the activity's views in the given root, assigns them to its fields and routes clicks on
 * the write button to its onClick; unbind undoes all of this.
 */
public class LiveMainActivity_ViewBinding implements Unbinder {
  private LiveMainActivity target;

  private View view7f0a02b0;

  @UiThread
  public LiveMainActivity_ViewBinding(LiveMainActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveMainActivity_ViewBinding(final LiveMainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so the layout must contain every id used here.
    target.topImage = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'topImage'", ImageView.class);
    target.replyView = Utils.findRequiredViewAsType(source, R.id.reply_view, "field 'replyView'", LiveReplyView.class);
    view = Utils.findRequiredView(source, R.id.fab_write, "field 'fabWrite' and method 'onClick'");
    target.fabWrite = Utils.castView(view, R.id.fab_write, "field 'fabWrite'", FloatingActionButton.class);
    // The clicked view is kept so that unbind can remove its listener.
    view7f0a02b0 = view;
    // The debouncing listener swallows repeat clicks that come in quick succession, so a rapid
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMainActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topImage = null;
    target.replyView = null;
    target.fabWrite = null;
    target.indicator = null;
    target.mViewPager = null;
    target.toolbar = null;
    target.point = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    view7f0a02b0.setOnClickListener(null);
    view7f0a02b0 = null;
  }
}
