/*
 * Shows lease stations for a city as markers on a Baidu map. The city id and coordinates come from
 * newInstance or the saved arguments. onCreateView asks the presenter for stations, and
 * onSuccessGetStation adds one tracked marker per station, tagged with its list index, then fits
 * the map to them. Tapping a tracked marker turns it red, turns the others black and fills the
 * info card from the matching StationBean. The zoom buttons step the zoom within 6 to 19, and the
 * position button relocates and keeps a single position marker. The MapView lifecycle is forwarded
 * from the fragment's callbacks.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.find.leasebike.bean.StationBean;
import com.zalbera.cycling.module.find.leasebike.controller.view.IMapStationView;
import com.zalbera.cycling.module.find.leasebike.presenter.IStationMapPresenter;
import com.zalbera.cycling.module.find.leasebike.presenter.StationMapPresenterImpl;
import com.zalbera.cycling.module.find.product.controller.BaseLazyFragment;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.LocationUtils;
import com.zalbera.cycling.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_lease_map)
public class LeaseMapFragment extends BaseLazyFragment implements BaiduMap.OnMarkerClickListener, IMapStationView {
    /**
     * 地图初始缩放比例，取值在6到19之间
     */
    private float zoomLevel = 17f;
    /**
     * 黑色单车 红色单车 定位点
     */
    BitmapDescriptor blackBikeBitmap, redBikeBitmap, positionPointBitmap;
    BaiduMap mBaiduMap;
    /**
     * Never assigned in this class. Overlays are added through mBaiduMap directly.
     */
    OverlayManager overlayoutManager;
    @ViewById
    MapView mapView;
    @ViewById
    View cv_info_layout;
    @ViewById
    ImageView iv_pic;
    @ViewById
    TextView tv_title, tv_free_num, tv_score;
    @ViewById
    ColoredRatingBar rb_star;
    /**
     * Holds only station markers, in the order they were added. The position marker is kept
     * separately, so it is never recolored on click.
     */
    private List<Marker> markers;
    /**
     * Set from the last successful station response. Each marker's beanIndex refers into this
     * list.
     */
    private List<StationBean> stationList;
    private Marker positionMarker;
    private IStationMapPresenter stationMapPresenter;
    private String city_id;
    /**
     * Used for every station request, including the ones made after a city change. A new location
     * result moves the map but does not update these values.
     */
    private double lon, lat;

    /**
     * The values are stored in plain fields and in fragment arguments, which restore them when the
     * fragment is recreated. onCreateView reads them to issue the first station request.
     */
    public static LeaseMapFragment newInstance(String city_id, double lon, double lat) {
        LeaseMapFragment frg = new LeaseMapFragment_();
        frg.city_id = city_id;
        frg.lon = lon;
        frg.lat = lat;
        Bundle args = new Bundle();
        args.putString("city_id", city_id);
        args.putDouble("lon", lon);
        args.putDouble("lat", lat);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read again here so that a fragment recreated by the framework, whose plain
        // fields are reset, gets the same city and coordinates.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            city_id = args.getString("city_id");
            lon = args.getDouble("lon");
            lat = args.getDouble("lat");
        }
        //用全局Context初始化地图SDK
        SDKInitializer.initialize(BtApplication.getInstance());
        blackBikeBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_overlay_black_bike);
        redBikeBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_overlay_red_bike);
        positionPointBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_postion_point);
        markers = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //隐藏比例尺和缩放控件
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        // mBaiduMap is only available from this point on. setCityId and the zoom and marker code
        // all depend on it.
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        stationMapPresenter = new StationMapPresenterImpl(this);
        // The request starts before the map is ready. onSuccessGetStation drops the result if the
        // view is already gone.
        stationMapPresenter.getMapStationByCity(city_id, lon, lat);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Must run after the view is created, because it uses mBaiduMap and stationMapPresenter.
     * Clearing the map also removes the position marker, so positionMarker is set to null to keep
     * addOverlay from removing a marker that is already gone. stationList keeps the old stations
     * until the new response arrives.
     */
    public void setCityId(String city_id) {
        this.city_id = city_id;
        if (getArguments() != null) {
            getArguments().putString("city_id", city_id);
        }
        mBaiduMap.clear();
        markers.clear();
        positionMarker = null;
        stationMapPresenter.getMapStationByCity(city_id, lon, lat);
    }

    public void getLocation() {
        //定位
        LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
            @Override
            public void onResult(BDLocation bdLocation) {
                jumpToLocation(bdLocation);
            }
        });
    }

    @UiThread
    void jumpToLocation(BDLocation bdLocation) {
        if (getView() == null) {
            return;
        }
        //设置定位点
        addOverlay(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), positionPointBitmap, -1);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLngZoom(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), zoomLevel);
        // Uses the current zoomLevel, so a return to the user's position keeps the last zoom set
        // with the buttons.
        mBaiduMap.animateMapStatus(u);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 在地图上添加一个覆盖物
     *
     * @param beanIndex        当前覆盖物数据集合的索引，-1的时候表示不是数据覆盖物（是绘制的覆盖物）
     */
    private void addOverlay(LatLng latLng, @Nullable BitmapDescriptor bitmapDescriptor, int beanIndex) {
        //构建Marker图标
        OverlayOptions option = new MarkerOptions().position(latLng)
                .icon(bitmapDescriptor == null ? blackBikeBitmap : bitmapDescriptor).zIndex(10).draggable(false);
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        if (bitmapDescriptor == null) {
            markers.add(marker);
            Bundle bundle = new Bundle();
            bundle.putInt("beanIndex", beanIndex);
            marker.setExtraInfo(bundle);
        } else if (bitmapDescriptor == positionPointBitmap) {
            if (positionMarker != null) {
                positionMarker.remove();
            }
            positionMarker = marker;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        redBikeBitmap.recycle();
        blackBikeBitmap.recycle();
        positionPointBitmap.recycle();
    }

    /**
     * 覆盖物点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Every tracked marker is visited: the clicked one turns red and all others turn black, so
        // only one is highlighted. A click on the position marker matches none of them and turns
        // them all black.
        for (Marker m : markers) {
            if (marker == m) {
                m.setIcon(redBikeBitmap);
                //获取该覆盖物对应的数据
                Bundle bundle = marker.getExtraInfo();
                if (bundle == null) {
                    continue;
                }
                int beanIndex = bundle.getInt("beanIndex");
                // Skips markers whose index is outside the current stationList, for example after
                // the list was replaced by a shorter one.
                if (beanIndex < 0 || beanIndex >= stationList.size()) {
                    continue;
                }
                StationBean bean = stationList.get(beanIndex);
                //显示站点详细信息
                showStationInfo(bean);
            } else {
                m.setIcon(blackBikeBitmap);
            }
        }
        // Returning true marks the click as handled by this listener.
        return true;
    }

    private void showStationInfo(StationBean bean) {
        ViewGroup.LayoutParams params = cv_info_layout.getLayoutParams();
        // The info card gets a fixed height of 93 dp.
        params.height = DisplayUtil.dip2px(getActivity(), 93);
        cv_info_layout.setLayoutParams(params);
        tv_title.setText(bean.getStation_name());
        ImageLoader.getInstance().displayImage(bean.getMini_photo(), iv_pic);
        tv_score.setText(String.valueOf(bean.getScore()));
        tv_free_num.setText(String.format("当前空余%d辆", bean.getAvailable()));
        rb_star.setRating(bean.getStar());
    }

    /**
     * 点击事件
     */
    @Click({R.id.iv_enlarge, R.id.iv_reduce, R.id.iv_position})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_enlarge:
                //放大
                perfomZoom(true);
                break;
            case R.id.iv_reduce:
                //缩小
                perfomZoom(false);
                break;
            case R.id.iv_position:
                //回到定位中心
                getLocation();
                break;
        }
    }

    /**
     * 缩放
     */
    private void perfomZoom(boolean isEnLarge) {
        // Reads the live zoom first, so pinch gestures are taken into account. Example: 18.8 plus
        // 0.5 gives 19.3, which is clamped to 19. A later enlarge at 19 returns early. At 6.2,
        // reducing gives 5.7, which is clamped to 6.
        zoomLevel = mBaiduMap.getMapStatus().zoom;
        if ((zoomLevel <= 6 && !isEnLarge) || (zoomLevel >= 19 && isEnLarge)) {
            //已在6-19区间边界且继续向外缩放的时候不执行缩放操作
            return;
        }
        if (isEnLarge) {
            zoomLevel += 0.5;
        } else {
            zoomLevel -= 0.5;
        }
        zoomLevel = Math.max(6, Math.min(19, zoomLevel));
        //修改地图显示的比例
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomLevel);
        mBaiduMap.animateMapStatus(u);
    }

    @Override
    public void onSuccessGetStation(List<StationBean> beanList) {
        // A null list leaves the current markers as they are. A missing view means the fragment
        // was torn down before the response arrived.
        if (beanList == null || getView() == null) {
            return;
        }
        stationList = beanList;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < beanList.size(); i++) {
            StationBean bean = beanList.get(i);
            LatLng latLng = new LatLng(bean.getLat(), bean.getLon());
            // Passing a null descriptor makes addOverlay track the marker and store i as its
            // beanIndex.
            addOverlay(latLng, null, i);
            builder.include(latLng);
        }
        //矫正地图中心位置和缩放比例
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        mBaiduMap.animateMapStatus(u);
        // The listener is registered only after a successful load, so markers cannot be clicked
        // before stationList is set.
        mBaiduMap.setOnMarkerClickListener(this);
    }

    @Override
    public void onFailGetStation(String failMsg) {
        ToastUtil.showErrorSuperToast(failMsg);
    }
}
