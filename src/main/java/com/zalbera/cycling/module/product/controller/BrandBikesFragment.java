/*
 * Pages through a brand's bikes eight at a time and shows a footer with the current category name
 * and the total count. Each request sends the paging index returned by the previous response,
 * starting from 0; a request at 0 also clears the list and shows the loading layout. A response
 * carries a page of products, a finished flag that turns off loading more, and per-category counts
 * that refill the host BrandActivity's dropdown. Picking a category there resets paging and starts
 * a new request, and any response from an earlier request is dropped by comparing its callback
 * with the latest one.
 */
package com.zalbera.cycling.module.product.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.product.adapter.QuickProductAdapter;
import com.zalbera.cycling.module.product.bean.BrandCateModel;
import com.zalbera.cycling.module.product.bean.ProductItemModel;
import com.zalbera.cycling.module.product.model.BrandModelImpl;
import com.orhanobut.logger.Logger;

import java.util.List;

public class BrandBikesFragment extends BaseLazyListFragment implements XListView.IXListViewListener, BrandActivity.OnCateItemClickListener {

    private boolean isLoading = false;
    /**
     * True only for the category with id -1, and sent with each request.
     */
    private boolean isOther = false;
    private String cateId;
    private String cateName = "全部";
    /**
     * Paging cursor sent with each request and replaced by the index field of each successful
     * response; 0 means start over.
     */
    private int index = 0;
    private QuickProductAdapter mAdapter;
    private TextView tvFooter;
    private BrandActivity mBrandActivity;
    private Bundle bundle;
    /**
     * Callback of the latest request; each callback checks that it is still this one before
     * touching the UI.
     */
    private ModelCallback<JSONObject> mCallback;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be BrandActivity, because its category dropdown and adapter are used here.
        mBrandActivity = (BrandActivity) mActivity;
        // initUI must run first, because loadData and its callbacks use the adapter and the footer
        // text that initUI creates.
        initUI();
        initData();
    }

    private void initUI() {
        mAdapter = new QuickProductAdapter(mActivity);
        xListView.setAdapter(mAdapter);
        mTips.setText("没有相关车款\n……");
        mTips.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                .getDrawable(R.mipmap.ic_error_no_bike), null, null);
        // The empty tip is shown and the list hidden until a non-empty page arrives.
        setViewVisibility(true, false);
        mBrandActivity.setOnCateItemClickListener(this);
        initFooter();
    }

    private void initFooter() {
        tvFooter = new TextView(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvFooter.setLayoutParams(params);
        tvFooter.setGravity(Gravity.CENTER);
        tvFooter.setBackgroundColor(Color.WHITE);
        int padding = DisplayUtils.dip2px(mActivity, 16);
        tvFooter.setPadding(padding, padding, padding, padding);
        tvFooter.setText(getResources().getString(R.string.product_search_count, cateName, "0"));
        mFooterView.addView(tvFooter);
    }

    private void initData() {
        bundle = getArguments();
        if (bundle != null) {
            // BrandActivity passes isTop as false.
            mAdapter.setIsTop(bundle.getBoolean("isTop", false));
        }
        Logger.i("initData");
        loadData();
    }

    private void loadData() {
        // Blocks overlapping requests; both callbacks clear the flag, and a category change
        // abandons the pending request.
        if (isLoading) return;
        isLoading = true;
        // A first-page request starts from an empty list with the loading layout shown; later
        // pages are appended.
        if (index == 0) {
            mAdapter.clear();
            setLoadingLayoutVisibility(true);
        }
        if (bundle != null) {
            String brandId = bundle.getString(BrandActivity.KEY_BRAND_ID);
            BrandModelImpl brandModel = new BrandModelImpl();
            // 8 is the page size. Assigning mCallback here marks this request as the latest.
            brandModel.getBrandBikes(isOther, brandId, cateId, index, 8, mCallback = new ModelCallback<JSONObject>() {

                @Override
                public void onSuccess(JSONObject data, Object... obj) {
                    // A response from a request that a category change abandoned is ignored here.
                    if (mCallback != this) return;
                    isLoading = false;
                    setLoadingLayoutVisibility(false);
                    try {
                        int isFinish = data.getIntValue("is_finish"); //是否全部加载完毕  1 是 0 否
                        // The next loadMore sends this index, so the server decides where the
                        // following page starts.
                        index = data.getIntValue("index");
                        tvFooter.setText(String.format(getResources().getString(R.string.product_search_count), cateName, data.getString("count")));
                        String json = data.getString("data");
                        String cateData = data.getString("cate_count");
                        List<ProductItemModel> list = JSON.parseArray(json, ProductItemModel.class);
                        List<BrandCateModel> cate = JSON.parseArray(cateData, BrandCateModel.class);
                        updateList(list);
                        updateCate(cate);
                        xListView.stopLoadMore();
                        // A value of 1 means everything is loaded, so loading more stays off until
                        // a category change turns it back on.
                        if (isFinish == 1) {
                            xListView.setPullLoadEnable(false);
                        }
                    } catch (Exception e) {
                        // A malformed response still stops the load-more indicator.
                        e.printStackTrace();
                        xListView.stopLoadMore();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (mCallback != this) return;
                    setLoadingLayoutVisibility(false);
                    isLoading = false;
                    xListView.stopLoadMore();
                }
            });
        }
    }

    private void updateBikesSucceed(String result) {
        isLoading = false;
        setLoadingLayoutVisibility(false);
        Logger.i("获取到的数据：" + result);
        try {
            JSONObject obj = JSON.parseObject(result).getJSONObject("data");
            int isFinish = obj.getIntValue("is_finish"); //是否全部加载完毕  1 是 0 否
            index = obj.getIntValue("index");
            tvFooter.setText(String.format(getResources().getString(R.string.product_search_count), cateName, obj.getString("count")));
            String json = obj.getString("data");
            String cateData = obj.getString("cate_count");
            List<ProductItemModel> list = JSON.parseArray(json, ProductItemModel.class);
            List<BrandCateModel> cate = JSON.parseArray(cateData, BrandCateModel.class);
            updateList(list);
            updateCate(cate);
            if (isFinish == 1) {
                xListView.setPullLoadEnable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            xListView.stopLoadMore();
        }
    }

    private void updateBikesFailed() {
        setLoadingLayoutVisibility(false);
        isLoading = false;
        xListView.stopLoadMore();
    }

    private void updateCate(List<BrandCateModel> list) {
        // An empty or missing count list keeps the dropdown's current entries.
        if (list != null && list.size() > 0) {
            mBrandActivity.getTitleAdapter().replaceAll(list);
        }
    }

    private void updateList(List<ProductItemModel> list) {
        // There are three cases, using the index from the latest response. A non-empty page is
        // appended and the list is shown. An empty page after earlier items ends paging with a
        // toast. Any other empty result clears the list and shows the empty tip; for example, a
        // new category whose response has index 0 and no data shows the tip.
        if (list != null && list.size() > 0) {
            setViewVisibility(false, true);
            mAdapter.addAll(list);
        } else if (index != 0 && mAdapter.getCount() > 0) {
            xListView.stopLoadMore();
            xListView.setPullLoadEnable(false);
            ToastUtils.showShort("没有更多车款");
        } else {
            mAdapter.clear();
            setViewVisibility(true, false);
        }
    }

    @Override
    public void onLoadMore() {
        // Auto load is on in the base class, so the list calls this on reaching the bottom; the
        // isLoading guard drops repeat calls while a page is pending.
        loadData();
    }

    @Override
    public void lazyLoadData() {

    }

    @Override
    public void onCateItemClick(BrandCateModel cate) {
        // Loading more is turned back on because the previous category may have reached its last
        // page.
        xListView.setPullLoadEnable(true);
        cateId = cate.getCate_id();
        cateName = cate.getCate_name();
        index = 0;
        isOther = false;
        // The flag is cleared so the guard in loadData lets this new request through even while an
        // older one is still pending.
        isLoading = false;
        // A null cateId compares false here, so only -1 sets the other flag.
        if ("-1".equalsIgnoreCase(cateId)) {
            isOther = true;
        }
        loadData();
    }
}
