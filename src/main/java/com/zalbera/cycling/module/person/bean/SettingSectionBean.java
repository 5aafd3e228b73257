/*
 * Wraps a SettingBean as a section entry for the libadapter SectionEntity, or builds a header
 * entry that carries only a title string.
 */
package com.zalbera.cycling.module.person.bean;

import com.zalbera.libadapter.entity.SectionEntity;

public class SettingSectionBean extends SectionEntity<SettingBean> {

    public SettingSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }
    public SettingSectionBean(SettingBean settingBean) {
        super(settingBean);
    }
}
