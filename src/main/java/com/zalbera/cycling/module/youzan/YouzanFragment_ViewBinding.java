/*
 * Binds a YouzanFragment to its layout. The constructor looks up four views into the fragment's
 * fields and attaches click handlers that call close and share. unbind undoes all of it. The close
 * and share views are kept here only so their listeners can be removed on unbind.
 */
package com.zalbera.cycling.module.youzan;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.youzan.androidsdk.basic.YouzanBrowser;

public final class YouzanFragment_ViewBinding implements Unbinder {
  private YouzanFragment target;

  private View closeView;

  private View shareView;

  public YouzanFragment_ViewBinding(final YouzanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mYouzanBrowser = Utils.findRequiredViewAsType(source, R.id.browser_youzan, "field 'mYouzanBrowser'", YouzanBrowser.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_youzan, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_youzan, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_youzan_title, "field 'mTvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_youzan_close, "method 'close'");
    closeView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // call close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_youzan_share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YouzanFragment target = this.target;
    // unbind may run only once; a second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYouzanBrowser = null;
    target.mRefreshLayout = null;
    target.mToolbar = null;
    target.mTvTitle = null;

    closeView.setOnClickListener(null);
    closeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
