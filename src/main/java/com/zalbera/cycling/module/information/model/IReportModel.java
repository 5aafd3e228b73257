/*
 * Defines the reporting contract. complaint sends an item's id, class id and complaint type, and
 * answers with the whole ResultBean wrapping a list of strings.
 */
package com.zalbera.cycling.module.information.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;

import java.util.ArrayList;

public interface IReportModel {
    void complaint(String id, String classid, int typeid, final ModelCallback<ResultBean<ArrayList<String>>> callback);
}
