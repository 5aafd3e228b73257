/*
 * Shows collected items on four tabs in a ViewPager with a sliding title strip. The title and
 * fragment lists are built in matching order and handed to one pager adapter. The starting tab
 * comes from the launch bundle, and slide-to-finish is allowed only on the first tab.
 */
package com.zalbera.cycling.module.person.controller;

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

import java.util.ArrayList;
import java.util.List;

public class PersonCollectActivity extends ToolbarActivity {
    public static final String SELECT_INDEX = "SELECT_INDEX";
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.viewpager_title)
    PagerSlidingTabStrip titleTabStrip;

    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * The position is put into a Bundle under SELECT_INDEX, and IntentUtil starts the activity
     * with it.
     */
    public static void newInstance(Context context,int pos){
        Bundle bundle = new Bundle();
        bundle.putInt(SELECT_INDEX,pos);
        IntentUtil.startActivity(context,PersonCollectActivity.class,bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_viewpager);
        ButterKnife.bind(this);
        initViews();
    }

    protected void initViews() {
        SystemBarUtils.initStatusOrNavigation(this,true, false);
        titles = new ArrayList<>();
        titles.add("文章");
        titles.add("车店");
        titles.add("产品");
        titles.add("路线");

        // Fragments must be added in the same order as the titles, since index i of both lists
        // forms one tab.
        fragments = new ArrayList<>();
        fragments.add(CollectInfoListFragment.newInstance());
        fragments.add(CollectStoreListFragment.newInstance());
        fragments.add(CollectProductListFragment.newInstance());
        fragments.add(CollectLineListFragment.newInstance());

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),fragments,titles));
        // A limit equal to the tab count, 4 here, keeps every page alive, so switching tabs does
        // not recreate the list fragments.
        viewPager.setOffscreenPageLimit(titles.size());
        int selectIndex = 0;
        // The index is read from a nested Bundle stored under the "bundle" extra; if that Bundle
        // or the key is absent, the first tab (0) is used.
        if (getIntent().getBundleExtra("bundle")!=null){
            selectIndex = getIntent().getBundleExtra("bundle").getInt(SELECT_INDEX,0);
        }
        viewPager.setCurrentItem(selectIndex);

        // 16 dp is converted to pixels for the tab text.
        titleTabStrip.setTextSize(DisplayUtils.dip2px(this,16));
        titleTabStrip.setTypeface(Typeface.DEFAULT, 0);
        titleTabStrip.setTextColorResource(R.color.text_third_gray_color);
        titleTabStrip.setTextSelectedColorResource(R.color.colorPrimary);
        // The strip is linked last, after the adapter, the starting page and the text styling are
        // in place.
        titleTabStrip.setViewPager(viewPager);
    }

    @Override
    public boolean canSlideFinish() {
        // Returns true only while page 0 is shown.
        return viewPager.getCurrentItem()==0;
    }

    @Override
    public boolean canBack() {
        return true;
    }
}
