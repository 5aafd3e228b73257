/*
 * Fills an indexed, sticky-header city list and a header that holds a grid of hot cities and the
 * current city. init builds the rows from "#" and the letters A to Z, each repeated a random
 * number of times. It then adds the header, attaches the adapter and asks LocationUtils for a
 * location, whose city name is written into the header.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.adapter.CityListAdapter;
import com.zalbera.cycling.module.bikestore.bean.BrandBean;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListView;
import com.zalbera.cycling.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_city_list)
public class LeaseCityChooseFragment extends BaseFragment {

    @ViewById(R.id.brand_list)
    IndexableStickyHeaderListView indexableStickyHeaderListView;
    private CityListAdapter adapter;
    private GridView gridView;
    private TextView tv_current_city;
    private List<BrandBean> list;

    Random rdm = new Random(System.currentTimeMillis());

    @AfterViews
    void init() {
        list = new ArrayList<>();
        String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        int length = alphabet.length();
        for (int j = 0; j < length; j++) {
            char c = alphabet.charAt(j);
            BrandBean city = new BrandBean();
            city.setHeader("" + c);
            city.setName("" + c + "---city---" + j);

            // Every pass adds the same BrandBean instance count times, so all rows under one
            // letter share a single object.
            int count = getCount();
            for (int i = 0; i < count; i++) {
                list.add(city);
            }

        }

        adapter = new CityListAdapter(mActivity, list);
        // The header is added before the adapter is set, an order that older ListView versions
        // require. It must also come before getLocation, whose callback writes to tv_current_city.
        initHeader();
        indexableStickyHeaderListView.setAdapter(adapter);

        getLocation();
    }


    private void initHeader() {
        View headerView = getLayoutInflater(null).inflate(R.layout.view_header_lease_city, null);
        gridView = (GridView) headerView.findViewById(R.id.gv_grid_hot_city);
        tv_current_city = (TextView) headerView.findViewById(R.id.tv_current_city);


        QuickAdapter<String> ad = new QuickAdapter<String>(mActivity, R.layout.view_item_hot_city) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item, ViewGroup convertView) {
                helper.setText(R.id.tv_item, item);
            }
        };
        gridView.setAdapter(ad);
        // The grid gets eight entries, each a fixed prefix followed by an index from 0 to 7.
        for (int i = 0; i < 8; i++) {
            ad.add("热门" + i);
        }


        indexableStickyHeaderListView.getListView().addHeaderView(headerView);
        indexableStickyHeaderListView.getListView().setDividerHeight(0);
    }
    private void getLocation(){
        LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
            @Override
            public void onResult(BDLocation location) {
                tv_current_city.setText(location.getCity());
            }
        });
    }


    /**
     * Turns a random int into a repeat count: for example, nextInt returning -47 becomes 47, and
     * 47 % 10 + 1 gives 8 rows.
     */
    private int getCount(){
       return Math.abs((rdm.nextInt())) % 10 + 1;
    }

}
