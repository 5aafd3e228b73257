/*
 * Binds SubmitArticleListActivity's tab indicator, pager and avatar image with ButterKnife,
 * writing each into the activity's fields, and sends debounced avatar clicks to toEditInfo. unbind
 * clears those fields and the click listener, and throws if called again.
 */
package com.zalbera.cycling.module.editor.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class SubmitArticleListActivity_ViewBinding implements Unbinder {
  private SubmitArticleListActivity target;

  private View authorAvatorView;

  public SubmitArticleListActivity_ViewBinding(SubmitArticleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubmitArticleListActivity_ViewBinding(final SubmitArticleListActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type, and names the field in the message.
    target.titleTab = Utils.findRequiredViewAsType(source, R.id.viewpager_title, "field 'titleTab'", FixedTabIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // The avatar is both a field and the click target, so it is found once and cast separately.
    view = Utils.findRequiredView(source, R.id.iv_submit_article_author, "field 'vAuthorAvator' and method 'toEditInfo'");
    target.vAuthorAvator = Utils.castView(view, R.id.iv_submit_article_author, "field 'vAuthorAvator'", ImageView.class);
    authorAvatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditInfo(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitArticleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTab = null;
    target.viewPager = null;
    target.vAuthorAvator = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    authorAvatorView.setOnClickListener(null);
    authorAvatorView = null;
  }
}
