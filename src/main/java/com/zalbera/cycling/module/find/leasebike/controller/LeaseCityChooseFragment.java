/*
 * Builds a city chooser: an indexed list with sticky headers, whose header view holds a
 * current-city label and a grid of hot cities. init fills the list with generated entries, one
 * group per character of the index string, each repeated a random number of times. It then adds
 * the header and sets the adapter. Finally it starts a location lookup whose callback writes the
 * city name into the label.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListView;
import com.zalbera.cycling.module.find.bikestore.adapter.CityListAdapter;
import com.zalbera.cycling.module.find.bikestore.bean.BrandBean;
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
    private List<BrandBean> list;
    private CityListAdapter adapter;
    private GridView gridView;
    private TextView tv_current_city;
    /**
     * Seeded with the current time, so the repeat counts differ from run to run.
     */
    Random rdm = new Random(System.currentTimeMillis());

    @AfterViews
    void init() {
        list = new ArrayList<>();
        // '#' plus A to Z gives 27 groups. Entry i gets its character as header and a name that
        // contains i; for example, i = 1 gives header A and name "A---city---1".
        String exp = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        int count;
        int len = exp.length();
        for (int i = 0; i < len; i++) {
            char c = exp.charAt(i);
            BrandBean tmp = new BrandBean();
            tmp.setHeader("" + c);
            tmp.setName(c + "---city---" + i);
            count = getCount();
            for (int j = 0; j < count; j++) {
                // The same BrandBean instance is added count times, so every row in a group refers
                // to one object.
                list.add(tmp);
            }
        }
        adapter = new CityListAdapter(getActivity(), list);
        // The header is added before setAdapter, so it is in place when the list first gets its
        // adapter.
        initHeader();
        indexableStickyHeaderListView.setAdapter(adapter);
        getLocation();
    }

    private void initHeader() {
        // Inflated without a parent view.
        View headView = getLayoutInflater(null).inflate(R.layout.view_header_lease_city, null);
        gridView = (GridView) headView.findViewById(R.id.gv_grid_hot_city);
        tv_current_city = (TextView) headView.findViewById(R.id.tv_current_city);
        QuickAdapter<String> adapter = new QuickAdapter<String>(getActivity(), R.layout.view_item_hot_city) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item, ViewGroup parent) {
                helper.setText(R.id.tv_item, item);
            }
        };
        gridView.setAdapter(adapter);
        // Fills the grid with eight generated labels, numbered 0 to 7.
        for (int i = 0; i < 8; i++) {
            adapter.add("热门" + i);
        }
        indexableStickyHeaderListView.getListView().addHeaderView(headView);
        // Divider height 0 removes the lines between list rows.
        indexableStickyHeaderListView.getListView().setDividerHeight(0);
    }

    private void getLocation() {
        LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
            @Override
            public void onResult(BDLocation bdLocation) {
                // Runs when the lookup reports. tv_current_city is already set, because init calls
                // initHeader before getLocation.
                tv_current_city.setText(bdLocation.getCity());
            }
        });
    }

    private int getCount() {
        // Normally yields 1 to 10: the absolute value modulo 10 is 0 to 9, plus 1.
        // Math.abs(Integer.MIN_VALUE) stays negative and gives -8 % 10 + 1 = -7, and then the loop
        // in init adds nothing for that group.
        return Math.abs(rdm.nextInt()) % 10 + 1;
    }
}
