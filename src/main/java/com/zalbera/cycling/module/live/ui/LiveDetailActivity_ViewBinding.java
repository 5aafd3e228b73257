/*
 * Binds LiveDetailActivity's liveReplyView field to the required view with id R.id.reply. The
 * search starts from the window's decor view unless another root is passed in, and unbind sets the
 * field back to null.
 */
package com.zalbera.cycling.module.live.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.live.widget.LiveReplyView;

public class LiveDetailActivity_ViewBinding implements Unbinder {
  private LiveDetailActivity target;

  @UiThread
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target, View source) {
    this.target = target;

    target.liveReplyView = Utils.findRequiredViewAsType(source, R.id.reply, "field 'liveReplyView'", LiveReplyView.class);
  }

  @Override
  public void unbind() {
    LiveDetailActivity target = this.target;
    // Unbinding works only once, because target is cleared on the first call and any second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveReplyView = null;
  }
}
