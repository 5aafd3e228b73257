package com.zalbera.libwidget.cycleview.bean;

import java.io.Serializable;

/**
 * One page of a cycle view: its position in the adapter and its image address.
 */
public class ImageBean implements Serializable {

    private int position;
    private String img;

    public ImageBean(int position, String img) {
        this.position = position;
        this.img = img;
    }

    public int getPosition() {
        return position;
    }

    public String getImg() {
        return img;
    }
}
