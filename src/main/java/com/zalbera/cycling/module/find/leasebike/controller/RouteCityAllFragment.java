/*
 * Places a city fragment and a route fragment in two containers inside a DrawerLayout; openDrawer
 * opens the right drawer and passes a city id to the route fragment. While the drawer is open the
 * host activity's pager cannot scroll, and scrolling returns on close. The fragment must sit in a
 * RouteMainActivity, since init casts its host to that type.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.find.route.contorller.RouteCityFragment;
import com.zalbera.cycling.module.find.route.contorller.RouteCityFragment_;
import com.zalbera.cycling.module.find.route.contorller.RouteClassicFragment;
import com.zalbera.cycling.module.find.route.contorller.RouteMainActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * "城市优先"界面的所有子控件
 */
@EFragment(R.layout.fragment_route_city_line)
public class RouteCityAllFragment extends BaseFragment {

    RouteCityFragment routeCityFragment;
    RouteClassicFragment routeClassicFragment;

    @ViewById
    DrawerLayout drawerLayout; //右边路线对应的城市侧滑容器
    @ViewById(R.id.fl_city_container)
    FrameLayout cityContainer; //城市侧边栏
    @ViewById(R.id.fl_route_container)
    FrameLayout routeContainer; //路线侧边栏

    RouteMainActivity activity;

    @AfterViews
    void init() {
        // The cast throws if the host is any other activity type.
        activity = (RouteMainActivity) getActivity();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Both children are created here and kept in fields so openDrawer can reach the route
        // fragment; the tags "city" and "route" name them in the child manager.
        transaction.replace(R.id.fl_city_container, routeCityFragment = new RouteCityFragment_(), "city");
        transaction.replace(R.id.fl_route_container, routeClassicFragment = RouteClassicFragment.newInstance(2, "0"), "route");
        transaction.commit();

        // Locking the pager while the drawer is open keeps horizontal swipes from switching pages
        // behind it.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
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
        // Alpha 00 makes the scrim fully transparent, so content behind an open drawer is not
        // dimmed.
        drawerLayout.setScrimColor(Color.parseColor("#00000000"));        // 设置半透明部分的颜色
    }

    /**
     * 打开路线侧滑菜单
     *
     * @param city_id 城市id
     */
    public void openDrawer(String city_id) {
        // init must have run first, since routeClassicFragment is assigned there; the drawer opens
        // before the route list is switched to the given city.
        drawerLayout.openDrawer(Gravity.RIGHT);   // 打开抽屉（对于右边的）
        routeClassicFragment.changeCity(city_id);
    }

    /**
     * 关闭路线侧滑菜单
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * 路线侧滑菜单是否打开
     */
    public boolean isDrawerLayoutOpen() {
        // isDrawerVisible is true while the drawer is even partly on screen, such as mid-slide,
        // not only when fully open.
        return drawerLayout.isDrawerVisible(Gravity.RIGHT);
    }

}
