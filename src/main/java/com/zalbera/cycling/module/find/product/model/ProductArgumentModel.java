/*
 * Pairs a name with an arg string in public fields set by the constructor.
 */
package com.zalbera.cycling.module.find.product.model;

public class ProductArgumentModel {
    public String name, arg;

    public ProductArgumentModel(String name, String arg) {
        this.name = name;
        this.arg = arg;
    }
}
