/*
 * Shows a paged, pull-to-refresh list of bike stores around the device's location, with two
 * overlay panels for filtering by store category and brand, or by area within a city. Startup
 * requests a location, and that callback loads the first page. Scrolling to the end loads later
 * pages, and any filter change resets to page 1 through onRefresh. currentPage and LoadState are
 * shared by the scroll listener, the refresh and load-more paths and the async response callbacks,
 * which use them to drop stale responses and to stop further loading. City and brand choices come
 * back from separate picker activities through onActivityResult.
 */
package com.zalbera.cycling.module.find.bikestore.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDLocation;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.BikeStoreApi;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.find.bikestore.adapter.BikeStoreListAdapter;
import com.zalbera.cycling.module.find.bikestore.adapter.TextGridAdapter;
import com.zalbera.cycling.module.find.bikestore.bean.BrandBean;
import com.zalbera.cycling.module.find.bikestore.bean.IdAndNameBean;
import com.zalbera.cycling.module.find.bikestore.bean.StoreDatabase;
import com.zalbera.cycling.module.find.bikestore.bean.StoreList;
import com.zalbera.cycling.module.find.bikestore.view.StoreMainMoreDialogFragment;
import com.zalbera.cycling.module.find.bikestore.view.StoreMainMoreDialogFragment_;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LocationUtils;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bikestore_main)
@OptionsMenu(R.menu.menu_more)
public class BikeStoreMainActivity extends SlideFinshBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Request codes for the city and brand pickers; onActivityResult tells the two results apart
     * by these.
     */
    private static final int REQUEST_CHANGE_CITY = 10086;
    private static final int REQUEST_CHANGE_BRAND = 10087;
    /**
     * LoadState values: the scroll listener compares LoadState with the literals 0 and 2, which
     * are STATE_LOADING and STATE_LOAD_NO_ENABLE.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_STOP = 1;
    public static final int STATE_LOAD_NO_ENABLE = 2;
    /**
     * Page size; getBikeStoreList sends offset perNum * (page - 1), so page 3 starts at offset 20.
     */
    private int perNum = 10;
    /**
     * 1-based page of the newest request: onRefresh resets it to 1, onLoadMore increments it, and
     * a failed later page decrements it.
     */
    private int currentPage = 1;
    /**
     * Passed unchanged with every list request; nothing in this class changes it.
     */
    private int is_nearby = 1;
    private int LoadState = STATE_STOP;
    @ViewById(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.listview)
    ListView listView;
    @ViewById(R.id.pop_content_layout)
    FrameLayout popContent;
    @ViewById(R.id.tv_nearby)
    TextView nearby;
    @ViewById(R.id.tv_selector)
    TextView selector;
    private BDLocation bdLocation;
    private BikeStoreListAdapter adapter;
    private View selectorLayout, areaLayout;
    GridView typeGridView, brandGridView, cityGridView;
    /**
     * Selected filters. Each starts as an empty id/name pair in init. cateBean and brandBean
     * change only when the selector's confirm button is pressed; city_id is set by getAllCity or
     * the city picker.
     */
    private IdAndNameBean cateBean, brandBean, city_id;
    /**
     * Selected area id; it stays null until an area is tapped and is reset to "" when the city
     * changes.
     */
    private String area_id;
    private String province_id;
    /**
     * Inverse maps of the city table, built together in getAllCity; citysDataNameToId being null
     * is how showAreaLayout knows the table has not been loaded.
     */
    private HashMap<String, String> citysDataIdToName, citysDataNameToId;
    private double lon, lat;
    private String locationCity;
    /**
     * Areas of the current city; null means they have not been fetched for this city yet, and
     * onActivityResult clears it on a city change.
     */
    private List<IdAndNameBean> areaList;
    /**
     * Kept as fields so the area request callback can fill the grid and hide the spinner after the
     * overlay was built.
     */
    TextGridAdapter cityAdapter;
    ProgressBar areaProgress;

    @AfterViews
    void init() {
        getSupportActionBar().setTitle("车店");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new BikeStoreListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Filter beans are created before any request so the getId() calls in getBikeStoreList and
        // showSelectorLayout have an object to read.
        brandBean = new IdAndNameBean("", "");
        cateBean = new IdAndNameBean("", "");
        city_id = new IdAndNameBean("", "");
        // Asynchronous: the first page is requested from the location callback, not here, because
        // getBikeStoreList returns early without a location.
        getLocation();
        showLoadingLayout();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Loads more only when idle (STATE_STOP) and the last row is visible; with 10
                // rows, a last visible position of 9 meets 9 >= 10 - 1 and triggers page 2.
                if (adapter != null && adapter.getCount() != 0 && LoadState != 0 && LoadState != 2) {
                    if (absListView.getLastVisiblePosition() >= adapter.getCount() - 1) {
                        onLoadMore();
                        // Marked as loading after the request starts; the response callback sets
                        // it back to STATE_STOP or to STATE_LOAD_NO_ENABLE.
                        LoadState = 0;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @Click({R.id.pop_content_layout, R.id.fl_selector, R.id.fl_nearby})
    void click(View v) {
        // Either tab closes both panels when any panel is open, so tapping the other tab closes
        // the open panel instead of switching to it.
        switch (v.getId()) {
            case R.id.fl_selector:
                if ((areaLayout != null && areaLayout.getVisibility() == View.VISIBLE) || (selectorLayout != null && selectorLayout.getVisibility() == View.VISIBLE)) {
                    hideSelectorLayout();
                    hideAreaLayout();
                } else {
                    showSelectorLayout();
                }
                break;
            case R.id.fl_nearby:
                if ((areaLayout != null && areaLayout.getVisibility() == View.VISIBLE) || (selectorLayout != null && selectorLayout.getVisibility() == View.VISIBLE)) {
                    hideAreaLayout();
                    hideSelectorLayout();
                } else {
                    showAreaLayout();
                }
                break;
            // Tapping the dimmed backdrop around a panel closes whichever panel is open.
            case R.id.pop_content_layout:
                hideAreaLayout();
                hideSelectorLayout();
                break;
        }
    }

    private void getBikeStoreList(final int page) {
        // Without a location no request is made; this also ends a pull-to-refresh started before
        // the location arrived.
        if (bdLocation == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        hideErrorlayout();
        lon = bdLocation.getLongitude();
        lat = bdLocation.getLatitude();
        // Every filter and the last known coordinates go out with each page, so a page after a
        // filter change reflects the new filters.
        BikeStoreApi.getStoreList(cateBean.getId(), brandBean.getId(), province_id, city_id.getId(), area_id, perNum * (page - 1), perNum, lon, lat, is_nearby, new BtHttpCallBack() {
            @Override
            public void onSucceed(String responseInfo) {
                super.onSucceed(responseInfo);
                Log.e(TAG, responseInfo);
                // Drops responses that a refresh has made stale: if page 3 is pending and
                // onRefresh resets currentPage to 1, the page 3 reply arrives with 3 > 1 and is
                // ignored.
                if (page > currentPage) {
                    return;
                }
                hideLoadingLayout();
                StoreDatabase<StoreList> data = null;
                try {
                    // A parse failure leaves data null, so the list is left as it was and the code
                    // below takes the not-finished branch.
                    data = JSON.parseObject(responseInfo, new TypeReference<StoreDatabase<StoreList>>() {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Status 0 is the only status treated as success.
                if (data != null && data.getStatus() == 0) {
                    // Uses the page that was requested. Page 1 replaces the list and later pages
                    // append.
                    if (page == 1) {
                        adapter.replaceAll(data.getData().getData());
                    } else {
                        adapter.addAll(data.getData().getData());
                    }
                }
                // When the server reports the last page, the footer spinner is hidden and the
                // scroll listener stops asking for more; otherwise loading is re-enabled.
                if (data != null && data.getData().is_finish()) {
                    adapter.showIndeterminateProgress(false);
                    LoadState = STATE_LOAD_NO_ENABLE;
                } else {
                    adapter.showIndeterminateProgress(true);
                    LoadState = STATE_STOP;
                }
                swipeRefreshLayout.setRefreshing(false);
                // Shows the empty-result layout whenever the adapter holds no rows after the
                // response, including after a failed parse on page 1.
                if (adapter.getCount() <= 0) {
                    showErrorlayout(R.mipmap.ic_error_no_bikestore, "没有符合条件的车店", false);
                }
            }

            @Override
            public void onFailed(Throwable error, String msg) {
                super.onFailed(error, msg);
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showInternatErrorToast();
                hideLoadingLayout();
                // Only the newest page beyond the first is rolled back, so the next scroll to the
                // end asks for it again; with currentPage 4 failing, it becomes 3 and the retry
                // requests 4.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                    LoadState = STATE_STOP;
                }
            }
        });
    }

    private void getCategory() {
        // Parses the category response into a string map and only logs it; the result is not
        // stored.
        BikeStoreApi.getCategory(new BtHttpCallBack() {
            @Override
            public void onSucceed(String responseInfo) {
                super.onSucceed(responseInfo);
                StoreDatabase<HashMap<String, String>> data = JSON.parseObject(responseInfo, new TypeReference<StoreDatabase<HashMap<String, String>>>() {
                });
                Log.e(TAG, "category=" + data.getData().toString());
            }

            @Override
            public void onFailed(Throwable error, String msg) {
                super.onFailed(error, msg);

            }
        });
    }

    private void showSelectorLayout() {
        // hideSelectorLayout clears selectorLayout, so each opening inflates the panel again and
        // attaches fresh listeners.
        if (selectorLayout == null) {
            selectorLayout = getLayoutInflater().inflate(R.layout.popwindow_bikestore_type_select, null);
            typeGridView = (GridView) selectorLayout.findViewById(R.id.gv_type_select);
            brandGridView = (GridView) selectorLayout.findViewById(R.id.gv_brand_select);
            // Opens the full brand list with the current brand; its choice comes back as
            // REQUEST_CHANGE_BRAND.
            selectorLayout.findViewById(R.id.all_brand).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BikeStoreMainActivity.this, BrandListActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(BrandListActivity.SIN_SELECT_DATA, brandBean);
                    intent.putExtra("bundle", bundle);
                    IntentUtil.startActivityForResult(BikeStoreMainActivity.this, intent, REQUEST_CHANGE_BRAND);

                }
            });
            selectorLayout.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Filters take effect only here: the selections are read from both grids, the
                    // panel closes and the list reloads from page 1.
                    cateBean = ((TextGridAdapter) typeGridView.getAdapter()).getSelectId();
                    brandBean = ((TextGridAdapter) brandGridView.getAdapter()).getSelectId();
                    hideSelectorLayout();
                    onRefresh();
                }
            });

        }
        selector.setSelected(true);
        // The category grid is rebuilt on every opening with the current category preselected.
        typeGridView.setAdapter(new TextGridAdapter(cateBean.getId(), this, ConfigData.getBikeStoreClassify()));
        List<IdAndNameBean> iss = ConfigData.getStoreBrands();
        // A chosen brand not among the configured brands is checked for here so it can still be
        // shown selected.
        boolean isAdd = true;
        for (IdAndNameBean band : ConfigData.getStoreBrands()) {
            if (band.getId().equals(brandBean.getId())) {
                isAdd = false;
                break;
            }
        }
        // A non-empty brand not in the list is put first with its name cut to the text after the
        // last "/", so "A/B" shows as "B".
        if (isAdd && !brandBean.getId().equals("")) {
            String[] sp = brandBean.getName().split("/");
            brandBean.setName(sp[sp.length - 1]);
            iss.add(0, brandBean);
        }
        brandGridView.setAdapter(new TextGridAdapter(brandBean.getId(), this, iss));

        // popContent hosts the panel: the container fades in over 300 ms while the panel plays its
        // enter animation.
        popContent.addView(selectorLayout);
        AlphaAnimation alphaShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaShowAnimation.setDuration(300);
        popContent.startAnimation(alphaShowAnimation);
        popContent.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_enter);
        selectorLayout.startAnimation(animation);
        selectorLayout.setVisibility(View.VISIBLE);
    }

    private void hideSelectorLayout() {
        // Does nothing unless the panel is showing; removeAllViews empties popContent, and the
        // reference is dropped so the next opening re-inflates.
        if (selectorLayout != null && selectorLayout.getVisibility() == View.VISIBLE) {
            selector.setSelected(false);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_exit);
            selectorLayout.startAnimation(animation);
            selectorLayout.setVisibility(View.GONE);
            AlphaAnimation alphaShowAnimation = new AlphaAnimation(1f, 0.0f);
            alphaShowAnimation.setDuration(300);
            popContent.startAnimation(alphaShowAnimation);
            popContent.setVisibility(View.GONE);
            popContent.removeAllViews();
            selectorLayout = null;
        }
    }

    private void showAreaLayout() {
        if (areaLayout == null) {
            areaLayout = getLayoutInflater().inflate(R.layout.popwindow_bikestore_are_select, null);
            cityGridView = (GridView) areaLayout.findViewById(R.id.gv_city_select);
            areaProgress = (ProgressBar) areaLayout.findViewById(R.id.area_progress);
            areaLayout.findViewById(R.id.tv_change_city).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The city picker stays closed while the spinner is showing, that is while
                    // city or area data is still loading.
                    if (areaProgress.getVisibility() != View.VISIBLE) {
                        Intent intent = new Intent(BikeStoreMainActivity.this, CityListActivity_.class);
                        Bundle bundle = new Bundle();
                        // Both city maps and the current city go to the picker, so it does not
                        // load the city table again.
                        bundle.putSerializable(CityListActivity.CITY_DATA_OF_ID_TO_NAME, citysDataIdToName);
                        bundle.putSerializable(CityListActivity.CITY_DATA_OF_NAME_TO_ID, citysDataNameToId);
                        bundle.putSerializable(CityListActivity.CITY_SELECT_DATA, city_id);
                        intent.putExtra("bundle", bundle);
                        IntentUtil.startActivityForResult(BikeStoreMainActivity.this, intent, REQUEST_CHANGE_CITY);
                        hideAreaLayout();
                    }
                }
            });
        }
        nearby.setSelected(true);
        // The header shows the picked city when one has a name, otherwise the city from the
        // location.
        if (!TextUtils.isEmpty(city_id.getName()))
            ((TextView) areaLayout.findViewById(R.id.tv_current_city)).setText(" 当期位置：" + city_id.getName());
        else
            ((TextView) areaLayout.findViewById(R.id.tv_current_city)).setText(" 当期位置：" + locationCity);
        // Without loaded areas the grid starts empty; getAreaByCityId fills it later through
        // cityAdapter.
        if (areaList == null || areaList.size() == 0) {
            cityGridView.setAdapter(cityAdapter = new TextGridAdapter(area_id, this, new ArrayList<IdAndNameBean>()));
        } else {
            cityGridView.setAdapter(cityAdapter = new TextGridAdapter(area_id, this, areaList));
        }
        ((TextGridAdapter) cityGridView.getAdapter()).setLinstener(new TextGridAdapter.Linstener() {
            @Override
            public void onClick(int position, IdAndNameBean bean) {
                area_id = bean.getId();
                hideAreaLayout();
                onRefresh();
            }
        });
        popContent.addView(areaLayout);
        AlphaAnimation alphaShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaShowAnimation.setDuration(300);
        popContent.startAnimation(alphaShowAnimation);
        popContent.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_enter);
        areaLayout.startAnimation(animation);
        areaLayout.setVisibility(View.VISIBLE);

        // Data is loaded on first need: with no city table, getAllCity loads it and then the
        // areas; with the table but no areas, only the areas are fetched; otherwise the stored
        // areas are shown.
        if (citysDataNameToId == null) {
            getAllCity();
            areaProgress.setVisibility(View.VISIBLE);
        } else if (areaList == null) {
            // A name with an empty or null id arises when getAllCity found no match for the
            // located city, so no area request is made.
            if (TextUtils.isEmpty(city_id.getId()) && !TextUtils.isEmpty(city_id.getName())) {
                //do nothing
            } else if (TextUtils.isEmpty(city_id.getId())) {
                // drop the trailing city suffix character to match the city table's names
                String city = locationCity.substring(0, locationCity.length() - 1);
                getAreaByCityId(citysDataNameToId.get(city));
                areaProgress.setVisibility(View.VISIBLE);
            } else {
                // A known city id, from getAllCity or the city picker, is used directly.
                getAreaByCityId(city_id.getId());
                areaProgress.setVisibility(View.VISIBLE);
            }
        } else {
            cityGridView.setVisibility(View.VISIBLE);
        }
    }

    private void hideAreaLayout() {
        // Mirrors hideSelectorLayout: it acts only while the panel is visible and drops the
        // reference so the next opening re-inflates it.
        if (areaLayout != null && areaLayout.getVisibility() == View.VISIBLE) {
            nearby.setSelected(false);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_exit);
            areaLayout.startAnimation(animation);
            areaLayout.setVisibility(View.GONE);
            AlphaAnimation alphaShowAnimation = new AlphaAnimation(1f, 0.0f);
            alphaShowAnimation.setDuration(300);
            popContent.startAnimation(alphaShowAnimation);
            popContent.setVisibility(View.GONE);
            popContent.removeAllViews();
            areaLayout = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item opens the extra-options dialog; the item is still passed to the
        // superclass.
        if (item.getItemId() == R.id.main_more) {
            StoreMainMoreDialogFragment more = new StoreMainMoreDialogFragment_();
            more.show(getSupportFragmentManager(), "dialogMore");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel first, the selector before the area panel, and only leaves the
        // screen when neither is open.
        if (selectorLayout != null && selectorLayout.getVisibility() == View.VISIBLE) {
            hideSelectorLayout();
        } else if (areaLayout != null && areaLayout.getVisibility() == View.VISIBLE) {
            hideAreaLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 before the request so the response replaces the list and any older page
        // response is dropped as stale.
        currentPage = 1;
        getBikeStoreList(currentPage);
        listView.setSelection(0);
        // Re-enables scroll loading, which a last page may have turned off.
        LoadState = STATE_STOP;
    }

    public void onLoadMore() {
        // Incremented before the request, because the response's staleness check and the failure
        // rollback compare the requested page with currentPage.
        currentPage++;
        getBikeStoreList(currentPage);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        // The detail screen gets the tapped row's shop id under the "store_id" key.
        bundle.putString("store_id", adapter.getItem(i).getShop_id());
        IntentUtil.startActivity(this, StoreDetailActivity_.class, bundle);
    }

    private void getLocation() {
        LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
            @Override
            public void onResult(BDLocation bdLocation) {
                // A fixed default city name is used when the location has no city, so the city
                // lookups always have a name to work from.
                if (TextUtils.isEmpty(bdLocation.getCity()))
                    locationCity = "广州市";
                else
                    locationCity = bdLocation.getCity();
                BikeStoreMainActivity.this.bdLocation = bdLocation;
                // Loads currentPage, which is 1 at startup, now that getBikeStoreList has a
                // location.
                getBikeStoreList(currentPage);
            }
        });
    }

    private void getAllCity() {
        BikeStoreApi.getAllCity(new BtHttpCallBack() {
            @Override
            public void onSucceed(String responseInfo) {
                super.onSucceed(responseInfo);
                StoreDatabase<HashMap<String, String>> data = null;
                try {
                    data = JSON.parseObject(responseInfo, new TypeReference<StoreDatabase<HashMap<String, String>>>() {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null && data.getStatus() == 0) {
                    // If the location is not known yet the maps are not stored, so
                    // citysDataNameToId stays null and the next opening of the area panel calls
                    // getAllCity again.
                    if (locationCity == null) {
                        return;
                    }
                    citysDataIdToName = data.getData();
                    Iterator<Map.Entry<String, String>> iterator = citysDataIdToName.entrySet().iterator();
                    // Reverses the id-to-name map; if two ids share a name, whichever comes later
                    // in iteration wins.
                    citysDataNameToId = new HashMap<>();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> mapIt = iterator.next();
                        citysDataNameToId.put(mapIt.getValue(), mapIt.getKey());
                    }
                    // Drops the last character of the located city name before the lookup, so a
                    // three-character name is looked up by its first two characters; an unmatched
                    // name gives a null id.
                    String city = locationCity.substring(0, locationCity.length() - 1);
                    city_id.setId(citysDataNameToId.get(city));
                    city_id.setName(city);
                    getAreaByCityId(citysDataNameToId.get(city));
                } else {
                    // Any non-success status or parse failure asks for the city table again at
                    // once; a network failure only shows a toast.
                    getAllCity();
                }
            }

            @Override
            public void onFailed(Throwable error, String msg) {
                super.onFailed(error, msg);
                ToastUtil.showInternatErrorToast();
            }
        });
    }

    private void getAreaByCityId(String cityId) {
        BikeStoreApi.getAreaByCityId(cityId, new BtHttpCallBack() {
            @Override
            public void onSucceed(String responseInfo) {
                super.onSucceed(responseInfo);
                try {
                    StoreDatabase<HashMap<String, String>> result = JSON.parseObject(responseInfo, new TypeReference<StoreDatabase<HashMap<String, String>>>() {
                    });
                    if (result.getStatus() == 0) {
                        HashMap<String, String> data = result.getData();
                        Iterator<Map.Entry<String, String>> it = data.entrySet().iterator();
                        // Each area entry becomes a bean; the order follows HashMap iteration,
                        // which the map does not define.
                        areaList = new ArrayList<>();
                        while (it.hasNext()) {
                            IdAndNameBean bean = new IdAndNameBean();
                            Map.Entry<String, String> entry = it.next();
                            bean.setId(entry.getKey());
                            bean.setName(entry.getValue());
                            areaList.add(bean);
                        }
                        // areaProgress is null until the panel has been inflated once; after that
                        // it refers to the most recently inflated panel.
                        if (areaProgress != null) {
                            areaProgress.setVisibility(View.GONE);
                            cityAdapter.clearAndAddData(areaList);
                            cityGridView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The spinner is hidden on every outcome, including a parse exception or a
                // non-success status.
                if (areaProgress != null) {
                    areaProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Throwable error, String msg) {
                super.onFailed(error, msg);
                if (areaProgress != null) {
                    areaProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CHANGE_CITY) {
                // The city picker returns a BrandBean; its id and name are copied into city_id
                // rather than replacing the object.
                BrandBean citySelect = (BrandBean) data.getSerializableExtra(CityListActivity.BACK_DATA);
                city_id.setId(citySelect.getId());
                city_id.setName(citySelect.getName());
                // The old area belongs to the previous city, so the area filter and cached areas
                // are cleared before reloading.
                area_id = "";
                areaList = null;
                onRefresh();
            } else if (requestCode == REQUEST_CHANGE_BRAND) {
                IdAndNameBean bean = (IdAndNameBean) data.getSerializableExtra(BrandListActivity.BACK_SINGLE_DATA);
                // The brand grid is rebuilt only if the selector was ever inflated; brandBean
                // itself is not changed, so the choice applies only after confirm reads the grid.
                if (brandGridView != null) {
                    List<IdAndNameBean> iss = ConfigData.getStoreBrands();
                    boolean isAdd = true;
                    for (IdAndNameBean band : ConfigData.getStoreBrands()) {
                        if (band.getId().equals(bean.getId())) {
                            isAdd = false;
                            break;
                        }
                    }
                    // Uses the same insertion rule as showSelectorLayout: a non-empty unlisted
                    // brand goes first with its name cut to the text after the last "/".
                    if (isAdd && !bean.getId().equals("")) {
                        String[] sp = bean.getName().split("/");
                        bean.setName(sp[sp.length - 1]);
                        iss.add(0, bean);
                    }
                    brandGridView.setAdapter(new TextGridAdapter(bean.getId(), this, iss));
                }


            }
        }
    }

}
