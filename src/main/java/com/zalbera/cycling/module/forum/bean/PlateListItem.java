/*
 * Holds a single board entry with plain fields: an id, a parent id, a name, an icon and an istypes
 * string. It can be built empty and filled through setters, or built from an id and a name alone.
 */
package com.zalbera.cycling.module.forum.bean;

import java.io.Serializable;

public class PlateListItem implements Serializable{
    private String fid;
    private String fup;
    private String name;
    private String icon;
    private String istypes;

    public String getIstypes() {
        return istypes;
    }

    public void setIstypes(String istypes) {
        this.istypes = istypes;
    }
    /**
     * Leaves fup, icon and istypes null, so code reading them from such an item must allow for
     * null.
     */
    public PlateListItem(String fid, String name) {
        this.fid = fid;
        this.name = name;
    }

    /**
     * Needed next to the two-argument constructor, because declaring any constructor removes
     * Java's implicit no-argument one.
     */
    public PlateListItem(){
        super();
    }
    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFup(String fup) {
        this.fup = fup;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFid() {
        return fid;
    }

    public String getFup() {
        return fup;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
