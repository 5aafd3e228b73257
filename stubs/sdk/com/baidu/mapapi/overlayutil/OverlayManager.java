// Stand-in for OverlayManager of the Baidu map SDK's overlay utilities (com.baidu.mapapi.overlayutil),
// which no registry serves. Callers only declare it; it manages overlays on one map.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected BaiduMap mBaiduMap;

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }
}
