/*
 * Shows a brand picker with a letter index, either in single-select mode, where tapping one brand
 * returns it at once, or in multi-select mode, where brands are checked and then confirmed from
 * the menu. The launching bundle sets the mode and any earlier selection. init either draws from
 * the static brand caches or fetches from BikeStoreApi; in single-select mode it fetches hot
 * brands first and that request then chains into the full list. handleData turns the id-to-name
 * maps into BrandBean rows with section headers and hands them to BrandListAdapter, whose row
 * clicks or the confirm menu set the result and finish.
 */
package com.zalbera.cycling.module.find.bikestore.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.BikeStoreApi;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListView;
import com.zalbera.cycling.module.find.bikestore.adapter.BrandListAdapter;
import com.zalbera.cycling.module.find.bikestore.bean.BrandBean;
import com.zalbera.cycling.module.find.bikestore.bean.IdAndNameBean;
import com.zalbera.cycling.module.find.bikestore.bean.StoreDatabase;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.Trans2PinYinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_brand_list)
public class BrandListActivity extends SlideFinshBaseActivity {
    /**
     * Keys read from the launching bundle in init and keys written into the result intent on
     * finish; callers must use these same constants to send and read data.
     */
    public static String SINGLE_SELECT = "CITY_DATA_OF_ID_TO_NAME";
    public static String MUL_SELECT_DATA = "MUL_SELECT_DATA";
    public static String SIN_SELECT_DATA = "SIN_SELECT_DATA";
    public static String SELECT_RETURN_DATA = "SELECT_RETURN_DATA";
    public static String BACK_SINGLE_DATA = "BACK_SINGLE_DATA";
    @ViewById(R.id.brand_list)
    IndexableStickyHeaderListView indexableStickyHeaderListView;

    /**
     * Stays true when no bundle is passed or the bundle lacks the flag, so single select is the
     * default mode.
     */
    private boolean singleSelect = true;

    private List<BrandBean> list;
    private BrandListAdapter adapter;
    /**
     * Static, so maps fetched once are reused by later instances of this activity while the class
     * stays loaded; HotBrandData is only read in single-select mode.
     */
    private static HashMap<String, String> HotBrandData;
    private static HashMap<String, String> BrandData;
    /**
     * Brands the caller already chose; handleData marks rows whose ids match them as checked. init
     * makes sure it is never null.
     */
    private ArrayList<BrandBean> selectList;
    /**
     * Current single-select value, shown as the first row in handleData.
     */
    private IdAndNameBean selectData;

    @AfterViews
    void init(){
        getSupportActionBar().setTitle("全部品牌");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The bundle is optional; without it the activity keeps single select with no earlier
        // selection.
        if (getIntent().getBundleExtra("bundle") != null) {
            singleSelect = getIntent().getBundleExtra("bundle").getBoolean(SINGLE_SELECT, true);
            selectList = (ArrayList<BrandBean>) getIntent().getBundleExtra("bundle").getSerializable(MUL_SELECT_DATA);
            selectData = (IdAndNameBean) getIntent().getBundleExtra("bundle").getSerializable(SIN_SELECT_DATA);
        }
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        // single selection also needs the hot brands, which may not be cached yet
        if (BrandData != null && (!singleSelect || HotBrandData != null)) {
            handleData(BrandData);
        } else if (singleSelect) {
            // Single select with a cache missing: hot brands come first, and their success
            // callback goes on to getBrandList.
            getHotBrandList();
        } else {
            getBrandList();
        }

    }

    /**
     * Fetches the full brand map, draws it, and only then caches it in BrandData. The loading
     * overlay is hidden on any parsed response; a network failure shows the retryable error layout
     * instead.
     */
    private void getBrandList() {
        showLoadingLayout();
        BikeStoreApi.getBrandList(new BtHttpCallBack() {
            @Override
            public void onSucceed(String json) {
                super.onSucceed(json);
                StoreDatabase<HashMap<String, String>> storeDatabase = JSON.parseObject(json,
                        new TypeReference<StoreDatabase<HashMap<String, String>>>() {
                        });
                // Status 0 is the only success case; any other status shows the server's message
                // with a retry option.
                if (storeDatabase.getStatus() == 0) {
                    BrandListActivity.this.handleData(storeDatabase.getData());
                    BrandData = storeDatabase.getData();
                } else {
                    showErrorlayout(-1, storeDatabase.getMessage(), true);
                }
                hideLoadingLayout();
            }

            @Override
            public void onFailed(Throwable e, String errorMsg) {
                super.onFailed(e, errorMsg);
                showErrorlayout(-1, BrandListActivity.this.getString(R.string.cannot_connect_internet), true);
            }
        });
    }

