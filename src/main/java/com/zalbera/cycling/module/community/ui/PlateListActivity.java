/*
 * Hosts PlateListFragment in the shared fragment-container layout. launch starts the activity with
 * no extras, and onCreate sets the layout and then puts the fragment into fl_container.
 */
package com.zalbera.cycling.module.community.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.utils.IntentUtil;

public class PlateListActivity extends SlideFinishBaseActivity {

    public static void launch(Context context) {
        IntentUtil.startActivity(context, PlateListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        init();
    }

    @Override
    public boolean canBack() {
        return true;
    }

    void init() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, PlateListFragment.newInstance());
        // commitAllowingStateLoss does not throw if the activity state is already saved, but then
        // the transaction can be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
