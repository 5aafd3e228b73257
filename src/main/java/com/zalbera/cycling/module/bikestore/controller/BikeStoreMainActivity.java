/*
 * Shows a paged list of bike stores near the device, loaded once a location result arrives, with
 * two drop-down panels that narrow the list by area or by store type and brand. Requests go
 * through getBikeStoreList, which sends the current filters, coordinates and a page offset to the
 * store model. currentPage and LoadState are shared by refresh, scroll-triggered load-more and the
 * response callbacks, and they decide which responses are applied and whether another page may be
 * asked for. The area panel loads city and area maps lazily. City or brand choices made in other
 * screens come back through onActivityResult.
 */
package com.zalbera.cycling.module.bikestore.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.bikestore.adapter.BikeStoreListAdapter;
import com.zalbera.cycling.module.bikestore.adapter.TextGridAdapter;
import com.zalbera.cycling.module.bikestore.bean.BrandBean;
import com.zalbera.cycling.module.bikestore.bean.IdAndNameBean;
import com.zalbera.cycling.module.bikestore.bean.StoreList;
import com.zalbera.cycling.module.bikestore.model.IStoreModel;
import com.zalbera.cycling.module.bikestore.model.StoreModelImpl;
import com.zalbera.cycling.module.bikestore.view.StoreMainMoreDialogFragment;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LocationUtils;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 附件车店主页面
 */

