// Stand-in for the Baidu map SDK's MapStatus (com.baidu.mapapi.map), which no registry serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Immutable map status; the Builder starts at zoom 12 over latitude 0, longitude 0, or copies an
 * existing status's three fields.
 */
public final class MapStatus {
    public final float overlook;
    public final float zoom;
    public final LatLng target;

    MapStatus(float overlook, float zoom, LatLng target) {
        this.overlook = overlook;
        this.zoom = zoom;
        this.target = target;
    }

    public static final class Builder {
        private float overlook;
        private float zoom = 12;
        private LatLng target = new LatLng(0, 0);

        public Builder() {
        }

        public Builder(MapStatus status) {
            overlook = status.overlook;
            zoom = status.zoom;
            target = status.target;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(overlook, zoom, target);
        }
    }
}
