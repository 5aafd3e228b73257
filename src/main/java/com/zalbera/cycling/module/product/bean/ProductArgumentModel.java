/*
 * Pairs a name with an arg string in public, mutable fields.
 */
package com.zalbera.cycling.module.product.bean;

public class ProductArgumentModel {
    public String name;
    public String arg;

    public ProductArgumentModel(String name, String arg) {
        this.name = name;
        this.arg = arg;
    }
}
