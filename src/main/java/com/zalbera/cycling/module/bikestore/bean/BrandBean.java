package com.zalbera.cycling.module.bikestore.bean;

import java.io.Serializable;

/**
 * One row of an indexed picker list (brands, cities). header is the section the row sorts under,
 * e.g. "A" or "热门品牌"; check is the row's multi-select state. Serializable, so picked rows can be
 * returned through Intent extras.
 */
public class BrandBean implements Serializable {
    private String id;
    private String name;
    private String header;
    private boolean check;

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

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
