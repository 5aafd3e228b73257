/*
 * Shows a paged list of routes for one category and city, built on BaseListFragment's refresh and
 * load-more hooks. The first display, pull to refresh, scroll to bottom, retry and city change all
 * load through getDataOnNet, which numbers each request so that only the latest reply reaches
 * modelCallback. modelCallback replaces the rows for page 1, appends them for later pages, and
 * turns load-more off once the server marks the list finished. Collect events from the Otto bus
 * update one route's collected state while the view exists.
 */
package com.zalbera.cycling.module.route.contorller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseListFragment;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.route.adapter.RouteAdapter;
import com.zalbera.cycling.module.route.bean.RouteListItem;
import com.zalbera.cycling.module.route.bean.RouteListResult;
import com.zalbera.cycling.module.route.event.CollectEvent;
import com.zalbera.cycling.module.route.model.IRouteModel;
import com.zalbera.cycling.module.route.model.RouteModelImpl;
import com.squareup.otto.Subscribe;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 路线列表
 *
 */
public class RouteClassicFragment extends BaseListFragment {

    private RouteAdapter adapter;

    private IRouteModel routeModel;

    private int category_id;
    private String city_id;

    /**
     * Raised by each getDataOnNet call; a reply counts only if its captured number still equals
     * this.
     */
    private int requestSeq;

    /**
     * Values are set on fields, not in an arguments Bundle, so a fragment recreated by the system
     * starts without them.
     */
    public static RouteClassicFragment newInstance(int category_id,String city_id) {
        RouteClassicFragment f = new RouteClassicFragment();
        f.category_id = category_id;
        f.city_id = city_id;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_listview_layout, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    @Override
    public void init(View view) {
        super.init(view);
        routeModel = new RouteModelImpl();
        setRefreshEnable(true);
        setLoadEnable(true);
        int padding = DisplayUtils.dip2px(getActivity(), 8);
        listView.setDividerHeight(padding);
        listView.setPadding(0, padding, 0, 0);
        showLoadingLayout();
        getDataOnNet();
        // Registered while the view is created and unregistered in onDestroyView, so bus events
        // arrive only while adapter and views exist.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        if (routeModel != null) {
            OkHttpUtils.getInstance().cancelTag(routeModel);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Resets to page 1, and the sequence number in getDataOnNet drops any reply still pending for
     * the previous city.
     */
    public void changeCity(String city_id) {
        currentPage = 1;
        this.city_id = city_id;
        setLoadEnable(true);
        showLoadingLayout();
        getDataOnNet();
    }

    @Override
    protected BaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RouteAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected void onListScrollBottom() {
        // The page is raised before the request; modelCallback.onFailure rolls it back.
        currentPage++;
        getDataOnNet();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        RouteListItem item = adapter.getItem(i);
        RouteDetailActivity.newInstance(getActivity(), item.getLine_id());
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        setLoadEnable(true);
        getDataOnNet();
    }

    private void getDataOnNet() {
        setLoadState(0);
        final int seq = ++requestSeq;
        // Ten routes per page, offset by (currentPage - 1) * 10; e.g. page 3 asks for offset 20,
        // count 10.
        routeModel.getRouteList(category_id,city_id, (currentPage - 1) * 10, 10, new ModelCallback<RouteListResult>() {
            @Override
            public void onSuccess(RouteListResult routeListResult, Object... object) {
                // A late reply to a request replaced by a newer one (refresh, another city) is
                // dropped.
                if (seq == requestSeq) {
                    modelCallback.onSuccess(routeListResult, object);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (seq == requestSeq) {
                    modelCallback.onFailure(msg);
                }
            }
        });
    }

    private void addDataToAdapter(List<RouteListItem> listItems, int currentPage) {
        // Page 1 replaces the rows (refresh or city change); later pages append.
        if (currentPage == 1) {
            adapter.replaceAll(listItems);
        } else {
            adapter.addAll(listItems);
        }
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        // Reloads whatever page currentPage points at.
        getDataOnNet();
    }

    private ModelCallback<RouteListResult> modelCallback = new ModelCallback<RouteListResult>() {

        @Override
        public void onSuccess(RouteListResult routeListResult, Object... object) {
            hideLoadingLayout();
            swipeRefreshLayout.setRefreshing(false);
            setLoadState(1);
            addDataToAdapter(routeListResult.getData(), currentPage);
            // is_finish of 1 ends paging; any other value keeps load-more and the footer progress
            // on.
            if (routeListResult.getIs_finish() == 1) {
                setLoadEnable(false);
                adapter.showIndeterminateProgress(false);
            } else {
                setLoadEnable(true);
                adapter.showIndeterminateProgress(true);
            }
            // Checked after merging, so an empty first page shows the no-routes layout.
            if (adapter.isEmpty()) {
                showErrorLayout(R.mipmap.ic_error_no_bike, "暂没有路线", false);
            } else {
                hideErrorLayout();
            }
        }

        @Override
        public void onFailure(String msg) {
            // Example: a failed page 2 sets currentPage back to 1, so the next bottom scroll asks
            // for page 2 again; page 1 stays at 1.
            if (currentPage > 1) {
                currentPage--;
            }
            hideLoadingLayout();
            swipeRefreshLayout.setRefreshing(false);
            setLoadState(1);
        }
    };

    @Subscribe
    public void onSomeRouteCollectChange(CollectEvent collectEvent) {
        // A null event is ignored; otherwise one route's collected state is updated by its id.
        if (collectEvent != null) {
            adapter.updateSomeOneItem(collectEvent.routeId, collectEvent.isCollect);
        }
    }
}
