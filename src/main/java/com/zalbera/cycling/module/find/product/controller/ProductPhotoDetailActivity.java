/*
 * Shows every photo of one product, grouped by color set. init reads the product id and starts the
 * request. A successful response is parsed into photo groups, and updateUI rebuilds the layout
 * with one group view for each group that has photos. An error layout is shown when no group has
 * photos, when parsing fails or when the request fails. The retry action repeats the whole
 * request.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ProductApi;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.find.product.model.PhotoGroundItem;
import com.zalbera.cycling.module.find.product.model.ProductDatabase;
import com.zalbera.cycling.module.find.product.view.ProductPhotoGroupView;
import com.zalbera.cycling.overall.BtHttpCallBack;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 车款图片
 */
@EActivity(R.layout.activity_product_photo_detail)
public class ProductPhotoDetailActivity extends SlideFinshBaseActivity {

    public static final String PRODUCT_ID_KEY = "PRODUCT_ID_KEY";
    @ViewById(R.id.ll_main)
    LinearLayout mainLayout;
    private String productId;
    @AfterViews
    void init(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("产品图片");
        // The caller must pass the id in an extra named "bundle" under PRODUCT_ID_KEY; without
        // that extra, getBundleExtra returns null and this line throws.
        productId = getIntent().getBundleExtra("bundle").getString(PRODUCT_ID_KEY);
        getProductPhotos();
    }

    private void updateUI(List<PhotoGroundItem> list) {
        // Old groups are removed first so that a retry does not stack a second copy of every
        // group.
        if(mainLayout.getChildCount()>0){
            mainLayout.removeAllViews();
        }
        for (PhotoGroundItem item : list) {
            // Groups with a null or empty photo list are skipped, so they produce no heading.
            if (null != item.getPhotos() && item.getPhotos().size() > 0) {
                ProductPhotoGroupView productPhotoGroupView = new ProductPhotoGroupView(ProductPhotoDetailActivity.this);
                // A set with no color id is labelled "无颜色分类" (no color category); otherwise the
                // set's own name is the heading.
                productPhotoGroupView.setData(TextUtils.isEmpty(item.getSet().getColor_id()) ? "无颜色分类" : item.getSet().getName(), item.getPhotos());
                mainLayout.addView(productPhotoGroupView);
            }
        }
        // No child views means that no group had photos, including the case of an empty list.
        if(mainLayout.getChildCount()==0){
            showErrorlayout("sorry，该产品暂没有图片");
        }
    }

    private void getProductPhotos() {
        showLoadingLayout();
        ProductApi.getProductPhotos(productId, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try{
                ProductDatabase<List<PhotoGroundItem>> db = JSON.parseObject(data, new TypeReference<ProductDatabase<List<PhotoGroundItem>>>() {
                });
                updateUI(db.getData());
                }catch (Exception e){
                    e.printStackTrace();
                    // Parsing errors and errors inside updateUI both end here, and both show a
                    // retryable error.
                    showErrorlayout(R.mipmap.ic_launcher,"数据传输错误",true);
                }
                // The loading layout is hidden in both the success and the error path.
                hideLoadingLayout();
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
                showErrorlayout(R.mipmap.ic_launcher,getString(R.string.cannot_connect_internet),true);
                hideLoadingLayout();
            }
        });
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        // getProductPhotos shows the loading layout again before it re-requests.
        getProductPhotos();
    }
}
