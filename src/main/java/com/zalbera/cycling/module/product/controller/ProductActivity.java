/*
 * Hosts BrandFragment in the fragment_content container under a toolbar with a white status bar;
 * launch starts the screen from any Context.
 */
package com.zalbera.cycling.module.product.controller;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;

public class ProductActivity extends ToolbarActivity {
    public static void launch(Context context) {
        IntentUtil.startActivity(context, ProductActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_list);
        initViews();
    }


    protected void initViews() {
        SystemBarUtils.whiteStatusBar(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever fragment is already in the container, including one restored
        // after the activity is recreated.
        ft.replace(R.id.fragment_content, BrandFragment.newInstance());
        ft.commit();
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
