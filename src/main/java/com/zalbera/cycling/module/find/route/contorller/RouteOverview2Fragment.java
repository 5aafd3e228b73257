/*
 * Shows the summary of one route, passed in as a Parcelable RouteDetailModel. It fills the image,
 * distance, name, intro, suggested days, best time and cost views once the activity exists.
 * Vertical drags on the scroll view are watched by a ScrollTouchListener, which tells the host
 * RouteDetail2Activity to hide or show its catalog.
 */
package com.zalbera.cycling.module.find.route.contorller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.find.product.controller.BaseLazyFragment;
import com.zalbera.cycling.module.find.route.model.RouteDetailModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 路线概览
 */
@EFragment(R.layout.fragment_route_overview2)
public class RouteOverview2Fragment extends BaseLazyFragment {
    private ScrollTouchListener touchListener;
    /**
     * Bundle key under which newInstance stores the model and initData reads it back.
     */
    private static String KEY_ROUTE = "route_detail_model";
    private RouteDetail2Activity mActivity;

    @ViewById(R.id.sv_route_overview)
    ScrollView svOverview;

    @ViewById(R.id.tv_route_miles)
    TextView tvMiles;
    @ViewById(R.id.tv_route_name)
    TextView tvName;
    @ViewById(R.id.tv_route_intro)
    TextView tvIntro;
    @ViewById(R.id.tv_route_suggest_days)
    TextView tvSuggestDays;
    @ViewById(R.id.tv_route_best_time)
    TextView tvBestTime;
    @ViewById(R.id.tv_route_cost)
    TextView tvCost;
    @ViewById(R.id.iv_route_overview)
    ImageView ivOverview;


    /**
     * @param model 路线详情
     * @return 路线概览
     */
    public static RouteOverview2Fragment newInstance(RouteDetailModel model) {
        Bundle args = new Bundle();
        // The model travels in the arguments, so the fragment can rebuild it after being
        // recreated.
        args.putParcelable(KEY_ROUTE, model);
        RouteOverview2Fragment_ fragment = new RouteOverview2Fragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // By this point the injected views are bound and getActivity is set, both of which
        // initViews and initData rely on.
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        // The cast requires the host to be a RouteDetail2Activity.
        mActivity = (RouteDetail2Activity) getActivity();
        svOverview.setOnTouchListener(touchListener = new ScrollTouchListener(svOverview));
        // show() sets the activity's hidden flag to true and hide() sets it to false; each then
        // calls hideOrShowCatalog to apply the flag.
        touchListener.setShowListener(new ScrollTouchListener.OnScrollShowListener() {
            @Override
            public void show() {
                mActivity.setIsHidden(true);
                mActivity.hideOrShowCatalog();
            }

            @Override
            public void hide() {
                mActivity.setIsHidden(false);
                mActivity.hideOrShowCatalog();
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    private void initData() {
        Bundle bundle = getArguments();
        RouteDetailModel model = bundle.getParcelable(KEY_ROUTE);
        // When no model was passed, every view keeps its layout defaults.
        if (model != null) {
            ImageLoader.getInstance().displayImage(model.getImg(), ivOverview);
            // Each label is a format string resource filled with one value from the model.
            tvMiles.setText(getResources().getString(R.string.label_miles, model.getDistance_amount()));
            tvName.setText(model.getName());
            tvIntro.setText(model.getIntro());
            tvSuggestDays.setText(getResources().getString(R.string.label_suggest_days, model.getDays()));
            tvBestTime.setText(getResources().getString(R.string.label_best_time, model.getMonth_range()));
            tvCost.setText(getResources().getString(R.string.label_cost, model.getCost()));
        }
    }

}
