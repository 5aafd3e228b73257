/*
 * Hosts ProductFilterFragment as the whole content of a screen that supports going back. On each
 * onCreate it puts a new instance into the fragment_content container of the common content
 * layout.
 */
package com.zalbera.cycling.module.product.controller;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;

public class ProductFilterActivity extends BaseActivity {
    ProductFilterFragment productFilterFragment;

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_content);
        init();
    }

    void init() {
        // A new fragment is built on every onCreate, so the filter screen starts again from its
        // own init.
        productFilterFragment = new ProductFilterFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace swaps out any fragment the container already holds instead of stacking another
        // on top.
        transaction.replace(R.id.fragment_content, productFilterFragment);
        transaction.commit();
    }

}
