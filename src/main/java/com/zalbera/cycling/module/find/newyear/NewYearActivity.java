/*
 * Shows a full-screen notice page with two buttons: one opens the stored URL in
 * InsuranceWebViewActivity and then closes this page, the other only closes it. openWithUrl packs
 * the URL into a Bundle under URL_KEY for IntentUtil, and init, run from onCreate, reads a Bundle
 * from the intent extra named "bundle".
 */
package com.zalbera.cycling.module.find.newyear;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.find.ui.InsuranceWebViewActivity;
import com.zalbera.cycling.utils.IntentUtil;

/**
 * 公告页
 */

public class NewYearActivity extends FragmentActivity {

    public static final String URL_KEY = "NEW_YEAR_KEY_URL";

    /**
     * Kept only when the intent has no "bundle" extra; a bundle without URL_KEY makes init replace
     * it with null.
     */
    private String url = "http://www.baidu.com";

    public static void openWithUrl(Context context, String url){
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        IntentUtil.startActivity(context, NewYearActivity.class, bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_year);
        ButterKnife.bind(this);
        init();
    }

    void init(){
        Bundle data = getIntent().getBundleExtra("bundle");
        if (data == null){
            return;
        }
        url = data.getString(URL_KEY);
    }

    @OnClick(R.id.btn_jump_aty)
    void jumpToAty(){
        // A null or empty URL makes the button do nothing, and the page stays open.
        if (TextUtils.isEmpty(url)){
            return;
        }
        InsuranceWebViewActivity.launchWithUrl(this, url);
        finish();
    }

    @OnClick(R.id.btn_close)
    void closeAty(){
        finish();
    }
}
