package com.zalbera.cycling.module.community.bean;

import java.util.Map;

/**
 * Thread types of a plate, as the server sends them: type id to type name.
 */
public class TypesBean {
    private Map<String, String> types;

    public Map<String, String> getTypes() {
        return types;
    }

    public void setTypes(Map<String, String> types) {
        this.types = types;
    }
}
