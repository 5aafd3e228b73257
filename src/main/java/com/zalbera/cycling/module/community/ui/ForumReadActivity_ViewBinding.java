// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.community.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kennyc.view.MultiStateView;
import com.zalbera.cycling.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the thread reading screen's six views (toolbar layout, state view, refresh layout, list,
 * topic image, title) to the activity's fields.
 */
public class ForumReadActivity_ViewBinding implements Unbinder {
  private ForumReadActivity target;

  @UiThread
  public ForumReadActivity_ViewBinding(ForumReadActivity target) {
    // Uses the window's decor view as the root, so this needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumReadActivity_ViewBinding(ForumReadActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is missing or of another class, naming the quoted
    // field.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ivTopicImage = Utils.findRequiredViewAsType(source, R.id.iv_topic_image, "field 'ivTopicImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumReadActivity target = this.target;
    // Calling unbind twice throws; target is cleared before the fields so the binding cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are registered here, so unbind only has to null the six fields.
    target.collapsingToolbarLayout = null;
    target.multiStateView = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.ivTopicImage = null;
    target.tvTitle = null;
  }
}
