/*
 * Shows cities grouped under section headers plus a grid of hot cities, and passes a tapped city's
 * id to the parent RouteCityAllFragment to open the route drawer, sending a click statistics event
 * as well. init starts a network request and then reads a cached JSON string, and both go through
 * handleJsonString, which parses off the main thread and hands a pair of lists to updateUI on the
 * main thread. A network reply is written to the cache only when it yields at least one listed
 * city. The header's current-city label is filled from the location service.
 */
package com.zalbera.cycling.module.route.contorller;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDLocation;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.bikestore.adapter.CityListAdapter;
import com.zalbera.cycling.module.bikestore.bean.BrandBean;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.bean.CacheHelper;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListView;
import com.zalbera.cycling.module.route.bean.City;
import com.zalbera.cycling.module.route.model.IRouteModel;
import com.zalbera.cycling.module.route.model.RouteModelImpl;
import com.zalbera.cycling.utils.LocationUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 城市选择
 */

public class RouteCityFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.brand_list)
    IndexableStickyHeaderListView indexableStickyHeaderListView;

    private CityListAdapter adapter;
    /**
     * Beans behind the list rows, indexed by onItemClick with an offset of one for the header;
     * replaced only when updateUI gets a non-empty list.
     */
    private ArrayList<BrandBean> list;
    /**
     * Created in getCacheData; the save in handleJsonString runs in a main-thread subscriber,
     * after init has returned and set it.
     */
    private CacheHelper<String> cacheHelper;

    private TextView tv_current_city;

    private View vHotCityLayout;
    private GridView gridView;
    private QuickAdapter hotCityAdapter;
    private IRouteModel routeModel;
    /**
     * Taken from getParentFragment in init, so this fragment must be a child of
     * RouteCityAllFragment.
     */
    private RouteCityAllFragment parentFragment;
    private StatisticsContract.Presenter statisticsPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_list, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    void init() {
        routeModel = new RouteModelImpl();
        statisticsPresenter = new StatisticsPresenter();
        parentFragment = (RouteCityAllFragment) getParentFragment();
        list = new ArrayList<>();
        initHeader();
        // Top padding of 8dp with clipToPadding off lets rows scroll up into the padded strip.
        indexableStickyHeaderListView.getListView().setPadding(0, DisplayUtils.dip2px(mActivity, 8), 0, 0);
        indexableStickyHeaderListView.getListView().setClipToPadding(false);
        indexableStickyHeaderListView.getListView().setDivider(null);
        indexableStickyHeaderListView.getListView().setDividerHeight(0);
        indexableStickyHeaderListView.getListView().setOnItemClickListener(this);
        // The request is only started here; its reply and the cache below both end in updateUI,
        // and an empty result never clears what is shown.
        getCityOnNet();
        getCacheData();
    }

    private void getCacheData() {
        cacheHelper = new CacheHelper<>(mActivity, "Route_city_cache");
        String data = cacheHelper.getCacheData();
        // A null or empty cached string is skipped, so nothing is parsed on first run.
        if (!TextUtils.isEmpty(data)) {
            handleJsonString(data, false);
        }
    }

    private void initHeader() {
        View header = getLayoutInflater(null).inflate(R.layout.view_header_lease_city, null);
        // The shared header layout is reused with its search and location parts hidden.
        header.findViewById(R.id.fl_search).setVisibility(View.GONE);
        header.findViewById(R.id.ll_location).setVisibility(View.GONE);
        header.findViewById(R.id.v_location).setVisibility(View.GONE);
        vHotCityLayout = header.findViewById(R.id.ll_hot_city);
        tv_current_city = header.findViewById(R.id.tv_current_city);
        gridView = header.findViewById(R.id.gv_grid_hot_city);
        hotCityAdapter = new QuickAdapter<City>(mActivity, R.layout.view_item_hot_city) {
            @Override
            protected void convert(final BaseAdapterHelper helper, City item, ViewGroup parent) {
                helper.setText(R.id.tv_item, item.getName());
                helper.setOnClickListener(R.id.tv_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, because grid views are recycled and
                        // the item bound to this helper can change.
                        int position = helper.getPosition();
                        Object object = hotCityAdapter.getItem(position);
                        // instanceof also rejects a null item.
                        if (object instanceof City) {
                            City city = (City) object;
                            parentFragment.openDrawer(city.getId());
                            statisticsPresenter.sendEvent("dis_route_city","click",null,city.getName());
                        }
                    }
                });
            }
        };
        gridView.setAdapter(hotCityAdapter);
        indexableStickyHeaderListView.getListView().addHeaderView(header);
        getLocation();
    }

    private void getLocation() {
        LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
            @Override
            public void onResult(BDLocation bdLocation) {
                // Filled whenever the location callback arrives, independent of the city data.
                tv_current_city.setText(bdLocation.getCity());
            }
        });
    }

    /**
     * Example: row 3 maps to list.get(2) because of the header; positions above list.size() are
     * ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // position 0 is the header view
        if (i != 0 && i <= list.size()) {
            BrandBean bean = list.get(i - 1);
            parentFragment.openDrawer(bean.getId());
            statisticsPresenter.sendEvent("dis_route_city","click",null,bean.getName());
        }
    }

    private void getCityOnNet() {
        routeModel.getRouteCityList(new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... args) {
                // The raw string is cached after parsing when it yields cities, so the next open
                // shows it straight away and a bad response never replaces a good cache.
                handleJsonString(s, true);
            }

            @Override
            public void onFailure(String errString) {
                // Only a toast; whatever the cache already showed stays on screen.
                ToastUtils.showShort(errString);
            }
        });

    }

    /**
     * Parses on the io scheduler into a pair of (listed cities, hot cities). A parse failure, a
     * non-zero status or an empty data map all give two empty lists. The key "hot" (any case)
     * fills the grid, and every other key becomes the section header of its cities, in the map's
     * iteration order; e.g. {"A":[Anshan],"hot":[Beijing]} gives one bean with header "A" and a
     * hot list of [Beijing].
     */
    void handleJsonString(String data, boolean save) {
        Observable.fromCallable(() -> {
            ArrayList<BrandBean> beans = new ArrayList<>();
            ResultBean resultBean = null;
            ArrayList<City> hotCity = null;
            try {
                resultBean = JSON.parseObject(data, new TypeReference<ResultBean<HashMap<String, ArrayList<City>>>>() {
                });
                Logger.e(resultBean.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultBean != null) {
                if (resultBean.getStatus() != 0) {
                    return new Pair<>(new ArrayList<BrandBean>(), new ArrayList<City>());
                } else {
                    HashMap<String, ArrayList<City>> map = null;
                    try {
                        map = (HashMap<String, ArrayList<City>>) resultBean.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (map != null && !map.isEmpty()) {
                        for (String key : map.keySet()) {
                            ArrayList<City> values = map.get(key);
                            if (values != null) {
                                // If no "hot" key is present, hotCity stays null in the returned
                                // pair; updateUI accepts null.
                                if (key.equalsIgnoreCase("hot")) {
                                    hotCity = values;
                                } else {
                                    for (City city : values) {
                                        BrandBean brandBean = new BrandBean();
                                        brandBean.setHeader(key);
                                        brandBean.setName(city.getName());
                                        brandBean.setId(city.getId());
                                        beans.add(brandBean);
                                    }
                                }
                            }
                        }
                        return new Pair<>(beans, hotCity);
                    } else {
                        return new Pair<>(new ArrayList<BrandBean>(), new ArrayList<City>());
                    }
                }
            }
            return new Pair<>(new ArrayList<BrandBean>(), new ArrayList<City>());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(objectArrayListPair -> {
                    // Only network results are saved, and only when at least one listed city came
                    // back, so an error or empty response never overwrites a good cache.
                    if (save && !objectArrayListPair.first.isEmpty()) {
                        cacheHelper.saveCacheData(data);
                    }
                    updateUI(objectArrayListPair.first, objectArrayListPair.second);
                });
    }

    /**
     * Empty or null lists leave the current contents alone. A non-empty city list replaces both
     * list and the adapter, so onItemClick indexes the same data the rows show.
     */
    void updateUI(ArrayList<BrandBean> datas, ArrayList<City> hotCitys) {
        if (datas != null && !datas.isEmpty()) {
            list = datas;
            adapter = new CityListAdapter(mActivity, datas);
            indexableStickyHeaderListView.setAdapter(adapter);
        }
        if (hotCitys != null && !hotCitys.isEmpty()) {
            hotCityAdapter.replaceAll(hotCitys);
        }
        // Uses the adapter's count, not this call's input, so hot cities from the cache stay
        // visible if the network reply has none.
        vHotCityLayout.setVisibility(hotCityAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        if (routeModel != null) {
            // Cancels any OkHttp request tagged with the model object before the fragment goes
            // away.
            OkHttpUtils.getInstance().cancelTag(routeModel);
        }
        if(statisticsPresenter != null){
            statisticsPresenter.destroy();
        }
        super.onDestroy();
    }
}
