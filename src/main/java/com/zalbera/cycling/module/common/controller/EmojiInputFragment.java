/*
 * Emoji panel: a ViewPager with one EmojiFragment page per entry of EmojiUtils.emojiIcons, plus a
 * circle indicator. It keeps the target EditText and passes it to the pages. getItem hands the
 * current EditText to each new page, and setEditText also pushes a new one to live pages.
 * removeEditText clears it only when it is the same instance.
 */
package com.zalbera.cycling.module.common.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class EmojiInputFragment extends BaseFragment {
    EditText editText;
    @BindView(R.id.vp_face)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    /**
     * Holds every page getItem has created; pages the state adapter destroys are removed from
     * the list.
     */
    List<EmojiFragment> fragmentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_input, container, false);
        // ButterKnife binds the ViewPager and indicator before init uses them.
        ButterKnife.bind(this,view);
        init();
        return view;
    }

    void init() {
        // The child fragment manager keeps the pages nested in this fragment.
        viewPager.setAdapter(new EmojiPagerAdapter(getChildFragmentManager()));
        indicator.setViewPager(viewPager);
    }

    /**
     * Unlike setEditText, only pages created later see this value.
     */
    public void setData(EditText editText) {
        this.editText = editText;
    }

    public void setEditText(EditText editText){
        this.editText = editText;
        for (EmojiFragment f:fragmentList) {
            f.setEditText(editText);
        }
    }

    public void removeEditText(EditText editText){
        // Compared by reference; removing a different EditText leaves the current one untouched.
        if(this.editText != editText) return;
        this.editText = null;
        for (EmojiFragment f:fragmentList) {
            f.removeEditText(editText);
        }
    }

    class EmojiPagerAdapter extends FragmentStatePagerAdapter {

        EmojiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            EmojiFragment fragment = new EmojiFragment();
            fragmentList.add(fragment);
            // Page i gets the icon set at index i and whatever EditText is current when the page
            // is created.
            fragment.init(EmojiUtils.emojiIcons[i], editText);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragmentList.remove(object);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return EmojiUtils.emojiIcons.length;
        }
    }
}
