// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (com.baidu.mapapi.map), which no registry serves.
// Fitting bounds centres on them and keeps the zoom, as there is no screen size to fit to.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current) {
                return new MapStatus.Builder(current).target(target).zoom(zoom).build();
            }
        };
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current) {
                return new MapStatus.Builder(current).zoom(zoom).build();
            }
        };
    }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current) {
                return new MapStatus.Builder(current).target(bounds.getCenter()).build();
            }
        };
    }
}
