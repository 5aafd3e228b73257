/*
 * Shows the overview of one route. The fragment is built with a RouteDetailBean in its arguments
 * and binds its views when inflated. Once the host activity exists, it wires scroll gestures to
 * that activity and fills the image and text views from the bean. Scrolling drives the host's
 * catalog through ScrollTouchListener, so the fragment must be hosted by RouteDetailActivity.
 */
package com.zalbera.cycling.module.route.contorller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseLazyFragment;
import com.zalbera.cycling.module.route.bean.RouteDetailBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * 线路总览
 */

public class RouteOverviewFragment extends BaseLazyFragment {
    /**
     * Argument key under which newInstance stores the bean and initData reads it back.
     */
    private static String KEY_ROUTE = "route_detail_model";

    @BindView(R.id.sv_route_overview)
    ScrollView svOverview;
    @BindView(R.id.iv_route_overview)
    ImageView ivOverview;
    @BindView(R.id.tv_route_miles)
    TextView tvMiles;
    @BindView(R.id.tv_route_name)
    TextView tvName;
    @BindView(R.id.tv_route_intro)
    TextView tvIntro;
    @BindView(R.id.tv_route_suggest_days)
    TextView tvSuggestDays;
    @BindView(R.id.tv_route_best_time)
    TextView tvBestTime;
    @BindView(R.id.tv_route_cost)
    TextView tvCost;

    /**
     * Host activity, set in initViews; the scroll callbacks forward to it.
     */
    private RouteDetailActivity mActivity;
    private ScrollTouchListener touchListener;

    /**
     * This is the supported way to create the fragment, since initData dereferences the arguments
     * bundle without a null check.
     */
    public static RouteOverviewFragment newInstance(final RouteDetailBean model) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ROUTE, model);
        RouteOverviewFragment fragment = new RouteOverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty because all content is loaded in onActivityCreated instead.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_overview, container, false);
        // Binding has to happen here, before onActivityCreated uses the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (RouteDetailActivity) getActivity();
        // The listener is kept in a field so the callback can be attached next. Its onTouch
        // returns false, so the ScrollView still scrolls normally.
        svOverview.setOnTouchListener(touchListener = new ScrollTouchListener(svOverview));
        touchListener.setShowListener(new ScrollTouchListener.OnScrollShowListener() {
            @Override
            public void show() {
                // show() passes true and hide() passes false to setIsHidden, then both ask the
                // activity to refresh the catalog from that flag.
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

    private void initData() {
        Bundle args = getArguments();
        RouteDetailBean bean = args.getParcelable(KEY_ROUTE);
        // A null bean leaves every view at its layout default.
        if (bean != null) {
            // The same placeholder is shown while the image loads and if loading fails, with a
            // cross-fade to the real image.
            Glide.with(this)
                    .load(bean.getImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder)
                    .into(ivOverview);
            // Each label is a resource format string filled with a single bean value.
            tvMiles.setText(getResources().getString(R.string.label_miles, bean.getDistance_amount()));
            tvName.setText(bean.getName());
            tvIntro.setText(bean.getIntro());
            tvSuggestDays.setText(getResources().getString(R.string.label_suggest_days, bean.getDays()));
            tvBestTime.setText(getResources().getString(R.string.label_best_time, bean.getMonth_range()));
            tvCost.setText(getResources().getString(R.string.label_cost, bean.getCost()));
        }
    }
}
