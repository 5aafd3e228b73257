/*
 * Shows a BuyFragment as the only content of this activity. The static launch methods pack a URL
 * and an optional rss_id into a Bundle. onCreate then hides the action bar, sets the system bar
 * colour and hands both values to the fragment.
 */
package com.zalbera.cycling.module.find.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.home.ui.BuyFragment;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;

@Deprecated
public class BuyWebViewActivity extends BaseActivity {

    public static void launch(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("URL_KEY", url);
        IntentUtil.startActivity(context, BuyWebViewActivity.class, bundle);
    }

    /**
     * Same as the one-argument launch but also stores rss_id, which init passes to BuyFragment as
     * its second argument; with the shorter overload getString("rss_id") returns null.
     */
    public static void launch(Context context, String url, String rss_id) {
        Bundle bundle = new Bundle();
        bundle.putString("URL_KEY", url);
        bundle.putString("rss_id", rss_id);
        IntentUtil.startActivity(context, BuyWebViewActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);

        init();
    }


    void init() {
        // The bar is styled before the intent checks, so it is set even when no fragment ends up
        // being added.
        initBar();
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        // The extras are read under the key "bundle", so the Bundle built by launch must arrive
        // there; if it is missing, init returns and the content area stays empty.
        Bundle bundle= intent.getBundleExtra("bundle");
        if(bundle == null){
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // When URL_KEY is absent, Url.BICYC_OPEN_AND_LOGIN is used. replace puts the fragment into
        // R.id.fragment_content, swapping out any fragment already there.
        transaction.replace(R.id.fragment_content, BuyFragment.newInstance(bundle.getString("URL_KEY", Url.BICYC_OPEN_AND_LOGIN), bundle.getString("rss_id")));
        transaction.commit();
    }

    private void initBar() {
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar)
            actionBar.hide();
        SystemBarUtils.initStatusOrNavigation(this, true, false, android.graphics.Color.BLACK);
    }

}
