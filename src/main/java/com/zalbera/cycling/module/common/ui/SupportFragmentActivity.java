package com.zalbera.cycling.module.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.utils.SystemBarUtils;

/**
 * 通用的Fragment容器页面
 * The fragment travels as its class name and arguments, so it is built again here (and after
 * recreation the restored one is kept).
 */
public class SupportFragmentActivity extends ToolbarActivity {
    private static final String EXTRA_FRAGMENT_NAME = "extra_fragment_name";
    private static final String EXTRA_FRAGMENT_ARGS = "extra_fragment_args";
    private static final String EXTRA_TITLE = "extra_title";

    /**
     * Only the fragment's class name and arguments are put in the intent. Any other state set on
     * the passed instance is lost, and the class needs a public no-argument constructor to be
     * instantiated again.
     */
    public static void newInstance(Context context, Fragment fragment, String title) {
        Intent intent = new Intent(context, SupportFragmentActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_NAME, fragment.getClass().getName());
        intent.putExtra(EXTRA_FRAGMENT_ARGS, fragment.getArguments());
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_fragment);
        SystemBarUtils.whiteStatusBar(this);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // On recreation the fragment manager restores the fragment already in fl_container;
        // creating one here as well would put a second instance on top of it.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT_NAME));
            // Arguments must be set before the commit attaches the fragment. If no arguments were
            // sent, getBundleExtra yields null.
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
