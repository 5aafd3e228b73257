/*
 * Shows a brand picker as an indexed list with sticky section headers, in single-select or
 * multi-select mode as set by the launching intent's "bundle" extra. The brand and hot-brand maps
 * come from the store model and are kept in static fields, so later instances can reuse them
 * without fetching again. In single-select mode the hot-brand request runs first and then chains
 * into the brand-list request. handleData builds the rows and the adapter; in single-select mode a
 * row tap returns an IdAndNameBean, and in multi-select mode the OK menu item returns the
 * adapter's selection.
 */
package com.zalbera.cycling.module.bikestore.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.PinYinUtils;
import com.zalbera.cycling.module.bikestore.adapter.BrandListAdapter;
import com.zalbera.cycling.module.bikestore.bean.BrandBean;
import com.zalbera.cycling.module.bikestore.bean.IdAndNameBean;
import com.zalbera.cycling.module.bikestore.model.IStoreModel;
import com.zalbera.cycling.module.bikestore.model.StoreModelImpl;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BrandListActivity extends SlideFinishBaseActivity {

    /**
     * These keys name the bundle extras read in init; the last two name the result extras sent
     * back to the caller.
     */
    public static String SINGLE_SELECT = "CITY_DATA_OF_ID_TO_NAME";
    public static String MUL_SELECT_DATA = "MUL_SELECT_DATA";
    public static String SIN_SELECT_DATA = "SIN_SELECT_DATA";
    public static String BACK_SINGLE_DATA = "BACK_SINGLE_DATA";
    public static String SELECT_RETURN_DATA = "SELECT_RETURN_DATA";

    /**
     * Decides whether the header rows and the tap-to-return listener are added, and whether the OK
     * menu is shown.
     */
    private boolean singleSelect = true;

    @BindView(R.id.brand_list)
    IndexableStickyHeaderListView indexableStickyHeaderListView;

    private List<BrandBean> list;
    private BrandListAdapter adapter;
    private IStoreModel storeModel;
    private IdAndNameBean selectData;
    private ArrayList<BrandBean> selectList;

    /**
     * Static, so both maps outlive this activity and are shared by every later instance in the
     * same process.
     */
    private static HashMap<String, String> hotBrandData;
    private static HashMap<String, String> brandData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list);
        ButterKnife.bind(this);
        init();

    }

    void init() {
        storeModel = new StoreModelImpl();
        // Without the bundle the defaults stay in place: single-select with no preselection.
        if (getIntent().getBundleExtra("bundle") != null) {
            singleSelect = getIntent().getBundleExtra("bundle").getBoolean(SINGLE_SELECT, true);
            selectList = (ArrayList<BrandBean>) getIntent().getBundleExtra("bundle").getSerializable(MUL_SELECT_DATA);
            selectData = (IdAndNameBean) getIntent().getBundleExtra("bundle").getSerializable(SIN_SELECT_DATA);
        }
        // Guarantees that handleData can loop over the preselected brands without a null check.
        if (selectList == null)
            selectList = new ArrayList<>();

        // On a cache hit the lists are not fetched again. Single-select mode also needs the
        // hot brands cached, else it fetches both lists.
        if (brandData != null && (!singleSelect || hotBrandData != null)) {
            handleData(brandData);
        } else {
            if (singleSelect)
                getHotBrandList();
            else
                getBrandList();
        }
    }

    private void getBrandList() {
        showLoadingLayout();
        storeModel.getBrandList(new ModelCallback<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> data, Object... args) {
                // brandData is stored only on success, so after a failure it stays null and the
                // next opening fetches again.
                handleData(data);
                brandData = data;
                hideLoadingLayout();
            }

            @Override
            public void onFailure(String msg) {
                // Shows the error layout with a retry option; the retry lands in
                // onErrorClickTryAgain.
                showErrorLayout(-1, msg, true);
            }
        });
    }

    private void getHotBrandList() {
        showLoadingLayout();
        storeModel.getHotBrandList(new ModelCallback<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> data, Object... args) {
                // The hot brands are cached before the brand request starts, so a failure of the
                // second request leaves the retry to fetch only the brand list.
                hotBrandData = data;
                hideLoadingLayout();
                getBrandList();
            }

            @Override
            public void onFailure(String msg) {
                showErrorLayout(-1, msg, true);
            }
        });
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        // Retry fetches the hot brands first when single-select mode still lacks them.
        if (singleSelect && hotBrandData == null)
            getHotBrandList();
        else
            getBrandList();
    }

    /**
     * Rebuilds the rows from scratch on each call. In single-select mode the list starts with a
     * "当前筛选" row holding the preselected name, or "不限" with an empty id when there is none. Hot
     * brands follow under "热门品牌", and then every brand comes under its letter header. Order within
     * each section follows HashMap iteration order, which is unspecified.
     */
    private void handleData(HashMap<String, String> mapData) {
        list = new ArrayList<>();
        Iterator<Map.Entry<String, String>> iterator = mapData.entrySet().iterator();
        if (singleSelect) {
            BrandBean h = new BrandBean();
            if (selectData != null) {
                // A preselection with an empty name still shows "不限" but keeps its own id.
                h.setName(TextUtils.isEmpty(selectData.getName()) ? "不限" : selectData.getName());
                h.setId(selectData.getId());
            } else {
                h.setName("不限");
                h.setId("");
            }
            h.setHeader("当前筛选");
            list.add(h);
            if (hotBrandData != null) {
                Iterator<Map.Entry<String, String>> iterator1 = hotBrandData.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Map.Entry entry = iterator1.next();
                    h = new BrandBean();
                    h.setId((String) entry.getKey());
                    h.setName((String) entry.getValue());
                    h.setHeader("热门品牌");
                    list.add(h);
                }
            }
        }

        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            BrandBean bean = new BrandBean();
            bean.setId((String) entry.getKey());
            bean.setName((String) entry.getValue());
            // The header is the first character of the upper-cased result of trans2PinYin; for
            // example, a result of "abc" puts the brand under "A".
            bean.setHeader(PinYinUtils.trans2PinYin((String) entry.getValue()).toUpperCase().charAt(0) + "");
            // A brand is checked when any preselected bean has the same id. The loop keeps running
            // after a match, so duplicate entries do no harm.
            for (BrandBean b :
                    selectList) {
                if (b.getId().equals(bean.getId()))
                    bean.setCheck(true);
            }
            list.add(bean);
        }

        // Each call replaces the adapter; the listener below must be set on this new instance.
        indexableStickyHeaderListView.setAdapter(adapter = new BrandListAdapter(this, list, singleSelect));

        // Only single-select mode closes on tap; in multi-select mode checks are collected in the
        // adapter until OK is pressed.
        if (singleSelect) {
            adapter.setListener(new BrandListAdapter.Listener() {
                @Override
                public void onClick(int position, BrandBean brandBean) {
                    Intent intent = new Intent();
                    IdAndNameBean data = new IdAndNameBean(brandBean.getId(), brandBean.getName());
                    intent.putExtra(BACK_SINGLE_DATA, data);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!singleSelect) {
            getMenuInflater().inflate(R.menu.menu_ok, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_ok) {
            // When there is no adapter or no selection, nothing is returned and the item falls
            // through to the superclass.
            if (adapter != null && adapter.getSelectBrandBean() != null) {
                Intent intent = new Intent();
                intent.putExtra(SELECT_RETURN_DATA, adapter.getSelectBrandBean());
                setResult(Activity.RESULT_OK, intent);
                finish();
                // Called right after finish so that this exit uses these animations instead of the
                // default ones.
                overridePendingTransition(R.anim.fade_forward, R.anim.slide_right_out);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
