/*
 * Hosts the personal mine fragment in a toolbar activity with back navigation; launch starts it
 * from any context.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;

public class PersonActivity extends ToolbarActivity {

    public static void launch(Context context){
        IntentUtil.startActivity(context,PersonActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        initViews();
    }

    protected void initViews() {
        SystemBarUtils.initStatusOrNavigation(this,true,false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace rather than add, so the container holds only this fragment each time initViews
        // runs.
        transaction.replace(R.id.fragment_content,PersonMineFragment.newInstance());
        transaction.commit();
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
