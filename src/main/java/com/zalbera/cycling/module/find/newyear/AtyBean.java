package com.zalbera.cycling.module.find.newyear;

/**
 * The welfare (activity) entry of the find page: shown when open is not 0, as name linking to url.
 */
public class AtyBean {
    private int open;
    private String name;
    private String url;

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
