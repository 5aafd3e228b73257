// Generated code from Butter Knife. Do not modify!
package com.zalbera.cycling.module.newsflash.ui;

import android.view.View;
import android.widget.CompoundButton;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalbera.cycling.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects each clickable view in the activity to its handler method by id. It keeps the views in
 * fields so that unbind can later detach the same listeners.
 */
public class NewsFlashPublishActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and treats an already-null target as a second
   * call.
   */
  private NewsFlashPublishActivity target;

  private View view7f0a0319;

  private View view7f0a031a;

  private View view7f0a0317;

  private View view7f0a0318;

  private View view7f0a031b;

  private View view7f0a031c;

  private View view7f0a031d;

  private View view7f0a031e;

  private View view7f0a031f;

  private View view7f0a0320;

  private View view7f0a0321;

  @UiThread
  public NewsFlashPublishActivity_ViewBinding(NewsFlashPublishActivity target) {
    // Uses the window's decor view as the search root, so this must run after setContentView or
    // the required views are missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsFlashPublishActivity_ViewBinding(final NewsFlashPublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, mentioning the given method description, when
    // the id is absent. A layout without these ids therefore fails here at bind time.
    view = Utils.findRequiredView(source, R.id.rb_news_flash_images, "method 'onTypeChanged'");
    view7f0a0319 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTypeChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_news_flash_video, "method 'onTypeChanged'");
    view7f0a031a = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTypeChanged(p0, p1);
      }
    });
    // Both labels share radioLabelClick, which receives the tapped view and so can tell the two
    // apart.
    view = Utils.findRequiredView(source, R.id.rb_news_flash_images_label, "method 'radioLabelClick'");
    view7f0a0317 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, so one fast double tap calls a handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioLabelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_news_flash_video_label, "method 'radioLabelClick'");
    view7f0a0318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioLabelClick(p0);
      }
    });
    // Each remaining view follows the same pattern: find it, keep it in its field, and attach a
    // debounced click listener that forwards the view to one handler.
    view = Utils.findRequiredView(source, R.id.iv_news_flash_remove_videl, "method 'clickRemoveLocalVideo'");
    view7f0a031b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRemoveLocalVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news_flash_publish_upload_video, "method 'clickSelectVideo'");
    view7f0a031c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news_flash_video_cover, "method 'clickSelectVideoThumbnail'");
    view7f0a031d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectVideoThumbnail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news_flash_publish_remove_cover, "method 'clickRemoveCover'");
    view7f0a031e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRemoveCover(p0);
      }
    });
    // Because of that debounce, a quick double tap on publish reaches clickPublish only once.
    view = Utils.findRequiredView(source, R.id.tv_news_flash_publish, "method 'clickPublish'");
    view7f0a031f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPublish(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news_flash_publish_time, "method 'clickSelectPublishTime'");
    view7f0a0320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectPublishTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_news_flash_publish_select_account, "method 'openAccountSelection'");
    view7f0a0321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAccountSelection(p0);
      }
    });
  }

  /**
   * Detaches every listener set in the constructor and drops the view references, so the views no
   * longer hold the activity through them.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The two radio buttons are cleared with setOnCheckedChangeListener(null), the same setter
    // that attached their listeners; setOnClickListener(null) would leave those listeners in
    // place.
    target = null;


    ((CompoundButton) view7f0a0319).setOnCheckedChangeListener(null);
    view7f0a0319 = null;
    ((CompoundButton) view7f0a031a).setOnCheckedChangeListener(null);
    view7f0a031a = null;
    // Each click listener is removed before its field is nulled, because the field is the only
    // reference left to that view.
    view7f0a0317.setOnClickListener(null);
    view7f0a0317 = null;
    view7f0a0318.setOnClickListener(null);
    view7f0a0318 = null;
    view7f0a031b.setOnClickListener(null);
    view7f0a031b = null;
    view7f0a031c.setOnClickListener(null);
    view7f0a031c = null;
    view7f0a031d.setOnClickListener(null);
    view7f0a031d = null;
    view7f0a031e.setOnClickListener(null);
    view7f0a031e = null;
    view7f0a031f.setOnClickListener(null);
    view7f0a031f = null;
    view7f0a0320.setOnClickListener(null);
    view7f0a0320 = null;
    view7f0a0321.setOnClickListener(null);
    view7f0a0321 = null;
  }
}
