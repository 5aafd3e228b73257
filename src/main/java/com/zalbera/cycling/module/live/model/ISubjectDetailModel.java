/*
 * Declares one read: the InformationItemBean list for a subject id, with a key passed alongside,
 * delivered through a ModelCallback.
 */
package com.zalbera.cycling.module.live.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.InformationItemBean;

import java.util.List;

public interface ISubjectDetailModel {

    void getSubjectDetail(String key, String subjectId, ModelCallback<List<InformationItemBean>> listener);
}
