/*
 * Generic result screen: startAty passes a title and an image resource, init shows them, and the
 * close menu item finishes the activity.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.utils.IntentUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_feedback_result)
@OptionsMenu(R.menu.menu_close)
public class LeaseResultActivity extends BaseActivity {

    public static final String RESULT_IMAGE_RES = "RESULT_IMAGE_RES";
    public static final String RESULT_TITLE = "RESULT_TITLE";

    @ViewById(R.id.iv_result)
    ImageView resultImageView;

    /**
     * Defaults used when the bundle is missing or lacks a key.
     */
    private int resultImageRes = R.mipmap.feedback_result_success;
    private String resultTitle = "反馈结果";

    public static void startAty(Context context, String resultTitle, @DrawableRes int resultImageRes) {
        Bundle args = new Bundle();
        args.putInt(RESULT_IMAGE_RES, resultImageRes);
        args.putString(RESULT_TITLE, resultTitle);
        IntentUtil.startActivity(context, LeaseResultActivity_.class, args);
    }

    @AfterViews
    void init() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // Both getters fall back to the current field values, so a missing key keeps the
            // default image and title.
            resultImageRes = bundle.getInt(RESULT_IMAGE_RES, resultImageRes);
            resultTitle = bundle.getString(RESULT_TITLE, resultTitle);
        }
        getSupportActionBar().setTitle(resultTitle);
        resultImageView.setImageResource(resultImageRes);
    }

    @OptionsItem(R.id.action_close)
    void close() {
        finish();
    }

}
