/*
 * Binds a NewsFlashFragment's refresh layout, container, list and toolbar, and sends taps to its
 * handlers. The toolbar is required and always wired. The latest and hottest tabs are optional and
 * wired only when the layout contains them. unbind() clears the fields and the listeners it set,
 * and it may be called only once.
 */
package com.zalbera.cycling.module.newsflash.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class NewsFlashFragment_ViewBinding implements Unbinder {
  private NewsFlashFragment target;

  private View view2131297606;

  private View view2131297643;

  private View view2131297642;

  /**
   * Only the two-argument form exists, because a fragment has no window; the caller passes the
   * fragment's inflated root view.
   */
  public NewsFlashFragment_ViewBinding(final NewsFlashFragment target, View source) {
    this.target = target;

    View view;
    target.srlNewsFlash = Utils.findRequiredViewAsType(source, R.id.srlNewsFlash, "field 'srlNewsFlash'", SwipeRefreshLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llNewsFlashContainer, "field 'llContainer'", ViewGroup.class);
    target.rvNewsFlash = Utils.findRequiredViewAsType(source, R.id.rvNewsFlash, "field 'rvNewsFlash'", RecyclerView.class);
    // Tapping the toolbar calls backToTop, and the toolbar is also kept as a field.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'backToTop'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view2131297606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToTop(p0);
      }
    });
    // findViewById returns null when the layout lacks this id, so a missing tab is skipped instead
    // of failing the bind.
    view = source.findViewById(R.id.tvNewsFlashLatest);
    if (view != null) {
      view2131297643 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickLatest(p0);
        }
      });
    }
    view = source.findViewById(R.id.tvNewsFlashHit);
    // The view field stays null when the tab is absent, and unbind() uses that null to know there
    // is no listener to remove.
    if (view != null) {
      view2131297642 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickHottest(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    NewsFlashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlNewsFlash = null;
    target.llContainer = null;
    target.rvNewsFlash = null;
    target.toolbar = null;

    // The toolbar is required, so its view is always set and needs no null check here.
    view2131297606.setOnClickListener(null);
    view2131297606 = null;
    // The tabs need this check because the constructor may never have set them.
    if (view2131297643 != null) {
      view2131297643.setOnClickListener(null);
      view2131297643 = null;
    }
    if (view2131297642 != null) {
      view2131297642.setOnClickListener(null);
      view2131297642 = null;
    }
  }
}
