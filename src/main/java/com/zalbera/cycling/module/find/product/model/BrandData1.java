/*
 * Holds a single BrandData2 under data, with plain accessors.
 */
package com.zalbera.cycling.module.find.product.model;

public class BrandData1 {
    private BrandData2 data;

    public BrandData2 getData() {
        return data;
    }

    public void setData(BrandData2 data) {
        this.data = data;
    }
}
