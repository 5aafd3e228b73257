/*
 * Holds a city's id and name as plain strings; nothing is checked or derived.
 */
package com.zalbera.cycling.module.route.bean;

/**
 * A city that has routes.
 */
public class City {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
