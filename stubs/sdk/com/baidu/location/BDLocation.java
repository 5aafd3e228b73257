// Stand-in for Baidu location's BDLocation (com.baidu.location), which no registry serves: one
// position fix. new BDLocation(json) reads back the JSON of its getters (longitude, latitude,
// city, addrStr).
package com.baidu.location;

import org.json.JSONException;
import org.json.JSONObject;

public class BDLocation {
    private double longitude;
    private double latitude;
    private String city;
    private String addrStr;

    public BDLocation() {
    }

    public BDLocation(String json) {
        try {
            JSONObject o = new JSONObject(json);
            longitude = o.optDouble("longitude", 0);
            latitude = o.optDouble("latitude", 0);
            city = o.optString("city", null);
            addrStr = o.optString("addrStr", null);
        } catch (JSONException e) {
            // Not JSON: an empty fix.
        }
    }

    BDLocation(double latitude, double longitude, String city, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.addrStr = addrStr;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
