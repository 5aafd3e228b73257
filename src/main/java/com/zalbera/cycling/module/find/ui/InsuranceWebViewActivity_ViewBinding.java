// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.find.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.kennyc.view.MultiStateView;
import com.zalbera.cycling.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the insurance web page's state view, progress bar, web view and toolbar to the activity's
 * fields.
 */
public class InsuranceWebViewActivity_ViewBinding implements Unbinder {
  private InsuranceWebViewActivity target;

  @UiThread
  public InsuranceWebViewActivity_ViewBinding(InsuranceWebViewActivity target) {
    // Looks views up from the decor view, which needs the content view already set for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceWebViewActivity_ViewBinding(InsuranceWebViewActivity target, View source) {
    this.target = target;

    // A missing id or wrong view class throws here, naming the quoted field.
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceWebViewActivity target = this.target;
    // A repeated unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are bound, so nulling them is all unbind needs.
    target.multiStateView = null;
    target.progressBar = null;
    target.webView = null;
    target.toolbar = null;
  }
}
