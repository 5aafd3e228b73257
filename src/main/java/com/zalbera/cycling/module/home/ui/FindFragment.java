/*
 * Tab that shows a toolbar titled with the find string resource and places a FindMainFragmentV2 in
 * its fl_container through the child fragment manager. The title is set before the content is
 * added, and all of the tab's content comes from that child fragment.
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
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.find.ui.FindMainFragmentV2;
import com.google.android.material.appbar.AppBarLayout;

public class FindFragment extends BaseFragment {
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static FindFragment newInstance() {
        Bundle args = new Bundle();
        FindFragment fragment = new FindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_other, container, false);
        // Bound before init because initUI uses the bound app bar and toolbar.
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
            // Elevation is only set on Lollipop and later.
            mAppBar.setElevation(10.6f);
        }
        mToolbar.setTitle(getResources().getString(R.string.find));
    }

    private void initData() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // replace swaps out any earlier child, so a recreated view gets a single fresh
        // FindMainFragmentV2.
        transaction.replace(R.id.fl_container, FindMainFragmentV2.newInstance());
        // Commits even after the state has been saved, so the transaction can be lost on restore
        // without an exception.
        transaction.commitAllowingStateLoss();
    }

}
