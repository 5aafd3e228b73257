/*
 * Drives a column detail screen: paged article loading plus follow and push-notification toggles,
 * all through the model passed in at construction. A page 1 result replaces the whole detail,
 * while later pages are appended as more news. A successful push change triggers a silent header
 * reload through getColumnDetailOnly. A successful follow is broadcast on the shared event bus,
 * and destroy cancels requests by the model tag.
 */
package com.zalbera.cycling.module.information.presenter;

import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.ColumnDetailResult;
import com.zalbera.cycling.module.information.contract.ColumnDetailContract;
import com.zalbera.cycling.module.information.event.ColumnFollowEvent;
import com.zhy.http.okhttp.OkHttpUtils;

public class ColumnDetailPresenter implements ColumnDetailContract.Presenter {
    ColumnDetailContract.View mView;
    ColumnDetailContract.Model model;

    public ColumnDetailPresenter(ColumnDetailContract.View view, ColumnDetailContract.Model model) {
        this.mView = view;
        this.model = model;
    }

    @Override
    public void start() {

    }

    @Override
    public void loadDetail(String id, final int page, final int sortType, boolean showLoading) {
        // The loader is shown only for a first page and only when asked for, but it is hidden on
        // every response, so later pages never display it.
        if (page == 1 && showLoading) {
            mView.onShowLoading();
        }
        model.loadDetail(id, page, sortType, new ModelCallback<ColumnDetailResult>() {
            @Override
            public void onSuccess(ColumnDetailResult columnDetailResult, Object... args) {
                mView.onHideLoading();
                // page selects the view method: 1 calls showColumnDetail, and any other value,
                // such as 2, calls showMoreNews.
                if (page == 1) {
                    mView.showColumnDetail(columnDetailResult);
                } else {
                    mView.showMoreNews(columnDetailResult);
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onHideLoading();
                mView.fail(msg);
            }
        });
    }

    public void getColumnDetailOnly(String id) {
        // Requests page 0 with sort type 1 only to refresh the header. Failures are ignored, so
        // the view keeps whatever header it already shows.
        model.loadDetail(id, 0, 1, new ModelCallback<ColumnDetailResult>() {
            @Override
            public void onSuccess(ColumnDetailResult detailResult, Object... args) {
                mView.showColumnDetailHeader(detailResult);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    public void follow(final String columnId, final boolean isFollow) {
        model.follow(columnId, isFollow, new ModelCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Object... args) {
                // A successful follow goes out as a ColumnFollowEvent on the bus; this view gets
                // no direct callback.
                BusProvider.getInstance().post(new ColumnFollowEvent(columnId, isFollow));
            }

            @Override
            public void onFailure(String msg) {
                // On failure the view receives the opposite of the requested state (a failed
                // follow passes false), so it can put the toggle back.
                mView.showFollowFail(!isFollow, msg);
            }
        });

    }

    @Override
    public void switchPush(final String columnId, final boolean isOn) {
        model.push(columnId, isOn, new ModelCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Object... args) {
                // Only switching push on shows a success message, but both directions reload the
                // header afterwards.
                if (isOn) {
                    mView.showPushSuccess();
                }
                getColumnDetailOnly(columnId);
            }

            @Override
            public void onFailure(String msg) {
                mView.showPushFail(!isOn, msg);
            }
        });
    }


    @Override
    public void destroy() {
        if (model != null) {
            OkHttpUtils.getInstance().cancelTag(model);
        }
    }
}
