/*
 * Lists every bike brand in an indexed list with sticky letter headers. Above it sits a header
 * view with three shortcut buttons and a 4-column grid of hot brands. getBrandList fetches the
 * data. On success, handlerData flattens the per-letter map into one list and updateUI builds the
 * header and both adapters. One shared click listener dispatches by view id to the filter screen,
 * the ranking screen, the collection screen after a login check, or a brand page.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ProductApi;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListView;
import com.zalbera.cycling.module.find.product.adapter.BrandListAdapter;
import com.zalbera.cycling.module.find.product.model.BrandData1;
import com.zalbera.cycling.module.find.product.model.BrandData2;
import com.zalbera.cycling.module.find.product.model.BrandListItemData;
import com.zalbera.cycling.module.find.product.model.ProductDatabase;
import com.zalbera.cycling.module.person.controller.PersonCollectActivity_;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LoginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_brand)
public class BrandFragment extends BaseFragment {
    @ViewById(R.id.ishlv_brand)
    IndexableStickyHeaderListView headerListView;

    /**
     * Feeds the hot-brand grid in the header view.
     */
    private List<BrandListItemData> hotBrandList;
    /**
     * The flattened, letter-ordered list behind the indexed list, each item tagged with its
     * letter.
     */
    private List<BrandListItemData> brandListItemDatas;
    private Activity mActivity;

    @AfterViews
    void init() {
        mActivity = getActivity();
        getBrandList();
    }

    private void getBrandList() {
        showLoadingLayout();
        ProductApi.getBrandList(new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                hideLoadingLayout();
                try {
                    ProductDatabase<BrandData1> database = JSON.parseObject(data, new TypeReference<ProductDatabase<BrandData1>>() {
                    });
                    // The response nests its payload twice: an outer data wrapper whose data holds
                    // the hot list and the per-letter map.
                    handlerData(database.getData().getData());
                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorlayout(R.mipmap.ic_launcher, "数据传输出错", true);
                }
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                hideLoadingLayout();
                // Both paths show the error layout with a retry option, which onErrorClickTryAgain
                // answers by fetching again.
                showErrorlayout(R.mipmap.ic_launcher, "网络连接失败", true);
            }
        });
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        getBrandList();
    }

    private void handlerData(BrandData2 data) {
        hotBrandList = data.getHot();
        brandListItemDatas = new ArrayList<>();
        // Fixes the section order: "#" first, then A to Z. Map keys outside these 27 single
        // characters never reach the list.
        String indexStr = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        HashMap<String, ArrayList<BrandListItemData>> hashMap = data.getList();
        // For example, a map {"B":[x], "#":[y], "A":[z]} becomes y, z, x, with headers "#", "A"
        // and "B".
        for (char c : indexStr.toCharArray()) {
            String headerKey = new StringBuffer().append(c).toString();
            List<BrandListItemData> list = hashMap.get(headerKey);
            // Letters with no entry in the map are skipped, so no empty sections appear.
            if (list != null) {
                for (BrandListItemData itemData : list) {
                    itemData.setHeader(headerKey);
                    brandListItemDatas.add(itemData);
                }
            }
        }
    }

    private void updateUI() {
        View headerView = View.inflate(mActivity, R.layout.view_brand_header, null);
        headerView.findViewById(R.id.tv_filter).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.tv_rank).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.tv_collect).setOnClickListener(onClickListener);
        GridView gridView = (GridView) headerView.findViewById(R.id.isgv_grid_list);
        // Four columns with 10dp gaps each way.
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(DisplayUtil.dip2px(mActivity, 10));
        gridView.setVerticalSpacing(DisplayUtil.dip2px(mActivity, 10));
        QuickAdapter<BrandListItemData> mAdapter = new QuickAdapter<BrandListItemData>(mActivity, R.layout.view_item_arg_radio) {
            @Override
            protected void convert(BaseAdapterHelper helper, BrandListItemData item, ViewGroup parent) {
                TextView tv = (TextView) helper.getView(R.id.tv_item_arg);
                int padding = DisplayUtil.dip2px(context, 10);
                tv.setPadding(5, padding, 5, padding);
                // A name with a "/" shows its second part, while one without shows whole. For
                // example, "Foo/Bar" shows "Bar" and "Foo" shows "Foo".
                String[] strings = item.getName().split("/");
                tv.setText(strings[strings.length <= 1 ? 0 : 1]);
                tv.setBackgroundResource(R.drawable.item_dropdown_selector);
                // The item rides on the view's tag so the shared listener can recover it under the
                // tv_item_arg case.
                tv.setTag(R.id.tag_model, item);
                tv.setOnClickListener(onClickListener);
            }
        };
        gridView.setAdapter(mAdapter);
        mAdapter.addAll(hotBrandList);
        BrandListAdapter adapter = new BrandListAdapter(mActivity, brandListItemDatas);
        // The header goes onto the inner ListView before its adapter is set, which older Android
        // versions require for addHeaderView.
        headerListView.getListView().addHeaderView(headerView);
        headerListView.setAdapter(adapter);
        // Lets rows scroll through the list's padding area instead of being clipped at it.
        headerListView.getListView().setClipToPadding(false);
    }

    /**
     * Created with the fragment, so it already exists when updateUI binds it to the header buttons
     * and grid cells.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_filter:
                    IntentUtil.startActivity(getActivity(), ProductFilterActivity_.class);
                    break;
                case R.id.tv_rank:
                    IntentUtil.startActivity(getActivity(), ProductRankActivity_.class);
                    break;
                case R.id.tv_collect:
                    // If the login check returns false, nothing is opened.
                    if (LoginUtil.checkLogin(mActivity)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("SELECT_INDEX", 3);
                        IntentUtil.startActivity(mActivity, PersonCollectActivity_.class, bundle);
                    }
                    break;
                case R.id.tv_item_arg:
                    Object obj = v.getTag(R.id.tag_model);
                    // Guards against a view whose tag holds no brand item.
                    if (obj instanceof BrandListItemData) {
                        BrandListItemData item = (BrandListItemData) obj;
                        Bundle bundle = new Bundle();
                        // Passes the brand id under "key_brand_id", the key the brand fragments
                        // read from their arguments, together with the full, unsplit name.
                        bundle.putString("key_brand_id", item.getId());
                        bundle.putString("key_brand_name", item.getName());
                        IntentUtil.startActivity(mActivity, BrandActivity.class, bundle);
                    }
                    break;
            }
        }
    };
}
