package com.zalbera.cycling.module.bikestore.bean;

import java.io.Serializable;

/**
 * An id with its display name (city, area, store category, brand). Serializable, so pickers can
 * return it through Intent extras.
 */
public class IdAndNameBean implements Serializable {
    private String id;
    private String name;

    public IdAndNameBean() {
    }

    public IdAndNameBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
