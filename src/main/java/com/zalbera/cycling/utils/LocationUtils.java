/*
 * Gets the device location with the Baidu location client and keeps the first accepted fix for the
 * whole process. That fix is held in a static field, saved as JSON in preferences, and returned at
 * once on later calls. Until then each call starts its own client asking for fixes every 1500 ms.
 * If none is accepted within 6 seconds, the listener gets the last saved location or fixed default
 * coordinates, and a failure toast is shown.
 */
package com.zalbera.cycling.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.overall.BtApplication;

public class LocationUtils {
    public static void getLocationInfo(final LocationListener listener) {
        if (mBDLocation != null) {
            listener.onResult(mBDLocation);
            return;
        }
        final LocationClient mLocationClient = new LocationClient(BtApplication.getInstance()); // 声明LocationClient类
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                // A fix with longitude or latitude under 0.1 or with no city is only logged; the
                // client keeps running and tries again at the next scan interval.
                if (location.getLongitude() < 0.1 || location.getLatitude() < 0.1 || TextUtils.isEmpty(location.getCity())) {
                    Log.e("BDLocationListener", "定位错误bd定位：onReceiveLocation_lon:" + location.getLongitude()
                            + ",lat:" + location.getLatitude() + ",address:" + location.getAddrStr());
                } else {
                    // The client is stopped before the fix is stored so no further fixes reach
                    // this listener.
                    mLocationClient.stop();
                    mBDLocation = location;
                    listener.onResult(mBDLocation);
                    saveLocation(mBDLocation);
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        // Coordinates come in the bd09ll system, so any saved or returned location uses it too.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);//需要地址信息
        // Repeated requests 1500 ms apart give about four tries before the 6-second timeout.
        option.setScanSpan(1500);//连续定位请求间隔1500ms
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.setEnableSimulateGps(false);
        try {
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped once any fix has been stored, so the listener is never called twice.
                if (mBDLocation == null) {
                    mLocationClient.stop();
                    // The fallback is not stored in mBDLocation, so the next call tries a live fix
                    // again.
                    listener.onResult(getCacheLocation());
                    ToastUtils.showLong(R.string.txt_location_failure);
                }
            }
        }, 6000);
    }

    private static final String CACHE_LOCATION = "CACHE_LOCATION";

    private static void saveLocation(BDLocation location) {
        String locJson = JSON.toJSONString(location);
        SPreferencesUtils.setString(BtApplication.getInstance(), CACHE_LOCATION, locJson);
    }

    private static BDLocation getCacheLocation() {
        String locJson = SPreferencesUtils.getString(BtApplication.getInstance(), CACHE_LOCATION);
        BDLocation location;
        if (!TextUtils.isEmpty(locJson)) {
            // Rebuilt from the string written by saveLocation.
            location = new BDLocation(locJson);
        } else {
            location = new BDLocation();
            location.setLongitude(113.394959);
            location.setLatitude(23.123456);
        }
        return location;
    }

    public interface LocationListener {
        void onResult(BDLocation location);
    }

    /**
     * Process-wide and never cleared here, so after the first fix later calls never ask for a
     * fresh one.
     */
    private static BDLocation mBDLocation;
}
