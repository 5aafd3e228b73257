/*
 * Holds one store's detail as plain fields with getters and setters and no logic. photos uses the
 * StorePicBean type that BannerAdapter pages through, and comment_list carries the comment paging
 * data.
 */
package com.zalbera.cycling.module.bikestore.bean;

import java.util.List;

/**
 * Store detail. cate_id indexes the store-type badges (1 to 5); is_collect is 1 when the signed-in
 * user has the store in favourites and 0 otherwise. lat and lon are text and may be empty.
 * comment_list holds the first page of comments.
 */
public class StoreBean {
    /**
     * The store id is text, not a number.
     */
    private String shop_id;
    private String name;
    private int cate_id;
    private String cate_name;
    /**
     * A float, so half ratings fit; StoreListItem keeps its rating in a field named star instead.
     */
    private float stars;
    private String address;
    private String contact;
    private String business_hours;
    /**
     * brands is one string, not a list.
     */
    private String brands;
    private String description;
    private String lat;
    private String lon;
    /**
     * An int flag rather than a boolean, so callers compare it with 1.
     */
    private int is_collect;
    /**
     * Stays null unless set; BannerAdapter treats a null list as empty.
     */
    private List<StorePicBean> photos;
    private CommentList comment_list;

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

    public float getStars() {
        return stars;
    }

    public void setStars(float stars) {
        this.stars = stars;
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

    public String getBusiness_hours() {
        return business_hours;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    public String getBrands() {
        return brands;
    }

    public void setBrands(String brands) {
        this.brands = brands;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLat() {
        // Returned as text, so a coordinate needs parsing, and the empty case has to be checked
        // first because Double.parseDouble throws on it.
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public List<StorePicBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<StorePicBean> photos) {
        this.photos = photos;
    }

    public CommentList getComment_list() {
        return comment_list;
    }

    public void setComment_list(CommentList comment_list) {
        this.comment_list = comment_list;
    }

    /**
     * A store photo: photo_url is the full picture, thumb_url its thumbnail.
     */
    public static class StorePicBean {
        private String photo_url;
        private String thumb_url;

        public String getPhoto_url() {
            // BannerAdapter loads this URL into each page and passes all of them to PhotoActivity.
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }
    }
}
