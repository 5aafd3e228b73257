/*
 * Main rental screen with a list tab and a map, a city picker in the toolbar title, and person and
 * search entries. At start it sets up the toolbar and tabs and asks for the device location. When
 * the location arrives, jumpToLocation builds the map fragment and the list and placeholder tabs.
 * Picking a city in the wheel dialog passes its id to both fragments through switchCity. While the
 * activity is resumed it listens on the bus for banner touches, and canSlideFinish combines that
 * flag with the current tab.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.content.DialogInterface;
import android.graphics.Typeface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.adapter.TabPagerAdapter;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.module.common.view.WheelView;
import com.zalbera.cycling.module.leasebike.bean.CitysResultData;
import com.zalbera.cycling.module.leasebike.bean.LeaseInitBean;
import com.zalbera.cycling.module.leasebike.event.CanSlideFinishEvent;
import com.zalbera.cycling.module.leasebike.presenter.IMainPresenter;
import com.zalbera.cycling.module.leasebike.presenter.LeaseInitPresenterImpl;
import com.zalbera.cycling.module.leasebike.presenter.MainPresenterImpl;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.module.leasebike.view.iview.ILeaseInitView;
import com.zalbera.cycling.module.leasebike.view.iview.IMainView;
import com.zalbera.cycling.module.leasebike.widget.IndexViewPager;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LocationUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_main)
public class LeaseMainActivity extends SlideFinishBaseActivity implements View.OnClickListener, IMainView,ILeaseInitView{

    @ViewById(R.id.viewpager_title)
    PagerSlidingTabStrip tabStrip;

    @ViewById
    public View ll_map_container;

    @ViewById
    Toolbar toolbar;

    /**
     * 地图和列表切换viewpager
     */
    @ViewById(R.id.viewPager)
    public IndexViewPager viewPager;
    /**
     * Rebuilt by each jumpToLocation call: list fragment at index 0, placeholder at index 1, with
     * matching tab titles.
     */
    private List<Fragment> fragmentList;
    private List<String> titleList;

    /**
     * Assigned only once a location result has arrived, so switchCity needs jumpToLocation to have
     * run first.
     */
    private LeaseListFragment listFragment;
    private LeaseMapFragment mapFragment;
    private TextView tvTitle;
    private IMainPresenter mainPresenter;
    /**
     * Cached city list from the presenter. While it is null, a title tap fetches the cities; after
     * that, the tap reopens the dialog directly.
     */
    private CitysResultData citysResultData;

    /**
     * This default is the same literal later passed to both fragments in jumpToLocation, and it is
     * replaced by switchCity.
     */
    private String cityId = "42";
    private BDLocation bdLocation;

    @ViewById(R.id.fl_location_container)
    FrameLayout locationContainer;

    private Animation openAnimation;
    private Animation closeAnimation;

    private Fragment locationFragment;
    /**
     * Updated from banner touch events, and together with the current tab it decides whether a
     * slide gesture may finish the activity.
     */
    private boolean canFinish = true;

    CommonDialog commonDialog;

    private View vMsgNew;

    @AfterViews
    void init() {
        initActionBar();
        initView();
        mainPresenter = new MainPresenterImpl(this);
        // This presenter is not kept in a field; its only effect shown here is the onSuccessInit
        // callback that refreshes the notice dot.
        new LeaseInitPresenterImpl(this).doLeaseInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means banner events are received only
        // while the screen is in the foreground.
        BusProvider.getInstance().register(this);
        vMsgNew.setVisibility(LeaseUserUtils.getLoginResult().hasNotice()? View.VISIBLE:View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    private void initView() {
        // The size is converted to pixels before it is passed to the tab strip.
        tabStrip.setTextSize(DisplayUtils.dip2px(this, 14));
        tabStrip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tabStrip.setTextColorResource(R.color.text_third_gray_color);
        tabStrip.setTextSelectedColorResource(R.color.colorPrimary);
        getLocation();
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The custom title bar is inflated without a parent and added to the toolbar at full size,
        // with this activity handling clicks on its title, person and back views.
        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_lease_main, null);
        tvTitle = (TextView) actionBarView.findViewById(R.id.tv_title);
        vMsgNew = actionBarView.findViewById(R.id.v_msg_new);
        actionBarView.findViewById(R.id.iv_person).setOnClickListener(this);
        actionBarView.findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        toolbar.addView(actionBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                if (citysResultData == null) {
                    mainPresenter.getCitys();
                } else {
                    showCityDialog();
                }
                break;
            case R.id.iv_person:
                // Users who are not logged in go to login with isReturn false, so a successful
                // login there continues on to the personal page.
                if (!LeaseUserUtils.isLogin()) {
                    LeaseLoginActivity.newInstance(LeaseMainActivity.this, false);
                } else {
                    IntentUtil.startActivity(this, LeasePersonActivity_.class);
                }
                break;
        }
    }

    @Click({R.id.iv_lease_search, R.id.tv_refresh_location})
    void click(View view) {
        // Search and location refresh are ignored until a first location has arrived and a city id
        // is set.
        if (bdLocation == null || TextUtils.isEmpty(cityId)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_lease_search:
                // Here latitude is passed before longitude, while the fragment factories in
                // jumpToLocation take longitude first.
                LeaseSearchActivity.newInstance(LeaseMainActivity.this, cityId,bdLocation.getLatitude(),bdLocation.getLongitude());
                break;
            case R.id.tv_refresh_location:
                getLocation();
                break;
        }
    }

    /**
     * The city-choice fragment is created and attached only on the first open; later opens just
     * animate the container. The title's selected state records whether the panel is open, and
     * finish reads it.
     */
    private void openLocation(boolean isOpen) {
        if (isOpen) {
            if (locationFragment == null) {
                locationFragment = new LeaseCityChooseFragment_();
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_location_container, locationFragment).commit();
            }
            openAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_enter);
            locationContainer.startAnimation(openAnimation);
            locationContainer.setVisibility(View.VISIBLE);
            tvTitle.setSelected(true);
        } else {
            closeAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_exit);
            locationContainer.startAnimation(closeAnimation);
            locationContainer.setVisibility(View.GONE);
            tvTitle.setSelected(false);
        }
    }

    @Override
    public void finish() {
        // While the city panel is open, finishing closes the panel instead of leaving, which
        // covers both the back icon and any other finish call.
        if (tvTitle.isSelected()) {
            openLocation(false);
        } else {
            super.finish();
        }
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog();
    }

    @Override
    public void hideLoadDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onSuccessGetCity(CitysResultData citysResultData) {
        this.citysResultData = citysResultData;
        showCityDialog();
    }

    @Override
    public void onFailGetCity(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    private void showCityDialog() {
        // The dialog is built only once from the first city list. Wheel items follow the list
        // order and start at index 0, and later calls reuse the same dialog.
        if (commonDialog == null) {
            List<String> pageList = new ArrayList<>();
            for (CitysResultData.City item : citysResultData.getList()) {
                pageList.add(item.getName());
            }
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_wheelview, null);
            final WheelView wv = (WheelView) view.findViewById(R.id.wheel_view_wv);
            wv.setOffset(1);
            wv.setItems(pageList);
            wv.setSeletion(0);
            commonDialog = new CommonDialog.Builder(this).setTitle(R.string.please_select).setContentView(view)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            List<CitysResultData.City> list = citysResultData.getList();
                            // The selected index is checked against the list size, so an empty
                            // list or a stale index dismisses the dialog without switching.
                            if (list != null && !list.isEmpty() && wv.getSeletedIndex()<list.size()) {
                                CitysResultData.City city = list.get(wv.getSeletedIndex());
                                switchCity(city);
                            }
                            dialog.dismiss();
                        }
                    }).create();
            commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The title is enabled again whenever the dialog closes, whether by OK or
                    // otherwise.
                    tvTitle.setEnabled(true);
                }
            });
        }
        commonDialog.show();

    }

    /**
     * Updates the stored id, tells both fragments to reload for it, and shows the city name with a
     * suffix in the title.
     */
    private void switchCity(CitysResultData.City city) {
        cityId = city.getId();
        listFragment.setCityId(cityId);
        mapFragment.setCityId(cityId);
        tvTitle.setText(city.getName() + "市");
    }

    /**
     * 整合定位和地图
     */
    public void getLocation() {
        // The loading dialog stays up until the location callback runs, and each call rebuilds the
        // tabs and map for the new position.
        showLoadingDialog();
        LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
            @Override
            public void onResult(BDLocation location) {
                jumpToLocation(location);
                hideLoadingDialog();
            }
        });
    }

    private void jumpToLocation(final BDLocation location) {
        bdLocation = location;
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("列表");
        titleList.add("地图");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Both fragments take longitude before latitude. The map goes straight into its own
        // container; commitAllowingStateLoss lets this run even if the callback arrives after the
        // state has been saved.
        mapFragment = LeaseMapFragment.newInstance("42", bdLocation.getLongitude(), bdLocation.getLatitude());
        ft.replace(R.id.ll_map_container, mapFragment);
        ft.commitAllowingStateLoss();

        listFragment = LeaseListFragment.newInstance("42", bdLocation.getLongitude(), bdLocation.getLatitude());
        fragmentList.add(listFragment);
        fragmentList.add(new LeaseNullFragment_());

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        // Index 1 is the placeholder tab's position in fragmentList.
        viewPager.setNoScrollIndex(1);
        tabStrip.setViewPager(viewPager);
    }

    @Subscribe
    public void onBannerSlide(CanSlideFinishEvent canSlideFinishEvent) {
        // Only non-null events change the flag, so the last posted value stays in effect.
        if (null != canSlideFinishEvent) {
            canFinish = canSlideFinishEvent.canFinish;
        }
    }

    @Override
    public boolean canSlideFinish() {
        // Slide-to-finish is allowed only on the first tab and when the last banner touch event
        // allowed it.
        return viewPager.getCurrentItem() == 0 && canFinish;
    }

    @Override
    public void onSuccessInit(LeaseInitBean leaseInitBean) {
        // Re-reads the notice flag after the init request completes, in the same way as onResume.
        vMsgNew.setVisibility(LeaseUserUtils.getLoginResult().hasNotice()? View.VISIBLE:View.GONE);
    }
}
