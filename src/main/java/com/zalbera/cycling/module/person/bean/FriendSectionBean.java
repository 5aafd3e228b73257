/*
 * Wraps a FriendBean as a section list entry, or builds a header entry that carries only a title
 * string, for the libadapter SectionEntity.
 */
package com.zalbera.cycling.module.person.bean;

import com.zalbera.libadapter.entity.SectionEntity;

public class FriendSectionBean extends SectionEntity<FriendBean> {
    public FriendSectionBean(FriendBean t) {
        super(t);
    }

    public FriendSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
