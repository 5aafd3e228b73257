/*
 * Groups six ADBean slots from the discovery request; each public field is null until assigned.
 */
package com.zalbera.cycling.module.find.bean;

import java.io.Serializable;

public class Discovery implements Serializable{
    public ADBean luxian;
    public ADBean chedian;

    public ADBean baoxian;
    public ADBean zhaoche;

    public ADBean magic100;
    public ADBean racegood;
}
