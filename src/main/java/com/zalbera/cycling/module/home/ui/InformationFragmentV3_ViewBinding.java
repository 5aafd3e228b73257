/*
 * Binds the InformationFragmentV3 layout to the fragment's fields and click handlers, and undoes
 * that binding on unbind. The constructor looks up each view by id under the given root and
 * assigns it to the matching field on the target. For views that take clicks, it also keeps its
 * own reference, so unbind can detach the listener later. Lookups use Butter Knife's required
 * variants, so a missing id or wrong type throws, with the quoted description naming the field or
 * method. Create one binding per inflated view and call unbind once; a second call throws.
 */
package com.zalbera.cycling.module.home.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.module.common.widget.AutoScrollRecyclerView;
import com.zalbera.libwidget.cycleview.indicator.PagerIndicator;

public class InformationFragmentV3_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the binding as already cleared.
   */
  private InformationFragmentV3 target;

  /**
   * These view references exist only so unbind can remove click listeners, including from views
   * the fragment has no field for.
   */
  private View rlBannerAdView;

  private View llHomeInsuranceView;

  private View ivBannerAdCloseView;

  private View llHomeJfView;

  private View llHomeFlashView;

  private View llHomeHeadlineView;

  private View llHomeEvaluateView;

  public InformationFragmentV3_ViewBinding(final InformationFragmentV3 target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.ivLottery = Utils.findRequiredViewAsType(source, R.id.iv_lottery, "field 'ivLottery'", ImageView.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_menu_info, "field 'vpContainer'", ViewPager.class);
    View view;
    // This one view is both the vBannerAd field and the openAd click target, so its error
    // description names both bindings.
    view = Utils.findRequiredView(source, R.id.rl_banner_ad, "field 'vBannerAd' and method 'openAd'");
    target.vBannerAd = view;
    rlBannerAdView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the ad
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAd(p0);
      }
    });
    target.adImageView = Utils.findRequiredViewAsType(source, R.id.iv_banner_ad, "field 'adImageView'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'viewPager'", ViewPager.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_banner, "field 'pagerIndicator'", PagerIndicator.class);
    target.mTitleStrip = Utils.findRequiredViewAsType(source, R.id.psts_info_vp, "field 'mTitleStrip'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.ll_home_insurance, "field 'mVgInsurance' and method 'toInsurance'");
    // The view is first found as a plain View so the listener can be set on it, then cast; the
    // cast throws if the layout element is not a ViewGroup.
    target.mVgInsurance = Utils.castView(view, R.id.ll_home_insurance, "field 'mVgInsurance'", ViewGroup.class);
    llHomeInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInsurance(p0);
      }
    });
    target.mRvNewsFlash = Utils.findRequiredViewAsType(source, R.id.rv_info_news_flash, "field 'mRvNewsFlash'", AutoScrollRecyclerView.class);
    target.mRlNewsFlash = Utils.findRequiredView(source, R.id.rl_info_news_flash, "field 'mRlNewsFlash'");
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl_fragment_information, "field 'mSrl'", SwipeRefreshLayout.class);
    // Only the click handler is bound here; the fragment keeps no field for the close button.
    view = Utils.findRequiredView(source, R.id.iv_banner_ad_close, "method 'closeAd'");
    ivBannerAdCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_jf, "method 'toJf'");
    llHomeJfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toJf(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_flash, "method 'toFlashCircle'");
    llHomeFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFlashCircle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_headline, "method 'toTmall'");
    llHomeHeadlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTmall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_evaluate, "method 'goGbi'");
    llHomeEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGbi(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationFragmentV3 target = this.target;
    // Fails fast on a second unbind instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views that belong to the discarded
    // layout.
    target.mToolbar = null;
    target.ivLottery = null;
    target.vpContainer = null;
    target.vBannerAd = null;
    target.adImageView = null;
    target.viewPager = null;
    target.pagerIndicator = null;
    target.mTitleStrip = null;
    target.mVgInsurance = null;
    target.mRvNewsFlash = null;
    target.mRlNewsFlash = null;
    target.mSrl = null;

    // Each anonymous listener captures the target fragment, so removing the listeners breaks the
    // link from the views back to the fragment.
    rlBannerAdView.setOnClickListener(null);
    rlBannerAdView = null;
    llHomeInsuranceView.setOnClickListener(null);
    llHomeInsuranceView = null;
    ivBannerAdCloseView.setOnClickListener(null);
    ivBannerAdCloseView = null;
    llHomeJfView.setOnClickListener(null);
    llHomeJfView = null;
    llHomeFlashView.setOnClickListener(null);
    llHomeFlashView = null;
    llHomeHeadlineView.setOnClickListener(null);
    llHomeHeadlineView = null;
    llHomeEvaluateView.setOnClickListener(null);
    llHomeEvaluateView = null;
  }
}
