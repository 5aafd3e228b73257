/*
 * Shows one race group's details from a GradeModel passed as a Parcelable inside the intent's
 * "bundle" extra under KEY_GRADE_MODEL. After views are injected, init sets up a custom action bar
 * and then initData fills the subtitle, start and end times, distance, registration count against
 * capacity, and a map image scaled to the screen width.
 */
package com.zalbera.cycling.module.find.match.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.find.match.model.GradeModel;
import com.zalbera.cycling.utils.DateUtil;
import com.zalbera.cycling.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_grade_detail)
public class GradeDetailActivity extends SlideFinshBaseActivity {

    /**
     * Key under which callers put the GradeModel into the "bundle" Bundle extra.
     */
    public static final String KEY_GRADE_MODEL = "key_grade_model";

    @ViewById(R.id.tv_grade_subtitle)
    TextView tvSubtitle;
    @ViewById(R.id.tv_grade_starttime)
    TextView tvStarttime;
    @ViewById(R.id.tv_grade_endtime)
    TextView tvEndtime;
    @ViewById(R.id.tv_grade_distance)
    TextView tvDistance;
    @ViewById(R.id.tv_grade_num)
    TextView tvNum;
    @ViewById(R.id.iv_grade_map)
    ImageView ivMap;

    @AfterViews
    void init() {
        // init actionbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_commentpost);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The custom action-bar layout includes an issue control that this screen hides, leaving
        // only the title.
        View issue = actionBar.getCustomView().findViewById(R.id.issue);
        issue.setVisibility(View.GONE);
        TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.title);
        title.setText("组别详情");

        // Runs after the view fields are bound, since initData writes into them.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            // The "bundle" extra must be present; when it holds no GradeModel the views keep their
            // layout contents.
            GradeModel grade = bundle.getParcelable(KEY_GRADE_MODEL);
            if (grade != null) {
                tvSubtitle.setText(grade.getGrade());
                tvStarttime.setText(DateUtil.timeStamp2Date(Long.parseLong(grade.getStart_time()), "yyyy-MM-dd HH:mm"));
                tvEndtime.setText(DateUtil.timeStamp2Date(Long.parseLong(grade.getEnd_time()), "yyyy-MM-dd HH:mm"));
                tvDistance.setText(grade.getDistance() + "km");
                // Shows registered count over capacity, e.g. match "12" and number "50" give 12/50
                // followed by the people unit.
                tvNum.setText(grade.getMatch() + "/" + grade.getNumber() + "人");
                // Map height is two thirds of screen width, e.g. 1080 * 2 / 3 = 720 pixels.
                int height = DisplayUtil.getScreenWidth(this) * 2 / 3;
                ViewGroup.LayoutParams lp = ivMap.getLayoutParams();
                lp.height = height;
                ivMap.setLayoutParams(lp);
                ImageLoader.getInstance().displayImage(grade.getMap(), ivMap);
            }
        }
    }
}
