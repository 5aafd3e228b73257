/*
 * Shows bike lease stations on a Baidu map held in a child SupportMapFragment, in one of two modes
 * picked by which factory filled its fields. In city mode it asks the station presenter for the
 * stations near a location and draws one selectable marker per station; in single-station mode it
 * loads one lease point and centres on it. Fields are set up in onCreate, the map fragment is
 * added in init, and the MapView and BaiduMap handles are only fetched in onStart, so any method
 * that uses mBaiduMap needs onStart to have run. Marker clicks and presenter callbacks both end in
 * showStationInfo, which fills the info card and records the station that a tap on the card opens.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseLazyFragment;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.leasebike.bean.CollectBean;
import com.zalbera.cycling.module.leasebike.bean.LeasePointBean;
import com.zalbera.cycling.module.leasebike.bean.StationBean;
import com.zalbera.cycling.module.leasebike.presenter.IStationMapPresenter;
import com.zalbera.cycling.module.leasebike.presenter.LeasePointPresenterImpl;
import com.zalbera.cycling.module.leasebike.presenter.StationMapPresenterImpl;
import com.zalbera.cycling.module.leasebike.view.iview.IMapStationView;
import com.zalbera.cycling.module.leasebike.view.iview.LeasePointView;
import com.zalbera.cycling.overall.BtApplication;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Acts as the map's marker click listener and as the view for both the station-list presenter and
 * the lease-point presenter.
 */
@EFragment(R.layout.fragment_lease_map)
public class LeaseMapFragment extends BaseLazyFragment implements BaiduMap.OnMarkerClickListener, IMapStationView, LeasePointView {
    @ViewById
    FrameLayout fl_map_container;
    @ViewById
    View cv_info_layout;
    @ViewById
    ImageView iv_pic;
    @ViewById
    View cv_position;
    @ViewById
    TextView tv_score;
    @ViewById
    TextView tv_free_num;
    @ViewById
    TextView tv_title;
    @ViewById
    ColoredRatingBar rb_star;
    @ViewById
    View item_right;

    /**
     * Child map fragment created in init; its MapView only becomes usable once its own view
     * exists, which is why onStart reads it.
     */
    SupportMapFragment map;
    MapView mapView;
    BaiduMap mBaiduMap;
    /**
     * Zoom used to centre a single station; perfomZoom overwrites it with the map's live zoom
     * before stepping.
     */
    private float zoomLevel = 17f;
    //单车站点覆盖物
    BitmapDescriptor blackBikeBitmap;
    /**
     * Red marks the selected station (and the lone station in single mode); black marks every
     * unselected station marker.
     */
    BitmapDescriptor redBikeBitmap;
    /**
     * Icon for the user's position marker, drawn at lat/lon.
     */
    BitmapDescriptor positionPointBitmap;

    private IStationMapPresenter stationMapPresenter;
    /*request*/
    private String city_id;
    /**
     * lat/lon come from the city factory or saved state and serve both as the query centre and as
     * the position marker's location.
     */
    private double lat;
    private double lon;
    /*response*/
    private List<StationBean> stationList;
    /*选中的站点*/
    private StationBean stationBean;
    /**
     * Cached so the position marker is drawn only once; it must be reset to null whenever the map
     * is cleared.
     */
    private Marker locationMarker;
    /**
     * Holds only station markers, in the same order as stationList, so a marker's beanIndex points
     * into stationList.
     */
    private List<Marker> markers;
    /**
     * A non-empty value switches init to single-station mode.
     */
    private String stationId;//网点id
    private boolean canJumpStation = true;//是否可以跳转到站点详细界面
    OverlayManager overlayoutManager;

    /**
     * City-mode factory; it builds the generated LeaseMapFragment_ subclass so views and clicks
     * get bound, and stores its arguments in fields rather than an arguments Bundle, so they
     * outlive recreation only through onSaveInstanceState.
     */
    public static LeaseMapFragment newInstance(String city_id, double lon, double lat) {
        LeaseMapFragment fragment = new LeaseMapFragment_();
        fragment.city_id = city_id;
        fragment.lon = lon;
        fragment.lat = lat;
        return fragment;
    }

