/*
 * Hosts the route list screen: two tabs, backed by a city fragment and a classic-route fragment,
 * in a swipeable pager with a tab strip. The city fragment has a drawer, and the activity defers
 * to it. While that drawer is open on the first tab, pager swiping is turned off, and finish
 * closes the drawer instead of leaving. Slide-to-finish works only from the first tab.
 */
package com.zalbera.cycling.module.route.contorller;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.adapter.TabPagerAdapter;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.widgets.IndexViewPager;

import java.util.ArrayList;
import java.util.List;

public class RouteMainActivity extends ToolbarActivity {

    @BindView(R.id.viewpager_title)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.viewPager)
    public IndexViewPager viewPager;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    /**
     * Kept as a field so the page listener and finish can check and close its drawer.
     */
    private RouteCityAllFragment routeCityAllFragment;

    public static void newInstance(Context context) {
        IntentUtil.startActivity(context, RouteMainActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_main);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        SystemBarUtils.whiteStatusBar(this);

        // Tab text size of 14 dp, converted to pixels.
        tabStrip.setTextSize(DisplayUtils.dip2px(this, 14));
        tabStrip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tabStrip.setTextColorResource(R.color.text_third_gray_color);
        tabStrip.setTextSelectedColorResource(R.color.colorPrimary);

        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        titleList.add("城市周边");
        titleList.add("经典长途");

        fragmentList.add(routeCityAllFragment = new RouteCityAllFragment());
        // Pages are added in the same order as the titles, so tab 0 is the city fragment.
        fragmentList.add(RouteClassicFragment.newInstance(1, "0"));

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);

        // Registered on the tab strip, which was bound to the pager just above.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Drawer state is read only when a page is selected. On tab 0 with the drawer
                // open, the pager is locked so swipes go to the drawer; every other case unlocks
                // it.
                if (position == 0 && routeCityAllFragment.isDrawerLayoutOpen()) {
                    viewPager.setCanScroll(false);
                }else {
                    viewPager.setCanScroll(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void finish() {
        // A finish request while the drawer is open only closes the drawer; the next request
        // leaves the screen.
        if (routeCityAllFragment.isDrawerLayoutOpen()) {
            routeCityAllFragment.closeDrawer();
        } else {
            super.finish();
        }
    }
    // 仅在第一页时可滑动关闭
    @Override
    public boolean canSlideFinish() {
        return viewPager.getCurrentItem() == 0;
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
