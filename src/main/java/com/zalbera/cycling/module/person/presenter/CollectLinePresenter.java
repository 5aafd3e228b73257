/*
 * Pages through the user's collected routes by offset. load turns a 1-based page into an offset of
 * (page - 1) * perNum and sends it, with the cached access token, to the route model. start shows
 * the loading indicator and loads page 1, refresh resets to page 1, and loadMore advances
 * currentPage first. Each callback, success or failure, finishes with onHideLoading. destroy
 * cancels requests tagged with the model.
 */
package com.zalbera.cycling.module.person.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultListBean;
import com.zalbera.cycling.module.person.contract.CollectLineContract;
import com.zalbera.cycling.module.route.bean.RouteListItem;
import com.zalbera.cycling.module.route.model.IRouteCollectModel;
import com.zalbera.cycling.module.route.model.RouteCollectModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class CollectLinePresenter implements CollectLineContract.Presenter {
    private CollectLineContract.View collectLineView;
    private IRouteCollectModel lineCollectModel;
    /**
     * The page size, which is also the step between offsets.
     */
    private int perNum = 10;
    /**
     * The 1-based page most recently requested; onFailure can roll it back.
     */
    private int currentPage = 1;

    public CollectLinePresenter(CollectLineContract.View collectLineView) {
        this.collectLineView = collectLineView;
        this.lineCollectModel = new RouteCollectModelImpl();
    }

    private void load(final int page) {
        String accessToken = BtApplication.getInstance().getUserInfo().getAccess_token();
        // The offset is (page - 1) * perNum, so page 1 starts at 0 and page 3 starts at 20, and
        // each request asks for 10 items.
        lineCollectModel.loadCollectLines(accessToken, (page - 1) * perNum, perNum, new ModelCallback<ResultListBean<RouteListItem>>() {
            @Override
            public void onSuccess(ResultListBean<RouteListItem> resultListBean, Object... args) {
                // A missing response or missing data list shows the empty state even when a later
                // page was requested; only an empty list makes the page distinction.
                if (null == resultListBean || null == resultListBean.getData()) {
                    collectLineView.onSuccessNone("没有收藏的路线");
                } else {
                    List<RouteListItem> data = resultListBean.getData();
                    if (data.isEmpty()) {
                        if (page != 1) {
                            collectLineView.onSuccessNoMore("已显示全部");
                        } else {
                            collectLineView.onSuccessNone("没有收藏的路线");
                        }
                    } else {
                        // page == 1 makes the view replace its list; later pages are appended.
                        collectLineView.onSuccessList(data, page == 1);
                    }
                }
                collectLineView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                // The decrement happens only when this request is still the latest page, so a
                // retried loadMore asks for the same page rather than skipping it.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                }
                collectLineView.onFailure(msg);
                collectLineView.onHideLoading();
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
        collectLineView.onShowLoading();
        currentPage = 1;
        load(currentPage);
    }

    @Override
    public void destroy() {
        if (lineCollectModel != null) {
            OkHttpUtils.getInstance().cancelTag(lineCollectModel);
        }
    }
}
