/*
 * Map fragment whose lazy load only writes a log line, built with empty arguments.
 */
package com.zalbera.cycling.module.find.route.contorller;

import android.os.Bundle;
import android.util.Log;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.find.product.controller.BaseLazyFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_route_map)
public class RouteMapFragment extends BaseLazyFragment {


    public static RouteMapFragment newInstance(){
        Bundle args = new Bundle();
        // The generated subclass is created so that AndroidAnnotations' view binding takes place.
        RouteMapFragment_ fragment = new RouteMapFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        Log.i(TAG, "lazyLoad: map");
    }
}
