/*
 * After views are bound, this AndroidAnnotations activity reads a "bundle" extra from its starting
 * intent and stores page 1 and an upward direction in it. replaceFragment swaps the contents of
 * the fragment container, using slide animations chosen by direction.
 */
package com.zalbera.cycling.module.common.controller;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.zalbera.cycling.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_test)
public class TestActivity extends SlideFinishBaseActivity {
    private Bundle bundle;
    private FragmentManager fm;
    private String pid;
    private int currentPage;

    @ViewById(R.id.fragment)
    FrameLayout parent;

    @AfterViews
    void init() {
        // Must run before initFragment, which writes into the bundle read here.
        getIntentData();
        initFragment(1, true);
    }

    private void getIntentData() {
        bundle = getIntent().getBundleExtra("bundle");
    }

    private void replaceFragment(Fragment fragment, boolean isUp) {
        // The fragment manager is fetched on the first replace and reused after that.
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        FragmentTransaction ft = fm.beginTransaction();
        // For true, the new fragment enters from the bottom and the old one exits at the top. For
        // false, the directions are reversed.
        if (isUp) {
            ft.setCustomAnimations(R.anim.postpager_enter_bottom, R.anim.postpager_exit_top);
        } else {
            //在这里插入位移动画
            ft.setCustomAnimations(R.anim.postpager_enter_top, R.anim.postpager_exit_bottom);
        }
        ft.replace(R.id.fragment, fragment);
        ft.commit();
    }

    private void initFragment(int page, boolean isUp) {
        // Records the page and direction in the intent's bundle. This method does not replace any
        // fragment itself.
        bundle.putInt("page", page);
        bundle.putBoolean("isUp", isUp);
    }
}
