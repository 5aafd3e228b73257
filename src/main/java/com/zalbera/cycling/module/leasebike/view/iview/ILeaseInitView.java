/*
 * Single callback handing a view a LeaseInitBean on success.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

import com.zalbera.cycling.module.leasebike.bean.LeaseInitBean;

public interface ILeaseInitView {
    void onSuccessInit(LeaseInitBean bean);
}
