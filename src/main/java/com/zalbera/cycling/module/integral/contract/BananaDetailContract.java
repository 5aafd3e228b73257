/*
 * Result callbacks for a BanananRecord list: records loaded, load failed, no further records, or
 * none at all.
 */
package com.zalbera.cycling.module.integral.contract;

import com.zalbera.cycling.module.integral.bean.BanananRecord;

import java.util.List;

public interface BananaDetailContract {
    void onSuccessList(List<BanananRecord> list);

    void onListFailure(String error);

    void onListNoMore(String msg);

    void onListNone(String msg);
}
