/*
 * Hosts a city list and a route list inside a drawer layout. The city child fragment calls
 * openDrawer with a city id, which slides the right-hand drawer open and tells the route list to
 * reload for that city. While the drawer is open, the host activity's view pager is told it cannot
 * scroll, and scrolling is allowed again once the drawer closes. init runs from onCreateView after
 * view binding, so the drawer and both containers exist before child fragments and the listener
 * are attached.
 */
package com.zalbera.cycling.module.route.contorller;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseFragment;

public class RouteCityAllFragment extends BaseFragment {

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.fl_city_container)
    FrameLayout cityContainer;
    @BindView(R.id.fl_route_container)
    FrameLayout routeContainer;
    RouteCityFragment routeCityFragment;
    RouteClassicFragment routeClassicFragment;
    /**
     * Cast from mActivity in init, so this fragment must be hosted by RouteMainActivity or the
     * cast throws.
     */
    RouteMainActivity activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_city_line, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    void init(){
        activity = (RouteMainActivity) mActivity;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_city_container, routeCityFragment = new RouteCityFragment(), "city");
        // The route list starts with category 2 and city id "0" until a city is picked; the field
        // is kept so openDrawer can reach it.
        transaction.replace(R.id.fl_route_container, routeClassicFragment = RouteClassicFragment.newInstance(2,"0"), "route");
        // Commits even if the fragment state has already been saved, accepting that this
        // transaction may be lost on restore.
        transaction.commitAllowingStateLoss();
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                activity.viewPager.setCanScroll(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                activity.viewPager.setCanScroll(true);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // A fully transparent scrim leaves the content behind the open drawer undimmed.
        drawerLayout.setScrimColor(Color.parseColor("#00000000"));
    }

    public void openDrawer(String city_id){
        drawerLayout.openDrawer(Gravity.RIGHT);
        // routeClassicFragment is set in init, so this must not be called before the view is
        // created.
        routeClassicFragment.changeCity(city_id);
    }
    public void closeDrawer(){
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    public boolean isDrawerLayoutOpen(){
        // drawerLayout is only bound after onCreateView, so before that this reports closed.
        if (drawerLayout == null) return false;
        return drawerLayout.isDrawerVisible(Gravity.RIGHT);
    }
}