public class BikeStoreMainActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    @BindView(R.id.pop_content_layout)
    FrameLayout popContent;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the store rows; a page 1 response replaces them and later pages append.
     */
    private BikeStoreListAdapter adapter;
    /**
     * Both panels are inflated on show and set back to null on hide, so a null or non-visible
     * value means that panel is closed.
     */
    private View selectorLayout;
    private View areaLayout;
    /**
     * Page size; page p asks for perNum rows starting at offset (p - 1) * perNum, e.g. page 3
     * starts at row 20.
     */
    private int perNum = 10;
    /**
     * 1-based number of the last page requested; load-more raises it before sending, a failed
     * later page lowers it back, and refresh resets it to 1.
     */
    private int currentPage = 1;

    @BindView(R.id.tv_nearby)
    TextView nearby;
    @BindView(R.id.tv_selector)
    TextView selector;

    private GridView typeGridView;
    private GridView cityGridView;
    private GridView brandGridView;

    /**
     * Area filters sent with each list request; area_id is set from the area grid and cleared when
     * a new city comes back.
     */
    private String province_id;
    private IdAndNameBean city_id;
    private String area_id;
    private double lon;
    private double lat;
    /**
     * Sent unchanged with every list request.
     */
    private int is_nearby = 1;

    /**
     * Applied type and brand filters; they change only when the selector panel's confirm button is
     * pressed.
     */
    private IdAndNameBean cateBean;
    private IdAndNameBean brandBean;

    /**
     * Opens this screen from the given context.
     */
    public static void newInstance(Context context) {
        IntentUtil.startActivity(context, BikeStoreMainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bikestore_main);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The model and adapter must exist before getLocation runs, because its callback immediately
     * requests the first page.
     */
    void init() {
        SystemBarUtils.whiteStatusBar(this);
        storeModel = new StoreModelImpl();
        adapter = new BikeStoreListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Empty id and name start every filter unset, so the request and the panels can call getId
        // and getName before any choice is made.
        brandBean = new IdAndNameBean("", "");
        cateBean = new IdAndNameBean("", "");
        city_id = new IdAndNameBean("", "");

        getLocation();
        // The loading panel stays until the first list response or failure hides it.
        showLoadingLayout();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (adapter == null || adapter.getCount() == 0) {
                    return;
                }
                // Fires load-more when the scroll state changes with the last row visible, unless
                // a page is pending or the server reported the last page; setting LOADING right
                // after blocks repeats until the response sets STOP or NO_ENABLE.
                if (LoadState != STATE_LOADING && LoadState != STATE_LOAD_NO_ENABLE && view.getLastVisiblePosition() >= adapter.getCount() - 1) {
                    onLoadMore();
                    LoadState = STATE_LOADING;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * A tab opens its own panel only when no panel is open; while either panel shows, tapping
     * either tab or the backdrop closes both.
     */
    @OnClick({R.id.pop_content_layout, R.id.fl_nearby, R.id.fl_selector})
    void click(View view) {
        switch (view.getId()) {
            case R.id.fl_nearby:
                if (areaLayout == null || areaLayout.getVisibility() != View.VISIBLE) {
                    if (selectorLayout == null || selectorLayout.getVisibility() != View.VISIBLE) {
                        showAreaLayout();
                        break;
                    }
                }
                hideAreaLayout();
                hideSelectorLayout();
                break;
            case R.id.fl_selector:
                if (areaLayout == null || areaLayout.getVisibility() != View.VISIBLE) {
                    if (selectorLayout == null || selectorLayout.getVisibility() != View.VISIBLE) {
                        showSelectorLayout();
                        break;
                    }
                }
                hideSelectorLayout();
                hideAreaLayout();
                break;
            case R.id.pop_content_layout:
                hideAreaLayout();
                hideSelectorLayout();
                break;
            default:
                break;
        }
    }

    private IStoreModel storeModel;
    /**
     * Load-more gate: starts at STATE_STOP, is STATE_LOADING while a page is pending, and
     * STATE_LOAD_NO_ENABLE once the server reports the last page.
     */
    private int LoadState = 1;
    public static final int STATE_LOADING = 0;
    public static final int STATE_STOP = 1;
    public static final int STATE_LOAD_NO_ENABLE = 2;

    /**
     * The currentPage parameter is the page this call asked for; when the response arrives it is
     * compared with the field of the same name.
     */
    private void getBikeStoreList(final int currentPage) {
        hideErrorLayout();
        // Until the location callback has run there are no coordinates, so a refresh before then
        // only stops the spinner; the first load comes from getLocation.
        if (bdLocation == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        lon = bdLocation.getLongitude();
        lat = bdLocation.getLatitude();
        // Offset is (currentPage - 1) * perNum, e.g. page 2 with perNum 10 asks for 10 rows from
        // offset 10.
        storeModel.getStoreList(cateBean.getId(), brandBean.getId(), province_id, city_id.getId(), area_id, (currentPage - 1) * perNum, perNum, lon, lat, is_nearby, new ModelCallback<StoreList>() {
            @Override
            public void onSuccess(StoreList result, Object... args) {
                // A response for a page beyond the current one is dropped; after a refresh resets
                // the field to 1, a late answer for page 3 is ignored instead of being appended to
                // the new list.
                if (currentPage > BikeStoreMainActivity.this.currentPage) {
                    return;
                }
                hideLoadingLayout();
                // This reads the requested page, not the field, at response time. Page 1 replaces the
                // list and any later page appends to it.
                if (currentPage == 1) {
                    adapter.replaceAll(result.getData());
                } else {
                    adapter.addAll(result.getData());
                }
                // A finished result hides the footer progress and blocks load-more until the next
                // refresh.
                if (result.is_finish()) {
                    adapter.showIndeterminateProgress(false);
                    LoadState = STATE_LOAD_NO_ENABLE;
                } else {
                    adapter.showIndeterminateProgress(true);
                    LoadState = STATE_STOP;
                }
                swipeRefreshLayout.setRefreshing(false);
                // If the adapter holds no rows after this page is applied, the no-stores panel is
                // shown.
                if (adapter.getCount() <= 0) {
                    showErrorLayout(R.mipmap.ic_error_no_bikestore, "没有符合条件的车店", false);
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoadingLayout();
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showShort(msg);
                // Only a failed later page that is still the current one rolls back, so the next
                // scroll to the end retries that page; a failed page 1 leaves currentPage at 1.
                if (currentPage > 1 && BikeStoreMainActivity.this.currentPage == currentPage) {
                    BikeStoreMainActivity.this.currentPage = currentPage - 1;
                    LoadState = STATE_STOP;
                }
            }
        });
    }

    private void getCategory() {
        storeModel.getCategory(new ModelCallback<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> result, Object... args) {
                Logger.i("onSuccess: " + result);
            }

            @Override
            public void onFailure(String msg) {
                Logger.i("onFailure: " + msg);
            }
        });
    }

    /**
     * Builds a fresh selector panel on each show, since hiding discards the view; both grids start
     * with the applied type and brand selected.
     */
    private void showSelectorLayout() {
        if (selectorLayout == null) {
            selectorLayout = getLayoutInflater().inflate(R.layout.popwindow_bikestore_type_select, null);
            typeGridView = (GridView) selectorLayout.findViewById(R.id.gv_type_select);
            brandGridView = (GridView) selectorLayout.findViewById(R.id.gv_brand_select);

            selectorLayout.findViewById(R.id.all_brand).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the full brand list with the applied brand; the pick returns to
                    // onActivityResult under REQUEST_CHANGE_BRAND.
                    Intent intent = new Intent(BikeStoreMainActivity.this, BrandListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(BrandListActivity.SIN_SELECT_DATA, brandBean);
                    intent.putExtra("bundle", bundle);
                    IntentUtil.startActivityForResult(BikeStoreMainActivity.this, intent, REQUEST_CHANGE_BRAND);
                }
            });
            selectorLayout.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The grid selections become the applied filters only here, and the list then
                    // reloads from page 1.
                    cateBean = ((TextGridAdapter) typeGridView.getAdapter()).getSelectId();
                    brandBean = ((TextGridAdapter) brandGridView.getAdapter()).getSelectId();
                    hideSelectorLayout();
                    onRefresh();
                }
            });
        }
        selector.setSelected(true);
        typeGridView.setAdapter(new TextGridAdapter(cateBean.getId(), this, ConfigData.getBikeStoreClassify()));
        // hasBrandConfigData ends true when the applied brand id matches no configured brand.
        boolean hasBrandConfigData = true;
        List<IdAndNameBean> storeBrands = ConfigData.getStoreBrands();
        for (IdAndNameBean bean : ConfigData.getStoreBrands()) {
            if (bean.getId().equals(brandBean.getId())) {
                hasBrandConfigData = false;
                break;
            }
        }
        // A non-empty brand picked outside the configured list is put first in the grid, named by
        // the text after its last '/'; e.g. "X/Y" becomes "Y". This also renames brandBean itself.
        if (hasBrandConfigData && !brandBean.getId().equals("")) {
            String[] strs = brandBean.getName().split("/");
            brandBean.setName(strs[strs.length - 1]);
            storeBrands.add(0, brandBean);
        }
        brandGridView.setAdapter(new TextGridAdapter(brandBean.getId(), this, storeBrands));
        // popContent holds the open panel and fades in behind it.
        popContent.addView(selectorLayout);

        AlphaAnimation alp = new AlphaAnimation(0.0f, 1.0f);
        alp.setDuration(300);
        popContent.startAnimation(alp);
        popContent.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_enter);
        selectorLayout.startAnimation(animation);
        selectorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the panel is not showing; otherwise animates it out, empties popContent
     * and nulls selectorLayout so the next show inflates a new one.
     */
    private void hideSelectorLayout() {
        if (selectorLayout != null && selectorLayout.getVisibility() == View.VISIBLE) {
            selector.setSelected(false);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_exit);
            selectorLayout.startAnimation(animation);
            selectorLayout.setVisibility(View.GONE);

            AlphaAnimation alp = new AlphaAnimation(1.0f, 0.0f);
            alp.setDuration(300);
            popContent.startAnimation(alp);
            popContent.setVisibility(View.GONE);
            popContent.removeAllViews();
            selectorLayout = null;
        }
    }

    /**
     * Located city name, set by the location callback; used as label and lookup key when no city
     * has been chosen.
     */
    private String locationCity;
    /**
     * City id-to-name map from the server and its inverse; null until getAllCity succeeds, which
     * the area panel checks to decide what to load.
     */
    private HashMap<String, String> citysDataIdToName;
    private HashMap<String, String> citysDataNameToId;
    /**
     * Areas of the current city; null means not loaded, and a city change sets it back to null so
     * the next show reloads them.
     */
    private List<IdAndNameBean> areaList;
    private TextGridAdapter cityAdapter;
    private ProgressBar areaProgress;

    /**
     * Builds a fresh area panel, then loads whatever is still missing in order, city maps and then
     * areas, showing the progress bar until they arrive.
     */
    private void showAreaLayout() {
        if (areaLayout == null) {
            areaLayout = getLayoutInflater().inflate(R.layout.popwindow_bikestore_are_select, null);
            cityGridView = (GridView) areaLayout.findViewById(R.id.gv_city_select);
            areaProgress = (ProgressBar) areaLayout.findViewById(R.id.area_progress);

            areaLayout.findViewById(R.id.tv_change_city).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignored while the progress bar shows, that is while the city maps or areas
                    // are still loading for this panel.
                    if (areaProgress.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    Intent intent = new Intent(BikeStoreMainActivity.this, CityListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(CityListActivity.CITY_DATA_OF_ID_TO_NAME, citysDataIdToName);
                    bundle.putSerializable(CityListActivity.CITY_DATA_OF_NAME_TO_ID, citysDataNameToId);
                    bundle.putSerializable(CityListActivity.CITY_SELECT_DATA, city_id);
                    intent.putExtra("bundle", bundle);
                    IntentUtil.startActivityForResult(BikeStoreMainActivity.this, intent, REQUEST_CHANGE_CITY);
                    hideAreaLayout();
                }
            });
        }
        nearby.setSelected(true);
        // The label prefers the chosen city's name and falls back to the located city.
        if (!TextUtils.isEmpty(city_id.getName())) {
            ((TextView) areaLayout.findViewById(R.id.tv_current_city)).setText(" 当前位置：" + city_id.getName());
        } else {
            ((TextView) areaLayout.findViewById(R.id.tv_current_city)).setText(" 当前位置：" + locationCity);
        }
        // The grid starts empty when areas are not loaded; getAreaByCityId later fills this same
        // cityAdapter.
        if (areaList == null || areaList.size() == 0) {
            cityGridView.setAdapter(cityAdapter = new TextGridAdapter(area_id, this, new ArrayList<IdAndNameBean>()));
        } else {
            cityGridView.setAdapter(cityAdapter = new TextGridAdapter(area_id, this, areaList));
        }
        ((TextGridAdapter) cityGridView.getAdapter()).setLinstener(new TextGridAdapter.Linstener() {
            @Override
            public void onClick(int position, IdAndNameBean name) {
                // Picking an area applies it at once: store its id, close the panel and reload
                // from page 1.
                area_id = name.getId();
                hideAreaLayout();
                onRefresh();
            }
        });

        popContent.addView(areaLayout);

        AlphaAnimation alp = new AlphaAnimation(0.0f, 1.0f);
        alp.setDuration(300);
        popContent.startAnimation(alp);
        popContent.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_enter);
        areaLayout.startAnimation(animation);
        areaLayout.setVisibility(View.VISIBLE);

        // Without city maps, getAllCity fetches them and then chains into the area request.
        if (citysDataNameToId == null) {
            getAllCity();
            areaProgress.setVisibility(View.VISIBLE);
        } else if (areaList == null) {
            // Areas are requested when a city id is set (the chosen city) or when no city name is
            // set (the located city, looked up by name with its last character removed); a name
            // with an empty id loads nothing.
            if (!TextUtils.isEmpty(city_id.getId()) || TextUtils.isEmpty(city_id.getName())) {
                if (TextUtils.isEmpty(city_id.getId())) {
                    String substring = locationCity.substring(0, locationCity.length() - 1);
                    getAreaByCityId(citysDataNameToId.get(substring));
                    areaProgress.setVisibility(View.VISIBLE);
                } else {
                    getAreaByCityId(city_id.getId());
                    areaProgress.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // All data is present, so only the grid is shown.
            cityGridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors hideSelectorLayout for the area panel; areaLayout becomes null so the next show
     * inflates a new panel.
     */
    private void hideAreaLayout() {
        if (areaLayout != null && areaLayout.getVisibility() == View.VISIBLE) {
            nearby.setSelected(false);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_exit);
            areaLayout.startAnimation(animation);
            areaLayout.setVisibility(View.GONE);

            AlphaAnimation alp = new AlphaAnimation(1.0f, 0.0f);
            alp.setDuration(300);
            popContent.startAnimation(alp);
            popContent.setVisibility(View.GONE);
            popContent.removeAllViews();
            areaLayout = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other menu items go only to the superclass.
        if (item.getItemId() == R.id.main_more) {
            new StoreMainMoreDialogFragment().show(getSupportFragmentManager(), "dialogMore");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public ViewGroup getRootView() {
        // The loading and empty-result panels cover the list only, so the 附近/筛选 row and its panels stay usable.
        return findViewById(R.id.fl_store_list_state);
    }

    /**
     * Back first closes an open panel and leaves the screen only when none is showing.
     */
    @Override
    public void onBackPressed() {
        if (selectorLayout != null && selectorLayout.getVisibility() == View.VISIBLE) {
            hideSelectorLayout();
        } else if (areaLayout != null && areaLayout.getVisibility() == View.VISIBLE) {
            hideAreaLayout();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Resets to page 1, scrolls to the top and reopens load-more even if an earlier page was
     * marked finished.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        getBikeStoreList(currentPage);
        listView.setSelection(0);
        LoadState = STATE_STOP;
    }

    /**
     * Advances currentPage before sending, so the response check and the failure rollback treat
     * this page as the current one.
     */
    public void onLoadMore() {
        getBikeStoreList(++currentPage);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Opens the detail screen for the tapped row's shop id.
        StoreDetailActivity.newInstance(this, adapter.getItem(i).getShop_id());
    }

    /**
     * Last location result; null until the location callback runs, which getBikeStoreList checks
     * first.
     */
    private BDLocation bdLocation;

    private void getLocation() {
        LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
            @Override
            public void onResult(BDLocation bdLocation) {
                // An empty city name falls back to a fixed default city, so the area panel always
                // has a name to show and look up.
                if (TextUtils.isEmpty(bdLocation.getCity())) {
                    locationCity = "广州市";
                } else {
                    locationCity = bdLocation.getCity();
                }
                BikeStoreMainActivity.this.bdLocation = bdLocation;
                // On the first callback currentPage is still 1, so this loads the first page.
                getBikeStoreList(currentPage);
            }
        });
    }

    private void getAllCity() {
        // Builds the name-to-id map as the inverse of the server's id-to-name map; if two ids
        // share a name, whichever the iteration reaches last wins. The located city is then looked
        // up in it to set city_id and load its areas.
        storeModel.getAllCity(new ModelCallback<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> result, Object... args) {
                // Without a located city there is no name to look up, so the result is discarded
                // and the city maps stay unset.
                if (locationCity == null) {
                    return;
                }
                citysDataIdToName = result;
                Iterator iterator = citysDataIdToName.entrySet().iterator();
                citysDataNameToId = new HashMap<>();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    citysDataNameToId.put((String) entry.getValue(), (String) entry.getKey());
                }

                // city names in the map are keyed without the trailing suffix character
                String substring = locationCity.substring(0, locationCity.length() - 1);
                // If the trimmed name is not in the map the id is null, which later reads as an
                // unset city id.
                city_id.setId(citysDataNameToId.get(substring));
                city_id.setName(substring);
                getAreaByCityId(citysDataNameToId.get(substring));
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Turns the returned id-to-name map into grid items, in the map's iteration order, and keeps
     * them as areaList.
     */
    private void getAreaByCityId(String city) {
        storeModel.getAreaByCityId(city, new ModelCallback<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> result, Object... args) {
                Iterator<Map.Entry<String, String>> iterator = result.entrySet().iterator();
                areaList = new ArrayList<IdAndNameBean>();
                while (iterator.hasNext()) {
                    IdAndNameBean bean = new IdAndNameBean();
                    Map.Entry<String, String> item = iterator.next();
                    bean.setId(item.getKey());
                    bean.setName(item.getValue());
                    areaList.add(bean);
                }
                // The areas go into the adapter last created by showAreaLayout; areaProgress is
                // null only if the area panel was never opened.
                if (areaProgress != null) {
                    areaProgress.setVisibility(View.GONE);
                    cityAdapter.clearAndAddData(areaList);
                    cityGridView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort(msg);
                if (areaProgress != null) {
                    areaProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Request codes that route the city and brand results in onActivityResult.
     */
    private static final int REQUEST_CHANGE_CITY = 10086;
    private static final int REQUEST_CHANGE_BRAND = 10087;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CHANGE_CITY) {
                // A new city clears the area choice and the cached areas, then reloads the list
                // for that city.
                BrandBean bean = (BrandBean) data.getSerializableExtra(CityListActivity.BACK_DATA);
                city_id.setId(bean.getId());
                city_id.setName(bean.getName());
                area_id = "";
                areaList = null;
                onRefresh();
            } else if (requestCode == REQUEST_CHANGE_BRAND) {
                // The returned brand is only pre-selected in the brand grid; it becomes the
                // applied filter when the confirm button reads the grid selection.
                IdAndNameBean bean = (IdAndNameBean) data.getSerializableExtra(BrandListActivity.BACK_SINGLE_DATA);
                // brandGridView is null only if the selector panel was never opened, in which case
                // the pick is not kept.
                if (brandGridView != null) {
                    boolean hasBrandConfigData = true;
                    List<IdAndNameBean> storeBrands = ConfigData.getStoreBrands();
                    for (IdAndNameBean configBean : ConfigData.getStoreBrands()) {
                        if (configBean.getId().equals(bean.getId())) {
                            hasBrandConfigData = false;
                            break;
                        }
                    }
                    // Same rule as in showSelectorLayout: an unconfigured brand is renamed to its
                    // last '/' segment and listed first.
                    if (hasBrandConfigData && !bean.getId().equals("")) {
                        String[] strs = bean.getName().split("/");
                        bean.setName(strs[strs.length - 1]);
                        storeBrands.add(0, bean);
                    }
                    brandGridView.setAdapter(new TextGridAdapter(bean.getId(), this, storeBrands));
                }
            }
        }
    }
}
