/*
 * Lets the user pick a place on a Baidu map and hands it back to the calling screen as an activity
 * result. After the views are bound, a location client polls for a fix. The first fix that has a
 * city centres the map, fills the address box and stops the client. Each time a touch on the map
 * ends, the map centre is reverse-geocoded after a short delay, which replaces the stored
 * coordinate and the address text. The mark button returns the edited address, that address
 * prefixed with province and city, and the stored coordinate, or the current map centre if none
 * was stored.
 */
package com.zalbera.cycling.module.find.bikestore.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mark_point_map)
public class MarkMapPointActivity extends BaseActivity {
    @ViewById(R.id.bmapView)
    MapView mMapView;
    @ViewById
    EditText et_address;
    @ViewById
    Button bt_mark;
    /**
     * Extra keys for the result intent built in click(): the short address string, the
     * province-and-city-prefixed address string, and the latitude and longitude doubles.
     */
    public static String BACK_SHORT_ADDRESS = "BACK_SHORT_ADDRESS";
    public static String BACK_LONG_ADDRESS = "BACK_LONG_ADDRESS";
    public static String BACK_LAT = "BACK_LAT";
    public static String BACK_LNG = "BACK_LNG";

    /**
     * Coordinate returned on mark. It is set by the first fix that has a city and by every
     * reverse-geocode request as soon as the request is made, not when it answers. It is null
     * until one of these happens.
     */
    private LatLng resultLatLng;

    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;

    /**
     * Province followed by city, from the latest fix or geocode answer; click() puts it in front
     * of the address text. It is null until one of them arrives.
     */
    private String proviceAndCity;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised with the application context here, before init() reads the
        // map from mMapView.
        SDKInitializer.initialize(getApplicationContext());
    }

    @AfterViews
    void init() {
        getSupportActionBar().setTitle("标记位置");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();

        // The listener is registered and the options applied before start(), so every fix is made
        // under the mode, coordinate type and address settings from InitLocation().
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mMyLocationListener);
        InitLocation();
        mLocationClient.start();

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // Only the end of a touch starts a lookup. The 500 ms delay means the centre
                    // is read some time after the finger lifts rather than at that moment.
                    case MotionEvent.ACTION_UP:
                        // 延迟获取地图中心坐标
                        mMapView.postDelayed(new Runnable() {
                            public void run() {
                                latlonToAddress(mBaiduMap.getMapStatus().target);
                            }
                        }, 500);
                        break;
                }
            }
        });


        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The mark button is enabled only while the text is non-empty; typing an address
                // by hand therefore also allows marking.
                bt_mark.setEnabled(!TextUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 去除缩放按钮
     */
    private void initView() {
        // Only direct children of the MapView are checked, and any ZoomControls found among them
        // is hidden.
        int count = mMapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered and the client stopped before the map view itself is
        // destroyed.
        mLocationClient.unRegisterLocationListener(mMyLocationListener);
        mLocationClient.stop();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView receives the activity's resume, pause and destroy calls in step with the
        // activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    /**
     * 激活定位
     */
    private void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型
        // A fix is requested every 1000 ms until the listener stops the client on the first fix
        // that has a city.
        int span = 1000;
        option.setScanSpan(span);//可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息
        option.setIgnoreKillProcess(false);//可选，设置是否在stop的时候杀死定位进程
        mLocationClient.setLocOption(option);
    }

    private BDLocationListener mMyLocationListener = new BDLocationListener() {
        public void onReceiveLocation(BDLocation location) {
            Log.e(TAG, "getCity=" + location.getCity() + "getProvince=" + location.getProvince() + "addStr=" + location.getAddrStr());

            // Fixes without a city are ignored, so polling continues until one arrives. Once the
            // client is stopped, only map touches change the address from then on.
            if (!TextUtils.isEmpty(location.getCity())) {
                resultLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                mLocationClient.stop();
                jumpToLocation(location);
                //去掉一级行政单位，直接精确到街道
                setEditAddress(location.getDistrict() + location.getStreet() + location.getStreetNumber());
                proviceAndCity = location.getProvince() + location.getCity();
            }
        }
    };

    /**
     * The annotation runs this on the UI thread, because it is called from the location callback.
     */
    @UiThread
    void jumpToLocation(BDLocation location) {
        mBaiduMap.setMyLocationEnabled(true);

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                        // 此处设置方向信息，顺时针0-360
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);

        LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());

        // Centres the map on the fix at zoom level 18.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(cenpt, 18);
        mBaiduMap.setMapStatus(u);
    }


    /**
     * 反地理编码
     */
    private void latlonToAddress(LatLng latLng) {
        // The placeholder goes through setEditAddress, which enables the button, so the next line
        // disables it again. It stays disabled until the answer calls setEditAddress.
        setEditAddress("获取中...");
        bt_mark.setEnabled(false);
        // The coordinate is replaced now, before the address for it arrives.
        resultLatLng = latLng;
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(latLng);
        // A fresh GeoCoder is made for every lookup and released once it answers.
        final GeoCoder mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                Log.e(TAG, "结果＝" + reverseGeoCodeResult.getAddress());
                if (reverseGeoCodeResult != null) {
                    //去掉一级行政单位，直接精确到街道
                    setEditAddress(reverseGeoCodeResult.getAddressDetail().district + reverseGeoCodeResult.getAddressDetail().street + reverseGeoCodeResult.getAddressDetail().streetNumber);
                    proviceAndCity = reverseGeoCodeResult.getAddressDetail().province + reverseGeoCodeResult.getAddressDetail().city;
                }
                // The geocoder is destroyed after each reverse answer, whether or not the result
                // was used.
                mSearch.destroy();
            }
        });
        mSearch.reverseGeoCode(option);
    }

    /**
     * setText also fires the text watcher, which sets the button state from the new text.
     * setSelection puts the cursor after the last character.
     */
    private void setEditAddress(String address) {
        bt_mark.setEnabled(true);
        et_address.setText(address);
        et_address.setSelection(address.length());
    }

    @Click(R.id.bt_mark)
    void click() {
        Intent it = new Intent();
        it.putExtra(BACK_SHORT_ADDRESS, et_address.getText().toString().trim());
        // The long address is the stored province and city followed by the trimmed box text. For
        // example, "ProvCity" + "District Street 5" gives "ProvCityDistrict Street 5".
        it.putExtra(BACK_LONG_ADDRESS, proviceAndCity + et_address.getText().toString().trim());
        // Falls back to the visible map centre when neither a fix nor a lookup has stored a
        // coordinate.
        if (resultLatLng == null) {
            resultLatLng = mBaiduMap.getMapStatus().target;
        }
        it.putExtra(BACK_LAT, resultLatLng.latitude);
        it.putExtra(BACK_LNG, resultLatLng.longitude);
        Log.e(TAG, "resultLatLng.latitude=" + resultLatLng.latitude + " resultLatLng.longitude=" + resultLatLng.longitude);
        setResult(RESULT_OK, it);
        finish();
    }
}
