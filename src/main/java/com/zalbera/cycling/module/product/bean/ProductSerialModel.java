package com.zalbera.cycling.module.product.bean;

/**
 * Another model of the same product series; picking it loads product_id.
 */
public class ProductSerialModel {
    private String product_id;
    private String name;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
