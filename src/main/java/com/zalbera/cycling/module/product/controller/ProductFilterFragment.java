/*
 * Builds a product filter screen. It has a price range bar, a category grid with a drill-down
 * dialog, four single-choice grids, and one multi-choice tag grid. Option lists are first shown
 * from a copy cached in shared preferences, then refreshed from the model; a reply is applied and
 * cached again only when its text differs from the cache. Every criterion is held as a string
 * field, where an empty string means "no constraint". Each change calls filter(), which requests a
 * result count and shows it on the result button. The result button passes all criteria and that
 * count on to FilterResultActivity.
 */
package com.zalbera.cycling.module.product.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.product.adapter.ArgCheckAdapter;
import com.zalbera.cycling.module.product.adapter.ArgRadioAdapter;
import com.zalbera.cycling.module.product.adapter.ArgRadioIconAdapter;
import com.zalbera.cycling.module.product.bean.ArgumentItemModel;
import com.zalbera.cycling.module.product.bean.TagParamModel;
import com.zalbera.cycling.module.product.model.IProductFilterModel;
import com.zalbera.cycling.module.product.model.ProductFilterModelImpl;
import com.zalbera.cycling.module.product.widget.rangerbar.RangeBar;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.utils.IntentUtil;
import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.List;

public class ProductFilterFragment extends BaseFragment {

    /**
     * Shared-preference key that holds the last filter-options reply as JSON text.
     */
    private static final String KEY_SAVE_PARAMS_DATA = "key_save_params_data";
    @BindView(R.id.rangebar)
    RangeBar rangeBar;
    @BindView(R.id.layout_product_arg0)
    View view0;
    @BindView(R.id.layout_product_arg1)
    View view1;
    @BindView(R.id.layout_product_arg2)
    View view2;
    @BindView(R.id.layout_product_arg3)
    View view3;
    @BindView(R.id.layout_product_arg4)
    View view4;
    @BindView(R.id.layout_product_arg5)
    View view5;
    @BindView(R.id.ll_product_arg_filter)
    View viewArgFilter;
    @BindView(R.id.btn_product_filter_switch)
    Button btnSwitch;
    @BindView(R.id.btn_filter_result)
    Button btnResult;

    /**
     * A single dialog instance, reused for every category "more" tap.
     */
    private ProductDialogFragment dialogFragment = new ProductDialogFragment();
    private IProductFilterModel productFilterModel;

    /**
     * Current criteria. reset() sets them to empty strings, and they are sent both to the count
     * request and to the result screen.
     */
    private String cate_id;
    private String brand_id;
    private String low;
    private String high;
    private String niche;
    private String material;
    private String transmission;
    private String wheel_diameter;
    private String tags_id;

    /**
     * Price labels in the order the range bar shows them. A thumb index is a position in this
     * array.
     */
    private String[] priceStr;

    /**
     * Count text from the latest accepted count reply, passed to the result screen.
     */
    private String count;
    /**
     * Request counter. Each filter() call raises it, and only the reply whose number still equals
     * it is applied.
     */
    private int filterSeq;

    private ArgRadioIconAdapter adapter0;
    private ArgRadioAdapter adapter1;
    private ArgRadioAdapter adapter2;
    private ArgRadioAdapter adapter3;
    private ArgRadioAdapter adapter4;
    private ArgCheckAdapter adapter5;


