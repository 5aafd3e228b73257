/*
 * Shows one of three result screens, chosen by what the launcher put in the "bundle" extra. An
 * order bean gives the reservation view: keeper phone, complaint entry, and an advert banner
 * loaded through AdvertisementPresenterImpl. A station id and area with no order give the
 * comment-success view with sharing. Anything else gives the feedback-success view with sharing
 * hidden. Sharing builds its link from the station id of the order or of the launch extras, and
 * back after a new order goes to the all-orders list.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.common.view.autoscrollviewpager.AutoScrollViewPager;
import com.zalbera.cycling.module.find.ui.InsuranceWebViewActivity;
import com.zalbera.cycling.module.leasebike.adapter.AdBannerPagerAdapter;
import com.zalbera.cycling.module.leasebike.bean.AdBean;
import com.zalbera.cycling.module.leasebike.bean.OrderDetailDataResult;
import com.zalbera.cycling.module.leasebike.presenter.AdvertisementPresenterImpl;
import com.zalbera.cycling.module.leasebike.view.iview.IAdvertisementView;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;

import me.relex.circleindicator.CircleIndicator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_reserve)
@OptionsMenu(R.menu.menu_close)
public class LeaseReserveActivity extends SlideFinishBaseActivity implements IAdvertisementView {

    /**
     * Keys in the nested Bundle read by init; each newInstance overload writes only its own
     * subset.
     */
    public static final String KEY_ORDER_DETAIL = "order_detail";
    public static final String KEY_ORDER_STATION_ID = "order_station_id";
    public static final String KEY_ORDER_AREA = "order_area";
    public static final String KEY_NEW_ORDER = "order_new";

    @ViewById(R.id.ll_reserve)
    View viewReserve;
    @ViewById(R.id.iv_tips)
    ImageView ivTips;
    @ViewById(R.id.info_banner)
    AutoScrollViewPager bannerViewPager;
    @ViewById(R.id.indicator)
    CircleIndicator circleIndicator;
    @ViewById(R.id.tv_share)
    TextView tvShare;
    @ViewById(R.id.tv_mobile)
    TextView tvMobile;

    private OrderDetailDataResult orderDetail;
    private String strArea;
    private String strStationId;
    private boolean isNewOrder;

    /**
     * Order mode, used after payment. isNewOrder decides whether back opens the all-orders list.
     */
    public static void newInstance(Context context, OrderDetailDataResult orderDetailDataResult, boolean isNewOrder) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ORDER_DETAIL, orderDetailDataResult);
        bundle.putBoolean(KEY_NEW_ORDER, isNewOrder);
        IntentUtil.startActivity(context, LeaseReserveActivity_.class, bundle);
    }

    /**
     * Share mode. If either value is empty, init falls through to the feedback view instead.
     */
    public static void newInstance(Context context, String station_id, String area) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_STATION_ID, station_id);
        bundle.putString(KEY_ORDER_AREA, area);
        IntentUtil.startActivity(context, LeaseReserveActivity_.class, bundle);
    }

    @AfterViews
    void init() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            orderDetail = bundle.getParcelable(KEY_ORDER_DETAIL);
            isNewOrder = bundle.getBoolean(KEY_NEW_ORDER, false);
            strArea = bundle.getString(KEY_ORDER_AREA);
            strStationId = bundle.getString(KEY_ORDER_STATION_ID);
            // Hidden first and shown again only in order mode.
            viewReserve.setVisibility(View.GONE);
            if (orderDetail != null) {
                ivTips.setImageResource(R.mipmap.bg_lease_reserve);
                viewReserve.setVisibility(View.VISIBLE);
                tvMobile.setText(getString(R.string.txt_lease_mobile, orderDetail.getKeeper_mobile()));
                // Loads the advert with id "2"; the result arrives in onSuccessGetAd or
                // onFailGetAd.
                new AdvertisementPresenterImpl(this).getAdvertisementById("2");
            } else {
                if (TextUtils.isEmpty(strArea) || TextUtils.isEmpty(strStationId)) {//投诉界面
                    tvShare.setVisibility(View.GONE);
                    ivTips.setImageResource(R.mipmap.feedback_result_success);
                } else {//评论成功，分享
                    ivTips.setImageResource(R.mipmap.comment_result_succes);
                }
            }
        }
        // Clears the title in all three modes.
        setTitle("");
    }

    @Click({R.id.ll_mobile, R.id.ll_complain, R.id.ll_insure, R.id.tv_share})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ll_mobile:
                // The phone and complaint rows act only in order mode; otherwise the click is
                // ignored.
                if (orderDetail != null)
                    IntentUtil.startToCall(LeaseReserveActivity.this, orderDetail.getKeeper_mobile());
                break;
            case R.id.ll_complain:
                if (orderDetail != null)
                    LeaseComplainActivity.openComplainWithOrderId(LeaseReserveActivity.this, orderDetail.getOrder_id());
                break;
            case R.id.ll_insure:
                InsuranceWebViewActivity.launchWithUrl(LeaseReserveActivity.this, "http://insurance.example/mobile/");
                break;
            case R.id.tv_share:
                // The order's station id and city are used when present, otherwise the launch
                // extras. With station id "12", the link ends in "/id/12.html".
                String imagePath = Url.LEASE_SHARE_PIC;
                String targetUrl;
                String area;
                if (orderDetail != null) {
                    targetUrl = "http://share.example/wap/che/view/id/{v}.html".replace("{v}", orderDetail.getStation_id());
                    area = orderDetail.getCity();
                } else {
                    targetUrl = "http://share.example/wap/che/view/id/{v}.html".replace("{v}", strStationId);
                    area = strArea;
                }
                String title = getString(R.string.txt_lease_share_title);
                String desc = getString(R.string.txt_lease_share_content, area);
                ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(targetUrl, title, imagePath, desc);
                shareDialogFragment.show(getSupportFragmentManager());
                break;
        }
    }

    @OptionsItem(R.id.action_close)
    void onCloseClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The close menu item also lands here. Only a newly paid order opens the all-orders list
        // before this screen finishes.
        if (orderDetail != null && isNewOrder) {
            IntentUtil.startActivity(LeaseReserveActivity.this, LeaseAllOrderActivity_.class);
        }
        LeaseReserveActivity.this.finish();
    }

    @Override
    public void onSuccessGetAd(AdBean adBean) {
        // The banner height follows the screen width: a 1080 px wide screen gives (int)(1080 ×
        // 0.2707469) = 292 px.
        bannerViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (DisplayUtils.getScreenWidth(this) * 0.2707469F)));
        bannerViewPager.startAutoScroll();
        bannerViewPager.setInterval(3000L);
        bannerViewPager.setBorderAnimation(true);
        AdBannerPagerAdapter mBannerAdapter = new AdBannerPagerAdapter(this);
        bannerViewPager.setAdapter(mBannerAdapter);
        mBannerAdapter.setData(adBean.getData());
        // The dot indicator appears only when there is more than one page; a single advert hides
        // it.
        if (mBannerAdapter.getCount() > 1) {
            circleIndicator.setViewPager(bannerViewPager);
            circleIndicator.setVisibility(View.VISIBLE);
        } else {
            circleIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailGetAd(String msg) {

    }

    @Override
    public boolean canSlideFinish() {
        // Swipe-to-finish is allowed only when there is no banner or it shows its first page. On
        // any later page this returns false, so horizontal swipes scroll the banner instead.
        if (bannerViewPager == null) return super.canSlideFinish();
        if (bannerViewPager.getCurrentItem() == 0) return super.canSlideFinish();
        return false;
    }
}
