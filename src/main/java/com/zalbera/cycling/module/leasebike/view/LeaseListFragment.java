/*
 * Shows a paged list of stations for one city and location, with an optional ad banner as a list
 * header. Paging state lives in currentPage: lazyLoadData fetches page 1 and the banner once,
 * onLoadMore asks for the next page, and setCityId or a retry goes back to page 1. The station
 * presenter reports results through addDataToAdapter, stopLoadMore, showErrorView and
 * showFailTips. Banner touches post CanSlideFinishEvent on the shared bus, and LeaseMainActivity
 * reads it to decide whether a slide may close the screen.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.view.autoscrollviewpager.AutoScrollViewPager;
import com.zalbera.cycling.module.leasebike.adapter.AdBannerPagerAdapter;
import com.zalbera.cycling.module.leasebike.adapter.LeaseListAdapter;
import com.zalbera.cycling.module.leasebike.bean.AdBean;
import com.zalbera.cycling.module.leasebike.bean.StationBean;
import com.zalbera.cycling.module.leasebike.event.CanSlideFinishEvent;
import com.zalbera.cycling.module.leasebike.presenter.AdvertisementPresenterImpl;
import com.zalbera.cycling.module.leasebike.presenter.IAdvertisementPresenter;
import com.zalbera.cycling.module.leasebike.presenter.IStationListPresenter;
import com.zalbera.cycling.module.leasebike.presenter.StationListPresenterImpl;
import com.zalbera.cycling.module.leasebike.view.iview.IAdvertisementView;
import com.zalbera.cycling.module.leasebike.view.iview.IStationListView;
import com.zalbera.cycling.module.product.controller.BaseLazyListFragment;
import com.orhanobut.logger.Logger;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * 基于BaseLazyListFragment修改
 */
public class LeaseListFragment extends BaseLazyListFragment implements IStationListView, AdapterView.OnItemClickListener,IAdvertisementView {

    /**
     * Page number sent with every station request. It starts at 1, rises on each load-more, drops
     * back when showFailTips runs, and resets to 1 when the city changes or on an error retry.
     */
    private int currentPage = 1;

    /**
     * Set directly by newInstance rather than through fragment arguments. They are kept across
     * recreation only through the bundle keys written in onSaveInstanceState.
     */
    private String city_id;
    private double lon;
    private double lat;

    private IStationListPresenter stationListPresenter;
    private IAdvertisementPresenter advertisementPresenter;

    private LeaseListAdapter adapter;
    private View headerView;

    /**
     * Set once the first lazy load has run, so later visibility changes do not request page 1 and
     * the banner again.
     */
    boolean isInit;//是否加载数据

