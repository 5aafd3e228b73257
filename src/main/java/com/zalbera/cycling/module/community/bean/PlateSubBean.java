/*
 * Holds sub-plates in two groups, area and club. Each group is a list of PlateBean paired with its
 * own name string.
 */
package com.zalbera.cycling.module.community.bean;

import java.util.List;

public class PlateSubBean {
    /**
     * Each name string is stored separately from its list, so a list can be present while its name
     * is null, or the reverse.
     */
    private String area_name;
    private String club_name;
    private List<PlateBean> area;
    private List<PlateBean> club;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getClub_name() {
        return club_name;
    }

    public void setClub_name(String club_name) {
        this.club_name = club_name;
    }

    public List<PlateBean> getArea() {
        return area;
    }

    public void setArea(List<PlateBean> area) {
        this.area = area;
    }

    public List<PlateBean> getClub() {
        return club;
    }

    public void setClub(List<PlateBean> club) {
        this.club = club;
    }
}
