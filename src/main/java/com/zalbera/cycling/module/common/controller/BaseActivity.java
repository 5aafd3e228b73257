/*
 * Serves as the base activity that subclasses inherit. onCreate registers the activity with the
 * application, builds the fade animations, enables the up arrow only when canBack is true, and
 * stamps the start time used by getViewDuration. Error and loading layouts are added as full-size
 * children of the android.R.id.content root that getRootView caches, and a loading dialog is
 * created on demand and dismissed in onDestroy. The loading methods post to the UI thread, so they
 * can be called from any thread. Analytics resume and pause are reported only once the
 * user-agreement flag is stored as true.
 */
package com.zalbera.cycling.module.common.controller;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ActivityUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.view.LoadingDialog;
import com.zalbera.cycling.overall.BtApplication;
import com.umeng.analytics.MobclickAgent;

import static com.zalbera.cycling.module.common.constant.Constant.KEY_USER_AGREEMENT;

public class BaseActivity extends AppCompatActivity {
    protected AlphaAnimation alphaGoneAnimation;
    protected AlphaAnimation alphaShowAnimation;
    private ViewGroup rootView;
    private View loadingView;
    private View errorLayout;

    private LoadingDialog loadingDialog;

    /**
     * Set in onCreate via logStartTime; a subclass can call logStartTime again to restart the
     * measurement.
     */
    private long startTimeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens right after super.onCreate, so every subclass is registered before
        // its own setup runs.
        BtApplication.getInstance().addActivity(this);
        alphaGoneAnimation = new AlphaAnimation(1.0f, 0f);
        alphaGoneAnimation.setDuration(450);
        alphaShowAnimation = new AlphaAnimation(0f, 1.0f);
        alphaShowAnimation.setDuration(250);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // canBack defaults to false, so the up arrow shows only in subclasses that override
            // it.
            actionBar.setDisplayHomeAsUpEnabled(canBack());
        }
        logStartTime();
    }

    protected void logStartTime() {
        startTimeStamp = System.currentTimeMillis();
    }

    /**
     * If logStartTime ran at 10,000 ms and this runs at 12,500 ms, the result is 2,500 ms.
     */
    protected long getViewDuration() {
        return System.currentTimeMillis() - startTimeStamp;
    }

    protected boolean canBack() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Uses the same exit transition as onBackPressed, so up and back look alike.
            overridePendingTransition(R.anim.fade_forward, R.anim.slide_right_out);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    public void showErrorLayout(String msgTxt) {
        // Passing -1 keeps the picture from the layout or an earlier call, and true shows the
        // try-again tip.
        showErrorLayout(-1, msgTxt, true);
    }

    public void showErrorLayout(int errorPicId, String msgTxt, boolean isTryAgain) {
        ViewGroup rootView = getRootView();
        // Inflated and attached once. Later calls reuse the same view, so a click listener left
        // by an earlier call carries over.
        if (errorLayout == null) {
            errorLayout = getLayoutInflater().inflate(R.layout.common_error_layout, null);
            if (errorLayout.getParent() != null) {
                rootView.removeView(errorLayout);
            }
            rootView.addView(errorLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView errorMsg = (TextView) errorLayout.findViewById(R.id.error_msg);
        ImageView errorPic = (ImageView) errorLayout.findViewById(R.id.error_pic);
        errorMsg.setText(msgTxt);
        if (isTryAgain) {
            errorLayout.findViewById(R.id.action_tip).setVisibility(View.VISIBLE);
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onErrorClickTryAgain();
                }
            });
        } else {
            View actionTip = errorLayout.findViewById(R.id.action_tip);
            actionTip.setVisibility(View.GONE);
        }
        // -1 is the sentinel for "leave the current picture".
        if (errorPicId != -1) {
            errorPic.setImageResource(errorPicId);
        }
        // Fades in over 250 ms using the animation built in onCreate.
        errorLayout.startAnimation(alphaShowAnimation);
        errorLayout.setVisibility(View.VISIBLE);
    }

    public void hideErrorLayout() {
        if (errorLayout != null && errorLayout.getVisibility() != View.GONE) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * By default this only hides the error layout, posted to the UI thread so it can be called
     * from any thread.
     */
    public void onErrorClickTryAgain() {
        runOnUiThread(() -> {
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The inflated view stays cached in loadingView, so the next showLoadingLayout reuses it.
     */
    public void hideLoadingLayout() {
        runOnUiThread(() -> {
            ViewGroup rootView1 = getRootView();
            rootView1.removeView(loadingView);
        });

    }

    public void showLoadingLayout() {
        runOnUiThread(() -> {
            ViewGroup rootView1 = getRootView();
            if (loadingView == null) {
                loadingView = getLayoutInflater().inflate(R.layout.common_loading_layout, null);
                // Setting a listener, even null, makes the view clickable, so taps on the overlay
                // don't reach views beneath it.
                loadingView.setOnClickListener(null);
            }
            // A view can have only one parent, so it is detached before re-adding; repeated show
            // calls therefore leave a single overlay.
            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            rootView1.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        });

    }

    public void showLoadingDialog() {
        runOnUiThread(() -> {
            // Showing a dialog on a finishing or destroyed activity fails, so the request is
            // dropped.
            if (isFinishing()||ActivityUtils.isDestroyed(BaseActivity.this)) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(BaseActivity.this, R.style.CustomDialog);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        });

    }

    public void hideLoadingDialog() {
        runOnUiThread(() -> {
            if (loadingDialog == null) {
                return;
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_forward, R.anim.slide_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause checks the same flag, so analytics see resume and pause only after the agreement
        // is stored.
        if (SPreferencesUtils.getBoolean(this, KEY_USER_AGREEMENT)) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SPreferencesUtils.getBoolean(this, KEY_USER_AGREEMENT)) {
            MobclickAgent.onPause(this);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param f_alpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setBackgroundAlpha(float f_alpha) {
        // With 0.5f, the window is drawn at half opacity; FLAG_DIM_BEHIND also dims what lies
        // behind it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f_alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Looked up once and cached; the error and loading overlays are both attached to this content
     * root.
     */
    public ViewGroup getRootView() {
        if (rootView == null) {
            rootView = (ViewGroup) this.findViewById(android.R.id.content);
        }
        return rootView;
    }
}
