/*
 * Loads a station's comments in pages and keeps the paging position in a field between calls. Each
 * request sends the stored index. On success the view is told whether this was the first page
 * (index 0), and the index is then replaced by the one the server returns, so the next call
 * continues from there. doPullRefresh only resets the index, so the caller must then call
 * doComments to reload.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.EvaluateListBean;
import com.zalbera.cycling.module.leasebike.model.ILeaseCommentsModel;
import com.zalbera.cycling.module.leasebike.model.LeaseCommentsModelImpl;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.module.leasebike.view.iview.LeaseCommentsView;

public class LeaseCommentsPresenterImpl implements ILeaseCommentsPresenter {
    private ILeaseCommentsModel leaseCommentsModel;
    private LeaseCommentsView iLeaseCommentsView;
    private int index = 0;

    public LeaseCommentsPresenterImpl(LeaseCommentsView iLeaseCommentsView) {
        this.iLeaseCommentsView = iLeaseCommentsView;
        this.leaseCommentsModel = new LeaseCommentsModelImpl();
    }

    @Override
    public void doComments(String station_id) {
        iLeaseCommentsView.onShowLoading();
        String token = LeaseUserUtils.getLoginResult().getAccess_token();
        leaseCommentsModel.comments(token, station_id, index, new ModelCallback<EvaluateListBean>() {
            @Override
            public void onSuccess(EvaluateListBean evaluateListBean, Object... args) {
                iLeaseCommentsView.onHideLoading();
                iLeaseCommentsView.onSuccess(evaluateListBean,index==0);
                // The index is updated after the view is notified, so the first-page flag reflects
                // the index that was sent.
                index = evaluateListBean.getIndex();
            }

            @Override
            public void onFailure(String msg) {
                iLeaseCommentsView.onHideLoading();
                iLeaseCommentsView.onFailure(msg);
            }
        });
    }

    @Override
    public void doPullRefresh() {
        index = 0;
    }
}
