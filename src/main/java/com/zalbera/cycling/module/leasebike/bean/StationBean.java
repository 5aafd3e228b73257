/*
 * Describes one station in a list: its id, names, contact, address, photos, distance, coordinates,
 * scores and available count. Coordinates are stored as strings and turned into doubles only when
 * getLon or getLat is called; every other member is a plain getter or setter.
 */
package com.zalbera.cycling.module.leasebike.bean;

import android.text.TextUtils;

public class StationBean {

    private String station_id;

    private String category;

    private String station_name; // 站点名称

    private String short_name; // 站点短名称

    private String contact; // 主要联系方式

    private String address; // 站点地址

    private String photo; // 站点照片

    private String mini_photo; // 站点缩略图

    /**
     * Kept as the string it was set to; nothing here computes it from lon and lat.
     */
    private String distance; // 距离

    private String lon;// 站点经度

    private String lat; // 站点纬度

    private float score; // 站点评分

    /**
     * star is a float here, while OrderDetailDataResult and StationDetailDataResult keep their
     * star as a String.
     */
    private float star; // 星级评分

    private int available; // 可租借数

    /**
     * Replaces a null or empty lon with "0" in the field itself, then parses it; text that cannot
     * be parsed, such as "abc", prints a stack trace and returns 0. So "116.4" gives 116.4, null
     * gives 0.0, and 0.0 may mean missing, bad or a real zero.
     */
    public double getLon() {
        if (TextUtils.isEmpty(lon)) {
            // Writes the field, so this getter has a side effect: after it runs the stored lon is
            // "0" instead of null or empty.
            lon = "0";
        }
        double l = 0;
        try {
            // Double.parseDouble trims surrounding whitespace and accepts forms such as "1e2", so
            // " 1e2 " yields 100.0 rather than an error.
            l = Double.parseDouble(lon);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return l;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * Same rules as getLon: null or empty lat is stored back as "0", and unparsable text yields 0
     * after printing the stack trace.
     */
    public double getLat() {
        if (TextUtils.isEmpty(lat)) {
            lat = "0";
        }
        double l = 0;
        try {
            l = Double.parseDouble(lat);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return l;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setMini_photo(String mini_photo) {
        this.mini_photo = mini_photo;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public String getStation_id() {
        return station_id;
    }

    public String getCategory() {
        return category;
    }

    public String getStation_name() {
        return station_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getContact() {
        return contact;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoto() {
        return photo;
    }

    public String getMini_photo() {
        return mini_photo;
    }

    public String getDistance() {
        return distance;
    }

    public float getScore() {
        return score;
    }

    public float getStar() {
        return star;
    }

    public int getAvailable() {
        return available;
    }

}
