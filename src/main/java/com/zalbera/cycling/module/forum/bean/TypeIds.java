package com.zalbera.cycling.module.forum.bean;

import java.util.Map;

/**
 * Thread types of a forum: type id to type name.
 */
public class TypeIds {
    private Map<String, String> types;

    public Map<String, String> getTypes() {
        return types;
    }

    public void setTypes(Map<String, String> types) {
        this.types = types;
    }
}
