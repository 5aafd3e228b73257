/*
 * Shows an empty page in LeaseMainActivity's view pager and passes every touch on it to the
 * activity's map container, so the map behind stays usable.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseLazyFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.frg_nullrecord)
public class LeaseNullFragment extends BaseLazyFragment{
    @ViewById
    ImageView iv_left;
    @Override
    protected void lazyLoad() {

    }

    @AfterViews
    void init(){
        // Assumes the host is always LeaseMainActivity; any other activity would fail this cast.
        final LeaseMainActivity activity = (LeaseMainActivity) getActivity();
        activity.viewPager.setCanScroll(true);
        View view = (View)iv_left.getParent();
        // forward touches on this page to the activity's map container
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                activity.ll_map_container.dispatchTouchEvent(event);
                // Returning true consumes every event here, so the page's own views get none of
                // them.
                return true;
            }
        });
        // Gives the view pager iv_left as the view it must scroll with.
        activity.viewPager.setMustScrollView(iv_left);
    }
}
