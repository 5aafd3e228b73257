/*
 * Loads a station's comments page by page and keeps a paging cursor between calls. Each load sends
 * the current index along with the stored access token. On success the view learns whether this
 * was the first page, and the index then moves to the value the server returned. doPullRefresh
 * resets the cursor, so the next load starts over.
 */
package com.zalbera.cycling.module.find.leasebike.presenter;

import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.find.leasebike.bean.EvaluateListBean;
import com.zalbera.cycling.module.find.leasebike.controller.view.ILeaseCommentsView;
import com.zalbera.cycling.module.find.leasebike.model.ILeaseCommentsModel;
import com.zalbera.cycling.module.find.leasebike.model.LeaseCommentsModelImpl;

public class LeaseCommentsPresenterImpl implements ILeaseCommentsPresenter {

    private ILeaseCommentsView iLeaseCommentsView;
    private ILeaseCommentsModel leaseCommentsModel;
    private int index = 0;//0代表第一页

    public LeaseCommentsPresenterImpl(ILeaseCommentsView iLeaseCommentsView) {
        this.iLeaseCommentsView = iLeaseCommentsView;
        leaseCommentsModel = new LeaseCommentsModelImpl();
    }

    @Override
    public void doComments(String station_id) {
        iLeaseCommentsView.onShowLoading();
        String token = LeaseUserUtils.getLoginResult().getAccess_token();
        leaseCommentsModel.comments(token, station_id, index, new IBaseModelListener<EvaluateListBean>() {
            @Override
            public void onSuccess(EvaluateListBean evaluateListBean) {
                iLeaseCommentsView.onHideLoading();
                // The first-page flag must be read before the index is overwritten. For example,
                // at index 0 the view gets true, and only then does the index take the next value
                // from the response.
                iLeaseCommentsView.onSuccess(evaluateListBean, index == 0);
                index = evaluateListBean.getIndex();
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                iLeaseCommentsView.onHideLoading();
                iLeaseCommentsView.onFailure(msg);
            }
        });
    }

    @Override
    public void doPullRefresh() {
        // This only resets the cursor and requests nothing, so the caller must follow it with
        // doComments.
        index = 0;
    }
}
