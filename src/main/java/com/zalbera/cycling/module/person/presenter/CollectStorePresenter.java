/*
 * Pages through the user's collected bike stores by offset. load converts a 1-based page into
 * (page - 1) * perNum and asks the store model for perNum items; unlike the route list, it passes
 * no access token. start shows the loading indicator and loads page 1, refresh resets to page 1,
 * and loadMore advances currentPage first. Each callback ends with onHideLoading, and destroy
 * cancels requests tagged with the model.
 */
package com.zalbera.cycling.module.person.presenter;

import com.zalbera.cycling.module.bikestore.bean.StoreList;
import com.zalbera.cycling.module.bikestore.bean.StoreListItem;
import com.zalbera.cycling.module.bikestore.model.IStoreCollectModel;
import com.zalbera.cycling.module.bikestore.model.StoreCollectModelImpl;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.contract.CollectStoreContract;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class CollectStorePresenter implements CollectStoreContract.Presenter {
    private CollectStoreContract.View collectStoreView;
    private IStoreCollectModel storeCollectModel;
    /**
     * The page size, which is also the offset step between pages.
     */
    private int perNum = 10;
    /**
     * The 1-based page most recently requested; onFailure may step it back.
     */
    private int currentPage = 1;

    public CollectStorePresenter(CollectStoreContract.View collectStoreView) {
        this.collectStoreView = collectStoreView;
        this.storeCollectModel = new StoreCollectModelImpl();
    }

    private void load(final int page) {
        // For example, page 2 becomes offset 10 with a count of 10.
        storeCollectModel.getCollectStore((page - 1) * perNum, perNum, new ModelCallback<StoreList>() {
            @Override
            public void onSuccess(StoreList storeList, Object... args) {
                // A null StoreList or null data shows the empty state whatever the page; only an
                // empty list tells page 1 apart from later pages.
                if (storeList == null || storeList.getData() == null) {
                    collectStoreView.onSuccessNone("没有收藏的车店");
                } else {
                    List<StoreListItem> data = storeList.getData();
                    if (data.isEmpty()) {
                        if (page != 1) {
                            collectStoreView.onSuccessNoMore("已显示全部");
                        } else {
                            collectStoreView.onSuccessNone("没有收藏的车店");
                        }
                    } else {
                        // page == 1 makes the view replace its list instead of appending to it.
                        collectStoreView.onSuccessList(data, page == 1);
                    }
                }
                collectStoreView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                // The rollback applies only if currentPage has not moved since this request, so
                // the next loadMore retries the page that failed.
                if (page > 1 && currentPage == page) {
                    currentPage--;
                }
                collectStoreView.onFailure(msg);
                collectStoreView.onHideLoading();
            }
        });
    }

    @Override
    public void refresh() {
        currentPage = 1;
        load(currentPage);
    }

    @Override
    public void loadMore() {
        currentPage++;
        load(currentPage);
    }

    @Override
    public void start() {
        collectStoreView.onShowLoading();
        currentPage = 1;
        load(currentPage);
    }

    @Override
    public void destroy() {
        if (storeCollectModel != null) {
            OkHttpUtils.getInstance().cancelTag(storeCollectModel);
        }
    }
}
