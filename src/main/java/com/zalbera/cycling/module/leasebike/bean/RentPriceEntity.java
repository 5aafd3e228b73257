package com.zalbera.cycling.module.leasebike.bean;

/**
 * One rent price of a station detail: the time span and its price.
 */
public class RentPriceEntity {

    private String title;
    private String price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
