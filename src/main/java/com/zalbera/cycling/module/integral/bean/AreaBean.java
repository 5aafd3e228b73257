/*
 * One node in the province, city and district tree; a node whose sub is null or empty has no
 * further level.
 */
package com.zalbera.cycling.module.integral.bean;

/**
 * description:省市区，sub 为下一级（省→市→区）
 */
public class AreaBean {
    private String name;
    private AreaBean[] sub;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AreaBean[] getSub() {
        return sub;
    }

    public void setSub(AreaBean[] sub) {
        this.sub = sub;
    }
}
