/*
 * Contract for fetching one video item's details by id, reported asynchronously through a
 * listener.
 */
package com.zalbera.cycling.module.information.model;

import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.information.bean.InformationItem;

public interface IInfoVideoModel {
    void getVideoDetail(String vid, IBaseModelListener<InformationItem> listener);
}
