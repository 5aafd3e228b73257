/*
 * Provides the "me" tab as a container. It inflates and binds its view, sets up the app bar and
 * then hides it, and places a PersonMineFragment in the container through the child fragment
 * manager. Because init runs in onCreateView, each view creation replaces the child with a new
 * instance.
 */
package com.zalbera.cycling.module.home.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.person.controller.PersonMineFragment;
import com.google.android.material.appbar.AppBarLayout;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_other, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    void init() {
        initUI();
        initData();
    }

    private void initUI() {
        // Sets the elevation only on API 21 and up, where setElevation exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppBar.setElevation(10.6f);
        }
        mToolbar.setTitle(getResources().getString(R.string.me));
        mAppBar.setVisibility(View.GONE);
    }

    private void initData() {
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        trans.replace(R.id.fl_container, PersonMineFragment.newInstance());
        trans.commitAllowingStateLoss();
    }
}
