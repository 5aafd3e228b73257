/*
 * Groups an InformationItemBean, a RaceGoodBean list and a ZTItemBean as public fields, with no
 * logic.
 */
package com.zalbera.cycling.module.information.bean;

import java.util.List;

public class InformationCombineItemBean {

    public InformationItemBean informationItemBean;
    public List<RaceGoodBean> raceGoodBeanList;
    public ZTItemBean ztItemBean;
}
