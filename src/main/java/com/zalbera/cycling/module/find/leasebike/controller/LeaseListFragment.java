/*
 * Shows a paged list of rental stations for a city and a position. newInstance stores the city and
 * coordinates both in fields and in the arguments. The base class triggers lazyLoadData for the
 * first page, and onLoadMore asks for the next one. The presenter hands each page to
 * addDataToAdapter, whose isClear flag decides between replacing the list and appending to it.
 * stopLoadMore switches paging on or off, and tapping a row opens that station's detail screen.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.find.leasebike.adapter.LeaseListAdapter;
import com.zalbera.cycling.module.find.leasebike.bean.StationBean;
import com.zalbera.cycling.module.find.leasebike.controller.view.IStationListView;
import com.zalbera.cycling.module.find.leasebike.presenter.IStationListPresenter;
import com.zalbera.cycling.module.find.leasebike.presenter.StationListPresenterImpl;
import com.zalbera.cycling.module.find.product.controller.BaseLazyListFragment;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 租车站点列表界面
 */
public class LeaseListFragment extends BaseLazyListFragment implements IStationListView, AdapterView.OnItemClickListener {

    /**
     * Pages start at 1. setCityId resets the page to 1, and onLoadMore requests the next page;
     * the counter advances once that page is appended.
     */
    private int currentPage = 1;
    private LeaseListAdapter adapter;
    private String city_id;
    private double lon;
    private double lat;

    private IStationListPresenter stationListPresenter;

    /**
     * The values are also put into the arguments so a fragment recreated by the framework, whose
     * fields start empty, can restore them in onCreateView.
     */
    public static LeaseListFragment newInstance(String city_id, double lon, double lat) {
        LeaseListFragment fragment = new LeaseListFragment();
        fragment.city_id = city_id;
        fragment.lon = lon;
        fragment.lat = lat;
        Bundle args = new Bundle();
        args.putString("city_id", city_id);
        args.putDouble("lon", lon);
        args.putDouble("lat", lat);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        stationListPresenter = new StationListPresenterImpl(this);
        // Restores from the arguments only when city_id is still null, so values already set
        // directly or by setCityId are kept.
        if (getArguments() != null && city_id == null) {
            city_id = getArguments().getString("city_id");
            lon = getArguments().getDouble("lon");
            lat = getArguments().getDouble("lat");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Strips the list's padding and separates rows with a 10 dp gap on a white background.
        xListView.setPadding(0, 0, 0, 0);
        xListView.setDividerHeight(DisplayUtil.dip2px(getActivity(), 10));
        xListView.setBackgroundResource(R.color.white);
        ArrayList<StationBean> list = new ArrayList<>();
        // The adapter starts empty and is only filled by addDataToAdapter.
        adapter = new LeaseListAdapter(getActivity(), list);
        xListView.setAdapter(adapter);
        setViewVisibility(false, true);
        xListView.setOnItemClickListener(this);
    }

    /**
     * Depends on onActivityCreated having run, because the adapter is created there. It clears the
     * old stations before asking for page 1 of the new city.
     */
    public void setCityId(String cityId) {
        this.city_id = cityId;
        currentPage = 1;
        adapter.clear();
        stationListPresenter.getStation(currentPage, city_id, lon, lat);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after currentPage without changing the counter, so a failed request
        // leaves it as it was and the next attempt asks for the same page.
        stationListPresenter.getStation(currentPage + 1, city_id, lon, lat);
    }

    @Override
    protected void lazyLoadData() {
        stationListPresenter.getStation(currentPage, city_id, lon, lat);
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
    public void addDataToAdapter(List<StationBean> list, boolean isClear) {
        // isClear means a fresh first page, so the list is emptied and the counter stays put.
        // Otherwise the page is appended and counted; for example, after page 1 an appended page 2
        // makes currentPage 2.
        if (isClear) {
            adapter.clear();
        } else {
            currentPage++;
        }
        adapter.addAll(list);
    }

    @Override
    public void stopLoadMore(boolean isStop) {
        // One flag drives both automatic and pull-up loading; false stops further page requests.
        xListView.setAutoLoadEnable(isStop);
        xListView.setPullLoadEnable(isStop);
    }

    @Override
    public void showErrorView(String errorMsg) {
        showErrorlayout(errorMsg);
    }

    @Override
    public void showFailTips(String failMsg) {
        ToastUtil.showErrorSuperToast(failMsg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the list position to get the adapter index, since the list's rows run
        // one ahead of the adapter's items.
        LeaseDetailActivity.newInstance(getActivity(), adapter.getItem(position - 1).getStation_id());
    }
}
