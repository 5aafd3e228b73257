/*
 * Extends IBaseView with callbacks that deliver an EvaluateListBean, flagged as load-more or not,
 * or an error string.
 */
package com.zalbera.cycling.module.find.leasebike.controller.view;

import com.zalbera.cycling.module.find.leasebike.base.IBaseView;
import com.zalbera.cycling.module.find.leasebike.bean.EvaluateListBean;

public interface ILeaseCommentsView extends IBaseView {

    void onSuccess(EvaluateListBean evaluateListBean, boolean isLoadMore);
    void onFailure(String error);

}
