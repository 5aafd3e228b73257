/*
 * Presents a product filter screen and keeps a live count of matching products as the user changes
 * criteria. Filter options come from the cached JSON stored in SharedPreferences. They are
 * refreshed from ProductApi.getFilterParams, and the fresh data is saved only when it differs from
 * the cache. Each grid adapter, the price RangeBar and the tag checklist writes one criterion
 * string field and then calls filter(). filter() requests a count for all fields and shows it on
 * the result button. Opening the result screen passes the same fields in a Bundle, and reset()
 * clears every field and selection before recounting.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ProductApi;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.find.product.adapter.ArgCheckAdapter;
import com.zalbera.cycling.module.find.product.adapter.ArgRadioAdapter;
import com.zalbera.cycling.module.find.product.adapter.ArgRadioIconAdapter;
import com.zalbera.cycling.module.find.product.model.ArgumentItemModel;
import com.zalbera.cycling.module.find.product.model.TagParamModel;
import com.zalbera.cycling.module.find.product.view.rangerbar.RangeBar;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SharePreferencUtils;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_product_filter)
public class ProductFilterFragment extends BaseFragment {

    @ViewById(R.id.ll_product_arg_filter)
    View viewArgFilter;
    @ViewById(R.id.btn_product_filter_switch)
    Button btnSwitch;
    @ViewById(R.id.layout_product_arg0)
    View view0;
    @ViewById(R.id.layout_product_arg1)
    View view1;
    @ViewById(R.id.layout_product_arg2)
    View view2;
    @ViewById(R.id.layout_product_arg3)
    View view3;
    @ViewById(R.id.layout_product_arg4)
    View view4;
    @ViewById(R.id.layout_product_arg5)
    View view5;
    @ViewById(R.id.rangebar)
    RangeBar rangeBar;
    @ViewById(R.id.btn_filter_result)
    Button btnResult;
    private Context mContext;
    private ArgRadioIconAdapter adapter0;// 类型
    private ArgRadioAdapter adapter1;// 定位
    private ArgRadioAdapter adapter2;// 车架材
    private ArgRadioAdapter adapter3;// 速别
    private ArgRadioAdapter adapter4;// 轮径
    private ArgCheckAdapter adapter5;// 标签
    /**
     * Price labels in the order the range bar shows them, so a thumb index is an index into this
     * array; initRangebar fills it and reset reads its length, so initRangebar must run before
     * reset.
     */
    private String[] priceStr;
    /**
     * Each criterion field holds an empty string for "no restriction"; reset sets all of them that
     * way, and filter and the result Bundle pass them unchanged.
     */
    private String cate_id;// 类别ID
    private String brand_id;// 品牌ID
    private String low;// 价格低
    private String high;// 价格高
    private String niche;// 定位
    private String material;// 车架材
    private String transmission;// 速别
    private String wheel_diameter;// 轮径
    private String tags_id;// 标签
    /**
     * SharedPreferences key under which the raw filter-params response is cached, so options can
     * be shown before the network call returns.
     */
    private static final String KEY_SAVE_PARAMS_DATA = "key_save_params_data";

    @AfterViews
    void init() {
        mContext = getActivity();
        // Order matters: the range bar and adapters must exist before cached data is bound, and
        // reset() below dereferences both adapters and priceStr.
        initRangebar();
        initUI();

        String saveData = SharePreferencUtils.getString(mContext, KEY_SAVE_PARAMS_DATA, "");
        if (!TextUtils.isEmpty(saveData)) {// 有加载以前缓存过的数据
            // The cached copy is bound without saving again, since it came from storage.
            initParams(saveData, false);
        }
        // Runs on every start, with or without a cache; the cached string is passed so an
        // unchanged response can be skipped.
        loadParamsData(saveData);
        reset();
    }

    /**
     * 初始化筛选参数
     *
     * @param data 参数数据，json格式
     */
    private void initParams(String data, boolean needSave) {
        try {
            // Expects an object whose "data" member holds each option group as a JSON array
            // string; a missing "data" throws into the catch below.
            JSONObject obj = JSON.parseObject(data).getJSONObject("data");
            String category = obj.getString("category");
            String niche = obj.getString("niche");
            String material = obj.getString("material");
            String transmission = obj.getString("transmission");
            String wheel_diameter = obj.getString("wheel_diameter");
            String tags = obj.getString("tags");
            // The category group has no visibility toggle, so view0 stays visible even when no
            // categories arrive.
            if (!TextUtils.isEmpty(category)) {
                List<ArgumentItemModel> list = JSON.parseArray(category, ArgumentItemModel.class);
                // Index 0 of every group is a "不限" entry, which the click handlers treat as "no
                // restriction" and map to an empty criterion.
                list.add(0, new ArgumentItemModel("不限"));
                adapter0.replaceAll(list);
            }
            // Each optional group is hidden first and shown only when its array parses to at least
            // one element, so an empty "[]" keeps it hidden.
            view1.setVisibility(View.GONE);// 默认为不显示，数据不为空才显示出来
            if (!TextUtils.isEmpty(niche)) {
                List<String> list = JSON.parseArray(niche, String.class);
                if (list != null && list.size() > 0) {
                    view1.setVisibility(View.VISIBLE);
                    list.add(0, "不限");
                    adapter1.replaceAll(list);
                }
            }
            view2.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(material)) {
                List<String> list = JSON.parseArray(material, String.class);
                if (list != null && list.size() > 0) {
                    view2.setVisibility(View.VISIBLE);
                    list.add(0, "不限");
                    adapter2.replaceAll(list);
                }
            }
            view3.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(transmission)) {
                List<String> list = JSON.parseArray(transmission, String.class);
                if (list != null && list.size() > 0) {
                    view3.setVisibility(View.VISIBLE);
                    list.add(0, "不限");
                    adapter3.replaceAll(list);
                }
            }
            view4.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(wheel_diameter)) {
                List<String> list = JSON.parseArray(wheel_diameter, String.class);
                if (list != null && list.size() > 0) {
                    view4.setVisibility(View.VISIBLE);
                    list.add(0, "不限");
                    adapter4.replaceAll(list);
                }
            }
            view5.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(tags)) {
                List<TagParamModel> list = JSON.parseArray(tags, TagParamModel.class);
                if (list != null && list.size() > 0) {
                    view5.setVisibility(View.VISIBLE);
                    // The "不限" tag entry is built checked, so the checklist starts as
                    // unrestricted.
                    list.add(0, new TagParamModel("不限", true));
                    adapter5.replaceAll(list);
                }
            }

            Log.i(TAG, "是否需要保存：" + needSave);
            // Only network data is saved; the cache is written after every group has been bound,
            // so a response that fails to parse is never cached.
            if (needSave) {// 数据有更新，则重新保存
                SharePreferencUtils.setString(mContext, KEY_SAVE_PARAMS_DATA, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载参数数据
     */
    private void loadParamsData(final String saveData) {
        ProductApi.getFilterParams(new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.i(TAG, "参数数据：" + data);
                // The comparison ignores case; when the cache was empty, "" differs from any
                // non-empty response, so a first launch always binds and saves the network data.
                if (!saveData.equalsIgnoreCase(data)) {
                    initParams(data, true);
                }
            }

            @Override
            public void onFailed(Throwable t, String errMsg) {
                super.onFailed(t, errMsg);
            }
        });
    }

    @Click({R.id.btn_filter_result, R.id.btn_product_filter_reset, R.id.btn_product_filter_switch})
    void click(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_filter_result:// 查看结果
                bundle = new Bundle();
                bundle.putString("key_cate_id", cate_id);
                bundle.putString("key_brand_id", brand_id);
                bundle.putString("key_low", low);
                bundle.putString("key_high", high);
                bundle.putString("key_niche", niche);
                bundle.putString("key_material", material);
                bundle.putString("key_transmission", transmission);
                bundle.putString("key_wheel_diameter", wheel_diameter);
                bundle.putString("key_tags_id", tags_id);
                // count is null until a count response has succeeded, and after that it is the
                // last accepted count, not necessarily one for the current criteria if a request
                // failed.
                bundle.putString("key_result_count", count);
                IntentUtil.startActivity(mContext, FilterResultActivity.class, bundle);
                break;
            case R.id.btn_product_filter_reset:// 重置
                reset();
                break;
            case R.id.btn_product_filter_switch:// 更多选项
                // The button toggles the extra options panel and swaps its label to match the new
                // state.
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

    /**
     * Clears every criterion and adapter selection, moves the thumbs to the full price span, then
     * recounts; with 5 price labels the right thumb goes to index 4.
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
        rangeBar.setmLeftIndex(0);
        rangeBar.setmRightIndex(priceStr.length - 1);
        filter();
    }

    /**
     * Shared by the four single-choice adapters; it tells which criterion to set by comparing the
     * adapter instance, so a new adapter needs its own branch here.
     */
    private ArgRadioAdapter.OnParamsItemClickListener onParamsItemClickListener = new ArgRadioAdapter.OnParamsItemClickListener() {
        @Override
        public void onItemClick(ArgRadioAdapter adapter, String str) {
            // Picking "不限" clears the criterion rather than sending the label as a value.
            if ("不限".equalsIgnoreCase(str)) {
                str = "";
            }
            if (adapter == adapter1) {// 定位
                niche = str;
            } else if (adapter == adapter2) {// 车架材
                material = str;
            } else if (adapter == adapter3) {// 速别
                transmission = str;
            } else if (adapter == adapter4) {// 轮径
                wheel_diameter = str;
            }
            filter();
        }
    };
    private String count;
    /**
     * Increments once per filter() call; a callback compares it with its own captured value to
     * discard stale responses.
     */
    private int filterSeq;

    private void filter() {
        // For example, two quick changes issue seq 1 and seq 2; if the reply for 1 arrives after
        // filterSeq became 2, it is dropped, so the button never shows an older count.
        final int seq = ++filterSeq;
        ProductApi.getFilterCount(cate_id, brand_id, low, high, niche, material, transmission,
                wheel_diameter, tags_id, new BtHttpCallBack() {
                    @Override
                    public void onSucceed(String data) {
                        super.onSucceed(data);
                        if (seq != filterSeq) {
                            return;
                        }
                        Log.i(TAG, "筛选到的数据：" + data);
                        try {
                            JSONObject obj = JSON.parseObject(data);
                            // Reads data.count from the response; a missing "data" object throws,
                            // the catch swallows it, and the button keeps its previous text.
                            count = obj.getJSONObject("data").getString("count");
                            btnResult.setText(getResources().getString(R.string.product_filter_count, count));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(Throwable t, String errMsg) {
                        super.onFailed(t, errMsg);
                    }
                });
    }

    /**
     * 初始化ui
     */
    private void initUI() {
        // 类型
        ((TextView) view0.findViewById(R.id.tv_gridview_title)).setText("类型");
        // 定位
        ((TextView) view1.findViewById(R.id.tv_gridview_title)).setText("定位");
        // 车架材
        ((TextView) view2.findViewById(R.id.tv_gridview_title)).setText("车架材");
        // 速别
        ((TextView) view3.findViewById(R.id.tv_gridview_title)).setText("速别");
        // 轮径
        ((TextView) view4.findViewById(R.id.tv_gridview_title)).setText("轮径");
        // 标签
        ((TextView) view5.findViewById(R.id.tv_gridview_title)).setText("配置（多选）");

        // Every option group inflates the same item layout, so the title and grid are looked up by
        // the same ids inside each container.
        GridView gv0 = (GridView) view0.findViewById(R.id.isgv_grid_list);
        GridView gv1 = (GridView) view1.findViewById(R.id.isgv_grid_list);
        GridView gv2 = (GridView) view2.findViewById(R.id.isgv_grid_list);
        GridView gv3 = (GridView) view3.findViewById(R.id.isgv_grid_list);
        GridView gv4 = (GridView) view4.findViewById(R.id.isgv_grid_list);
        GridView gv5 = (GridView) view5.findViewById(R.id.isgv_grid_list);
        adapter0 = new ArgRadioIconAdapter(mContext);
        adapter1 = new ArgRadioAdapter(mContext);
        adapter2 = new ArgRadioAdapter(mContext);
        adapter3 = new ArgRadioAdapter(mContext);
        adapter4 = new ArgRadioAdapter(mContext);
        adapter5 = new ArgCheckAdapter(mContext);
        gv0.setAdapter(adapter0);
        gv1.setAdapter(adapter1);
        gv2.setAdapter(adapter2);
        gv3.setAdapter(adapter3);
        gv4.setAdapter(adapter4);
        gv5.setAdapter(adapter5);
        // Only the tag checklist overrides its column count here; other grids keep the layout's
        // setting.
        gv5.setNumColumns(3);
        adapter0.setOnItemMoreListener(new ArgRadioIconAdapter.OnItemMoreListener() {
            @Override
            public void onItemMoreClick(final ArgumentItemModel model) {
                // Guards against a second tap showing the same dialog instance while it is still
                // attached.
                if (dialogFragment.isAdded()) {
                    return;
                }
                dialogFragment.show(getFragmentManager(), "more");
                dialogFragment.setModel(model);
                dialogFragment.setListener(new ProductDialogFragment.OnPositiveListener() {
                    @Override
                    public void onClickListener(ProductDialogFragment dialogFragment,
                                                ArgumentItemModel model, int selectIndex, TextView title) {
                        // selectIndex indexes the model's children; index 0 means "all" and
                        // selects the parent category id instead of a child's.
                        ArgumentItemModel child_model = model.getChildren().get(selectIndex);
                        if (selectIndex == 0) {// 为全部时，父ID赋值给cate_id
                            model.setCheckedName("");
                            cate_id = model.getCate_id();
                        } else {
                            model.setCheckedName(child_model.getCate_name());
                            cate_id = child_model.getCate_id();
                        }
                        // Refreshes the grid so the parent item can show the chosen child name set
                        // on the model.
                        adapter0.notifyDataSetChanged();
                        dialogFragment.dismiss();
                        filter();
                    }
                });
            }

            @Override
            public void onItemClick(ArgumentItemModel model) {
                // Picking the "不限" category clears cate_id; any other item sends its own id.
                if ("不限".equalsIgnoreCase(model.getCate_name())) {
                    cate_id = "";
                } else {
                    cate_id = model.getCate_id();
                }
                filter();
            }
        });
        adapter1.setOnParamsItemClickListener(onParamsItemClickListener);
        adapter2.setOnParamsItemClickListener(onParamsItemClickListener);
        adapter3.setOnParamsItemClickListener(onParamsItemClickListener);
        adapter4.setOnParamsItemClickListener(onParamsItemClickListener);
        adapter5.setOnParamsCheckedChangeListener(new ArgCheckAdapter.OnParamsCheckedChangeListener() {
            @Override
            public void onParamsCheckedChanged(List<TagParamModel> list) {
                // Rebuilds the tag ids from the whole list on each change; a checked "不限" stops
                // the loop and discards ids gathered so far, so the result stays empty.
                tags_id = "";
                StringBuilder builder = new StringBuilder();
                for (TagParamModel m : list) {
                    if ("不限".equalsIgnoreCase(m.getTag()) && m.isChecked()) {
                        tags_id = "";
                        break;
                    }
                    if (m.isChecked()) {
                        builder.append(",").append(m.getId());
                    }
                }
                if (builder.length() > 0) {
                    // The leading comma is dropped: checked ids 3 and 7 build ",3,7", which
                    // becomes "3,7".
                    tags_id = builder.substring(1);
                }
                filter();
            }
        });
    }

    /**
     * One dialog instance is created with the fragment and reused for every "more" click.
     */
    private ProductDialogFragment dialogFragment = new ProductDialogFragment();

    /**
     * 初始化滑动条
     */
    private void initRangebar() {
        // The bar thickness is converted from dp to pixels, while the connecting-line weight is
        // passed as 4 unconverted.
        rangeBar.setBarWeight(DisplayUtil.dip2px(mContext, 4));
        rangeBar.setConnectingLineWeight(4);
        rangeBar.setBarColor(getResources().getColor(R.color.text_third_gray_color));
        rangeBar.setConnectingLineColor(getResources().getColor(R.color.main_color));
        rangeBar.setThumbImagePressed(R.mipmap.ic_seek_bar);
        rangeBar.setThumbImageNormal(R.mipmap.ic_seek_bar);
        // Label order follows ConfigData.priceMap's key iteration order, which fixes which price
        // each thumb position means.
        priceStr = ConfigData.priceMap.keySet().toArray(new String[]{});
        rangeBar.setStrList(Arrays.asList(priceStr));
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex,
                                              int rightThumbIndex) {
                // Each thumb index maps to a label, and ConfigData.getPrice turns that label into
                // the low or high value sent to filter().
                low = ConfigData.getPrice(priceStr[leftThumbIndex]);
                high = ConfigData.getPrice(priceStr[rightThumbIndex]);
                filter();
            }
        });
    }
}
