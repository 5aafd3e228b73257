/*
 * Hosts the bike-lease main screen: a toolbar with a custom title view, a tabbed pager and a map
 * fragment placed outside the pager. init builds the toolbar, styles the tabs and requests a
 * location. The location result creates a map fragment in ll_map_container and a two-page pager
 * holding the list fragment and a placeholder page. Tapping the title loads the city list through
 * the presenter (onSuccessGetCity or onFailGetCity), then shows a wheel dialog. A chosen city's id
 * is pushed into both the list and map fragments.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.FragmentAdapter2;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.module.common.view.WheelView;
import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.module.find.leasebike.bean.CitysResultData;
import com.zalbera.cycling.module.find.leasebike.controller.view.IMainView;
import com.zalbera.cycling.module.find.leasebike.presenter.IMainPresenter;
import com.zalbera.cycling.module.find.leasebike.presenter.LeaseInitPresenterImpl;
import com.zalbera.cycling.module.find.leasebike.presenter.MainPresenterImpl;
import com.zalbera.cycling.module.find.leasebike.widget.IndexViewPager;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LocationUtils;
import com.zalbera.cycling.utils.SizeUtil;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lease_main)
public class LeaseMainActivity extends SlideFinshBaseActivity implements View.OnClickListener, IMainView {
    /**
     * Public so LeaseNullFragment can forward its touch events into this container, which lets the
     * map under the placeholder page receive gestures.
     */
    @ViewById
    public View ll_map_container;
    @ViewById
    Toolbar toolbar;
    @ViewById(R.id.viewpager_title)
    PagerSlidingTabStrip tabStrip;
    /**
     * Public because LeaseNullFragment calls setCanScroll and setMustScrollView on this pager
     * directly.
     */
    @ViewById(R.id.viewPager)
    public IndexViewPager viewPager;
    private TextView tvTitle;
    private List<String> titleList;
    private List<Fragment> fragmentList;
    /**
     * Created on the first openLocation(true) call and kept for later openings, so the fragment
     * transaction runs only once.
     */
    private Fragment locationFragment;
    private IMainPresenter mainPresenter;
    @ViewById(R.id.fl_location_container)
    FrameLayout locationContainer;
    //城市
    private CitysResultData citysResultData;
    /**
     * Replaced by switchCity. The initial fragments are not built from this field: jumpToLocation
     * passes the literal "42" to them.
     */
    private String cityId = "42";
    private LeaseListFragment listFragment;
    private LeaseMapFragment mapFragment;
    /**
     * Built on the first showCityDialog call and shown again on later calls, so its wheel keeps
     * the city list it was built with.
     */
    CommonDialog commonDialog;

    @AfterViews
    void init() {
        initActionBar();
        initView();
        // Assigned after the location request starts. It is only used from title clicks, which
        // call getCitys.
        mainPresenter = new MainPresenterImpl(this);
        //请求网络初始化
        new LeaseInitPresenterImpl().doLeaseInit();
    }

    private void initView() {
        tabStrip.setTextSize(SizeUtil.dip2px(this, 14));
        tabStrip.setTypeface(Typeface.DEFAULT, 0);
        tabStrip.setTextColorResource(R.color.text_third_gray_color);
        tabStrip.setTextSelectedColorResource(R.color.main_color);
        getLocation();
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Inflated with a null parent, so the layout params are supplied when the view is added to
        // the toolbar.
        View customToolbarView = getLayoutInflater().inflate(R.layout.actionbar_lease_main, null);
        tvTitle = (TextView) customToolbarView.findViewById(R.id.tv_title);
        customToolbarView.findViewById(R.id.iv_person).setOnClickListener(this);
        customToolbarView.findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        toolbar.addView(customToolbarView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_person:
                if (!LeaseUserUtils.isLogin()) {
                    LeaseLoginActivity.newInstance(this, false);
                } else {
                    IntentUtil.startActivity(this, LeasePersonActivity_.class);
                }
                break;
            case R.id.tv_title:
                // The first tap fetches cities, and onSuccessGetCity then opens the dialog. Later
                // taps reuse the cached data and skip the network call.
                if (citysResultData == null) {
                    mainPresenter.getCitys();
                } else {
                    showCityDialog();
                }
                break;
        }
    }

    @Click(R.id.iv_lease_search)
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_lease_search:
                IntentUtil.startActivity(this, LeaseSearchActivity_.class);
                break;
        }
    }

    /**
     * Opening attaches the city-chooser fragment once, plays the enter animation and marks the
     * title selected. Closing plays the exit animation. The title's selected state is what
     * finish() checks to know whether the panel is open.
     */
    private void openLocation(boolean open) {
        if (open) {
            if (locationFragment == null) {
                locationFragment = new LeaseCityChooseFragment_();
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_location_container,
                        locationFragment).commit();
            }
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_enter);
            locationContainer.startAnimation(animation);
            locationContainer.setVisibility(View.VISIBLE);
            tvTitle.setSelected(true);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_infoclass_exit);
            locationContainer.startAnimation(animation);
            locationContainer.setVisibility(View.GONE);
            tvTitle.setSelected(false);
        }
    }

    @Override
    public void finish() {
        // While the panel is open, finish (and so back or the toolbar back icon) only closes the
        // panel. A second call leaves the activity.
        if (tvTitle.isSelected()) {
            openLocation(false);
        } else {
            super.finish();
        }
    }

    @Override
    public boolean canSlideFinish() {
        // Slide-to-finish is allowed only on page 0, the list page. On page 1 horizontal gestures
        // belong to the map.
        return viewPager.getCurrentItem() == 0;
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
        // Cached so that later title taps open the dialog without another request.
        this.citysResultData = citysResultData;
        showCityDialog();
    }

    @Override
    public void onFailGetCity(String failMsg) {
        ToastUtil.showErrorSuperToast(failMsg);
    }

    /**
     * The wheel lists city names in the same order as citysResultData.getList(). That order
     * matters because the OK handler maps the wheel's selected index straight back into that list.
     * For example, selecting the third name picks getList().get(2).
     */
    private void showCityDialog() {
        if (commonDialog == null) {
            List<String> pageList = new ArrayList<>();
            for (CitysResultData.City city : citysResultData.getList()) {
                pageList.add(city.getName());
            }
            View outerView = LayoutInflater.from(this).inflate(R.layout.dialog_wheelview, null);
            final WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
            wv.setOffset(1);
            wv.setItems(pageList);
            wv.setSeletion(0);
            commonDialog = new CommonDialog.Builder(this).setTitle(R.string.please_select)
                    .setContentView(outerView)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CitysResultData.City city = citysResultData.getList().get(wv.getSeletedIndex());
                            //切换城市
                            switchCity(city);
                            dialog.dismiss();
                        }
                    }).create();
            commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal re-enables the title, whether it comes from OK or from
                    // cancelling the dialog.
                    tvTitle.setEnabled(true);
                }
            });
        }
        commonDialog.show();
    }

    /**
     * Needs listFragment and mapFragment, which are assigned only in jumpToLocation. It can
     * therefore run only after the first location result. Each fragment reloads its data for the
     * new id, and the title becomes the city name plus "市".
     */
    private void switchCity(CitysResultData.City city) {
        cityId = city.getId();
        //刷新数据
        listFragment.setCityId(cityId);
        mapFragment.setCityId(cityId);
        tvTitle.setText(city.getName() + "市");
    }

    public void getLocation() {
        // The loading dialog stays up until the location callback has built the pages.
        showLoadingDialog();
        //定位
        LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
            @Override
            public void onResult(BDLocation bdLocation) {
                jumpToLocation(bdLocation);
                hideLoadingDialog();
            }
        });
    }

    /**
     * The map fragment is placed in ll_map_container outside the pager, while the pager gets the
     * list fragment and a placeholder page. Both real fragments start with city id "42" and the
     * located longitude and latitude.
     */
    private void jumpToLocation(BDLocation bdLocation) {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("列表");
        titleList.add("地图");
        //地图
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.ll_map_container, mapFragment = LeaseMapFragment.newInstance("42", bdLocation.getLongitude(),
                bdLocation.getLatitude()));
        // commitAllowingStateLoss lets this transaction go through even if the location callback
        // arrives after the activity has saved its state.
        t.commitAllowingStateLoss();
        //列表
        fragmentList.add(listFragment = LeaseListFragment.newInstance("42", bdLocation.getLongitude(),
                bdLocation.getLatitude()));
        //地图页的占位
        fragmentList.add(new LeaseNullFragment_());
        FragmentAdapter2 adapter2 = new FragmentAdapter2(this.getSupportFragmentManager(),
                fragmentList, titleList);
        // FragmentAdapter2 pairs fragmentList and titleList by index, so the two lists must stay
        // the same length and order.
        viewPager.setAdapter(adapter2);
        //第二页禁止左右滑动
        viewPager.setNoScrollIndex(1);
        // Set after the adapter is attached, because the strip reads its tabs from the pager's
        // adapter.
        tabStrip.setViewPager(viewPager);
    }
}
