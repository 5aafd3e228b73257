/*
 * Shows a product's photos grouped by set. onCreate binds the layout before calling init, because
 * init starts the fetch whose callback fills mainLayout. A successful fetch rebuilds the layout
 * with one ProductPhotoGroupView for each group that has photos. A failed fetch shows an error,
 * and a retry runs the same fetch again.
 */
package com.zalbera.cycling.module.product.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.product.bean.PhotoGroundItem;
import com.zalbera.cycling.module.product.model.IProductPhotoModel;
import com.zalbera.cycling.module.product.model.ProductPhotoModelImpl;
import com.zalbera.cycling.module.product.widget.ProductPhotoGroupView;

import java.util.List;

public class ProductPhotoDetailActivity extends SlideFinishBaseActivity {

    public static final String PRODUCT_ID_KEY = "PRODUCT_ID_KEY";

    private IProductPhotoModel productPhotoModel;
    private String productId;
    @BindView(R.id.ll_main)
    LinearLayout mainLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_photo_detail);
        // Must come before init so that mainLayout is set before any callback uses it.
        ButterKnife.bind(this);
        init();
    }


    @Override
    protected boolean canBack() {
        return true;
    }

    void init(){
        productPhotoModel = new ProductPhotoModelImpl();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Requires the intent to carry a bundle extra named "bundle"; without it, this call
        // throws.
        productId = bundle.getString(PRODUCT_ID_KEY);
        getProductPhotos();
    }

    private void updateUI(List<PhotoGroundItem> datas){
        // Clears groups from an earlier load so that a retry does not add them twice.
        if(mainLayout.getChildCount() > 0){
            mainLayout.removeAllViews();
        }
        for(PhotoGroundItem item:datas){
            if(item.getPhotos() != null && item.getPhotos().size() > 0){
                ProductPhotoGroupView photoGrundView = new ProductPhotoGroupView(this);
                // Groups with an empty color id get a fixed no-color label instead of the set's
                // name.
                photoGrundView.setData(TextUtils.isEmpty(item.getSet().getColor_id()) ? "无颜色分类" : item.getSet().getName(), item.getPhotos());
                mainLayout.addView(photoGrundView);
            }
        }
        // Reached when the list was empty or no group had photos, so the screen does not stay
        // blank.
        if(mainLayout.getChildCount() == 0){
            showErrorLayout("sorry，该产品暂没有图片");
        }
    }


    private void getProductPhotos(){
        showLoadingLayout();
        productPhotoModel.getProductPhotos(productId, new ModelCallback<List<PhotoGroundItem>>() {
            @Override
            public void onSuccess(List<PhotoGroundItem> datas, Object... args) {
                hideLoadingLayout();
                updateUI(datas);
            }

            @Override
            public void onFailure(String err) {
                showErrorLayout(R.mipmap.ic_launcher,err,true);
                hideLoadingLayout();
            }
        });
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        getProductPhotos();
    }
}