    /**
     * Fetches and caches the hot brands, then calls getBrandList, so one loading overlay covers
     * both requests; this method hides it only when the status is non-zero.
     */
    private void getHotBrandList() {

        showLoadingLayout();
        BikeStoreApi.getHotBrandList(new BtHttpCallBack() {
            @Override
            public void onSucceed(String json) {
                super.onSucceed(json);
                StoreDatabase<HashMap<String, String>> storeDatabase = JSON.parseObject(json,
                        new TypeReference<StoreDatabase<HashMap<String, String>>>() {
                        });
                if (storeDatabase.getStatus() == 0) {
                    HotBrandData = storeDatabase.getData();
                    BrandListActivity.this.getBrandList();
                } else {
                    showErrorlayout(-1, storeDatabase.getMessage(), true);
                    hideLoadingLayout();
                }
            }

            @Override
            public void onFailed(Throwable e, String errorMsg) {
                super.onFailed(e, errorMsg);
                showErrorlayout(-1, BrandListActivity.this.getString(R.string.cannot_connect_internet), true);
            }
        });
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        // Retries from the first step whose data is still missing: the hot brands in single-select
        // mode, otherwise the full list.
        if (singleSelect && HotBrandData == null) {
            getHotBrandList();
        } else {
            getBrandList();
        }
    }

    /**
     * Rebuilds list from scratch on every call. Single select gives one current-filter row, then
     * the hot brands, then every brand; multi-select gives the brands only. Within each group,
     * rows follow HashMap iteration order, since nothing here sorts them. In single-select mode
     * HotBrandData must already be set.
     */
    private void handleData(HashMap<String, String> mapData) {
        list = new ArrayList<>();
        Iterator<Map.Entry<String, String>> enter = mapData.entrySet().iterator();

        if (singleSelect) {
            BrandBean current = new BrandBean();
            // Example: selectData with id "7" and an empty name gives a row with the placeholder
            // name and id "7"; with no selectData the row gets the placeholder name and an empty
            // id.
            if (selectData != null) {
                current.setName(TextUtils.isEmpty(selectData.getName()) ? "不限" : selectData.getName());
                current.setId(selectData.getId());
            } else {
                current.setName("不限");
                current.setId("");
            }
            current.setHeader("当前筛选");
            list.add(current);
            Iterator<Map.Entry<String, String>> enter2 = HotBrandData.entrySet().iterator();
            while (enter2.hasNext()) {
                Map.Entry<String, String> temp = enter2.next();
                BrandBean brandbean = new BrandBean();
                brandbean.setId(temp.getKey());
                brandbean.setName(temp.getValue());
                brandbean.setHeader("热门品牌");
                list.add(brandbean);
            }
        }
        while (enter.hasNext()) {
            Map.Entry<String, String> temp = enter.next();
            BrandBean brandbean = new BrandBean();
            brandbean.setId(temp.getKey());
            brandbean.setName(temp.getValue());
            // The header is the first character of the uppercased pinyin of the brand name, which
            // groups brands under index letters.
            brandbean.setHeader("" + Trans2PinYinUtil.trans2PinYin(temp.getValue()).toUpperCase().charAt(0));
            // A brand is checked if any earlier selection has the same id; each brand is compared
            // with every selected bean.
            for (BrandBean selectbean : selectList) {
                if (selectbean.getId().equals(brandbean.getId())) {
                    brandbean.setCheck(true);
                }
            }
            list.add(brandbean);
        }

        // The adapter is built only after list is complete, and singleSelect tells it which mode
        // to draw.
        adapter = new BrandListAdapter(this, list, singleSelect);
        indexableStickyHeaderListView.setAdapter(adapter);
        // Only single select attaches a click listener; tapping any row, the current-filter row
        // included, returns that id and name and closes the screen.
        if (singleSelect) {
            adapter.setListener(new BrandListAdapter.Listener() {
                @Override
                public void onClick(int position, BrandBean bean) {
                    Intent intent = new Intent();
                    IdAndNameBean data = new IdAndNameBean(bean.getId(), bean.getName());
                    intent.putExtra(BrandListActivity.BACK_SINGLE_DATA, data);
                    BrandListActivity.this.setResult(Activity.RESULT_OK, intent);
                    BrandListActivity.this.finish();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The confirm menu appears only in multi-select mode, where choices are returned on
        // confirm rather than on tap.
        if (!singleSelect) {
            getMenuInflater().inflate(R.menu.menu_ok, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_ok) {
            if (adapter == null) {
                // The brand list has not been shown yet, so there is nothing to return.
                return true;
            }
            // Returns the beans the adapter reports as selected under SELECT_RETURN_DATA, then
            // plays the slide-out animation.
            Intent intent = new Intent();
            intent.putExtra(SELECT_RETURN_DATA, adapter.getSelectBrandBean());
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.fade_forward, R.anim.base_slide_right_out);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
