/*
 * Loads paged lists of forum threads, either a featured selection or an album chosen by a boolean
 * flag, and sends the info block, list items and history to the view. loadForumListInit stores the
 * id and flag that every later refresh and loadMore reuses, so it must run first. currentPage
 * tracks the last page asked for.
 */
package com.zalbera.cycling.module.community.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.community.bean.ForumBean;
import com.zalbera.cycling.module.community.bean.ForumReadListBean;
import com.zalbera.cycling.module.community.contract.ForumReadListContract;
import com.zalbera.cycling.module.forum.model.IPostModel;
import com.zalbera.cycling.module.forum.model.PostModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ForumReadListPresenter implements ForumReadListContract.Presenter {

    /**
     * The 1-based page last requested. loadMore advances it before the request, and a failed later
     * page rolls it back.
     */
    private int currentPage = 1;
    private ForumReadListContract.View readListView;
    private IPostModel postModel;
    private boolean isHandpick;// 精选或专辑标识
    private String readHandpickId;//精选或专辑标识id

    public ForumReadListPresenter(ForumReadListContract.View readListView) {
        this.readListView = readListView;
        postModel = new PostModelImpl();
    }

    @Override
    public void loadForumListInit(String id, boolean isHandpick) {
        this.readHandpickId = id;
        this.isHandpick = isHandpick;
        readListView.onShowLoading();
        currentPage = 1;
        loadInit(1);
    }

    private void loadInit(int page) {
        postModel.loadForumReadHandpickList(isHandpick, readHandpickId, page, new ModelCallback<ForumReadListBean>() {
            @Override
            public void onSuccess(ForumReadListBean forumList, Object... args) {
                // The flag chooses which half of the response is used: week info and week list
                // when true, special info and special list when false.
                readListView.onSuccessInfo(isHandpick ? forumList.getWeek_info() : forumList.getSpecial_info());
                List<ForumBean> list;
                if (isHandpick) {
                    list = forumList.getWeek_list();
                } else {
                    list = forumList.getSpecial_list();
                }
                if (list == null || list.isEmpty()) {
                    // An empty first page means there are no posts at all. An empty later page
                    // means the end of the list has been reached, and currentPage stays on that
                    // page.
                    if (page == 1) {
                        readListView.onListNone("没有相关帖子");
                    } else {
                        readListView.onListNoMore("已显示全部");
                    }
                } else {
                    // The second argument is true only for page 1, so the view can replace its
                    // list rather than append to it.
                    readListView.onSuccessList(list, page == 1);
                }
                if (isHandpick && forumList.getWeek_history() != null) {
                    readListView.onSuccessHistoryInfo(forumList.getWeek_history());
                }
                readListView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                // Example: loadMore asks for page 2 and it fails, so currentPage drops back to 1
                // and the next loadMore asks for page 2 again. The page == currentPage check stops
                // a stale response from moving the counter after a refresh has reset it.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                }
                readListView.onHideLoading();
                readListView.onFailure(msg);
            }
        });
    }


    @Override
    public void refresh() {
        currentPage = 1;
        loadInit(1);
    }

    @Override
    public void loadMore() {
        loadInit(++currentPage);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(postModel);
    }
}
