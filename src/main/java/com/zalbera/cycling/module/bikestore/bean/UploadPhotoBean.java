/*
 * Holds a photo id and its URL, set and read through plain getters and setters that perform no
 * checks.
 */
package com.zalbera.cycling.module.bikestore.bean;

public class UploadPhotoBean {
    private int photo_id;
    private String url;

    public void setPhoto_id(int photo_id) {
        this.photo_id = photo_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPhoto_id() {
        return photo_id;
    }

    public String getUrl() {
        return url;
    }
}
