/*
 * Shows a city picker: an indexed list of cities with sticky headers, plus a grid of hot cities
 * inside a list header. The list is filled from a cached response and from the network. Both
 * sources go through handleJsonString, which parses on a background thread and passes rows and hot
 * cities to updateUI on the UI thread. Each parsed response that has cities replaces the list.
 * Tapping a city hands its id to the parent RouteCityAllFragment by opening its drawer. A network
 * response is written to the cache only when it parses with status 0 and a non-empty map.
 */
package com.zalbera.cycling.module.find.route.contorller;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDLocation;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.RouteApi;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.bean.CacheHelper;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListView;
import com.zalbera.cycling.module.find.bikestore.adapter.CityListAdapter;
import com.zalbera.cycling.module.find.bikestore.bean.BrandBean;
import com.zalbera.cycling.module.find.leasebike.controller.RouteCityAllFragment;
import com.zalbera.cycling.module.find.route.bean.City;
import com.zalbera.cycling.module.find.route.bean.RouteDataBase;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.LocationUtils;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_city_list)
public class RouteCityFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewById(R.id.brand_list)
    IndexableStickyHeaderListView indexableStickyHeaderListView;
    private View vHotCityLayout;
    private TextView tv_current_city;
    private GridView gridView;
    private QuickAdapter hotCityAdapter;
    private CityListAdapter adapter;
    private CacheHelper<String> cacheHelper;
    /**
     * Rows behind the indexed list. onItemClick indexes into it, so updateUI replaces it together
     * with the adapter to keep the two in step.
     */
    private ArrayList<BrandBean> list;

    /**
     * Set in init from getParentFragment. The cast assumes this fragment is hosted inside a
     * RouteCityAllFragment.
     */
    RouteCityAllFragment parentFragment;

    @AfterViews
    void init() {
        parentFragment = (RouteCityAllFragment) getParentFragment();
        list = new ArrayList<>();
        initHeader();
        // Top padding of 8dp with clipToPadding turned off lets the first row scroll up into the
        // padding instead of being clipped.
        indexableStickyHeaderListView.getListView().setPadding(0, DisplayUtil.dip2px(getActivity(), 8), 0, 0);
        indexableStickyHeaderListView.getListView().setClipToPadding(false);
        indexableStickyHeaderListView.getListView().setDivider(null);
        indexableStickyHeaderListView.getListView().setDividerHeight(0);
        indexableStickyHeaderListView.getListView().setOnItemClickListener(this);

        // The request starts before the cache is read. However, cacheHelper is only assigned in
        // getCacheData, and the success callback uses that same helper to save the reply.
        getCityOnNet();
        getCacheData();
    }

    /**
     * 从缓存中取
     */
    private void getCacheData() {
        // The success path in getCityOnNet writes through this helper, so the cache it reads and
        // writes uses this one key.
        cacheHelper = new CacheHelper<String>(getActivity(), "Route_city_cache");
        String cacheJson = cacheHelper.getCacheData();
        if (!TextUtils.isEmpty(cacheJson)) {
            handleJsonString(cacheJson);
        }
    }

    /**
     * 初始化header
     */
    private void initHeader() {
        // Here the header keeps only the hot-city grid, with search and location hidden. It is
        // added as the list's first header view, which shifts list positions by one.
        View header = getLayoutInflater(null).inflate(R.layout.view_header_lease_city, null);
        header.findViewById(R.id.fl_search).setVisibility(View.GONE);//没有搜索和定位
        header.findViewById(R.id.ll_location).setVisibility(View.GONE);
        header.findViewById(R.id.v_location).setVisibility(View.GONE);
        vHotCityLayout = header.findViewById(R.id.ll_hot_city);
        tv_current_city = (TextView) header.findViewById(R.id.tv_current_city);
        gridView = (GridView) header.findViewById(R.id.gv_grid_hot_city);
        hotCityAdapter = new QuickAdapter<City>(getActivity(), R.layout.view_item_hot_city) {
            @Override
            protected void convert(BaseAdapterHelper helper, City item, ViewGroup parent) {
                helper.setText(R.id.tv_item, item.getName());
            }
        };
        gridView.setAdapter(hotCityAdapter);
        indexableStickyHeaderListView.getListView().addHeaderView(header);
    }

    /**
     * 定位
     */
    private void getLocation() {
        // 获取当前定位
        LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
            @Override
            public void onResult(BDLocation bdLocation) {
                tv_current_city.setText(bdLocation.getCity());
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header added in initHeader, so list row n is list.get(n - 1). For
        // example, a tap at position 3 opens the city at index 2.
        if (position < 1) {
            return;
        }
        ToastUtil.showSuperToast(list.get(position - 1).getName());
        parentFragment.openDrawer(list.get(position - 1).getId());
    }

    /**
     * 网络获取城市数据
     */
    private void getCityOnNet() {
        RouteApi.getCityList(new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                handleJsonString(data);
                // A usable response is cached as raw text and sent back through handleJsonString
                // on the next start.
                if (isUsableCityJson(data)) {
                    cacheHelper.saveCacheData(data);
                }
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                Log.e(TAG, "onFailed: " + msg);
                ToastUtil.showInternatErrorToast();
            }
        });
    }

    /**
     * Parses with the same type as handleJsonString. A parse error, a non-zero status or an empty
     * city map each count as unusable, so such replies are not written over the cache.
     */
    private boolean isUsableCityJson(String data) {
        try {
            RouteDataBase<HashMap<String, ArrayList<City>>> dataBase = JSON.parseObject(data,
                    new TypeReference<RouteDataBase<HashMap<String, ArrayList<City>>>>() {
                    });
            return dataBase != null && dataBase.getStatus() == 0
                    && dataBase.getData() != null && !dataBase.getData().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs on a background thread. Each map key becomes the index header of its cities, except the
     * key "hot" (in any case), which fills the hot-city grid.
     */
    @Background
    void handleJsonString(String data) {
        RouteDataBase<HashMap<String, ArrayList<City>>> dataBase = null;
        try {
            dataBase = JSON.parseObject(data, new TypeReference<RouteDataBase<HashMap<String, ArrayList<City>>>>() {
            });
            Log.e(TAG, dataBase.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed parse leaves dataBase null, so nothing is passed on and the UI keeps its
        // earlier content.
        if (dataBase != null && dataBase.getStatus() == 0) {
            HashMap<String, ArrayList<City>> hashMap = null;
            try {
                hashMap = dataBase.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Missing or empty data returns before updateUI, so the list and the hot grid are not
            // cleared.
            if (hashMap == null || hashMap.isEmpty()) {
                return;
            }
            ArrayList<BrandBean> datas = new ArrayList<>();
            ArrayList<City> hotCitys = null;
            Set<String> keySet = hashMap.keySet();
            // Example: {"A":[c1,c2],"hot":[c3]} gives two rows with header "A" and one hot city.
            // Rows are built in HashMap iteration order, and a null city list is skipped.
            for (String key : keySet) {
                ArrayList<City> list = hashMap.get(key);
                if (list == null)
                    continue;
                if (key.equalsIgnoreCase("hot")) {
                    hotCitys = list;
                    continue;
                }
                for (City city : list) {
                    BrandBean brandBean = new BrandBean();
                    brandBean.setHeader(key);
                    brandBean.setName(city.getName());
                    brandBean.setId(city.getId());
                    datas.add(brandBean);
                }
            }
            updateUI(datas, hotCitys);
        }
    }

    /**
     * Runs on the UI thread. Without a "hot" key, hotCitys is null and the grid keeps its earlier
     * cities. The hot section is hidden only while the grid's adapter is empty.
     */
    @UiThread
    void updateUI(ArrayList<BrandBean> datas, ArrayList<City> hotCitys) {
        if (datas != null) {
            list = datas;
            adapter = new CityListAdapter(getActivity(), datas);
            indexableStickyHeaderListView.setAdapter(adapter);
        }
        if (hotCitys != null) {
            hotCityAdapter.replaceAll(hotCitys);
        }
        vHotCityLayout.setVisibility(hotCityAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
    }
}
