/*
 * Connects ProductCommentActivity's annotated fields and its click method to views in the
 * activity's layout, and undoes that link in unbind. The constructor looks up each view by id,
 * stores it in the target's field, and sends taps on the load-more and compose buttons through a
 * debouncing listener to target.click. unbind clears the fields and the listeners again.
 */
package com.zalbera.cycling.module.product.controller;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class ProductCommentActivity_ViewBinding implements Unbinder {
  private ProductCommentActivity target;

  /**
   * Both clickable views are kept here only so that unbind can remove their listeners.
   */
  private View view2131296453;

  private View view2131296451;

  public ProductCommentActivity_ViewBinding(ProductCommentActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ProductCommentActivity_ViewBinding(final ProductCommentActivity target, View source) {
    this.target = target;

    View view;
    target.ll_info_comment = Utils.findRequiredViewAsType(source, R.id.ll_info_comment, "field 'll_info_comment'", LinearLayout.class);
    target.hasCommentlayout = Utils.findRequiredViewAsType(source, R.id.ll_info_detail_comment, "field 'hasCommentlayout'", LinearLayout.class);
    target.noCommentlayout = Utils.findRequiredViewAsType(source, R.id.ll_info_detail_no_comment, "field 'noCommentlayout'", LinearLayout.class);
    // findRequiredView throws when the id is missing, and the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_load_more, "field 'loadMoreBtn' and method 'click'");
    target.loadMoreBtn = Utils.castView(view, R.id.btn_load_more, "field 'loadMoreBtn'", Button.class);
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.loadMoreProgress = Utils.findRequiredView(source, R.id.prg_load_more, "field 'loadMoreProgress'");
    view = Utils.findRequiredView(source, R.id.btn_issue_comment, "method 'click'");
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductCommentActivity target = this.target;
    // A second unbind fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_info_comment = null;
    target.hasCommentlayout = null;
    target.noCommentlayout = null;
    target.loadMoreBtn = null;
    target.loadMoreProgress = null;

    // Removing the listeners drops the references from the views back to the target held by the
    // anonymous classes.
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
  }
}
