/*
 * Bottom-sheet picker for province, city and district, built from three linked WheelViews. The
 * constructor reads geocode/area.json from the assets and flattens it into a province list and two
 * name-keyed maps, one from province to cities and one from city to districts. While doing so it
 * records the indexes of the preselected names. showWheelViews then fills the wheels at those
 * indexes. A province change resets the city and district wheels, and a city change resets the
 * district wheel. Commit reports the three selected names through OnAreaCallback and closes.
 */
package com.zalbera.cycling.module.integral.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.thread.ExecutorUtils;
import com.zalbera.cycling.module.common.view.wheelview.WheelView;
import com.zalbera.cycling.module.integral.bean.AreaBean;
import com.zalbera.cycling.overall.BtApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分兑换收货地址对话框，省市区选择器
 */
public class JfAreaDialog extends Dialog implements View.OnClickListener {

    private OnAreaCallback mCallback;
    private View mView;
    private WheelView wv1;
    private WheelView wv2;
    private WheelView wv3;


    /**
     * Names passed in by the caller; showWheelViews may replace selectedCity with the city the
     * district wheel starts from.
     */
    private String selectedProvince = null;
    private String selectedCity = null;
    private String selectedDistrict = null;
    /**
     * These start at 0, so a name not found in the data leaves its wheel on the first entry.
     */
    private int selectedProvinceIndex = 0;
    private int selectedCityIndex = 0;
    private int selectedDistrictIndex = 0;

    private List<AreaBean> areas;

    /**
     * Filled in data order by loadData, so positions here match the indexes used by the wheels.
     */
    List<String> provinceList = new ArrayList<String>();
    private Map<String, List<String>> mProvinceMapToCities = new HashMap<String, List<String>>();
    /**
     * Keyed by city name alone, which is why loadData rejects any city name that appears twice
     * anywhere in the data.
     */
    private Map<String, List<String>> mCityMapToDistricts = new HashMap<String, List<String>>();

    public JfAreaDialog(Context context, OnAreaCallback callback, String province, String city, String district) {
        super(context, R.style.ActionSheetDialogStyleTransparentBg);
        this.mCallback = callback;
        this.selectedProvince = province;
        this.selectedCity = city;
        this.selectedDistrict = district;
        init();
    }

    private void init() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.y = 0;
        window.setAttributes(params);
        // The data is loaded before the views so that showWheelViews finds the lists and indexes
        // ready.
        loadData();
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_area, null);
        setContentView(mView);
        wv1 = mView.findViewById(R.id.wv1);
        wv2 = mView.findViewById(R.id.wv2);
        wv3 = mView.findViewById(R.id.wv3);
        mView.findViewById(R.id.btn_area_cancel).setOnClickListener(this);
        mView.findViewById(R.id.btn_area_commit).setOnClickListener(this);
        showWheelViews();
    }

    private void loadData() {
        AssetManager manager = BtApplication.getInstance().getAssets();
        try (InputStream inputStream = manager.open("geocode/area.json")) {
            // available() is taken as the whole asset size and read in one call; the bytes are
            // decoded with the platform default charset.
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            String data = new String(buffer);
            areas = JSON.parseArray(data, AreaBean.class);
            int provinceIndex = 0;
            for (AreaBean province : areas) {
                // Matching is by exact string comparison; for example, with selectedProvince at
                // position 3 in the data, selectedProvinceIndex becomes 3.
                if (province.getName().equals(selectedProvince)) {
                    selectedProvinceIndex = provinceIndex;
                }
                provinceList.add(province.getName());
                List<String> cityList = new ArrayList<>();
                mProvinceMapToCities.put(province.getName(), cityList);
                int cityIndex = 0;
                for (AreaBean city : province.getSub()) {
                    // The city index is taken only inside the selected province, and the district
                    // index only inside that city, so the three indexes describe one path through
                    // the data.
                    if (province.getName().equals(selectedProvince) && city.getName().equals(selectedCity)) {
                        selectedCityIndex = cityIndex;
                    }
                    cityList.add(city.getName());
                    List<String> districtList = new ArrayList<>();
                    // A repeated city name, even in another province, aborts loading with
                    // IllegalArgumentException, which the catches below do not handle, so it
                    // leaves the constructor.
                    if (mCityMapToDistricts.get(city.getName()) != null) {
                        throw new IllegalArgumentException("城市名重复了！" + city.getName());
                    }
                    mCityMapToDistricts.put(city.getName(), districtList);
                    int districtIndex = 0;
                    for (AreaBean district : city.getSub()) {
                        if (province.getName().equals(selectedProvince) && city.getName().equals(selectedCity)
                                && district.getName().equals(selectedDistrict)) {
                            Log.d("haha", "selected:" + districtIndex + " " + district.getName() + " " + selectedDistrict);
                            selectedDistrictIndex = districtIndex;
                        }
                        districtList.add(district.getName());
                        ++districtIndex;
                    }
                    ++cityIndex;
                }
                ++provinceIndex;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showWheelViews() {
        wv1.setItems(provinceList, selectedProvinceIndex);

        // The city list of the province at the start index fills the second wheel.
        List<String> list = mProvinceMapToCities.get(provinceList.get(selectedProvinceIndex));
        wv2.setItems(list, selectedCityIndex);

        // With no preselected city, or one not in the shown province, the city at
        // selectedCityIndex (index 0) decides which districts are shown first.
        if (selectedCity == null || !list.contains(selectedCity)) {
            selectedCity = mProvinceMapToCities.get(provinceList.get(selectedProvinceIndex)).get(selectedCityIndex);
        }
        // Districts are looked up by city name, so this depends on the unique-name rule that
        // loadData enforces.
        List<String> districtList = mCityMapToDistricts.get(selectedCity);
        wv3.setItems(districtList, selectedDistrictIndex);

        mView.requestLayout();

        // A new province always restarts the city and district wheels at their first entries; for
        // a province whose first city is X, the third wheel shows X's districts from index 0.
        wv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                List<String> list = mProvinceMapToCities.get(item);
                String defaultCity = list.get(0);

                wv2.setItems(list, 0);

                List<String> districtList = mCityMapToDistricts.get(defaultCity);
                wv3.setItems(districtList, 0);
            }
        });
        // A new city restarts the district wheel at index 0.
        wv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                List<String> districtList = mCityMapToDistricts.get(item);
                wv3.setItems(districtList, 0);
            }
        });
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ExecutorUtils.removeTag(this.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_area_cancel:
                dismiss();
                break;
            case R.id.btn_area_commit:
                // Reads the wheels' current items rather than the selected fields, so the result
                // matches what is on screen; the callback runs before the dialog closes.
                mCallback.onArea(wv1.getSelectedItem(), wv2.getSelectedItem(), wv3.getSelectedItem());
                dismiss();
                break;

        }
    }

    public interface OnAreaCallback {
        void onArea(String province, String city, String district);
    }
}
