/*
 * Runs keyword searches near a position in pages, keeping the paging index and the last keyword
 * between calls. Each search records its keyword as the latest and sends the current index. On
 * success it shows results or reports none or no more, then stores the index the server returns.
 * Without reSetIndex, a new keyword search continues from the previous search's index.
 */
package com.zalbera.cycling.module.leasebike.presenter;

import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.leasebike.bean.SearchBean;
import com.zalbera.cycling.module.leasebike.model.ILeaseSearchModel;
import com.zalbera.cycling.module.leasebike.model.LeaseSearchModelImpl;
import com.zalbera.cycling.module.leasebike.view.iview.ILeaseSearchView;

public class LeaseSearchPresenterImpl implements ILeaseSearchPresenter {
    private ILeaseSearchModel leaseSearchModel;
    private ILeaseSearchView iLeaseSearchView;
    private int index = 0;
    private String lastKeyword;

    public LeaseSearchPresenterImpl(ILeaseSearchView iLeaseSearchView) {
        this.iLeaseSearchView = iLeaseSearchView;
        leaseSearchModel = new LeaseSearchModelImpl();
    }

    @Override
    public void reSetIndex() {
        index = 0;
    }

    @Override
    public void doSearch(String city_id, double lat, double lon, final String keyword) {
        lastKeyword = keyword;
        leaseSearchModel.search(city_id, lat, lon, keyword, index, new ModelCallback<SearchBean>() {
            @Override
            public void onSuccess(SearchBean searchBean, Object... args) {
                // A reply for an older keyword is dropped, so it cannot replace the latest results.
                if (searchBean != null && keyword.equals(lastKeyword)) {
                    if (searchBean.getList() != null && searchBean.getList().size() > 0) {
                        iLeaseSearchView.onSearchSuccess(searchBean.getList(), index == 0);
                    } else {
                        // An empty reply at index 0 means nothing matched, while on a later page
                        // it means the results have run out.
                        if (index == 0) {
                            iLeaseSearchView.onSearchNone();
                        } else {
                            iLeaseSearchView.onSearchNoMore();
                        }
                    }
                    index = searchBean.getIndex();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failures go straight to a toast instead of the view, and the index stays
                // unchanged.
                ToastUtils.showShort(msg);
            }
        });
    }
}
