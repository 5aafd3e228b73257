/*
 * Shows the title and full description of one match, read from a PostInfoBean in the launching
 * Intent, on a toolbar page that allows going back.
 */
package com.zalbera.cycling.module.match.controller;

import android.os.Bundle;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.match.bean.PostInfoBean;

/**
 * 赛事介绍全文：MatchInfoActivity 的“更多”把 PostInfoBean 放在 "bundle" 里的 "postinfo_model" 下传来。
 */
public class MatchInfoDetailActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_info_detail);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing "bundle" extra and a missing key both end as null, so neither one crashes the
        // page.
        PostInfoBean postInfo = bundle == null ? null : (PostInfoBean) bundle.getParcelable("postinfo_model");
        // 详情未加载完就点了“更多”时没有数据，只留空页
        if (postInfo != null) {
            setTitle(postInfo.getTitle());
            ((TextView) findViewById(R.id.tv_match_info_detail)).setText(postInfo.getDescription());
        }
    }

    @Override
    protected boolean canBack() {
        // Returns true, so this page always offers back navigation.
        return true;
    }
}
