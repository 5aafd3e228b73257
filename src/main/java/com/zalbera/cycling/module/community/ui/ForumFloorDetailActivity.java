/*
 * Launches and hosts a single floor of a forum thread: launch packs tid and pid into a Bundle, and
 * init reads them back from the intent's "bundle" extra. init then places a
 * ForumFloorDetailFragment built from those two values into fl_container.
 */
package com.zalbera.cycling.module.community.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.utils.IntentUtil;

public class ForumFloorDetailActivity extends SlideFinishBaseActivity {

    public static void launch(Context context, String tid, String pid) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putString("pid", pid);
        IntentUtil.startActivity(context, ForumFloorDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        init();
    }

    /**
     * Runs only when an intent exists, and commits the fragment with state loss allowed, so the
     * commit is not refused after the state has been saved.
     */
    void init() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            String tid = bundle.getString("tid");
            String pid = bundle.getString("pid");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_container, ForumFloorDetailFragment.newInstance(tid, pid));
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean canBack() {
        return true;
    }
}
