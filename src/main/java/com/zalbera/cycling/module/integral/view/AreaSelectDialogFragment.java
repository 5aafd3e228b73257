/*
 * A dialog with three linked wheels for picking a province, a city and a district from an AreaBean
 * tree. The caller passes the whole tree to show with the names to preselect; show records the
 * matching indices and child arrays. onViewCreated fills the wheels and onResume jumps to the
 * recorded indices. Choosing a province rebuilds the city wheel and, if the province has cities,
 * the district wheel from its first city; choosing a city rebuilds the district wheel. OK
 * dismisses and, when every level has data, reports the three chosen names to the listener.
 */
package com.zalbera.cycling.module.integral.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.widget.AreaWheelView;
import com.zalbera.cycling.module.integral.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要先获取三级联动数据
 */
public class AreaSelectDialogFragment extends DialogFragment {
    private AreaWheelView wheelViewProvince;
    private AreaWheelView wheelViewCity;
    private AreaWheelView wheelViewRegion;
    private TextView tvOk;

    /**
     * Set at the end of show; citys and districts hold the arrays currently on the city and
     * district wheels and are replaced whenever a parent wheel changes.
     */
    private List<AreaBean> provinces;
    private AreaBean[] citys;
    private AreaBean[] districts;
    /**
     * Zero-based indexes into provinces, citys and districts, with the wheel's padding offset
     * already removed.
     */
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;

    public static AreaSelectDialogFragment newInstance() {
        AreaSelectDialogFragment fragment = new AreaSelectDialogFragment();
        return fragment;
    }

    /**
     * Matching is by exact name and stops at the first matching province and city. When a name is
     * not found, its index keeps its earlier value (0 on a new instance) and the child array stays
     * unset; onViewCreated later fills it from the first entry.
     */
    public void show(FragmentManager fragmentManager, List<AreaBean> provinces, String province, String city, String district) {
        // The dialog is shown first. Because the fragment commit is asynchronous, the fields set
        // below are already in place when onViewCreated and onResume read them.
        super.show(fragmentManager, "area_select");
        // With a null or empty list, the provinces field is not assigned, so onViewCreated returns
        // early and the wheels stay empty.
        if (provinces == null || provinces.size() == 0) {
            return;
        }
        for (int i = 0; i < provinces.size(); i++) {
            AreaBean p = provinces.get(i);
            if (p == null || !p.getName().equals(province)) {
                continue;
            }
            provinceIndex = i;
            AreaBean[] c = p.getSub();
            // A matched province without cities ends the search; cityIndex and districtIndex keep
            // their earlier values.
            if (c == null || c.length == 0) {
                break;
            }
            citys = c;
            for (int j = 0; j < c.length; j++) {
                AreaBean ca = c[j];
                if (!ca.getName().equals(city)) {
                    continue;
                }
                cityIndex = j;
                AreaBean[] d = ca.getSub();
                if (d == null || d.length == 0) {
                    break;
                }
                districts = d;
                for (int k = 0; k < d.length; k++) {
                    AreaBean da = d[k];
                    if (!da.getName().equals(district)) {
                        continue;
                    }
                    districtIndex = k;
                    break;
                }
                break;
            }
            break;
        }
        this.provinces = provinces;
    }

    private OnSelectAreaListener onSelectAreaListener;

    public OnSelectAreaListener getOnSelectAreaListener() {
        return onSelectAreaListener;
    }

