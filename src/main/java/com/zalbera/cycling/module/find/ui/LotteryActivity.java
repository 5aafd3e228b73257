/*
 * Shows a full-screen image that can be tapped once. A tap opens the linked page in
 * InsuranceWebViewActivity, adding the user's access token when logged in, and then closes this
 * screen. The close button just finishes it.
 */
package com.zalbera.cycling.module.find.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class LotteryActivity extends BaseActivity {
    @BindView(R.id.iv_lottery_img)
    ImageView ivLottery;
    private String url;

    /**
     * Stores the image and link under the keys that init reads back. The scale_in and scale_out
     * animation resources are passed along as well.
     */
    public static void newInstance(Context context, String img, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("lottery_img", img);
        bundle.putString("lottery_url", url);
        IntentUtil.startActivity(context, LotteryActivity.class, bundle, R.anim.scale_in, R.anim.scale_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the window is full screen from the
        // start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            // Without the bundle no image loads and url stays null, so a tap only closes the
            // screen.
            return;
        }
        url = bundle.getString("lottery_url");
        String img = bundle.getString("lottery_img");
        // The image is cached on disk in every form Glide keeps and fades in once loaded.
        Glide.with(this).load(img)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivLottery);
    }

    @OnClick(R.id.iv_lottery_img)
    void doLottery() {
        if (!TextUtils.isEmpty(url)) {
            if (BtApplication.getInstance().isLogin()) {
                // The token is added with "&", which assumes url already has a query string; for
                // example "page?id=1" becomes "page?id=1&access_token=<token>".
                url = url + "&access_token=" + BtApplication.getInstance().getUserInfo().getAccess_token();
            }
            InsuranceWebViewActivity.launchWithUrl(this, url);
        }
        // The activity finishes whether or not a page was opened.
        finish();
    }

    @OnClick(R.id.btn_close)
    void close() {
        finish();
    }
}
