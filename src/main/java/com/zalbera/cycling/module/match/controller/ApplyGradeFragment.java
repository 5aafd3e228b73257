/*
 * First page of the match application pager. AndroidAnnotations injects the grade radio group,
 * description text and next button from fragment_apply_grade, and no logic is attached to them.
 */
package com.zalbera.cycling.module.match.controller;

import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_apply_grade)
public class ApplyGradeFragment extends BaseFragment {
    @ViewById(R.id.rg_apply_grade)
    RadioGroup rgGrade;
    @ViewById(R.id.tv_apply_grade_content)
    TextView tvGradeText;
    @ViewById(R.id.btn_apply_grade_next)
    Button btnGradeNext;

    @AfterViews
    void init() {

    }

}
