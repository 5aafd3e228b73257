/*
 * Hosts one fragment, chosen by a code in the launching intent's "bundle" extra. The same bundle
 * supplies the action bar title and becomes the fragment's arguments. onCreate builds a bare
 * FrameLayout container, reads the bundle and sets up the bar. It then either creates the fragment
 * or, after a restore, looks up the one the fragment manager re-added.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;

public class BaseNormalActivity extends SlideFinshBaseActivity {

    public static final String KEY_FRAGMENT_CODE = "key_fragment_code";
    public static final int CODE_FRAGMENT_1 = 100;//主推产品
    public static final int CODE_FRAGMENT_2 = 200;//品牌详情
    public static final String KEY_TITLE = "key_title";

    private Bundle bundle;
    private FrameLayout parent;
    private int code;

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parent = new FrameLayout(this);
        setContentView(parent);
        // The fragment manager needs this id to place the fragment in the container and to find it
        // again after a restore.
        parent.setId(R.id.tag_id);

        initBundle();
        initBar();
        // On restore the fragment manager re-adds the old fragment itself, so creating one here
        // would add a second copy.
        if (savedInstanceState == null) {
            initFragment();
        } else {
            fragment = getSupportFragmentManager().findFragmentById(R.id.tag_id);
        }
    }

    private void initBundle() {
        Intent intent = getIntent();
        if (intent == null) return;
        bundle = intent.getBundleExtra("bundle");
    }

    private void initFragment() {
        // Without a bundle, code stays 0 and the default case applies, giving an empty Fragment.
        if (bundle != null)
            code = bundle.getInt(KEY_FRAGMENT_CODE);
        switch (code){
            case CODE_FRAGMENT_1:
                fragment = new ProductTopFragment();
                break;
            case CODE_FRAGMENT_2:
                fragment = new BrandDetailFragment();
                break;
            default:
                fragment = new Fragment();
                break;
        }
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.tag_id, fragment).commit();
    }

    private void initBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (bundle != null) {
            String title = bundle.getString(KEY_TITLE);
            // A missing or empty title keeps the action bar's default title.
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    public boolean canSlideFinish() {
        return true;
    }
}
