/*
 * Hosts one list fragment chosen from the launch extras and titles the toolbar with the channel
 * name. A type of "qike" selects QikeListFragment and "zt" selects SubjectListFragment; any other
 * value, including none, selects InformationListFragment built from the type and channel id. A
 * fragment already restored under the tag "info_fragment" is reused instead of adding another.
 * Each onCreate also sends a "nav"/"click" statistics event with the channel id and name.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.google.android.material.appbar.AppBarLayout;

public class InformationChannelContainerActivity extends BaseActivity {
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Intent extra keys shared by newInstance and onCreate.
     */
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_CHANNEL = "channel_id";
    private static final String EXTRA_CHANNEL_NAME = "channel_name";
    private StatisticsContract.Presenter statisticsPresenter;

    /**
     * Any argument may be null. getStringExtra then returns null, TextUtils.equals treats that as
     * no match, and the default branch runs.
     */
    public static void newInstance(Context context, String type, String channelId, String channelName) {
        Intent intent = new Intent(context, InformationChannelContainerActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_CHANNEL, channelId);
        intent.putExtra(EXTRA_CHANNEL_NAME, channelName);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.whiteStatusBar(this);
        setContentView(R.layout.activity_information_channel_container);
        ButterKnife.bind(this);
        setupToolbar();
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        String channel_id = getIntent().getStringExtra(EXTRA_CHANNEL);
        String channel_name = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
        Fragment fragment;
        if (TextUtils.equals("qike", type)) {
            fragment = QikeListFragment.newInstance();
        } else if (TextUtils.equals("zt", type)) {
            fragment = SubjectListFragment.newInstance();
        } else {
            fragment = InformationListFragment.newInstance(type, channel_id);
        }
        // After recreation the FragmentManager has already restored the tagged fragment; reusing
        // it avoids stacking a second copy, and the freshly built candidate is dropped.
        Fragment existing = getSupportFragmentManager().findFragmentByTag("info_fragment");
        if (existing != null) {
            fragment = existing;
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.root_information_channel_container, fragment, "info_fragment").commit();
        }
        // Relies on setupToolbar having installed mToolbar as the action bar; before that,
        // getSupportActionBar could return null.
        getSupportActionBar().setTitle(channel_name);

        statisticsPresenter = new StatisticsPresenter();
        statisticsPresenter.sendEvent("nav", "click", channel_id, channel_name);
        // Marks whichever fragment is shown, new or restored, as visible to the user, since no
        // pager sets that hint here.
        fragment.setUserVisibleHint(true);
    }

    protected void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //默认可以返回
            actionBar.setDisplayHomeAsUpEnabled(canBack());
        }
        // View.setElevation exists only from API 21, so older devices keep the layout's elevation;
        // zero removes the app bar shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppBar.setElevation(0f);
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