    /**
     * Single-station factory; passing false hides item_right and stops a tap on the info card from
     * opening the detail screen.
     */
    public static LeaseMapFragment newInstance(String stationId, boolean canJumpToStation) {
        LeaseMapFragment fragment = new LeaseMapFragment_();
        fragment.stationId = stationId;
        fragment.canJumpStation = canJumpToStation;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK is initialized with the application context before any BitmapDescriptor or
        // map is created below.
        SDKInitializer.initialize(BtApplication.getInstance());
        blackBikeBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_overlay_black_bike);
        redBikeBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_overlay_red_bike);
        positionPointBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_postion_point);
        // Created here so addOverlay and onMarkerClick can always add to and iterate it.
        markers = new ArrayList<>();
        if (savedInstanceState != null) {
            // Restored before init so the station request uses the saved values.
            city_id = savedInstanceState.getString("city_id", city_id);
            lat = savedInstanceState.getDouble("lat", lat);
            lon = savedInstanceState.getDouble("lon", lon);
        }
    }

    @AfterViews
    void init() {
        // Initial view tilted by -20 at zoom 15; the map only moves to the real area once data
        // arrives.
        MapStatus ms = new MapStatus.Builder().overlook(-20).zoom(15).build();
        BaiduMapOptions bo = new BaiduMapOptions().mapStatus(ms).compassEnabled(true).zoomControlsEnabled(true);
        map = SupportMapFragment.newInstance(bo);
        FragmentManager manager = getChildFragmentManager();
        // The commit runs asynchronously, so the map fragment's MapView isn't read here but in
        // onStart.
        manager.beginTransaction().add(R.id.fl_map_container, map, "map_fragment").commit();

        // An empty or null stationId selects city mode; only that branch creates
        // stationMapPresenter, which setCityId relies on.
        if (TextUtils.isEmpty(stationId)) {
            stationMapPresenter = new StationMapPresenterImpl(this);
            stationMapPresenter.getMapStationByCity(city_id, lon, lat);
        } else
            new LeasePointPresenterImpl(this).doLoadData(stationId);
        if (!canJumpStation) item_right.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The map handles are fetched here, after the child fragment has been attached, and reused
        // by every map call below.
        mapView = map.getMapView();
        mBaiduMap = mapView.getMap();
        mapView.showScaleControl(false);//缩放比例
        mapView.showZoomControls(false);//隐藏缩放按钮，用自有的
    }

    void initSingleDataView(LeasePointBean leasePointBean) {
        LeasePointBean.DataEntity dataEntity = leasePointBean.getData();
        // Coordinates arrive as text and are parsed here; only the star and score parsing further
        // down is wrapped in a try.
        double lat = Double.valueOf(dataEntity.getLat());
        double lon = Double.valueOf(dataEntity.getLon());
        // A non-null icon keeps this marker out of markers and gives it no beanIndex, so tapping
        // it selects nothing.
        addOverlay(new LatLng(lat, lon), redBikeBitmap, -1);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoomLevel);
        mBaiduMap.animateMapStatus(u);

        cv_position.setVisibility(View.GONE);

        // Copies the lease point into a StationBean so showStationInfo can serve both modes.
        StationBean stationBean = new StationBean();
        stationBean.setStation_id(dataEntity.getStation_id());
        stationBean.setAddress(dataEntity.getAddress());
        stationBean.setStation_name(dataEntity.getStation_name());
        // Star is set before score, so if the star text isn't a number neither value is set; if
        // only the score text fails, the star is kept.
        try {
            stationBean.setStar(Float.valueOf(dataEntity.getStar()));
            stationBean.setScore(Float.valueOf(dataEntity.getScore()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        stationBean.setMini_photo(dataEntity.getPhoto());
        showStationInfo(stationBean);
    }

    /**
     * Needs city mode and a started map. clear() also removes the position marker, so
     * locationMarker is nulled here and redrawn when the new station list arrives.
     */
    public void setCityId(String city_id) {
        this.city_id = city_id;
        mBaiduMap.clear();
        locationMarker = null;
        stationMapPresenter.getMapStationByCity(city_id, lon, lat);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void gotoLocation() {
        jumpToLocation(new LatLng(lat, lon));
    }

    /**
     * Runs on the UI thread through AndroidAnnotations, so it can be called from any thread.
     */
    @UiThread
    void jumpToLocation(LatLng latLng) {
        if (locationMarker == null) {
            locationMarker = addOverlay(latLng, positionPointBitmap, -1);
        }
        // Pans to the point while keeping the current zoom instead of resetting it.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, mBaiduMap.getMapStatus().zoom);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * A null icon marks a station marker: it is drawn black, tracked in markers and tagged with
     * its list index (station 3 gets beanIndex 3, and a click shows stationList.get(3)). A
     * non-null icon gives an untracked marker, and beanIndex is ignored.
     */
    private Marker addOverlay(LatLng latLng, @Nullable BitmapDescriptor bitmapDescriptor, int beanIndex) {
        OverlayOptions overlayOptions = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor == null ? blackBikeBitmap : bitmapDescriptor)
                .zIndex(10)
                .draggable(false);
        Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
        if (bitmapDescriptor == null) {
            markers.add(marker);
            Bundle bundle = new Bundle();
            bundle.putInt("beanIndex", beanIndex);
            marker.setExtraInfo(bundle);
        }
        return marker;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Turns the clicked station marker red and every other one black; a click on an untracked
        // marker, such as the position marker, turns all station markers black and leaves the card
        // as it is.
        for (Marker m : markers) {
            if (marker == m) {
                marker.setIcon(redBikeBitmap);
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    int index = bundle.getInt("beanIndex");
                    // The bounds check keeps an index from an older list from reading past the
                    // current stationList.
                    if (index >= 0 && index < stationList.size()) {
                        StationBean stationBean = stationList.get(index);
                        showStationInfo(stationBean);
                    }
                }
            } else
                m.setIcon(blackBikeBitmap);
        }
        // Returning true consumes the click, so the map takes no default action for it.
        return true;
    }

    private void showStationInfo(StationBean stationBean) {
        // Remembered so that a tap on the info card knows which station to open.
        this.stationBean = stationBean;
        cv_info_layout.setVisibility(View.VISIBLE);
        tv_title.setText(stationBean.getStation_name());
        // The placeholder image shows while loading and also when the photo fails to load or is
        // missing.
        Glide.with(mActivity)
                .load(stationBean.getMini_photo())
                .dontAnimate()
                .placeholder(R.drawable.bg_image_placeholder)
                .error(R.drawable.bg_image_placeholder)
                .into(iv_pic);
        // The float score is shown as is, e.g. 4.5f becomes "4.5".
        tv_score.setText(String.valueOf(stationBean.getScore()));
        tv_free_num.setText(stationBean.getAddress());
        rb_star.setRating(stationBean.getStar());
        // The star drawables are set after the rating value.
        rb_star.setRatingDrawable(R.mipmap.ic_lease_star_1, R.mipmap.ic_lease_star_2);
    }

    @Click({R.id.cv_info_layout, R.id.iv_enlarge, R.id.iv_reduce, R.id.iv_position})
    void click(View view) {
        switch (view.getId()) {
            case R.id.cv_info_layout:
                // A tap on the card does nothing in single-station mode opened with jumping off,
                // or before any station has been shown.
                if (canJumpStation && stationBean != null)
                    LeaseDetailActivity.newInstance(getActivity(), stationBean.getStation_id());
                break;
            case R.id.iv_enlarge:
                perfomZoom(true);
                break;
            case R.id.iv_reduce:
                perfomZoom(false);
                break;
            case R.id.iv_position:
                gotoLocation();
                break;
        }
    }

    /**
     * Steps the map's live zoom by 0.5. For example, 19.0 enlarges to 19.5 but 19.2 is refused
     * because it is above 19; 6.0 shrinks to 5.5 but 5.8 is refused because it is below 6.
     */
    private void perfomZoom(boolean isEnLarge) {
        zoomLevel = mBaiduMap.getMapStatus().zoom;
        if (zoomLevel < 6 && !isEnLarge) return;
        if (zoomLevel > 19 && isEnLarge) return;
        if (isEnLarge) zoomLevel += 0.5;
        else zoomLevel -= 0.5;
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomLevel);
        mBaiduMap.animateMapStatus(u);
    }

    @Override
    public void onSuccessGetStation(List<StationBean> list) {
        // A null list hides the info card and just pans to the user's position.
        if (list == null) {
            cv_info_layout.setVisibility(View.GONE);
            gotoLocation();
        } else {
            stationList = list;
            // Clearing restarts marker indices at 0 so they match the new list; overlays already
            // on the map stay until the map itself is cleared.
            markers.clear();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < list.size(); i++) {
                StationBean stationBean = list.get(i);
                LatLng latLng = new LatLng(stationBean.getLat(), stationBean.getLon());
                addOverlay(latLng, null, i);
                builder.include(latLng);
            }
            // The first station is preselected: its marker turns red and its card is shown.
            if (markers != null && !markers.isEmpty()) {
                markers.get(0).setIcon(redBikeBitmap);
                showStationInfo(stationList.get(0));
            }
            // Moves the camera to fit every station included in the builder.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build());
            mBaiduMap.animateMapStatus(u);
            // The listener is set only once station markers exist to be clicked.
            mBaiduMap.setOnMarkerClickListener(this);
            if (locationMarker == null) {
                // Drawn after the stations only if no position marker exists yet, as after
                // setCityId.
                locationMarker = addOverlay(new LatLng(lat, lon), positionPointBitmap, -1);
            }
        }
    }

    @Override
    public void onFailGetStation(String failMsg) {
        Logger.i("onFailGetStation: " + failMsg);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the city-mode query values are saved; stationId and canJumpStation are not.
        outState.putString("city_id", city_id);
        outState.putDouble("lat", lat);
        outState.putDouble("lon", lon);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the keys written in onSaveInstanceState; missing keys keep the current field
            // values.
            city_id = savedInstanceState.getString("city_id", city_id);
            lat = savedInstanceState.getDouble("lat", lat);
            lon = savedInstanceState.getDouble("lon", lon);
        }
    }

    @Override
    public void onUpdate(LeasePointBean leasePointBean) {
        // Single-station mode result from the lease-point presenter.
        initSingleDataView(leasePointBean);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onCollectSuccess(CollectBean collectBean) {
    }

    @Override
    public void onCollectFailure(String msg) {
    }

    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        hideLoadingDialog();
    }
}
