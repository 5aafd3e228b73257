/*
 * Hosts PlateSubListFragment and uses the plate name given to launch as the screen title. launch
 * stores the name under "title" in a bundle passed to IntentUtil. init reads it back from the
 * intent's "bundle" extra and then puts the fragment into fl_container.
 */
package com.zalbera.cycling.module.community.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.utils.IntentUtil;

public class PlateSubListActivity extends SlideFinishBaseActivity {

    public static void launch(Context context, String plateName) {
        Bundle bundle = new Bundle();
        bundle.putString("title", plateName);
        IntentUtil.startActivity(context, PlateSubListActivity.class, bundle);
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
        if (getIntent() != null){
            Bundle bundle = getIntent().getBundleExtra("bundle");
            // Expects launch to have been used; if the "bundle" extra is absent, the bundle is
            // null and this line throws. A missing title gives an empty string.
            String plateName = bundle.getString("title", "");
            setTitle(plateName);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment gets no arguments; the plate name is used only for the title.
        ft.replace(R.id.fl_container, PlateSubListFragment.newInstance());
        ft.commitAllowingStateLoss();
    }

}
