package com.zalbera.cycling.module.community.bean;

/**
 * One thread type of a plate. An empty id stands for all types.
 */
public class TypeBean {
    public String id;
    public String name;

    public TypeBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
