/*
 * Wraps PlateListItem for SectionEntity. One constructor passes a header flag and header text; the
 * other passes a single board item.
 */
package com.zalbera.cycling.module.forum.bean;

import com.zalbera.libadapter.entity.SectionEntity;

public class PlateSectionBean  extends SectionEntity<PlateListItem> {

    public PlateSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PlateSectionBean(PlateListItem plateListItem) {
        super(plateListItem);
    }
}
