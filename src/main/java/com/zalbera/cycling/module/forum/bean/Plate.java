/*
 * Groups plates under one name, with the list of sub plates that belong to it.
 */
package com.zalbera.cycling.module.forum.bean;

import java.util.List;

/**
 * 版块分组：名称与其下的子版块
 */
public class Plate {
    private String name;
    private List<PlateChild> childList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PlateChild> getChildList() {
        return childList;
    }

    public void setChildList(List<PlateChild> childList) {
        this.childList = childList;
    }
}