    public static LeaseListFragment newInstance(String cityId, double lon, double lat) {
        LeaseListFragment fragment = new LeaseListFragment();
        fragment.city_id = cityId;
        fragment.lon = lon;
        fragment.lat = lat;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both presenters are built before the base view is created, so they already exist when
        // the base class later triggers lazyLoadData.
        stationListPresenter = new StationListPresenterImpl(this);
        advertisementPresenter = new AdvertisementPresenterImpl(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        xListView.setPadding(0, 0, 0, 0);
        xListView.setDividerHeight(DisplayUtils.dip2px(getActivity(), 8));
        xListView.setBackgroundResource(R.color.white);
        // The adapter exists only from here on, so setCityId, which clears it, must not run before
        // this point.
        xListView.setAdapter(adapter = new LeaseListAdapter(getActivity()));
        // 初始状态
        setViewVisibility(false, true);
        xListView.setOnItemClickListener(this);
    }

    /**
     * Switches the list to another city: it empties the adapter at once and requests page 1 for
     * the new id, keeping the same lon and lat.
     */
    public void setCityId(String cityId) {
        this.city_id = cityId;
        currentPage = 1;
        adapter.clear();
        stationListPresenter.getStation(currentPage, city_id, lon, lat);
        Logger.e("setCityId: ");
    }

    /**
     * Advances currentPage before asking for it. For example, after page 2 has loaded, this
     * requests page 3; if that fails, showFailTips sets the counter back to 2.
     */
    @Override
    public void onLoadMore() {
        currentPage++;
        stationListPresenter.getStation(currentPage, city_id, lon, lat);
        Logger.e("onLoadMore: ");
    }

    @Override
    protected void lazyLoadData() {
        //isPrepared和isVisible都为true后执行
        if(!isInit) {
            stationListPresenter.getStation(currentPage, city_id, lon, lat);
            advertisementPresenter.getAdvertisementById("1");
            isInit = true;
            Logger.e("lazyLoadData: ");
        }
    }

    @Override
    public void showLoadLayout() {
        showLoadingLayout();
    }

    @Override
    public void hideLoadLayout() {
        hideLoadingLayout();
    }

    @Override
    public void addDataToAdapter(List<StationBean> dataList, boolean clear) {
        if (clear) {
            adapter.clear();
        }
        adapter.addAll(dataList);
    }

    @Override
    public void stopLoadMore(boolean canLoadMore) {
        // The same flag turns both automatic and pull-up loading on or off, so no further pages
        // are requested once the presenter reports that none remain.
        xListView.setAutoLoadEnable(canLoadMore);
        xListView.setPullLoadEnable(canLoadMore);
    }

    @Override
    public void showErrorView(String msg) {
        showErrorLayout(msg);
    }

    @Override
    public void showFailTips(String message) {
        // Only a later page fails here; stepping back lets the next load-more ask for it again.
        currentPage--;
        ToastUtils.showShort(message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows ahead of the adapter's rows. This converts to an
        // adapter index by subtracting the current number of header views.
        LeaseDetailActivity.newInstance(getActivity(),adapter.getItem(position-xListView.getHeaderViewsCount()).getStation_id());
    }

    /**
     * Asks for page 1 again without emptying the adapter; whether old rows are replaced depends on
     * the clear flag the presenter sends to addDataToAdapter.
     */
    @Override
    public void onErrorClickTryAgain() {
        currentPage = 1;
        stationListPresenter.getStation(currentPage, city_id, lon, lat);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onViewStateRestored.
        outState.putString("city_id",city_id);
        outState.putDouble("lat",lat);
        outState.putDouble("lon", lon);
        super.onSaveInstanceState(outState);
        Logger.e("onSaveInstanceState: ");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState!=null){
            // The current field values serve as defaults, so a bundle missing a key leaves that
            // value unchanged.
            city_id= savedInstanceState.getString("city_id",city_id);
            lat=savedInstanceState.getDouble("lat",lat);
            lon=savedInstanceState.getDouble("lon",lon);

        }
        Logger.e("onViewStateRestored: city_id="+city_id);
    }

    //banner
    @Override
    public void onSuccessGetAd(AdBean adBean) {
        // The banner is built only when the ad response has at least one item; an empty or null
        // response leaves the list without a header.
        if(adBean!=null && adBean.getData()!=null && !adBean.getData().isEmpty()) {
            if(headerView!=null){
                // Any banner from an earlier response is removed first, so a second success
                // replaces the header instead of adding another one.
                xListView.removeHeaderView(headerView);
            }
            headerView = View.inflate(getActivity(), R.layout.view_lease_banner, null);
            xListView.addHeaderView(headerView);
            final AutoScrollViewPager bannerViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.info_banner);
            // The banner height is a fixed fraction of the screen width. For example, a 1080 px
            // wide screen gives (int)(1080 × 0.3212963) = 347 px.
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (DisplayUtils.getScreenWidth(getActivity()) * 0.3212963f));
            bannerViewPager.setLayoutParams(layout);
            bannerViewPager.startAutoScroll();
            bannerViewPager.setInterval(3000);
            bannerViewPager.setBorderAnimation(true);
            final CircleIndicator circleIndicator = (CircleIndicator) headerView.findViewById(R.id.indicator);

            bannerViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int position = bannerViewPager.getCurrentItem();
                    // On release or cancel it posts true, so the host may slide-finish again. Any
                    // other action posts false unless the pager is on its first page. The listener
                    // returns false, so the pager still handles the touch itself.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            CanSlideFinishEvent finishEvent = new CanSlideFinishEvent(true);
                            BusProvider.getInstance().post(finishEvent);
                            break;
                        }
                        default:
                            if (position != 0) {
                                CanSlideFinishEvent finishEvent = new CanSlideFinishEvent(false);
                                BusProvider.getInstance().post(finishEvent);
                            }
                            break;
                    }
                    return false;
                }
            });
            AdBannerPagerAdapter mBannerAdapter = new AdBannerPagerAdapter(getActivity());
            bannerViewPager.setAdapter(mBannerAdapter);
            mBannerAdapter.setData(adBean.getData());
            // The dot indicator is attached and shown only when there are two or more pages; a
            // single banner hides it.
            if (mBannerAdapter.getCount() > 1) {
                circleIndicator.setViewPager(bannerViewPager);
                circleIndicator.setVisibility(View.VISIBLE);
            } else {
                circleIndicator.setVisibility(View.GONE);
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) xListView.getLayoutParams();
            // 顶部边距上移8dp
            lp.setMargins(lp.leftMargin, lp.topMargin - DisplayUtils.dip2px(getActivity(), 8), lp.rightMargin, lp.bottomMargin);
            xListView.setLayoutParams(lp);
        }
    }

    /**
     * A failed ad request is ignored: the list stays without a banner and nothing is retried.
     */
    @Override
    public void onFailGetAd(String errorMsg) {

    }
}
