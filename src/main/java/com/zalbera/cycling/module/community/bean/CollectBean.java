package com.zalbera.cycling.module.community.bean;

/**
 * Result of collecting a thread: favid is the new favourite id, empty when it failed.
 */
public class CollectBean {
    private String favid;

    public String getFavid() {
        return favid;
    }

    public void setFavid(String favid) {
        this.favid = favid;
    }
}
