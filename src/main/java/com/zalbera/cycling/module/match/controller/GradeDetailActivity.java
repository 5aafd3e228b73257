/*
 * Shows one race group's details. It reads a GradeBean passed as a Parcelable inside the intent's
 * "bundle" extra, fills the subtitle, start and end times, distance and head count, and sizes the
 * route map image before Glide loads it. Everything runs once from the AfterViews hook, after the
 * annotated views are injected.
 */
package com.zalbera.cycling.module.match.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.match.bean.GradeBean;
import com.bumptech.glide.Glide;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 组别详情
 **/
@EActivity(R.layout.activity_grade_detail)
public class GradeDetailActivity extends SlideFinishBaseActivity {

    public static final String KEY_GRADE_MODEL = "key_grade_model";
    @ViewById(R.id.tv_grade_subtitle)
    TextView tvSubtitle;
    @ViewById(R.id.tv_grade_num)
    TextView tvNum;
    @ViewById(R.id.tv_grade_starttime)
    TextView tvStarttime;
    @ViewById(R.id.tv_grade_endtime)
    TextView tvEndtime;
    @ViewById(R.id.tv_grade_distance)
    TextView tvDistance;
    @ViewById(R.id.iv_grade_map)
    ImageView ivMap;


    @AfterViews
    void init() {
        getSupportActionBar().setTitle("组别详情");
        initData();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    /**
     * Expects the launching intent to carry a Bundle under "bundle"; if it holds no GradeBean, the
     * views keep their layout defaults.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("bundle");
        GradeBean gradeItem = bundle.getParcelable(KEY_GRADE_MODEL);
        if (gradeItem == null) {
            return;
        }
        tvSubtitle.setText(gradeItem.getGrade());
        // Both times are numeric timestamp strings; parseLong throws on anything else.
        tvStarttime.setText(DateUtils.timeStamp2Date(Long.parseLong(gradeItem.getStart_time()), "yyyy-MM-dd HH:mm"));
        tvEndtime.setText(DateUtils.timeStamp2Date(Long.parseLong(gradeItem.getEnd_time()), "yyyy-MM-dd HH:mm"));
        tvDistance.setText(gradeItem.getDistance()+"km");
        // Shown as match/number followed by 人, e.g. 12/50人.
        tvNum.setText(gradeItem.getMatch()+"/"+gradeItem.getNumber()+"人");

        int screenWidth = DisplayUtils.getScreenWidth(this);
        // The map is 2/3 of the screen width high, e.g. 1080 px gives 720 px. The height is set
        // before loading so the placeholder takes the same space.
        int height = screenWidth * 2 / 3;
        ViewGroup.LayoutParams layoutParams = ivMap.getLayoutParams();
        layoutParams.height = height;
        ivMap.setLayoutParams(layoutParams);
        Glide.with(this).load(gradeItem.getMap()).dontAnimate().placeholder(R.drawable.bg_image_placeholder_long).error(R.drawable.bg_image_placeholder_long).into(ivMap);

    }

}
