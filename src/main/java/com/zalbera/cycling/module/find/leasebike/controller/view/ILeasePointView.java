/*
 * Extends IBaseView with two result pairs: onUpdate or onFailure for a LeasePointBean, and
 * onCollectSuccess or onCollectFailure for a CollectBean.
 */
package com.zalbera.cycling.module.find.leasebike.controller.view;

import com.zalbera.cycling.module.find.leasebike.base.IBaseView;
import com.zalbera.cycling.module.find.leasebike.bean.CollectBean;
import com.zalbera.cycling.module.find.leasebike.bean.LeasePointBean;

public interface ILeasePointView extends IBaseView {

    void onUpdate(LeasePointBean leasePointBean);
    void onFailure(String error);

    void onCollectSuccess(CollectBean collectBean);
    void onCollectFailure(String error);
}
