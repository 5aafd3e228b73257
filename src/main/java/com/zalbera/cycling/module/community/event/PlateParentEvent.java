/*
 * Event object carrying a single PlateBean in a public mutable field.
 */
package com.zalbera.cycling.module.community.event;

import com.zalbera.cycling.module.community.bean.PlateBean;

public class PlateParentEvent {
    public PlateBean bean;
    public PlateParentEvent(PlateBean bean) {
        this.bean = bean;
    }
}
