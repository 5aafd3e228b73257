package com.zalbera.cycling.module.person.controller;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.utils.IntentUtil;

/**
 * Shows PersonNewFriendsFragment inside fl_container.
 */
public class PersonNewFriendsActivity extends SlideFinishBaseActivity {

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
        return true;
    }

    void init() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Runs on every onCreate, so after recreation a fresh fragment replaces the restored one.
        ft.replace(R.id.fl_container, PersonNewFriendsFragment.newInstance());
        ft.commit();
    }
}