    @OnClick({R.id.btn_product_filter_reset, R.id.btn_filter_result, R.id.btn_product_filter_switch})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_product_filter_reset:
                this.reset();
                break;
            case R.id.btn_filter_result:
                // Each criterion and the last count go under fixed keys, so the result screen
                // reads the same criteria used for the count shown on the button.
                Bundle bundle = new Bundle();
                bundle.putString("key_cate_id", this.cate_id);
                bundle.putString("key_brand_id", this.brand_id);
                bundle.putString("key_low", this.low);
                bundle.putString("key_high", this.high);
                bundle.putString("key_niche", this.niche);
                bundle.putString("key_material", this.material);
                bundle.putString("key_transmission", this.transmission);
                bundle.putString("key_wheel_diameter", this.wheel_diameter);
                bundle.putString("key_tags_id", this.tags_id);
                bundle.putString("key_result_count", this.count);
                IntentUtil.startActivity(mActivity, FilterResultActivity.class, bundle);
                break;
            case R.id.btn_product_filter_switch:
                // Toggles the extra options between GONE and VISIBLE and updates the button label
                // to match.
                if (viewArgFilter.getVisibility() == View.GONE) {
                    viewArgFilter.setVisibility(View.VISIBLE);
                    btnSwitch.setText("收起");
                } else {
                    viewArgFilter.setVisibility(View.GONE);
                    btnSwitch.setText("展开更多选项");
                }
                break;
        }
    }

    private ArgRadioAdapter.OnParamsItemClickListener onParamsItemClickListener = new ArgRadioAdapter.OnParamsItemClickListener() {
        @Override
        public void onItemClick(ArgRadioAdapter adapter, String name) {
            // "不限" is the placeholder that initParams puts at the head of each list, so picking it
            // clears that criterion. The adapter's identity decides which field is written.
            name = "不限".equalsIgnoreCase(name) ? "" : name;
            if (adapter == adapter1) {
                niche = name;
            } else if (adapter == adapter2) {
                material = name;
            } else if (adapter == adapter3) {
                transmission = name;
            } else if (adapter == adapter4) {
                wheel_diameter = name;
            }
            filter();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_filter, container, false);
        // Views must be bound before init(), because initUI and initRangebar use the bound views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * The order matters: initRangebar fills priceStr and initUI creates the adapters. Both must
     * happen before initParams fills the adapters and before reset() resets them and reads
     * priceStr.length.
     */
    void init() {
        productFilterModel = new ProductFilterModelImpl();
        this.initRangebar();
        this.initUI();

        // The cached reply lets the option grids appear before the network reply arrives.
        String saveData = SPreferencesUtils.getString(mActivity, KEY_SAVE_PARAMS_DATA, "");
        if (!TextUtils.isEmpty(saveData)) {
            this.initParams(JSONObject.parseObject(saveData), false);
        }
        // The cached text is passed in so the reply can be compared with it.
        this.loadParamsData(saveData);

        // Starts with all criteria cleared and fires the first count request.
        reset();
    }

    /**
     * 筛选条件
     */
    private void initParams(String params, boolean isSave) {
        try {
            // Reads the option lists from the "data" member of the text. The JSONObject overload
            // reads them at the top level instead.
            JSONObject object = JSON.parseObject(params).getJSONObject("data");
            String argCate = object.getString("category");
            String argNiche = object.getString("niche");
            String argMaterial = object.getString("material");
            String argTransmission = object.getString("transmission");
            String argWheelDiameter = object.getString("wheel_diameter");
            String argTag = object.getString("tags");

            // Categories always get a "不限" entry at index 0. The category grid is never hidden,
            // unlike the other five sections.
            if (!TextUtils.isEmpty(argCate)) {
                List<ArgumentItemModel> categories = JSON.parseArray(argCate, ArgumentItemModel.class);
                categories.add(0, new ArgumentItemModel("不限"));
                this.adapter0.replaceAll(categories);
            }

            // Each section is hidden first and shown again only if its list parses to at least one
            // entry. This way a reply that drops a section hides any stale grid.
            view1.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(argNiche)) {
                List<String> argNicheList = JSON.parseArray(argNiche, String.class);
                if (argNicheList != null && argNicheList.size() > 0) {
                    view1.setVisibility(View.VISIBLE);
                    argNicheList.add(0, "不限");
                    this.adapter1.replaceAll(argNicheList);
                }
            }

            view2.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(argMaterial)) {
                List<String> argMaterialList = JSON.parseArray(argMaterial, String.class);
                if (argMaterialList != null && argMaterialList.size() > 0) {
                    view2.setVisibility(View.VISIBLE);
                    argMaterialList.add(0, "不限");
                    this.adapter2.replaceAll(argMaterialList);
                }
            }

            view3.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(argTransmission)) {
                List<String> argTransmissionList = JSON.parseArray(argTransmission, String.class);
                if (argTransmissionList != null && argTransmissionList.size() > 0) {
                    view3.setVisibility(View.VISIBLE);
                    argTransmissionList.add(0, "不限");
                    this.adapter3.replaceAll(argTransmissionList);
                }
            }

            view4.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(argWheelDiameter)) {
                List<String> argWheelDiameterList = JSON.parseArray(argWheelDiameter, String.class);
                if (argWheelDiameterList != null && argWheelDiameterList.size() > 0) {
                    view4.setVisibility(View.VISIBLE);
                    argWheelDiameterList.add(0, "不限");
                    this.adapter4.replaceAll(argWheelDiameterList);
                }
            }

            view5.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(argTag)) {
                List<TagParamModel> argTagList = JSON.parseArray(argTag, TagParamModel.class);
                if (argTagList != null && argTagList.size() > 0) {
                    view5.setVisibility(View.VISIBLE);
                    // The tag placeholder is created already checked, so by default no tag
                    // restricts the results.
                    argTagList.add(0, new TagParamModel("不限", true));
                    this.adapter5.replaceAll(argTagList);
                }
            }
            Logger.i("是否需要保存：" + isSave);
            // Only data from a network reply is written back; a value read from the cache passes
            // false.
            if (isSave) {//网络请求的数据，需要保存到本地
                // 有更新数据，需要保存
                SPreferencesUtils.setString(mActivity, KEY_SAVE_PARAMS_DATA, params);
            }
        } catch (Exception e) {
            // Any parse failure is printed and stops here, leaving the sections handled so far as
            // they are. Nothing is saved in that case.
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the text overload, but the lists are read directly from the object's top-level
     * keys. This matches the shape that gets cached, because the whole object is saved.
     */
    private void initParams(JSONObject object, boolean isSave) {
        try {
            String argCate = object.getString("category");
            String argNiche = object.getString("niche");
            String argMaterial = object.getString("material");
            String argTransmission = object.getString("transmission");
            String argWheelDiameter = object.getString("wheel_diameter");
            String argTag = object.getString("tags");

            if (!TextUtils.isEmpty(argCate)) {
                List<ArgumentItemModel> categories = JSON.parseArray(argCate, ArgumentItemModel.class);
                categories.add(0, new ArgumentItemModel("不限"));
                this.adapter0.replaceAll(categories);
            }

            view1.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(argNiche)) {
                List<String> argNicheList = JSON.parseArray(argNiche, String.class);
                if (argNicheList != null && argNicheList.size() > 0) {
                    view1.setVisibility(View.VISIBLE);
                    argNicheList.add(0, "不限");
                    this.adapter1.replaceAll(argNicheList);
                }
            }

            view2.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(argMaterial)) {
                List<String> argMaterialList = JSON.parseArray(argMaterial, String.class);
                if (argMaterialList != null && argMaterialList.size() > 0) {
                    view2.setVisibility(View.VISIBLE);
                    argMaterialList.add(0, "不限");
                    this.adapter2.replaceAll(argMaterialList);
                }
            }

            view3.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(argTransmission)) {
                List<String> argTransmissionList = JSON.parseArray(argTransmission, String.class);
                if (argTransmissionList != null && argTransmissionList.size() > 0) {
                    view3.setVisibility(View.VISIBLE);
                    argTransmissionList.add(0, "不限");
                    this.adapter3.replaceAll(argTransmissionList);
                }
            }

            view4.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(argWheelDiameter)) {
                List<String> argWheelDiameterList = JSON.parseArray(argWheelDiameter, String.class);
                if (argWheelDiameterList != null && argWheelDiameterList.size() > 0) {
                    view4.setVisibility(View.VISIBLE);
                    argWheelDiameterList.add(0, "不限");
                    this.adapter4.replaceAll(argWheelDiameterList);
                }
            }

            view5.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(argTag)) {
                List<TagParamModel> argTagList = JSON.parseArray(argTag, TagParamModel.class);
                if (argTagList != null && argTagList.size() > 0) {
                    view5.setVisibility(View.VISIBLE);
                    argTagList.add(0, new TagParamModel("不限", true));
                    this.adapter5.replaceAll(argTagList);
                }
            }
            // The object is saved as its own toString(), which is the exact text loadParamsData
            // later compares against.
            if (isSave) {//网络请求的数据，需要保存到本地
                // 有更新数据，需要保存
                SPreferencesUtils.setString(mActivity, KEY_SAVE_PARAMS_DATA, object.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadParamsData(final String saveData) {
        // Fires once per init, and the reply arrives later through the callback.
        this.productFilterModel.getFilterParams(new ModelCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result, Object... args) {
                // 判断是否有更新数据
                if (!saveData.equalsIgnoreCase(result.toString())) {
                    // The comparison is on text, so any difference in how the reply serializes
                    // counts as an update, and the grids are then rebuilt and cached.
                    initParams(result, true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure, the cached options stay on screen.
                Logger.i("onFailure: " + errorMsg);
            }
        });
    }

    /**
     * Needs the adapters and priceStr to exist, so it can only run after initUI and initRangebar.
     */
    private void reset() {
        cate_id = "";
        brand_id = "";
        low = "";
        high = "";

        niche = "";
        material = "";
        transmission = "";
        wheel_diameter = "";
        tags_id = "";

        adapter0.reset();
        adapter1.reset();
        adapter2.reset();
        adapter3.reset();
        adapter4.reset();
        adapter5.reset();

        this.rangeBar.setmLeftIndex(0);
        // Moves the right thumb to the last label; for example, 5 price labels give index 4, which
        // covers the full range.
        this.rangeBar.setmRightIndex(priceStr.length - 1);
        // The count is requested for the cleared criteria, whether or not the thumb moves also
        // fire the range listener.
        filter();
    }

    /**
     * Every change fires a new count request. Only the newest request's reply sets the count, so
     * an older reply cannot overwrite it.
     */
    private void filter() {
        // Pre-increment gives each call its own number. For example, two quick calls get 1 and 2,
        // and if reply 1 arrives after filterSeq is 2, it is dropped.
        final int seq = ++filterSeq;
        this.productFilterModel.getFilterCount(cate_id, brand_id, low, high, niche, material, transmission,
                wheel_diameter, tags_id, new ModelCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result, Object... args) {
                        if (seq != filterSeq) {
                            return;
                        }
                        try {
                            // A reply without a usable "count" is printed and ignored, leaving the
                            // button text unchanged.
                            String countStr = result.getString("count");
                            count = countStr;
                            // The count is placed into the product_filter_count string resource as
                            // its format argument.
                            btnResult.setText(getResources().getString(R.string.product_filter_count, countStr));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // A failed request only logs, so the button keeps the previous count.
                        Logger.i("onFailure: " + errorMsg);
                    }
                });
    }

    private void initUI() {
        ((TextView) view0.findViewById(R.id.tv_gridview_title)).setText("类型");
        ((TextView) view1.findViewById(R.id.tv_gridview_title)).setText("定位");
        ((TextView) view2.findViewById(R.id.tv_gridview_title)).setText("车架材");
        ((TextView) view3.findViewById(R.id.tv_gridview_title)).setText("速别");
        ((TextView) view4.findViewById(R.id.tv_gridview_title)).setText("轮径");
        ((TextView) view5.findViewById(R.id.tv_gridview_title)).setText("配置（多选）");

        // All six sections share one layout, so each grid and title is found inside its own
        // section view.
        GridView gv0 = view0.findViewById(R.id.isgv_grid_list);
        GridView gv1 = view1.findViewById(R.id.isgv_grid_list);
        GridView gv2 = view2.findViewById(R.id.isgv_grid_list);
        GridView gv3 = view3.findViewById(R.id.isgv_grid_list);
        GridView gv4 = view4.findViewById(R.id.isgv_grid_list);
        GridView gv5 = view5.findViewById(R.id.isgv_grid_list);

        this.adapter0 = new ArgRadioIconAdapter(mActivity);
        this.adapter1 = new ArgRadioAdapter(mActivity);
        this.adapter2 = new ArgRadioAdapter(mActivity);
        this.adapter3 = new ArgRadioAdapter(mActivity);
        this.adapter4 = new ArgRadioAdapter(mActivity);
        this.adapter5 = new ArgCheckAdapter(mActivity);

        gv0.setAdapter(adapter0);
        gv1.setAdapter(adapter1);
        gv2.setAdapter(adapter2);
        gv3.setAdapter(adapter3);
        gv4.setAdapter(adapter4);
        gv5.setAdapter(adapter5);
        // Only the tag grid is set to three columns here; the others keep the columns from their
        // layout.
        gv5.setNumColumns(3);

        adapter0.setOnItemMoreListener(new ArgRadioIconAdapter.OnItemMoreListener() {
            @Override
            public void onItemMoreClick(final ArgumentItemModel item) {
                // The single dialog instance cannot be added twice, so a second tap while it is
                // showing does nothing.
                if (dialogFragment.isAdded()) {
                    return;
                }
                // show only schedules the fragment transaction. The model and listener set just
                // after are therefore in place before the dialog's onActivityCreated reads them.
                dialogFragment.show(getFragmentManager(), "more");
                dialogFragment.setModel(item);
                dialogFragment.setListener(new ProductDialogFragment.OnPositiveListener() {
                    @Override
                    public void onClickListener(ProductDialogFragment dialogFragment, ArgumentItemModel model, int selectIndex, TextView tv) {
                        // Index 0 is the "全部" entry the dialog inserted, and it selects the parent
                        // category itself. For example, with children [全部, A, B] and index 2, the
                        // filter uses B's id and shows B as checked.
                        ArgumentItemModel child = model.getChildren().get(selectIndex);
                        if (selectIndex == 0) {
                            model.setCheckedName("");
                            cate_id = model.getCate_id();
                        } else {
                            model.setCheckedName(child.getCate_name());
                            cate_id = child.getCate_id();
                        }
                        // Refreshes the grid so the checked child name shows on the parent item.
                        adapter0.notifyDataSetChanged();
                        dialogFragment.dismissAllowingStateLoss();
                        filter();
                    }
                });
            }

            @Override
            public void onItemClick(ArgumentItemModel item) {
                // The "不限" head item clears the category, while any other item uses its own id.
                if ("不限".equalsIgnoreCase(item.getCate_name())) {
                    cate_id = "";
                } else {
                    cate_id = item.getCate_id();
                }
                filter();
            }
        });
        this.adapter1.setOnParamsItemClickListener(onParamsItemClickListener);
        this.adapter2.setOnParamsItemClickListener(onParamsItemClickListener);
        this.adapter3.setOnParamsItemClickListener(onParamsItemClickListener);
        this.adapter4.setOnParamsItemClickListener(onParamsItemClickListener);
        this.adapter5.setOnParamsCheckedChangeListener(new ArgCheckAdapter.OnParamsCheckedChangeListener() {
            @Override
            public void onParamsCheckedChanged(List<TagParamModel> params) {
                // Joins the ids of the checked tags with commas. For example, checked ids 3 and 7
                // build ",3,7", which substring(1) turns into "3,7".
                tags_id = "";
                StringBuilder str = new StringBuilder();
                for (TagParamModel param : params) {
                    // "不限" sits at index 0, so when it is checked the loop stops before appending
                    // anything, and tags_id stays empty.
                    if ("不限".equalsIgnoreCase(param.getTag()) && param.isChecked()) {
                        tags_id = "";
                        break;
                    }
                    if (param.isChecked()) {
                        str.append(",").append(param.getId());
                    }
                }
                if (str.length() > 0) {
                    tags_id = str.substring(1);
                }
                filter();
            }
        });
    }


    /**
     * 初始化
     */
    private void initRangebar() {
        // The bar thickness is converted from 4 dp to pixels, while the connecting line weight is
        // passed as 4.0 unchanged.
        rangeBar.setBarWeight(DisplayUtils.dip2px(mActivity, 4.0F));
        rangeBar.setConnectingLineWeight(4.0F);
        rangeBar.setBarColor(getResources().getColor(R.color.text_third_gray_color));
        rangeBar.setConnectingLineColor(getResources().getColor(R.color.colorPrimary));
        rangeBar.setThumbImagePressed(R.mipmap.ic_seek_bar);
        rangeBar.setThumbImageNormal(R.mipmap.ic_seek_bar);

        // The range bar labels are the keys of ConfigData.priceMap, in the order its key set gives
        // them.
        priceStr = ConfigData.priceMap.keySet().toArray(new String[]{});
        rangeBar.setStrList(Arrays.asList(priceStr));
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                try {
                    // Both thumb labels are mapped to price values through ConfigData.getPrice. If
                    // any exception is thrown here, it is printed and no count request is made.
                    low = ConfigData.getPrice(priceStr[leftThumbIndex]);
                    high = ConfigData.getPrice(priceStr[rightThumbIndex]);
                    filter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
