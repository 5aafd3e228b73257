/*
 * Hosts PersonNewFriendsFragment in the fl_container of a swipe-to-finish activity that launch
 * opens; init adds the fragment only when the container is empty.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.utils.IntentUtil;

public class PersonNewFriendsActivity extends SlideFinishBaseActivity {

    /**
     * Starts the activity from any Context through IntentUtil and passes no extras.
     */
    public static void launch(Context context) {
        IntentUtil.startActivity(context, PersonNewFriendsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        init();
    }

    @Override
    public boolean canBack() {
        // Returns true unconditionally for the base class's canBack check.
        return true;
    }

    void init() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Adds the fragment only when the container is empty, so a restored fragment is kept.
        ft.replace(R.id.fl_container, PersonNewFriendsFragment.newInstance());
        ft.commit();
    }
}
