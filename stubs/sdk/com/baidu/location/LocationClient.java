// Stand-in for Baidu location's LocationClient (com.baidu.location), which no registry serves.
// There is no positioning on the host: the client reports the position that a run sets with
// setPosition, on the main thread, once per scan span while started; with none set it reports
// nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static volatile BDLocation position;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /** Sets the position that every client reports from now on. */
    public static void setPosition(double latitude, double longitude, String city, String addrStr) {
        position = new BDLocation(latitude, longitude, city, addrStr);
    }

    /** No position: clients report nothing. */
    public static void clearPosition() {
        position = null;
    }

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        main.post(tick);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation p = position;
            if (p != null) {
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(new BDLocation(p.getLatitude(), p.getLongitude(), p.getCity(), p.getAddrStr()));
                }
            }
            if (started && option.scanSpan > 0) main.postDelayed(this, option.scanSpan);
        }
    };
}
