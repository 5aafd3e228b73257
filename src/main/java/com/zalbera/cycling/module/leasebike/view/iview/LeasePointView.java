/*
 * Extends BaseView with callbacks for LeasePointBean updates and CollectBean results, each paired
 * with a failure callback carrying a key.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.leasebike.bean.CollectBean;
import com.zalbera.cycling.module.leasebike.bean.LeasePointBean;

public interface LeasePointView extends BaseView{
    void onUpdate(LeasePointBean leasePointBean);

    void onFailure(String key);

    void onCollectSuccess(CollectBean bean);

    void onCollectFailure(String key);
}
