package com.zalbera.cycling.module.live.bean;

/**
 * A picture of a live entry or a thread. width, height and preLoad are filled locally once the
 * picture has been measured.
 */
public class PicUrl {
    private String url;
    private int width;
    private int height;
    private boolean preLoad;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isPreLoad() {
        return preLoad;
    }

    public void setPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
    }
}
