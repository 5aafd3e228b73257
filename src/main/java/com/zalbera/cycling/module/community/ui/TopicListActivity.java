/*
 * Shows the topic list screen. launch() starts this activity, onCreate sets a generic
 * fragment-container layout, and init() fills the fl_container slot with a new TopicListFragment.
 */
package com.zalbera.cycling.module.community.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.topic.ui.TopicListFragment;
import com.zalbera.cycling.utils.IntentUtil;

public class TopicListActivity extends SlideFinishBaseActivity {

    public static void launch(Context context) {
        IntentUtil.startActivity(context, TopicListActivity.class);
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        init();
    }

    /**
     * Runs on every onCreate, including recreation. Any fragment the manager restored into
     * fl_container is replaced by a fresh TopicListFragment.
     */
    void init() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = TopicListFragment.newInstance();
        ft.replace(R.id.fl_container, fragment);
        // Commits even if the activity's state has already been saved, so this transaction may be
        // lost rather than throwing.
        ft.commitAllowingStateLoss();
    }
}
