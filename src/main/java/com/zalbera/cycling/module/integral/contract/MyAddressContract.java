/*
 * Callback receiving the area list together with the user's AddressBean, or an error message on
 * failure.
 */
package com.zalbera.cycling.module.integral.contract;

import com.zalbera.cycling.module.integral.bean.AddressBean;
import com.zalbera.cycling.module.integral.bean.AreaBean;

import java.util.List;

public interface MyAddressContract {
    void onSuccessAddress(List<AreaBean> areaList, AddressBean address);

    void onFailureAddress(String error);
}
