/*
 * Shows a city picker built from two maps passed in the intent's "bundle" extra, reusing the brand
 * list layout and its indexed sticky-header list. handleData puts twelve fixed hot cities at the
 * top, followed by every city from the id-to-name map under its pinyin initial. Tapping a row
 * returns that row's BrandBean as the result. init must call handleData before setting the
 * listener, because the adapter is created there.
 */
package com.zalbera.cycling.module.bikestore.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.PinYinUtils;
import com.zalbera.cycling.module.bikestore.adapter.CityListAdapter;
import com.zalbera.cycling.module.bikestore.bean.BrandBean;
import com.zalbera.cycling.module.bikestore.bean.IdAndNameBean;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CityListActivity extends SlideFinishBaseActivity {

    public static String CITY_DATA_OF_ID_TO_NAME = "CITY_DATA_OF_ID_TO_NAME";
    public static String CITY_DATA_OF_NAME_TO_ID = "CITY_DATA_OF_NAME_TO_ID";
    public static String CITY_SELECT_DATA = "CITY_SELECT_DATA";
    public static String BACK_DATA = "BACK_DATA";

    @BindView(R.id.brand_list)
    IndexableStickyHeaderListView indexableStickyHeaderListView;

    private List<BrandBean> list;
    private CityListAdapter adapter;
    private IdAndNameBean selectData;

    /**
     * Static, but overwritten from the intent on every init, so each instance shows the maps it
     * was launched with.
     */
    private static HashMap<String, String> mapDataIdToName;
    private static HashMap<String, String> mapDataNameToId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list);

        ButterKnife.bind(this);
        init();
    }

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mapDataIdToName = (HashMap<String, String>) getIntent().getBundleExtra("bundle").getSerializable(CITY_DATA_OF_ID_TO_NAME);
        mapDataNameToId = (HashMap<String, String>) getIntent().getBundleExtra("bundle").getSerializable(CITY_DATA_OF_NAME_TO_ID);
        selectData = (IdAndNameBean) getIntent().getBundleExtra("bundle").getSerializable(CITY_SELECT_DATA);
        // The title names the current location when a selection was passed in.
        if (selectData != null)
            getSupportActionBar().setTitle("当前位置-" + selectData.getName());
        else
            getSupportActionBar().setTitle("切换城市");

        handleData(mapDataIdToName);

        // The adapter is only assigned inside handleData, which is why this listener comes after
        // that call.
        adapter.setListener(new CityListAdapter.Listener() {
            @Override
            public void onClick(int position, BrandBean brandBean) {
                Intent intent = new Intent();
                intent.putExtra(BACK_DATA, brandBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void handleData(HashMap<String, String> mapData) {
        list = new ArrayList<>();
        Iterator<Map.Entry<String, String>> iterator = mapData.entrySet().iterator();
        // Hot-city ids are looked up by name; HashMap.get returns null for a name missing from the
        // name-to-id map, which leaves that row with a null id.
        String[] hotCity = {"上海", "北京", "广州", "深圳", "武汉", "天津", "西安", "南京", "杭州", "成都", "重庆", "香港"};
        // The bound 12 equals the length of hotCity, so every hot city gets a row.
        for (int i = 0; i < 12; i++) {
            String temp = hotCity[i];
            BrandBean bean = new BrandBean();
            bean.setId(mapDataNameToId.get(temp));
            bean.setName(temp);
            bean.setHeader("热门城市");
            list.add(bean);
        }

        // A hot city that is also in the id-to-name map appears twice: once under the hot header
        // and once under its letter.
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            BrandBean bean = new BrandBean();
            bean.setId((String) entry.getKey());
            bean.setName((String) entry.getValue());
            // Uses the same header rule as the brand list; for example, a trans2PinYin result of
            // "abc" puts the city under "A".
            bean.setHeader(PinYinUtils.trans2PinYin((String) entry.getValue()).toUpperCase().charAt(0) + "");
            list.add(bean);
        }

        indexableStickyHeaderListView.setAdapter(adapter = new CityListAdapter(this, list));
    }
}
