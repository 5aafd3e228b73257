/*
 * Presenter for the full qike author list. loadAuthors fetches the first batch and resets paging,
 * loadMoreAuthors fetches later pages one request at a time, and follow changes whether an author
 * is followed. page and canLoadMore are the shared paging state, so after an empty page
 * loadAuthors must run again before more pages can load. A successful follow is also posted on the
 * event bus as a QikeFollowEvent carrying the caller's tag.
 */
package com.zalbera.cycling.module.information.presenter;

import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.QikeAuthor;
import com.zalbera.cycling.module.information.bean.QikeAuthorList;
import com.zalbera.cycling.module.information.contract.QikeAuthorContract;
import com.zalbera.cycling.module.information.event.QikeFollowEvent;
import com.zalbera.cycling.module.information.model.IQikeModel;
import com.zalbera.cycling.module.information.model.QikeModel;
import com.zalbera.cycling.overall.BtApplication;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class QikeAllAuthorPresenter implements QikeAuthorContract.Presenter {
    /**
     * Paging starts at 2 because loadAuthors supplies the first batch. After two successful
     * loadMoreAuthors calls, page is 4.
     */
    private static final int PAGE_INIT = 2;
    private QikeAuthorContract.View mView;
    private IQikeModel mModel;
    private int page = PAGE_INIT;
    private boolean canLoadMore = true;

    public QikeAllAuthorPresenter(QikeAuthorContract.View view) {
        this.mView = view;
        this.mModel = new QikeModel();
    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(mModel);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadAuthors() {
        String token = BtApplication.getInstance().getUserInfo().getAccess_token();
        mModel.getAuthorList(token, new ModelCallback<QikeAuthorList>() {
            @Override
            public void onSuccess(QikeAuthorList data, Object... obj) {
                // The list starts over, so paging does too.
                page = PAGE_INIT;
                canLoadMore = true;
                mView.onSuccessQikeAuthor(data);
            }

            @Override
            public void onFailure(String msg) {
                Logger.e(msg);
                // A failed first load leaves page and canLoadMore unchanged.
                mView.onFailure(msg);
            }
        });
    }

    @Override
    public void loadMoreAuthors() {
        // Guard against overlapping requests. After an empty page it stays false, so no further
        // pages are requested until the list is loaded again.
        if (!canLoadMore) {
            return;
        }
        canLoadMore = false;
        String token = BtApplication.getInstance().getUserInfo().getAccess_token();
        // The first call requests page 2; the page number advances only once a page has
        // been received.
        mModel.getAuthorListMore(token, page, new ModelCallback<List<QikeAuthor>>() {
            @Override
            public void onSuccess(List<QikeAuthor> data, Object... obj) {
                // A null or empty page tells the view there is no more data, and page stays where
                // it was.
                if (data == null || data.size() == 0) {
                    //没有更多数据
                    mView.onQikeNoMore(null);
                    return;
                }
                mView.onSuccessQikeMore(data);
                page++;
                canLoadMore = true;
            }

            @Override
            public void onFailure(String msg) {
                // Reset on failure so the same scroll can try again, with the same page
                // number.
                canLoadMore = true;
                Logger.e(msg);
                mView.onFailure(msg);
            }
        });
    }

    @Override
    public void follow(final long ugcId, final boolean isFollow, final String tag) {
        String token = BtApplication.getInstance().getUserInfo().getAccess_token();
        // The view and the bus are updated only on success. A failure is only logged, so the view
        // keeps its previous follow state.
        mModel.followQike(token, ugcId, isFollow, new ModelCallback<Void>() {
            @Override
            public void onSuccess(Void data, Object... obj) {
                mView.onFollowSuccess(ugcId, isFollow);
                BusProvider.getInstance().post(new QikeFollowEvent(ugcId, isFollow, tag));
            }

            @Override
            public void onFailure(String msg) {
                Logger.e(msg);
            }
        });
    }
}
