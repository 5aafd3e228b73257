/*
 * Shows the lease checking screen with an up button in the action bar. Tapping the phone text view
 * opens the lease order screen.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.support.v7.app.ActionBar;
import android.view.View;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.utils.IntentUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_lease_checking)
public class LeaseCheckingActivity extends SlideFinshBaseActivity {
    @AfterViews
    void initViews() {
        ActionBar bar = getSupportActionBar();
        // The action bar may be null, so the up button is set only when one exists.
        if (null != bar) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Click(R.id.tv_checking_phone)
    void click(View v) {
        // The switch has one case, matching the single view id bound by @Click.
        switch (v.getId()) {
            case R.id.tv_checking_phone:
                IntentUtil.startActivity(this, LeaseOrderActivity_.class);
                break;
        }
    }
}
