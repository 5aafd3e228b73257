/*
 * Product search screen with three tabs, each holding a ProductSearchFragment for newest, most
 * popular or price order. The search field in the action bar forwards every text change to the one
 * registered OnSearchListener, which each fragment sets when it loads. Tapping the price tab while
 * it is already selected toggles the sort direction, tells that tab's fragment through
 * OnChangeUpListener and swaps the arrow in its title.
 */
package com.zalbera.cycling.module.product.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.TabPagerAdapter;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchActivity extends BaseProductActivity {

    private List<Fragment>      fragments;
    private EditText            etKey;
    private List<String>        titles;
    private OnSearchListener    onSearchListener;

    @Override
    PagerAdapter bindTitlePager() {
        titles = new ArrayList<>();
        titles.add("最新款");
        titles.add("热度高");
        titles.add("价格 ▼");
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            Fragment fragment = ProductSearchFragment.newInstance(titles.get(i));
            fragments.add(fragment);
        }
        // A limit of 3 keeps all three fragments alive, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(titles.size());
        mTitleTabStrip.setOnItemClickListener(new PagerSlidingTabStrip.OnItemClickListener() {
            // up counts toggles, and its parity gives the direction; old is the tab selected
            // before the current tap.
            int up = 1;
            int old = 0;
            {
                // Leaving the price tab by swiping also counts as a change of selection.
                mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Swiping onto the price page leaves old unchanged, so the first tap after
                        // that only selects the tab and does not toggle.
                        if (position != 2) old = position;
                    }
                });
            }
            @Override
            public void onItemClick(int position, View view) {
                // Only a repeat tap on the price tab toggles. Trace: up starts at 1; the first
                // toggle makes it 2, sends 0 and shows the up arrow; the next makes it 3, sends 1
                // and shows the down arrow.
                if(position == 2 && old == 2) {
                    Fragment fragment = fragments.get(2);
                    if (fragment instanceof OnChangeUpListener) {
                        ((OnChangeUpListener) fragment).onChangeUp(++up % 2);
                        if (up % 2 == 0) {
                            setThirdName("价格 ▲");
                        } else {
                            setThirdName("价格 ▼");
                        }
                    }
                }
                old = position;
            }
        });
        return new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
    }

    private void setThirdName(String name){
        // titles always holds three entries, so removing index 2 and appending puts the new name
        // back at index 2 before the strip redraws.
        titles.remove(2);
        titles.add(name);
        mTitleTabStrip.notifyDataSetChanged();
    }

    @Override
    void initBar(ActionBar actionBar) {
        actionBar.setCustomView(R.layout.view_search_bar);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        etKey = (EditText) actionBar.getCustomView().findViewById(R.id.cet_search_key);
        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the most recently registered listener receives the text, and nothing is
                // called before a fragment registers.
                if(onSearchListener != null) onSearchListener.onSearch(s);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    void initData() {

    }

    @Override
    void initFooter(FrameLayout footerView) {

    }

    public EditText getEditTextKey() {
        return etKey;
    }

    public void setOnSearchListener(OnSearchListener onSearchListener){
        this.onSearchListener = onSearchListener;
    }

    public interface OnSearchListener{
        void onSearch(CharSequence text);
    }

    public interface OnChangeUpListener{
        void onChangeUp(int up);
    }
}
