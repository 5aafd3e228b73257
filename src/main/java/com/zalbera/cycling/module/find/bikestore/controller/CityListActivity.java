/*
 * Shows a city picker, with a fixed hot-city section followed by all cities grouped by pinyin
 * initial, and returns the city that is tapped. The launching bundle carries both an id-to-name
 * map and a name-to-id map, plus the optional current city used in the title. init reads them,
 * builds the rows through handleData, then attaches the click listener to the adapter that
 * handleData created.
 */
package com.zalbera.cycling.module.find.bikestore.controller;

import android.app.Activity;
import android.content.Intent;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListView;
import com.zalbera.cycling.module.find.bikestore.adapter.CityListAdapter;
import com.zalbera.cycling.module.find.bikestore.bean.BrandBean;
import com.zalbera.cycling.module.find.bikestore.bean.IdAndNameBean;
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
public class CityListActivity extends SlideFinshBaseActivity {
    /**
     * Bundle keys read in init, and BACK_DATA, the key of the result extra set on tap.
     */
    public static String CITY_DATA_OF_ID_TO_NAME = "CITY_DATA_OF_ID_TO_NAME";
    public static String CITY_DATA_OF_NAME_TO_ID = "CITY_DATA_OF_NAME_TO_ID";
    public static String BACK_DATA = "BACK_DATA";
    public static String CITY_SELECT_DATA = "CITY_SELECT_DATA";
    @ViewById(R.id.brand_list)
    IndexableStickyHeaderListView indexableStickyHeaderListView;

    private List<BrandBean> list;
    private CityListAdapter adapter;
    /**
     * Static fields, overwritten from the bundle on every init.
     */
    private static HashMap<String, String> mapDataIdToName;
    private static HashMap<String, String> mapDataNameToId;
    private IdAndNameBean selectData;

    @AfterViews
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // init expects the "bundle" extra and both maps to be present; the id-to-name map supplies
        // every alphabetical row.
        mapDataIdToName = (HashMap<String, String>) getIntent().getBundleExtra("bundle").getSerializable(CITY_DATA_OF_ID_TO_NAME);
        mapDataNameToId = (HashMap<String, String>) getIntent().getBundleExtra("bundle").getSerializable(CITY_DATA_OF_NAME_TO_ID);
        selectData = (IdAndNameBean) getIntent().getBundleExtra("bundle").getSerializable(CITY_SELECT_DATA);
        if (selectData != null) {
            getSupportActionBar().setTitle("当前位置-" + selectData.getName());
        } else {
            getSupportActionBar().setTitle("切换城市");
        }
        handleData(mapDataIdToName);
        // The listener is set after handleData because that is where the adapter is created. A tap
        // returns the whole BrandBean under BACK_DATA.
        adapter.setListener(new CityListAdapter.Listener() {
            @Override
            public void onClick(int position, BrandBean bean) {
                Intent intent = new Intent();
                intent.putExtra(CityListActivity.BACK_DATA, bean);
                CityListActivity.this.setResult(Activity.RESULT_OK, intent);
                CityListActivity.this.finish();
            }
        });
    }

    /**
     * Builds the fixed hot-city rows first, then one row per entry of mapData, and binds the
     * result to a new adapter.
     */
    private void handleData(HashMap<String, String> mapData) {
        list = new ArrayList<>();
        Iterator<Map.Entry<String, String>> enter = mapData.entrySet().iterator();
        // Hot cities appear in this fixed order; each id comes from the name-to-id map, so a name
        // missing from that map gives a row with a null id.
        String[] hoCity = new String[] {"上海",
                                        "北京",
                                        "广州",
                                        "深圳",
                                        "武汉",
                                        "天津",
                                        "西安",
                                        "南京",
                                        "杭州",
                                        "成都",
                                        "重庆",
                                        "香港"};
        for (String temp : hoCity) {
            BrandBean brandbean = new BrandBean();
            brandbean.setId(mapDataNameToId.get(temp));
            brandbean.setName(temp);
            brandbean.setHeader("热门城市");
            list.add(brandbean);
        }
        // Every city in the map gets a row headed by the uppercased first pinyin letter, in
        // HashMap iteration order; a hot city that is also in the map appears both here and in the
        // hot section.
        while (enter.hasNext()) {
            Map.Entry<String, String> temp = enter.next();
            BrandBean brandbean = new BrandBean();
            brandbean.setId(temp.getKey());
            brandbean.setName(temp.getValue());
            brandbean.setHeader("" + Trans2PinYinUtil.trans2PinYin(temp.getValue()).toUpperCase().charAt(0));
            list.add(brandbean);
        }

        // No mode flag is passed, and click handling is attached afterwards in init.
        adapter = new CityListAdapter(this, list);
        indexableStickyHeaderListView.setAdapter(adapter);
    }
}
