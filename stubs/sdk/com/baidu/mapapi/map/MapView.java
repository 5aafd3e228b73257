// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map), which no registry serves.
// A plain empty view that holds its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;

public final class MapView extends FrameLayout {
    private final BaiduMap map;
    private boolean scaleControl;
    private boolean zoomControls;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        map = new BaiduMap(options != null ? options.mapStatus : null);
        zoomControls = options == null || options.zoomControlsEnabled;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
    }
}
