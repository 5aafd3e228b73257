/*
 * Product filter screen that places a new ProductFilterFragment_ in its fragment_content container
 * and whose search menu item opens ProductSearchActivity.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.support.v4.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.utils.IntentUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;

@EActivity(R.layout.activity_common_content)
@OptionsMenu(R.menu.menu_seach)
public class ProductFilterActivity extends BaseActivity{

    ProductFilterFragment productFilterFragment;

    @AfterViews
    void init() {
        getSupportActionBar().setTitle("车款筛选");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A new fragment is made on every init call.
        productFilterFragment = new ProductFilterFragment_();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the container holds only this fragment.
        ft.replace(R.id.fragment_content, productFilterFragment);
        ft.commit();
    }

    @OptionsItem(R.id.menu_serch)
    void jumpToSearch() {
        IntentUtil.startActivity(this, ProductSearchActivity.class);
    }
}
