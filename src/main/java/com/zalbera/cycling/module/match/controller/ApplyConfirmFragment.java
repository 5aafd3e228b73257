/*
 * Third page of the match application pager, inflated from fragment_apply_confirm, with no
 * behaviour of its own.
 */
package com.zalbera.cycling.module.match.controller;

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
