/*
 * Placeholder for the pager's map page: it lets the pager scroll, registers iv_left as the pager's
 * must-scroll view, and forwards every touch on iv_left's parent to the activity's map container,
 * so gestures reach the map beneath. It assumes its host is LeaseMainActivity.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.find.product.controller.BaseLazyFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 主页 jump map的fragment
 */
@EFragment(R.layout.frg_nullrecord)
public class LeaseNullFragment extends BaseLazyFragment {
    @ViewById
    ImageView iv_left;

    @Override
    protected void lazyLoad() {
    }

    @AfterViews
    void init() {
        // The cast ties this fragment to LeaseMainActivity, and any other host would throw here.
        final LeaseMainActivity activity = (LeaseMainActivity) getActivity();
        activity.viewPager.setCanScroll(true);
        View parent = (View) iv_left.getParent();
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                activity.ll_map_container.dispatchTouchEvent(event);
                // Returning true consumes the event, so the parent's own touch handling never
                // runs.
                return true;
            }
        });
        activity.viewPager.setMustScrollView(iv_left);
    }

}
