/*
 * Shows the community tab: once the annotation-generated subclass has bound the app bar and
 * toolbar, it lifts the app bar on Lollipop and later, sets the toolbar title, and places a
 * community list as a child fragment in its own container.
 */
package com.zalbera.cycling.module.home.ui;

import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.community.ui.CommunityListFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_menu_other)
public class CommunitysFragment extends BaseFragment {
    @ViewById(R.id.app_bar_layout)
    AppBarLayout mAppBar;
    @ViewById(R.id.toolbar)
    Toolbar mToolbar;

    public static CommunitysFragment newInstance() {
        Bundle args = new Bundle();
        // The generated subclass is created instead of this class because only it injects the
        // views and calls init after layout.
        CommunitysFragment fragment = new CommunitysFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void init() {
        initUI();
        initData();
    }

    private void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppBar.setElevation(10.6f);
        }
        mToolbar.setTitle(getResources().getString(R.string.community));
    }

    private void initData() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_container, CommunityListFragment.newInstance());
        // Committing with state loss lets the replace run even after state has been saved, at the
        // cost of that change possibly not being restored.
        transaction.commitAllowingStateLoss();
    }


}
