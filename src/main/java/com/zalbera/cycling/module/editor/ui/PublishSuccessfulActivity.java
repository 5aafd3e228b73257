/*
 * Congratulation page shown after publishing. Its close icon finishes it, returning to whatever
 * screen lies beneath, and canBack returns false.
 */
package com.zalbera.cycling.module.editor.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.utils.SystemBarUtils;

/**
 *  祝贺页面
 */
public class PublishSuccessfulActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.whiteStatusBar(this);
        // setContentView runs before ButterKnife.bind, so the close click can find its view.
        setContentView(R.layout.activity_publish_successfully);
        ButterKnife.bind(this);
        initToolbar();
    }


    @OnClick(R.id.iv_publish_suceessfully_close)
    void clickClose(View v) {
        finish();
    }

    @Override
    protected boolean canBack() {
        return false;
    }
}
