package com.zalbera.cycling.module.product.bean;

/**
 * One brand in the brand list. name may hold several names separated by "/", e.g. "Giant/捷安特".
 * header is the index letter the brand is listed under; the list sets it from the key the brand
 * arrives under.
 */
public class BrandListItemData {
    private String id;
    private String name;
    private String mini_logo;
    private String header;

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

    public String getMini_logo() {
        return mini_logo;
    }

    public void setMini_logo(String mini_logo) {
        this.mini_logo = mini_logo;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
