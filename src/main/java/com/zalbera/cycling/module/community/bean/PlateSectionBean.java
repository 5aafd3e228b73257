/*
 * Wraps a PlateBean as a section entry, built either as a titled header or as a content item.
 */
package com.zalbera.cycling.module.community.bean;

import com.zalbera.libadapter.entity.SectionEntity;

public class PlateSectionBean extends SectionEntity<PlateBean> {

    public PlateSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PlateSectionBean(PlateBean plateBean) {
        super(plateBean);
    }
}
