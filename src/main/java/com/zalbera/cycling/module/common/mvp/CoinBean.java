package com.zalbera.cycling.module.common.mvp;

/**
 * Coins earned by an action: info is the text to show, shown only when popup is 1.
 */
public class CoinBean {
    private int popup;
    private String info;

    public int getPopup() {
        return popup;
    }

    public void setPopup(int popup) {
        this.popup = popup;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
