/*
 * A filter tag with an id, its text and a checked flag, each read and written through a getter and
 * a setter.
 */
package com.zalbera.cycling.module.product.bean;

/**
 * A product tag in the filter. isChecked is the local check-box state.
 */
public class TagParamModel {
    private String id;
    private String tag;
    private boolean isChecked;

    public TagParamModel() {
    }

    /**
     * Leaves id unset, so getId returns null for tags built with this constructor.
     */
    public TagParamModel(String tag, boolean isChecked) {
        this.tag = tag;
        this.isChecked = isChecked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
