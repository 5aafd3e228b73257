/*
 * Hosts a single ProductTopFragment under a "排行榜" (rankings) title with an up button. It is the
 * same ranking page that ProductMainActivity shows as its third tab.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_common_content)
public class ProductRankActivity extends SlideFinshBaseActivity {

    ProductTopFragment productTopFragment;

    @AfterViews
    void init(){
        getSupportActionBar().setTitle("排行榜");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        productTopFragment = new ProductTopFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace, rather than add, keeps the container holding only this fragment.
        transaction.replace(R.id.fragment_content, productTopFragment);
        transaction.commit();
    }

}
