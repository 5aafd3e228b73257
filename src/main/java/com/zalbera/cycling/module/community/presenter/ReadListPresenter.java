/*
 * Loads a paged reading list for a list view from one of two sources chosen at construction. When
 * isHandpick is true, a PostModelImpl supplies handpicked ReadBean lists; otherwise a
 * CommunityModelImpl supplies a ReadListBean whose special data is shown. start and refresh reset
 * paging to page 1, and loadMore advances currentPage before requesting. load sends every result
 * back to the view with handling for empty pages and failures, and destroy cancels pending
 * OkHttpUtils requests tagged with whichever model was created.
 */
package com.zalbera.cycling.module.community.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.community.bean.ReadBean;
import com.zalbera.cycling.module.community.bean.ReadListBean;
import com.zalbera.cycling.module.community.contract.ReadListContract;
import com.zalbera.cycling.module.community.model.CommunityModelImpl;
import com.zalbera.cycling.module.community.model.ICommunityModel;
import com.zalbera.cycling.module.forum.model.IPostModel;
import com.zalbera.cycling.module.forum.model.PostModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ReadListPresenter implements ReadListContract.Presenter {

    private ReadListContract.View readListView;
    private IPostModel postModel;
    private ICommunityModel communityModel;
    /**
     * Fixed for the presenter's lifetime; only the matching model field is ever assigned, and the
     * other stays null.
     */
    private boolean isHandpick;
    /**
     * One-based page last requested; loadMore advances it before the request, and a failed request
     * rolls it back.
     */
    private int currentPage = 1;

    public ReadListPresenter(ReadListContract.View readListView, boolean isHandpick) {
        this.readListView = readListView;
        this.isHandpick = isHandpick;
        if (isHandpick) {
            postModel = new PostModelImpl();
        } else {
            communityModel = new CommunityModelImpl();
        }
    }

    @Override
    public void start() {
        // Unlike refresh, start also shows the loading indicator, which each success or failure
        // callback hides.
        readListView.onShowLoading();
        currentPage = 1;
        load(currentPage);
    }

    @Override
    public void refresh() {
        currentPage = 1;
        load(currentPage);
    }

    @Override
    public void loadMore() {
        // Pre-increment, so from page 2 this requests page 3 and records 3 before the reply
        // arrives.
        load(++currentPage);
    }

    @Override
    public void destroy() {
        if (isHandpick) {
            OkHttpUtils.getInstance().cancelTag(postModel);
        } else {
            OkHttpUtils.getInstance().cancelTag(communityModel);
        }
    }

    private void load(final int page) {
        if (!isHandpick) {
            communityModel.getReadList(page, new ModelCallback<ReadListBean>() {
                @Override
                public void onSuccess(ReadListBean data, Object... other) {
                    // An empty result means the end of the list on later pages but an empty list
                    // on page 1, and each case is reported with its own fixed message.
                    if (data == null || data.getSpecial_data() == null || data.getSpecial_data().isEmpty()) {
                        if (page != 1) {
                            readListView.onMoreListNone("已显示全部");
                        } else {
                            readListView.onListNone("暂无悦览");
                        }
                    } else {
                        // page == 1 tells the view whether this batch is the first page.
                        readListView.onSuccessList(data.getSpecial_data(), page == 1);

                    }
                    readListView.onHideLoading();
                }

                @Override
                public void onFailure(String errorMsg) {
                    // Rolls back the page counter so the next loadMore retries the same page:
                    // requesting page 3 from 2 leaves currentPage at 3, and a failure sets it back
                    // to 2. The check against currentPage skips the rollback when a refresh reset
                    // it to 1 while the request was in flight.
                    if (page != 1 && currentPage == page) currentPage--;
                    readListView.onHideLoading();
                    readListView.onFailure(errorMsg);
                }
            });

        } else {
            postModel.loadAllHandpickList(page, new ModelCallback<List<ReadBean>>() {
                @Override
                public void onSuccess(List<ReadBean> data, Object... other) {
                    if (data == null || data.isEmpty()) {
                        if (page != 1) {
                            readListView.onMoreListNone("已显示全部");
                        } else {
                            readListView.onListNone("暂无精选");
                        }
                    } else {
                        readListView.onSuccessList(data, page == 1);
                    }
                    readListView.onHideLoading();
                }

                @Override
                public void onFailure(String errorMsg) {
                    if (page != 1 && currentPage == page) currentPage--;
                    readListView.onHideLoading();
                    readListView.onFailure(errorMsg);
                }
            });
        }
    }

}
