/*
 * Either wraps one MenuBean as a list item or builds a header entry that carries title text.
 */
package com.zalbera.cycling.module.home.bean;

import com.zalbera.libadapter.entity.SectionEntity;

public class MenuSectionBean extends SectionEntity<MenuBean>{
    public MenuSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MenuSectionBean(MenuBean menuBean) {
        super(menuBean);
    }
}
