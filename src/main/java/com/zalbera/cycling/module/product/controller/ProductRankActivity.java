/*
 * Hosts the product top list. The activity sets a layout that has a fragment container and fills
 * it with a new ProductTopListFragment.
 */
package com.zalbera.cycling.module.product.controller;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;

public class ProductRankActivity extends SlideFinishBaseActivity {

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


    void init(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container. commitAllowingStateLoss commits
        // even after state is saved, at the cost of that change possibly not being restored.
        ft.replace(R.id.fragment_content, ProductTopListFragment.newInstance());
        ft.commitAllowingStateLoss();
    }

}
