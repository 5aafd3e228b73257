/*
 * Shows the grade-detail layout under a custom action bar titled "赛事报名测试", with the custom view's
 * issue button hidden and the up arrow shown.
 */
package com.zalbera.cycling.module.find.match.controller;

import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.view.InScrollGridView;
import com.zalbera.cycling.module.find.match.model.MatchItemModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_grade_detail)
public class MatchTestActivity extends BaseActivity {
    private InScrollGridView gridViewMatch;
    private InScrollGridView gridViewSponsor;
    private QuickAdapter<MatchItemModel> historyAdapter;

    @AfterViews
    void init() {
        final ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        // The custom view must be set before getCustomView is queried below, and
        // setDisplayShowCustomEnabled(true) is what lets it appear.
        actionBar.setCustomView(R.layout.actionbar_commentpost);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.getCustomView().findViewById(R.id.issue).setVisibility(View.GONE);
        ((TextView)actionBar.getCustomView().findViewById(R.id.title)).setText("赛事报名测试");

    }

}
