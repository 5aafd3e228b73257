// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), which no registry serves.
// No tiles are drawn: the map keeps its overlays and status, and status updates apply at once.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapStatus mapStatus) {
        this.mapStatus = mapStatus != null ? mapStatus : new MapStatus.Builder().build();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    public void clear() {
        for (Overlay overlay : overlays) overlay.map = null;
        overlays.clear();
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.apply(mapStatus);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
