/*
 * Wires ProductDetailActivity's view fields and its single click handler to the activity's layout,
 * and releases them again. The constructor resolves each id under the source view, checks the type
 * where a typed field needs it, and stores the result in the target. Ten views get a debouncing
 * listener that forwards to target.click; five of them are also stored in target fields, and the
 * other five are kept only in this class. unbind reverses this work: it nulls every field it set
 * and detaches all ten listeners, and it may run once.
 */
package com.zalbera.cycling.module.product.controller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;

import me.gujun.android.taggroup.TagGroup;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * Each of these fields holds a clickable view only so that unbind can detach its listener later.
   */
  private View view2131296984;

  private View view2131297997;

  private View view2131298000;

  private View view2131297114;

  private View view2131298001;

  private View view2131297995;

  private View view2131297884;

  private View view2131296382;

  private View view2131296513;

  private View view2131297245;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the class, and fails when the layout holds a different
    // kind of view at this id.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_product_detail, "field 'mScrollView'", ScrollView.class);
    target.floatView = Utils.findRequiredView(source, R.id.post_replylayout, "field 'floatView'");
    target.mMaskView = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'mMaskView'", FrameLayout.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_name, "field 'tvProductName'", TextView.class);
    // A view that is both a field and a click source is found once, cast for the field, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_product_detail_photo, "field 'ivProductPhoto' and method 'click'");
    target.ivProductPhoto = Utils.castView(view, R.id.iv_product_detail_photo, "field 'ivProductPhoto'", ImageView.class);
    view2131296984 = view;
    // The debouncing listener filters rapid repeat taps before calling click. All ten sources
    // share that one method, so click must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_detail_photo_count, "field 'tvProductPhotoCount' and method 'click'");
    target.tvProductPhotoCount = Utils.castView(view, R.id.tv_product_detail_photo_count, "field 'tvProductPhotoCount'", TextView.class);
    view2131297997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ColoredRatingBar is type-checked like the standard widgets, so the layout must declare this
    // exact class or a subclass at this id.
    target.crbProductStar = Utils.findRequiredViewAsType(source, R.id.rb_product_detail_star, "field 'crbProductStar'", ColoredRatingBar.class);
    target.tvProductStar = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_star, "field 'tvProductStar'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_price, "field 'tvProductPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_product_shop, "field 'tvProductShop' and method 'click'");
    target.tvProductShop = Utils.castView(view, R.id.tv_product_shop, "field 'tvProductShop'", TextView.class);
    view2131298000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // llArticle1 is only stored; unlike llArticle2 it gets no click listener here.
    target.llArticle1 = Utils.findRequiredView(source, R.id.ll_article1, "field 'llArticle1'");
    view = Utils.findRequiredView(source, R.id.ll_article2, "field 'llArticle2' and method 'click'");
    // Stored without castView because the field accepts a plain View.
    target.llArticle2 = view;
    view2131297114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_article_title, "field 'tvArticleTitle'", TextView.class);
    target.tvArticleDes = Utils.findRequiredViewAsType(source, R.id.tv_product_article_des, "field 'tvArticleDes'", TextView.class);
    target.viewArgDetail = Utils.findRequiredView(source, R.id.ll_product_arg_detail, "field 'viewArgDetail'");
    view = Utils.findRequiredView(source, R.id.tv_product_switch, "field 'tvProductSwitch' and method 'click'");
    target.tvProductSwitch = Utils.castView(view, R.id.tv_product_switch, "field 'tvProductSwitch'", TextView.class);
    view2131298001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tagGoodGroup = Utils.findRequiredViewAsType(source, R.id.tag_good_group, "field 'tagGoodGroup'", TagGroup.class);
    target.tagBadGroup = Utils.findRequiredViewAsType(source, R.id.tag_bad_group, "field 'tagBadGroup'", TagGroup.class);
    // The eight argument layouts view0 to view7, along with viewTop and layoutImage, are bound as
    // plain Views with no type check.
    target.view0 = Utils.findRequiredView(source, R.id.layout_product_arg0, "field 'view0'");
    target.view1 = Utils.findRequiredView(source, R.id.layout_product_arg1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.layout_product_arg2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.layout_product_arg3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.layout_product_arg4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.layout_product_arg5, "field 'view5'");
    target.view6 = Utils.findRequiredView(source, R.id.layout_product_arg6, "field 'view6'");
    target.view7 = Utils.findRequiredView(source, R.id.layout_product_arg7, "field 'view7'");
    target.viewTop = Utils.findRequiredView(source, R.id.layout_product_top, "field 'viewTop'");
    target.layoutImage = Utils.findRequiredView(source, R.id.layout_image, "field 'layoutImage'");
    // From here on, the views serve only as click sources: no target field is set, so this class
    // holds the only reference to them.
    view = Utils.findRequiredView(source, R.id.tv_product_detail_grade, "method 'click'");
    view2131297995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Same pattern for the remaining ids, each forwarding to the shared click method.
    view = Utils.findRequiredView(source, R.id.tv_listview_more, "method 'click'");
    view2131297884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "method 'click'");
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'click'");
    view2131297245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // Fails on a second call because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the check above catches any later call even if clearing
    // stops partway.
    this.target = null;

    // Nulling the fields keeps the activity from holding view references after unbind.
    target.mScrollView = null;
    target.floatView = null;
    target.mMaskView = null;
    target.tvProductName = null;
    target.ivProductPhoto = null;
    target.tvProductPhotoCount = null;
    target.crbProductStar = null;
    target.tvProductStar = null;
    target.tvProductPrice = null;
    target.tvProductShop = null;
    target.llArticle1 = null;
    target.llArticle2 = null;
    target.tvArticleTitle = null;
    target.tvArticleDes = null;
    target.viewArgDetail = null;
    target.tvProductSwitch = null;
    target.tagGoodGroup = null;
    target.tagBadGroup = null;
    target.view0 = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.view7 = null;
    target.viewTop = null;
    target.layoutImage = null;

    // Each listener is detached and its reference dropped, so neither the views nor this object
    // keep the target reachable through the anonymous listener classes.
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131297997.setOnClickListener(null);
    view2131297997 = null;
    view2131298000.setOnClickListener(null);
    view2131298000 = null;
    view2131297114.setOnClickListener(null);
    view2131297114 = null;
    view2131298001.setOnClickListener(null);
    view2131298001 = null;
    view2131297995.setOnClickListener(null);
    view2131297995 = null;
    view2131297884.setOnClickListener(null);
    view2131297884 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131297245.setOnClickListener(null);
    view2131297245 = null;
  }
}
