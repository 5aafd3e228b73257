/*
 * Holds one named group of boards and its PlateListItem entries. It is Serializable, so the list
 * implementation it holds must also be serializable for the whole group to serialize.
 */
package com.zalbera.cycling.module.forum.bean;

import java.io.Serializable;
import java.util.List;

//版块列表内容
public class PlateList implements Serializable{
    private String name;
    private List<PlateListItem> forums;

    public void setName(String name) {
        this.name = name;
    }

    public void setForums(List<PlateListItem> forums) {
        this.forums = forums;
    }

    public String getName() {
        return name;
    }

    public List<PlateListItem> getForums() {
        return forums;
    }
}
