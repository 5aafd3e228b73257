/*
 * Product search screen. The action bar holds a search box, and three tabs each host a
 * ProductSearchListFragment whose title argument decides its sort. Each text change is forwarded
 * to the single OnSearchListener that a fragment registers through setListener. Fragments read the
 * box through getEditTextKey. Tapping the price tab while it is already selected flips the price
 * sort direction, tells that fragment to re-sort and swaps the tab's arrow label.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.FragmentAdapter2;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品搜索
 */
public class ProductSearchActivity extends BaseProductActivity{

    private EditText etKey;
    /**
     * Only one listener is held; the fragment that registered last receives every text change.
     */
    private OnSearchListener listener;//搜索回调
    private List<String> titles;
    private List<Fragment> fragments;
    @Override
     PagerAdapter bindTitlePager() {
        //设置标题
        titles = new ArrayList<>();
        titles.add("最新款");
        titles.add("热度高");
        titles.add("价格 ▼");
        //设置内容fragments
        fragments = new ArrayList<>();
        // One fragment per title; the fragment reads "key_pager_title" to choose its sort, so
        // titles must match the strings it compares against.
        for(int i=0;i<titles.size();i++){
            Fragment fragment = new ProductSearchListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isTop",false);//非top页面
            bundle.putString("key_pager_title",titles.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // Keeps all three pages alive, so the price fragment fetched by index 2 below is the
        // instance already showing results.
        mViewPager.setOffscreenPageLimit(titles.size());
        mTitleTabStrip.setOnItemClickListener(new PagerSlidingTabStrip.OnItemClickListener() {
            // Example: up starts at 1. The first toggle makes it 2 and sends 2%2 = 0 with label
            // "▲". The next makes it 3 and sends 1 with label "▼".
            int up = 1;//价格排序 正序 倒叙
            int old=0;//上一次  方便除去第一次点击
            {
                // Leaving the price tab by swiping also counts as a change of selection.
                mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Swiping onto the price tab does not set old to 2; only a tap does, so
                        // the first tap after a swipe there will not toggle.
                        if (position != 2) old = position;
                    }
                });
            }
            @Override
            public void onItemClick(int position, View view) {
                // Only a tap on the price tab while it is already selected toggles the sort. The
                // first tap onto it just switches pages; old also follows swipes to other tabs.
                if (position == 2 && old==2) {// position 2 为价格排序 1 正序  0倒叙  点两次才触发
                    ProductSearchListFragment fragment = (ProductSearchListFragment) fragments.get(2);
                    fragment.changeSort(++up%2);
                    if(up%2==0){
                        setThirdName("价格 ▲");
                    }else {
                        setThirdName("价格 ▼");
                    }
                }
                // Recorded after the check, so the check always compares against the tab chosen
                // before this tap.
                old = position;
            }
        });
        return new FragmentAdapter2(getSupportFragmentManager(), fragments, titles);
    }

    @Override
    void initData() {

    }
    /**
     * Removing index 2 and appending keeps the new label at index 2 only because there are exactly
     * three titles.
     */
    public void setThirdName(String name){
        titles.remove(2);
        titles.add(name);
        // The tab strip must be told to redraw, since it does not observe the titles list.
        mTitleTabStrip.notifyDataSetChanged();
    }
    /**
     * bar 搜索框
     *
     * @param actionBar
     */
    @Override
    void initBar(ActionBar actionBar) {
        actionBar.setCustomView(R.layout.view_search_bar);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // The box is looked up inside the custom view just set; fragments reach it through
        // getEditTextKey.
        etKey = (EditText) (actionBar.getCustomView().findViewById(R.id.cet_search_key));
        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before any fragment has registered triggers nothing.
                if (listener != null) {
                    String strKey = s.toString().trim();
                    // The text is trimmed first, so input made only of spaces clears the results
                    // instead of searching.
                    if (!TextUtils.isEmpty(strKey)) {//不为空时，触发搜索
                        listener.onSearch(strKey);
                    } else {
                        listener.onClearData();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    void initFooter(FrameLayout footerView) {

    }

    public EditText getEditTextKey() {
        return etKey;
    }

    public void setListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public interface OnSearchListener {
        void onSearch(String key);
        void onClearData();
    }

}
