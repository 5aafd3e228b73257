/*
 * Holds one column author's details as plain properties. Every field starts null, and no getter or
 * setter checks or converts its value, so whatever the answer leaves out stays null.
 */
package com.zalbera.cycling.module.information.bean;

/**
 * 作者（专栏作者）信息：头像、名字、职位（可含 HTML）、专栏 id、简介
 */
public class AuthorModel {
    private String name;
    private String userpic;
    private String position;
    private String columnid;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getColumnid() {
        return columnid;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
