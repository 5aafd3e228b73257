/*
 * Holds one sub plate (name and fid) plus a visit count used to order often-used plates.
 */
package com.zalbera.cycling.module.forum.bean;

/**
 * 子版块：名称、fid，以及访问次数（常用版块排序用）
 */
public class PlateChild {
    private String name;
    private String fid;
    private Integer record;

    public PlateChild(String name, String fid) {
        // A plate built without a count starts at 0 visits.
        this(name, fid, 0);
    }

    public PlateChild(String name, String fid, int record) {
        this.name = name;
        this.fid = fid;
        this.record = record;
    }

    public String getName() {
        return name;
    }

    public String getFid() {
        return fid;
    }

    public Integer getRecord() {
        return record;
    }
}
