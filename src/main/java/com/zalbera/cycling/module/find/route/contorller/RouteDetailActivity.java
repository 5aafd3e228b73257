/*
 * Shows a route detail with a collapsing app bar above a pager of three fixed fragments: overview,
 * map and web. Dragging away from the first page collapses the app bar pixel by pixel through
 * expandToolbar. The app bar's state listener hides the mileage text and swaps the like icon once
 * the bar is fully collapsed. Slide-to-finish is always refused, so horizontal swipes reach the
 * pager.
 */
package com.zalbera.cycling.module.find.route.contorller;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.FragmentAdapter2;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.find.route.view.MyAppBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

/**
 * 路线详情,嵌套Fragment综合显示
 */
@EActivity(R.layout.activity_route_detail)
@OptionsMenu(R.menu.menu_route_detail)
public class RouteDetailActivity extends SlideFinshBaseActivity {
    @ViewById
    Toolbar toolbar;
    @ViewById(R.id.cl_route_detail)
    CoordinatorLayout coordinatorLayout;
    @ViewById(R.id.appbarLayout)
    MyAppBarLayout appBarLayout;
    @ViewById(R.id.tv_route_miles)
    TextView tvMiles;
    @ViewById(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @ViewById(R.id.vp_route_detail)
    ViewPager viewPager;
    @OptionsMenuItem(R.id.route_detail_like)
    MenuItem menuItemLike;
    /**
     * Re-read from the app bar's layout params on each expandToolbar call.
     */
    AppBarLayout.Behavior behavior;
    /**
     * Last pixel offset of a drag from page 0.
     */
    int offset = 0;

    @AfterViews
    void init() {
        initBar();
        List<Fragment> list = new ArrayList<>();
        list.add(RouteOverviewFragment.newInstance());
        list.add(RouteMapFragment.newInstance());
        list.add(RouteWebFragment.newInstance());
        viewPager.setAdapter(new FragmentAdapter2(getSupportFragmentManager(), list));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only drags leaving page 0 act, and offsets at or beyond the total scroll range
                // are skipped. With a 300 px range, a 120 px drag moves the app bar up 120 px,
                // while a 400 px drag leaves it where it is.
                if (position == 0 && positionOffsetPixels > 0) {
                    offset = positionOffsetPixels;
                    if (offset > 0 && offset < appBarLayout.getTotalScrollRange()) {
                        expandToolbar(-offset);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        appBarLayout.setOnStateChangeListener(new MyAppBarLayout.OnStateChangeListener() {
            @Override
            public void onStateChange(MyAppBarLayout.State toolbarChange, int verticalOffset) {
                // Any state other than COLLAPSED counts as open and shows the mileage.
                if (toolbarChange.equals(MyAppBarLayout.State.COLLAPSED)) {
                    tvMiles.setVisibility(View.GONE);
                    if (menuItemLike != null) {
                        menuItemLike.setIcon(getResources().getDrawable(R.mipmap.ic_route_detail_unlike2));
                    }
                } else {
                    tvMiles.setVisibility(View.VISIBLE);
                    if (menuItemLike != null) {
                        menuItemLike.setIcon(getResources().getDrawable(R.mipmap.ic_route_detail_liked2));
                    }
                }
            }
        });
        collapsingToolbarLayout.setTitle("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Logs whether menuItemLike is injected yet; it stays null until the menu is created,
        // which is why the state listener null-checks it.
        Log.i(TAG, "onCreateOptionsMenu: menuItemLike=" + menuItemLike);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.i(TAG, "onPrepareOptionsMenu: menuItemLike=" + menuItemLike);
        return super.onPrepareOptionsMenu(menu);
    }

    void initBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean canSlideFinish() {
        return false;
    }

    /**
     * Takes a negative pixel offset and sets it directly on the app bar's behavior, then passes a
     * one-pixel nested pre-scroll to the behavior. Nothing happens if the app bar has no behavior
     * attached.
     */
    public void expandToolbar(int offset) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior != null) {
            behavior.setTopAndBottomOffset(offset);
            behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, null, 0, 1, new int[2]);
        }
    }


}
