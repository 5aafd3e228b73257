// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.route.contorller;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalbera.cycling.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class RouteWebFragment_ViewBinding implements Unbinder {
  private RouteWebFragment target;

  @UiThread
  public RouteWebFragment_ViewBinding(RouteWebFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no WebView with this id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_route_html, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteWebFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's webView is null, so any later use must check for it.
    target.webView = null;
  }
}
