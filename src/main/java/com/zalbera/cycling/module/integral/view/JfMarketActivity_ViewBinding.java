// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.integral.view;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up the activity's views by id and stores them in its fields, then wires the detail text's
 * click to onClick; unbind undoes all of this.
 */
public class JfMarketActivity_ViewBinding implements Unbinder {
  private JfMarketActivity target;

  /**
   * Kept so that unbind can clear the click listener set on this view.
   */
  private View view7f0a0232;

  @UiThread
  public JfMarketActivity_ViewBinding(JfMarketActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JfMarketActivity_ViewBinding(final JfMarketActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, when the id is not in the layout
    // or the view found has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ctl = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'ctl'", CollapsingToolbarLayout.class);
    target.pstsTabs = Utils.findRequiredViewAsType(source, R.id.psts_market, "field 'pstsTabs'", PagerSlidingTabStrip.class);
    target.vpLists = Utils.findRequiredViewAsType(source, R.id.vp_market_products, "field 'vpLists'", ViewPager.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
    view7f0a0232 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
    // doClick, which hands the clicked view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JfMarketActivity target = this.target;
    // A second unbind throws rather than running again over fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.ctl = null;
    target.pstsTabs = null;
    target.vpLists = null;
    target.tvTotal = null;
    target.tvToday = null;
    target.tvComment = null;
    target.tvReply = null;
    target.tvPost = null;
    target.tvShare = null;

    // Removing the listener drops the view's reference, through the anonymous listener, to the
    // activity.
    view7f0a0232.setOnClickListener(null);
    view7f0a0232 = null;
  }
}
