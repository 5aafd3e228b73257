/*
 * Sets up a two-tab pager of route lists, with a tab strip above it, under a titled action bar
 * with an up button. The first tab is a city route fragment that owns a drawer. That drawer's
 * state decides whether the pager may be swiped and whether finish really closes the activity.
 * Slide-to-finish is only allowed while the first tab is showing.
 */
package com.zalbera.cycling.module.find.route.contorller;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.FragmentAdapter2;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.module.find.leasebike.controller.RouteCityAllFragment;
import com.zalbera.cycling.module.find.leasebike.controller.RouteCityAllFragment_;
import com.zalbera.cycling.module.find.leasebike.widget.IndexViewPager;
import com.zalbera.cycling.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_route_main)
public class RouteMainActivity extends SlideFinshBaseActivity {

    @ViewById(R.id.viewpager_title)
    PagerSlidingTabStrip tabStrip;
    @ViewById
    public IndexViewPager viewPager;

    private List<Fragment> fragmentList;
    private List<String> titleList;
    /**
     * Kept apart from fragmentList because the page listener and finish both query this fragment's
     * drawer; it is assigned only inside init.
     */
    private RouteCityAllFragment routeCityAllFragment;

    @AfterViews
    void init(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("路线");

        // The 14 dip size is converted to pixels with SizeUtil before it reaches the strip.
        tabStrip.setTextSize(SizeUtil.dip2px(this, 14));
        tabStrip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tabStrip.setTextColorResource(R.color.text_third_gray_color);
        tabStrip.setTextSelectedColorResource(R.color.main_color);

        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        // Titles and fragments are parallel lists, so title i labels fragment i and both lists
        // must be filled in the same order.
        titleList.add("城市周边");
        titleList.add("经典长途");

        // The inline assignment keeps a reference to page 0; RouteCityAllFragment_ is the
        // generated subclass that AndroidAnnotations builds for the annotated fragment.
        fragmentList.add(routeCityAllFragment = new RouteCityAllFragment_());
        fragmentList.add(RouteClassicFragment.newInstance(1,"0"));

        FragmentAdapter2 adapter = new FragmentAdapter2(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        // The strip is bound only after the adapter is set, so it can read the titles from the
        // pager's adapter.
        tabStrip.setViewPager(viewPager);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 with its drawer open locks swiping, so a drag stays inside the drawer;
                // selecting page 1 always unlocks it.
                if (position == 0 && routeCityAllFragment.isDrawerLayoutOpen()) {
                    viewPager.setCanScroll(false);
                } else {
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
        // An open drawer turns finish into a drawer close, so the first back press closes the
        // drawer and only the next one ends the activity.
        if (routeCityAllFragment.isDrawerLayoutOpen()) {
            routeCityAllFragment.closeDrawer();
        } else {
            super.finish();
        }
    }

    @Override
    public boolean canSlideFinish() {
        // On tab 1 this returns false, so horizontal drags go to the pager rather than to
        // slide-to-finish.
        return viewPager.getCurrentItem() == 0;
    }
}
