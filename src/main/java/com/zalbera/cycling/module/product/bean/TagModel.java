package com.zalbera.cycling.module.product.bean;

/**
 * One good or bad word-of-mouth tag of a product.
 */
public class TagModel {
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
