/*
 * Generic result screen, used for feedback and order results, showing a title and an image chosen
 * by the caller. startAty packs both into a bundle, and init reads them back and applies them to
 * the action bar and the image view. The close menu item finishes the activity.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.utils.IntentUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

/**
 * 反馈结果、下单结果
 */
@EActivity(R.layout.activity_feedback_result)
@OptionsMenu(R.menu.menu_close)
public class LeaseResultActivity extends BaseActivity{

    /**
     * Keys shared by startAty when writing the bundle and init when reading it.
     */
    public static final String RESULT_IMAGE_RES = "RESULT_IMAGE_RES";
    public static final String RESULT_TITLE = "RESULT_TITLE";

    @ViewById(R.id.iv_result)
    ImageView resultImageView;

    /**
     * Defaults shown when the launch bundle is missing or lacks either key.
     */
    private int resultImageRes = R.mipmap.feedback_result_success;
    private String resultTitle = "反馈结果";

    public static void startAty(Context context, String resultTitle,@DrawableRes int resultImageRes){
        Bundle args = new Bundle();
        args.putInt(RESULT_IMAGE_RES,resultImageRes);
        args.putString(RESULT_TITLE,resultTitle);
        IntentUtil.startActivity(context,LeaseResultActivity_.class,args);
    }

    @AfterViews
    void init(){
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null){
            // Each getter takes the current field as its fallback, so a missing key keeps the
            // default. startAty(ctx, "下单结果", R.mipmap.x) shows that title with image x.
            resultImageRes = bundle.getInt(RESULT_IMAGE_RES,resultImageRes);
            resultTitle = bundle.getString(RESULT_TITLE,resultTitle);
        }
        getSupportActionBar().setTitle(resultTitle);
        resultImageView.setImageResource(resultImageRes);
    }

    /**
     * Closing only finishes this screen and does not return a result.
     */
    @OptionsItem(R.id.action_close)
    void close(){
        finish();
    }

}
