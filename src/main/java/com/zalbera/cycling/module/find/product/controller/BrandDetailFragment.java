/*
 * Shows a brand's profile and the nearby stores that carry it, loaded on the first lazyLoad call.
 * Setup builds the store list, then asks LocationUtils for the device position. Its callback
 * stores latitude and longitude and only then requests the brand detail with them. The response's
 * data object holds a brand object and a shops array, parsed into models that fill the text views
 * and the store list. Retrying after an error reuses the last stored coordinates and does not
 * locate again.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ProductApi;
import com.zalbera.cycling.module.common.view.InScrollListView;
import com.zalbera.cycling.module.find.bikestore.bean.StoreListItem;
import com.zalbera.cycling.module.find.bikestore.controller.StoreDetailActivity_;
import com.zalbera.cycling.module.find.product.adapter.LocalStoreAdapter;
import com.zalbera.cycling.module.find.product.model.BrandDetailModel;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LocationUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_brand_detail)
public class BrandDetailFragment extends BaseLazyFragment {

    @ViewById(R.id.iv_brand_icon)
    ImageView ivBrandIcon;
    @ViewById(R.id.sv_brand_detail)
    ScrollView mScrollView;
    @ViewById(R.id.tv_brand_name)
    TextView tvBrandName;
    @ViewById(R.id.tv_brand_country)
    TextView tvBrandCountry;
    @ViewById(R.id.tv_brand_niche)
    TextView tvBrandNiche;
    @ViewById(R.id.tv_brand_found)
    TextView tvBrandFound;
    @ViewById(R.id.tv_brand_finest)
    TextView tvBrandFinest;
    @ViewById(R.id.tv_brand_text)
    TextView tvBrandText;

    @ViewById(R.id.tv_shops_none)
    TextView tvNone;
    @ViewById(R.id.islv_shops)
    InScrollListView lvShops;

    private LocalStoreAdapter mAdapter;
    private Context mContext;
    /**
     * Both are 0.0 until the location callback sets them, and they keep their last value for
     * retries.
     */
    private double lat;
    private double lon;
    /**
     * Limits setup and the location request to the first lazyLoad call.
     */
    private boolean isFirst = true;

    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;
            mContext = getActivity();
            initUI();
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Without arguments nothing is requested and no loading layout is shown.
                onLocation(bundle.getString("key_brand_id"));
            }
        }
    }

    private void initUI() {
        tvNone.setText("附近没有品牌车店");
        tvNone.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_error_no_bike), null, null);
        // The assignment inside the call keeps the adapter in a field so the click handler can
        // look up rows.
        lvShops.setAdapter(mAdapter = new LocalStoreAdapter(mContext));
        lvShops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Opens the store detail screen, passing the tapped row's shop id under
                // "store_id".
                bundle.putString("store_id", ((StoreListItem) mAdapter.getItem(position)).getShop_id());
                IntentUtil.startActivity(getActivity(), StoreDetailActivity_.class, bundle);
            }
        });
    }

    private void onLocation(final String bid) {
        LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
            @Override
            public void onResult(BDLocation bdLocation) {
                Log.i(TAG, "定位：" + bdLocation.getAddrStr());
                lon = bdLocation.getLongitude();
                lat = bdLocation.getLatitude();
                // The request depends on the callback, so no brand data is fetched until a
                // location result arrives.
                initData(bid);
            }
        });
    }

    private void initData(String id) {
        // Success hides this layout, while failure shows the error layout with a retry option.
        showLoadingLayout();
        ProductApi.getBrandDetail(id, lon, lat, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.i(TAG, "品牌详情获取到的数据：" + data);
                hideLoadingLayout();
                try {
                    // Expects data.brand as an object and data.shops as an array. A missing "data"
                    // key makes objData null, and the resulting exception lands in the catch
                    // below.
                    JSONObject objData = JSON.parseObject(data).getJSONObject("data");
                    String strBrand = objData.getString("brand");
                    String strShops = objData.getString("shops");
                    BrandDetailModel model = JSON.parseObject(strBrand, BrandDetailModel.class);
                    List<StoreListItem> shops = JSON.parseArray(strShops, StoreListItem.class);
                    updateBrandDetail(model);
                    updateShops(shops);
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorlayout(-1, "连接服务器出错", true);
                }
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                showErrorlayout(-1, "连接服务器失败", true);
            }
        });
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Uses the lat and lon from the last location result, without a new location lookup.
            initData(bundle.getString("key_brand_id"));
        }
    }

    private void updateShops(List<StoreListItem> shops) {
        // A null or empty shop list leaves the list and tvNone visibility as the layout already
        // had them.
        if (shops != null && shops.size() > 0) {
            lvShops.setVisibility(View.VISIBLE);
            tvNone.setVisibility(View.GONE);
            mAdapter.replaceAll(shops);
        }
    }

    private void updateBrandDetail(BrandDetailModel model) {
        ImageLoader.getInstance().displayImage(model.getLogo(), ivBrandIcon);
        tvBrandName.setText(model.getName());
        tvBrandCountry.setText(model.getCountry());
        tvBrandNiche.setText("定位：" + model.getNiche());
        tvBrandFound.setText("成立年份：" + model.getFound_year());
        // Only the flagship model is wrapped in a coloured font tag, rendered through
        // Html.fromHtml. The other fields are set as plain text.
        tvBrandFinest.setText(Html.fromHtml("代表车款：" + "<font color='#e13e3f'>" + model.getFinest() + "</font>"));
        tvBrandText.setText(model.getDescription());
    }

}
