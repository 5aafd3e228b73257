/*
 * Fixed pair of a thread-type id and its name, set only in the constructor; it is Serializable so
 * that a PostDraft holding it can be serialized.
 */
package com.zalbera.cycling.module.forum.bean;

import java.io.Serializable;

/**
 * 版块主题分类：分类 id 与名称
 */
public class TypeId implements Serializable {
    private String id;
    private String name;

    public TypeId(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
