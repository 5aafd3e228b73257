/*
 * Home tab that shows a toolbar titled 社区 with the search icon shown and the notice icon and count
 * hidden, and places a CommunityListFragment in its fl_container through the child fragment
 * manager. The toolbar is set up before the child list is added.
 */
package com.zalbera.cycling.module.home.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.community.ui.CommunityListFragment;
import com.google.android.material.appbar.AppBarLayout;

public class CommunityFragment extends BaseHomeTabFragment {
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static CommunityFragment newInstance() {
        Bundle args = new Bundle();
        CommunityFragment fragment = new CommunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_other, container, false);
        // Bound before init because initUI sets the elevation and title on the bound views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    void init() {
        initUI();
        initData();
    }

    private void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppBar.setElevation(10.6f);
        }
        // The base class sets up the toolbar and its icon views, which the override below then
        // adjusts.
        initToolbar(mToolbar);
        setTitle("社区");
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        // The notice icon, its count and the search icon are fields of BaseHomeTabFragment; this
        // tab shows only search.
        mIvNotice.setVisibility(View.GONE);
        mTvNoticeNum.setVisibility(View.GONE);
        mIvSearch.setVisibility(View.VISIBLE);
    }


    private void initData() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // replace swaps out any list already in the container, so running init again on a new view
        // does not stack lists.
        transaction.replace(R.id.fl_container, CommunityListFragment.newInstance());
        // Commits even after the state has been saved, so the transaction can be lost on restore
        // without an exception.
        transaction.commitAllowingStateLoss();
    }

}
