/*
 * Shows a single map fragment for one station: openAty puts the station id and a can_jump flag
 * into the Intent, and init reads them back to build LeaseMapFragment and place it in
 * fragment_content.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_common_content)
public class LeaseStationMapActivity extends BaseActivity {
    @Override
    protected boolean canBack() {
        return true;
    }

    LeaseMapFragment leaseMapFragment;

    public static void openAty(Context context, String station_id, boolean canJump) {
        Intent intent = new Intent(context, LeaseStationMapActivity_.class);
        intent.putExtra("station_id", station_id);
        intent.putExtra("can_jump", canJump);
        context.startActivity(intent);
    }

    @AfterViews
    void init() {
        // can_jump defaults to true when the extra is missing; replace removes any fragment
        // already in the container.
        leaseMapFragment = LeaseMapFragment.newInstance(getIntent().getStringExtra("station_id"),
                getIntent().getBooleanExtra("can_jump", true));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_content, leaseMapFragment);
        transaction.commit();
    }
}
