/*
 * Holds brand entries in two forms: list, a HashMap from String keys to lists of
 * BrandListItemData, and hot, a separate flat list, each with a plain getter and setter.
 */
package com.zalbera.cycling.module.find.product.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandData2 {
    private HashMap<String, ArrayList<BrandListItemData>> list;
    private List<BrandListItemData> hot;

    public HashMap<String, ArrayList<BrandListItemData>> getList() {
        return list;
    }

    public void setList(HashMap<String, ArrayList<BrandListItemData>> list) {
        this.list = list;
    }

    public List<BrandListItemData> getHot() {
        return hot;
    }

    public void setHot(List<BrandListItemData> hot) {
        this.hot = hot;
    }
}
