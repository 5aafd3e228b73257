/*
 * Map fragment whose lazy load only writes a log line.
 */
package com.zalbera.cycling.module.find.route.contorller;

import android.os.Bundle;
import android.util.Log;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.find.product.controller.BaseLazyFragment;

import org.androidannotations.annotations.EFragment;

/**
 * 路线地图。
 */
@EFragment(R.layout.fragment_route_map2)
public class RouteMap2Fragment extends BaseLazyFragment {


    public static RouteMap2Fragment newInstance(){
        Bundle args = new Bundle();
        // The generated subclass is created with an empty argument bundle.
        RouteMap2Fragment_ fragment = new RouteMap2Fragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        Log.i(TAG, "lazyLoad: map");
    }
}
