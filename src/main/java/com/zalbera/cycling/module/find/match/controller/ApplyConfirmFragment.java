/*
 * Fourth page of the match apply pager, inflating fragment_apply_confirm; its after-views hook is
 * empty, so it only shows the layout.
 */
package com.zalbera.cycling.module.find.match.controller;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_apply_confirm)
public class ApplyConfirmFragment extends BaseFragment {
    @AfterViews
    void init() {

    }
}
