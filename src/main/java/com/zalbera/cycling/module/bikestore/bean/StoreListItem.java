/*
 * Holds the row data for one store in a list as plain fields: fewer than StoreBean, with a rating
 * count and a distance added.
 */
package com.zalbera.cycling.module.bikestore.bean;

import java.util.List;

/**
 * One store in a store list. cate_id indexes the store-type badges (1 to 5); distance is in metres
 * from the position sent with the request, 0 when unknown. Only the first photo is shown.
 */
public class StoreListItem {
    private String shop_id;
    private String name;
    private int cate_id;
    private String cate_name;
    /**
     * The rating is named star here and stars in StoreBean.
     */
    private float star;
    private int rating_times;
    private String address;
    private String contact;
    /**
     * A double, so fractions of a metre survive until formatted.
     */
    private double distance;
    /**
     * Photos reuse StoreBean.StorePicBean, so each has the same photo_url and thumb_url pair; a
     * list that is never set stays null.
     */
    private List<StoreBean.StorePicBean> photos;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public int getRating_times() {
        return rating_times;
    }

    public void setRating_times(int rating_times) {
        this.rating_times = rating_times;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public List<StoreBean.StorePicBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<StoreBean.StorePicBean> photos) {
        this.photos = photos;
    }
}
