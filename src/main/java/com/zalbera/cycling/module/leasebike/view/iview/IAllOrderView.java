/*
 * Callbacks for an order list: result with getData flag, failure with getMore flag, loading layout
 * toggles and load-more completion.
 */
package com.zalbera.cycling.module.leasebike.view.iview;

import com.zalbera.cycling.module.leasebike.bean.AllOrderDataResult;

public interface IAllOrderView {
    void onSuccessGetAllOrder(AllOrderDataResult orderDataResult, boolean getData);
    void onFailGetAllOrder(String key, boolean getMore);
    void showLoadLayout();
    void hideLoadLayout();
    void onFinishLoadMore(boolean loadMore);// loadMore:是否下拉加载更多
}
