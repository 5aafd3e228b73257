/*
 * Brand screen with two tabs, the brand's bikes and its details, plus a category dropdown that
 * lives inside the mask overlay. Tapping the first tab while it is already selected opens a
 * four-column grid of categories, and a tab tap, a mask touch or a pick closes it. A picked
 * category goes to the single registered OnCateItemClickListener, which the bikes fragment sets,
 * and that fragment later refills the grid with server counts through getTitleAdapter. Brand id
 * and name come from the launching intent's bundle, which is also handed to both page fragments.
 */
package com.zalbera.cycling.module.product.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.adapter.TabPagerAdapter;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.view.InScrollGridView;
import com.zalbera.cycling.module.product.bean.BrandCateModel;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends BaseProductActivity {

    public static final String KEY_BRAND_ID = "key_brand_id";
    public static final String KEY_BRAND_NAME = "key_brand_name";
    /**
     * Adapter for the dropdown grid; initCate creates it with placeholder categories, and it is
     * later refilled with server counts.
     */
    private QuickAdapter<BrandCateModel> mTitleAdapter;
    /**
     * Built on the first showMaskLayout call and null until then.
     */
    private InScrollGridView gridView;

    /**
     * Intent bundle holding the brand id and name; both page fragments receive it as their
     * arguments.
     */
    private Bundle bundle;
    private OnCateItemClickListener onCateItemClickListener;
    private StatisticsContract.Presenter statisticsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pager starts on the first page at creation. The custom tab clicks installed below
        // replace the tab strip's own click handling.
        if (mViewPager.getCurrentItem() == 0) {
            final LinearLayout ll = mTitleTabStrip.getTabsContainer();
            int count = ll.getChildCount();
            for (int i = 0; i < count; i++) {
                final int finalI = i;
                ll.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (gridView != null && gridView.getVisibility() == View.VISIBLE) {
                            hideMaskLayout();
                        } else if (view == ll.getChildAt(0) && mViewPager.getCurrentItem() == 0) {
                            showMaskLayout();
                        } else {
                            mViewPager.setCurrentItem(finalI);
                        }
                    }
                });
            }
        }
        mMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the grid is open, a touch on the mask is consumed and closes it; otherwise
                // the touch passes through.
                if (gridView.getVisibility() == View.VISIBLE) {
                    hideMaskLayout();
                    return true;
                }
                return false;
            }
        });
        initCate();
    }

    @Override
    PagerAdapter bindTitlePager() {
        // The order of titles must match the order of fragments: index 0 is the bikes list, whose
        // tab opens the dropdown.
        List<String> titles = new ArrayList<>();
        titles.add("全部车款 ▼");
        titles.add("品牌详情");
        List<Fragment> pageViews = new ArrayList<>();
        pageViews.add(new BrandBikesFragment());
        pageViews.add(new BrandDetailFragment());
        // This is called from the base onCreate after initData, so bundle has already been read.
        // Both fragments receive the same Bundle, with isTop false and isShowFooter true added to
        // it.
        if (bundle != null) {
            bundle.putBoolean("isTop", false);
            bundle.putBoolean("isShowFooter", true);
            for (Fragment frag : pageViews) {
                frag.setArguments(bundle);
            }
        }
        return new TabPagerAdapter(getSupportFragmentManager(), pageViews, titles);
    }

    @Override
    void initData() {
        // The presenter is created before the intent check, so onDestroy can release it even when
        // there is no intent.
        statisticsPresenter = new StatisticsPresenter();
        if (getIntent() == null) return;
        bundle = getIntent().getBundleExtra("bundle");
        String brandId = bundle.getString(KEY_BRAND_ID);
        String brandName = bundle.getString(KEY_BRAND_NAME);
        // Reports a page view tagged with the brand name and id.
        statisticsPresenter.sendPagerView("list", "找车", brandName, brandId, brandName, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statisticsPresenter != null) {
            statisticsPresenter.destroy();
        }
    }

    @Override
    void initBar(ActionBar ab) {
        if (bundle != null) {
            ab.setTitle(bundle.getString(KEY_BRAND_NAME));
        }
    }

    @Override
    void initFooter(FrameLayout footerView) {
        //do nothing
    }

    /**
     * Exposed so BrandBikesFragment can replace the placeholder categories with the counts
     * returned by the server.
     */
    public QuickAdapter<BrandCateModel> getTitleAdapter() {
        return mTitleAdapter;
    }

    @Override
    void showMaskLayout() {
        super.showMaskLayout();
        // The grid and a 0.5dp divider added after it are put into the mask once and reused on
        // later openings.
        if (gridView == null) {
            gridView = new InScrollGridView(this);
            gridView.setBackgroundColor(Color.WHITE);
            gridView.setNumColumns(4);
            gridView.hasDivider(true);
            gridView.setAdapter(mTitleAdapter);
            mMaskView.addView(gridView);

            View view = new View(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(this, 0.5f)));
            view.setBackgroundResource(R.color.dropdown_divider);
            mMaskView.addView(view);
        }

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_enter);
        gridView.startAnimation(anim);
        gridView.setVisibility(View.VISIBLE);
        // The arrow on the first tab flips to show the dropdown is open; hideMaskLayout flips it
        // back to ▼.
        View firstTab = mTitleTabStrip.getTabsContainer().getChildAt(0);
        if (firstTab instanceof TextView) {
            ((TextView) firstTab).setText("全部车款 ▲");
        }
    }

    @Override
    void hideMaskLayout() {
        super.hideMaskLayout();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_exit);
        gridView.startAnimation(anim);
        gridView.setVisibility(View.GONE);
        View firstTab = mTitleTabStrip.getTabsContainer().getChildAt(0);
        if (firstTab instanceof TextView) {
            ((TextView) firstTab).setText("全部车款 ▼");
        }
    }

    private void initCate() {
        // Four default categories with a count of 0 fill the grid until the bikes fragment
        // receives cate_count from the server.
        List<BrandCateModel> cate = new ArrayList<>();
        BrandCateModel road = new BrandCateModel();
        BrandCateModel mountain = new BrandCateModel();
        BrandCateModel folding = new BrandCateModel();
        BrandCateModel other = new BrandCateModel();

        road.setCate_id("1");
        mountain.setCate_id("2");
        folding.setCate_id("3");
        // The id -1 marks the other category; BrandBikesFragment sets its isOther flag when this
        // id is picked.
        other.setCate_id("-1");

        road.setCate_name("公路车");
        mountain.setCate_name("山地车");
        folding.setCate_name("折叠车");
        other.setCate_name("其他");

        road.setCount("0");
        mountain.setCount("0");
        folding.setCount("0");
        other.setCount("0");

        cate.add(road);
        cate.add(mountain);
        cate.add(folding);
        cate.add(other);

        mTitleAdapter = new QuickAdapter<BrandCateModel>(BrandActivity.this, R.layout.view_item_arg_radio, cate) {
            @Override
            protected void convert(BaseAdapterHelper helper, final BrandCateModel item, ViewGroup parent) {
                TextView tv = helper.getView(R.id.tv_item_arg);
                tv.setBackgroundResource(R.drawable.bg_transparent_white);
                int padding = DisplayUtils.dip2px(context, 16);
                tv.setPadding(5, padding, 5, padding);
                // Each label is the name followed by the count, for example 公路车(0) for the road
                // placeholder.
                tv.setText(item.getCate_name() + "(" + item.getCount() + ")");
                tv.setGravity(Gravity.CENTER);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dropdown closes before the listener is told, so the list behind it
                        // is visible while it reloads.
                        hideMaskLayout();
                        if (onCateItemClickListener != null) {
                            onCateItemClickListener.onCateItemClick(item);
                        }
                    }
                });
            }
        };
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnCateItemClickListener(OnCateItemClickListener onCateItemClickListener) {
        this.onCateItemClickListener = onCateItemClickListener;
    }

    public interface OnCateItemClickListener {
        void onCateItemClick(BrandCateModel cate);
    }
}
