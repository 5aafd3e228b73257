/*
 * Shows one brand's profile and that brand's stores near the user. onCreateView binds the views
 * and shows the loading layout. The first lazyLoad call builds the store list and, if arguments
 * exist, asks for the device location. The location callback stores longitude and latitude and
 * then requests the brand detail with them. A success fills the header views and the list from the
 * response's 'brand' and 'shops' parts; a failed request or a parse error shows the error layout,
 * whose retry resends with the stored coordinates.
 */
package com.zalbera.cycling.module.product.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.bean.StoreListItem;
import com.zalbera.cycling.module.bikestore.controller.StoreDetailActivity;
import com.zalbera.cycling.module.common.controller.BaseLazyFragment;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.view.InScrollListView;
import com.zalbera.cycling.module.product.adapter.LocalStoreAdapter;
import com.zalbera.cycling.module.product.bean.BrandDetailModel;
import com.zalbera.cycling.module.product.model.BrandModelImpl;
import com.zalbera.cycling.utils.LocationUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 品牌详情
 */
public class BrandDetailFragment extends BaseLazyFragment {
    @BindView(R.id.sv_brand_detail) ScrollView mScrollView;
    @BindView(R.id.iv_brand_icon) ImageView ivBrandIcon;
    @BindView(R.id.tv_brand_name) TextView tvBrandName;
    @BindView(R.id.tv_brand_country) TextView tvBrandCountry;
    @BindView(R.id.tv_brand_niche) TextView tvBrandNiche;
    @BindView(R.id.tv_brand_found) TextView tvBrandFound;
    @BindView(R.id.tv_brand_finest) TextView tvBrandFinest;
    @BindView(R.id.tv_brand_text) TextView tvBrandText;
    @BindView(R.id.tv_shops_none) TextView tvNone;
    @BindView(R.id.islv_shops) InScrollListView lvShops;

    /**
     * Created in initUI and read by the item click listener and updateShops, so initUI must run
     * before any data arrives, which lazyLoad ensures by calling it first.
     */
    private LocalStoreAdapter mAdapter;
    private Context mContext;
    /**
     * Set by the location callback; they stay 0 until it runs, and a retry reuses whatever they
     * hold.
     */
    private double lon, lat;
    /**
     * Makes the lazyLoad body run once, so the list setup and the location request are not
     * repeated on later lazyLoad calls.
     */
    private boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_detail, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    void init() {
        showLoadingLayout();
    }

    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;
            mContext = getActivity();
            initUI();
            Bundle bundle = getArguments();
            // Without arguments no location request or data load happens, and the loading layout
            // shown by init stays up.
            if (bundle != null)
                onLocation(bundle.getString("key_brand_id"));
        }
    }

    private void initUI() {
        tvNone.setText("附近没有品牌车店");
        // Puts the no-stores image above the empty text.
        tvNone.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_error_no_bike), null, null);

        lvShops.setAdapter(mAdapter = new LocalStoreAdapter(mContext));
        lvShops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StoreListItem item = mAdapter.getItem(position);
                StoreDetailActivity.newInstance(getActivity(), item.getShop_id());
            }
        });
    }

    private void onLocation(final String bid) {
        LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
            @Override
            public void onResult(BDLocation location) {
                // Logs the located address; nothing else in this class reads it.
                StringBuilder sb = new StringBuilder();
                sb.append("定位");
                sb.append("：");
                sb.append(location.getAddrStr());
                Logger.i(sb.toString());

                lon = location.getLongitude();
                lat = location.getLatitude();

                // The detail request waits for the location callback, so it is sent with the fresh
                // coordinates rather than the initial zeros.
                initData(bid);
            }
        });
    }

    private void initData(String id) {
        showLoadingLayout();
        new BrandModelImpl().getBrandDetail(id, lon, lat, new ModelCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result, Object... args) {
                // The loading layout is hidden before parsing, so a parse failure below replaces
                // it with the error layout.
                hideLoadingLayout();
                try {
                    // Both parts are read as strings and parsed separately; a missing or malformed
                    // part, or a null brand reaching updateBrandDetail, throws and is caught
                    // below.
                    String data_brand = result.getString("brand");
                    String data_shops = result.getString("shops");
                    BrandDetailModel brand = JSON.parseObject(data_brand, BrandDetailModel.class);
                    List<StoreListItem> shops = JSON.parseArray(data_shops, StoreListItem.class);
                    updateBrandDetail(brand);
                    updateShops(shops);
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorLayout(-1, "连接服务器出错", true);
                }
            }

            @Override
            public void onFailure(String msg) {
                showErrorLayout(-1, msg, true);
            }
        });
    }

    @Override
    public void onErrorClickTryAgain() {
        // Retry skips the location request and resends with the last stored coordinates; with no
        // arguments it only runs the superclass handling.
        super.onErrorClickTryAgain();
        Bundle bundle = getArguments();
        if (bundle == null)
            return;
        initData(bundle.getString("key_brand_id"));
    }

    private void updateShops(List<StoreListItem> shops) {
        // A null or empty list changes nothing, so the list and the empty text keep the visibility
        // they already have.
        if (shops != null && shops.size() > 0) {
            lvShops.setVisibility(View.VISIBLE);
            tvNone.setVisibility(View.GONE);
            mAdapter.replaceAll(shops);
        }
    }

    private void updateBrandDetail(BrandDetailModel brand) {
        // The same placeholder is shown while loading and when the logo fails to load, with a
        // cross-fade once the image arrives.
        Glide.with(getActivity())
                .load(brand.getLogo())
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.bg_image_placeholder)
                .error(R.drawable.bg_image_placeholder)
                .into(ivBrandIcon);
        tvBrandName.setText(brand.getName());
        tvBrandCountry.setText(brand.getCountry());
        tvBrandNiche.setText("定位：" + brand.getNiche());
        tvBrandFound.setText("成立年份：" + brand.getFound_year());
        // The value is placed inside a font tag and rendered with Html.fromHtml, so only the model
        // name is colored #e13e3f while the label stays in the default color.
        tvBrandFinest.setText(Html.fromHtml("代表车款：<font color='#e13e3f'>" + brand.getFinest() + "</font>"));
        tvBrandText.setText(brand.getDescription());
    }
}
