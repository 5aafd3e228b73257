/*
 * Extends BaseView with a callback for an EvaluateListBean plus getData flag, and one for failure
 * by key.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.leasebike.bean.EvaluateListBean;

public interface LeaseCommentsView extends BaseView{
    void onSuccess(EvaluateListBean bean, boolean getData);

    void onFailure(String key);
}
