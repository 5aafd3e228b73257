/*
 * Binds the preview activity's views and its edit-button click through ButterKnife. The
 * constructor looks up each required view from the root and assigns it to the activity's fields,
 * then attaches a debouncing click listener to the edit button that forwards to toEdit. unbind
 * clears every field and that listener, and can run only once.
 */
package com.zalbera.cycling.module.editor.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class SubmitArticlePreviewActivity_ViewBinding implements Unbinder {
  private SubmitArticlePreviewActivity target;

  private View view7f0906c2;

  public SubmitArticlePreviewActivity_ViewBinding(SubmitArticlePreviewActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitArticlePreviewActivity_ViewBinding(final SubmitArticlePreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.mVgWvContainer = Utils.findRequiredViewAsType(source, R.id.fl_preview_webview_container, "field 'mVgWvContainer'", ViewGroup.class);
    target.viewPlaceholder = Utils.findRequiredView(source, R.id.ll_info_placeholder, "field 'viewPlaceholder'");
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // The edit button is looked up once and used both as the mTvEdit field and as the click
    // source, so a missing view reports both names.
    view = Utils.findRequiredView(source, R.id.tv_preview_edit, "field 'mTvEdit' and method 'toEdit'");
    target.mTvEdit = Utils.castView(view, R.id.tv_preview_edit, "field 'mTvEdit'", TextView.class);
    // Kept so unbind can detach the click listener.
    view7f0906c2 = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // dispatched, so rapid taps call toEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEdit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitArticlePreviewActivity target = this.target;
    // A second unbind throws, because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVgWvContainer = null;
    target.viewPlaceholder = null;
    target.ivProgress = null;
    target.tvProgress = null;
    target.mTvEdit = null;

    view7f0906c2.setOnClickListener(null);
    view7f0906c2 = null;
  }
}