    public void setOnSelectAreaListener(OnSelectAreaListener onSelectAreaListener) {
        this.onSelectAreaListener = onSelectAreaListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog shows its content, so the window is created without a title
        // bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_select_area, container);

        wheelViewProvince = view.findViewById(R.id.wheel_view_province);
        wheelViewProvince.setOnWheelViewListener(new AreaWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The wheel's index counts its padding rows. Subtracting the offset gives the
                // array position: with offset 2, selectedIndex 2 means province 0.
                provinceIndex = selectedIndex - wheelViewProvince.getOffset();
                // A new province has fresh child lists, so the city and district selections
                // restart at their first entries.
                cityIndex = 0;
                districtIndex = 0;
                //两个个级联动
                AreaBean p = provinces.get(provinceIndex);
                setCityViews(p);
                // The district wheel is rebuilt only when the new province has cities, taking the
                // districts of its first city.
                if (p.getSub() != null && p.getSub().length > 0) {
                    setDistrictViews(p.getSub()[0]);
                }
            }
        });
        wheelViewCity = view.findViewById(R.id.wheel_view_city);
        wheelViewCity.setOnWheelViewListener(new AreaWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Same offset correction as the province wheel. citys already holds the current
                // province's cities, so cityIndex indexes into them.
                cityIndex = selectedIndex - wheelViewCity.getOffset();
                districtIndex = 0;
                setDistrictViews(citys[cityIndex]);
            }
        });
        wheelViewRegion = view.findViewById(R.id.wheel_view_region);
        wheelViewRegion.setOnWheelViewListener(new AreaWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                districtIndex = selectedIndex - wheelViewRegion.getOffset();
            }
        });

        tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the checks, so it dismisses even when nothing is
                // reported.
                dismiss();
                if (onSelectAreaListener == null) {
                    return;
                }
                // All three levels must hold data. A province without cities, or a city without
                // districts, closes the dialog with no callback.
                if (provinces == null || provinces.isEmpty() || citys == null || citys.length == 0
                        || districts == null || districts.length == 0) {
                    return;
                }
                String province = provinces.get(provinceIndex).getName();
                String city = citys[cityIndex].getName();
                String distr = districts[districtIndex].getName();
                onSelectAreaListener.onSelectArea(province,city,distr);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置默认值
        if (provinces == null || provinces.size() == 0) {
            return;
        }
        List<String> list;
        int size = provinces.size();
        list = new ArrayList<>(size);
        // Null province entries are left out of the wheel's name list.
        for (int i = 0; i < provinces.size(); i++) {
            AreaBean p = provinces.get(i);
            if (p != null) {
                list.add(p.getName());
            }
        }

        // Uses the same padding offset of 2 that the selection listeners subtract.
        wheelViewProvince.setOffset(2);
        wheelViewProvince.setItems(list);
        // 设置三级联动数据
        AreaBean p = provinces.get(0);
        // citys is taken from the first province only when show did not already find the
        // preselected province's cities.
        if (citys == null || citys.length == 0) {
            if (p != null) {
                citys = p.getSub();
            }
        }
        if (citys == null || citys.length == 0) {
            return;
        }
        size = citys.length;
        list = new ArrayList<>(size);
        for (int i = 0; i < citys.length; i++) {
            AreaBean a = citys[i];
            list.add(a.getName());
        }

        wheelViewCity.setOffset(2);
        wheelViewCity.setItems(list);

        // 设置3级
        AreaBean a = citys[0];
        // The same rule applies one level down: districts come from the first city only when show
        // did not set them.
        if (districts == null || districts.length == 0) {
            if (a != null) {
                districts = a.getSub();
            }
        }
        if (districts == null || districts.length == 0) {
            return;
        }
        size = districts.length;
        list = new ArrayList<>(size);
        for (int i = 0; i < districts.length; i++) {
            AreaBean d = districts[i];
            list.add(d.getName());
        }

        wheelViewRegion.setOffset(2);
        wheelViewRegion.setItems(list);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the dialog 850/1080 of the screen width, e.g. 850 px on a 1080 px screen and 566
        // px on a 720 px screen.
        getDialog().getWindow().setLayout(DisplayUtils.getScreenWidth(getActivity()) * 850 / 1080, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after the items were set in onViewCreated. It jumps without
        // animation to the indices recorded by show or by the last wheel selection.
        wheelViewProvince.setNoSmoothSelection(provinceIndex);
        wheelViewCity.setNoSmoothSelection(cityIndex);
        wheelViewRegion.setNoSmoothSelection(districtIndex);
    }

    /**
     * Resets city data
     *
     * @param p Parent address
     */
    private List<String> setCityViews(AreaBean p) {
        // A null child array becomes an empty one, so the name loop and the OK button's length
        // check work on it.
        citys = p.getSub();
        if (citys == null) {
            citys = new AreaBean[0];
        }
        int size = citys.length;
        List<String> list = new ArrayList<>(size);
        for (int i = 0; i < citys.length; i++) {
            AreaBean a = citys[i];
            list.add(a.getName());
        }
        wheelViewCity.setOffset(2);
        wheelViewCity.setItems(list);
        // cityIndex has just been reset to 0 by the province listener, so the wheel moves to the
        // first city.
        wheelViewCity.setSeletion(cityIndex);
        return list;
    }

    /**
     * Resets area data
     *
     * @param p Parent address
     */
    private List<String> setDistrictViews(AreaBean p) {
        districts = p.getSub();
        if (districts == null) {
            districts = new AreaBean[0];
        }
        int size = districts.length;
        List<String> list = new ArrayList<>(size);
        for (int i = 0; i < districts.length; i++) {
            AreaBean d = districts[i];
            list.add(d.getName());
        }

        wheelViewRegion.setOffset(2);
        wheelViewRegion.setItems(list);
        // districtIndex is 0 after a province or city change, so the wheel moves to the first
        // district.
        wheelViewRegion.setSeletion(districtIndex);
        return list;
    }


    /**
     * Receives the names of the chosen province, city and district when OK is pressed and all
     * three levels have data.
     */
    public interface OnSelectAreaListener {
        void onSelectArea(String province,String city,String district);
    }
}
