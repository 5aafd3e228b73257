/*
 * Loads a forum board's thread list page by page and passes it to a view. Board id, type filter,
 * sort order and current page live in fields. Every public load call goes through loadInit, which
 * stores its arguments before requesting, so the filter, type, refresh and loadMore calls reuse
 * whatever the last call set. On page 1, pinned threads are tagged and placed before ordinary
 * ones; on later pages an empty result means the list has ended. A failed loadMore rolls the page
 * counter back so the same page is requested again.
 */
package com.zalbera.cycling.module.community.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.constant.ForumFilter;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.community.bean.ForumBean;
import com.zalbera.cycling.module.community.bean.ForumPlateListBean;
import com.zalbera.cycling.module.community.bean.TypeBean;
import com.zalbera.cycling.module.community.bean.TypesBean;
import com.zalbera.cycling.module.community.contract.ForumPlateListContract;
import com.zalbera.cycling.module.forum.model.IPostModel;
import com.zalbera.cycling.module.forum.model.PostModelImpl;
import com.zalbera.cycling.utils.BeanUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumPlateListPresenter implements ForumPlateListContract.Presenter {

    private ForumPlateListContract.View forumListView;
    private IPostModel postModel;
    private String mFid;
    private String currentTypeId;
    /**
     * Default sort order until a call supplies another.
     */
    private ForumFilter currentOrderBy = ForumFilter.REPLY;
    private int currentPage = 1;

    public ForumPlateListPresenter(ForumPlateListContract.View view) {
        forumListView = view;
        postModel = new PostModelImpl();
    }

    @Override
    public void start() {
    }

    @Override
    public void loadForumListInit(String fid, ForumFilter filter, String typeId) {
        // Only this call shows loading, but every response hides it.
        forumListView.onShowLoading();
        currentPage = 1;
        loadInit(fid, filter, typeId, currentPage);
    }

    @Override
    public void loadFilter(ForumFilter filter) {
        currentPage = 1;
        loadInit(mFid, filter, currentTypeId, currentPage);
    }

    @Override
    public void loadType(String typeId) {
        currentPage = 1;
        loadInit(mFid, currentOrderBy, typeId, currentPage);
    }

    @Override
    public void refresh() {
        currentPage = 1;
        loadInit(mFid, currentOrderBy, currentTypeId, currentPage);
    }

    @Override
    public void loadMore() {
        // Incremented before the request, for example from 2 to 3; onFailure moves it back to 2 if
        // that request fails.
        currentPage++;
        loadInit(mFid, currentOrderBy, currentTypeId, currentPage);
    }


    private void loadInit(String mFid, final ForumFilter filter, String typeId, final int nextPage) {
        this.mFid = mFid;
        this.currentOrderBy = filter;
        this.currentTypeId = typeId;
        String filterType = "";
        // The "typeid" filter kind is sent only when a type id is given; otherwise both stay
        // empty.
        if (!TextUtils.isEmpty(typeId)) {
            filterType = "typeid";
        }
        postModel.loadPlateForumList(mFid, filterType, filter.getValue(), nextPage, "", typeId, new ModelCallback<ForumPlateListBean>() {
            @Override
            public void onSuccess(ForumPlateListBean data, Object... obj) {
                if (data != null) {
                    TypesBean typesBean = data.getThreadtypes();
                    List<TypeBean> typeList = null;
                    if (typesBean != null) {
                        typeList = BeanUtil.mapToTypes(typesBean.getTypes());
                    }
                    //全部列表数据
                    List<ForumBean> allForumList = new ArrayList<>();
                    //第一页加入置顶列表，排在前面
                    if (nextPage == 1) {
                        List<ForumBean> topList = data.getForum_top_threadlist();
                        if (topList != null && !topList.isEmpty()) {
                            for (ForumBean forumBean : topList) {
                                // Pinned threads are tagged 1 and ordinary threads 2 so the two
                                // kinds stay distinguishable in one list.
                                forumBean.forumType = 1;
                                allForumList.add(forumBean);
                            }
                        }
                    }
                    List<ForumBean> commonList = data.getForum_threadlist();
                    // Board info and its type list are sent on every successful page, before the
                    // thread list.
                    forumListView.onSuccessForumInfo(data.getForum(), typeList);
                    if (commonList != null && !commonList.isEmpty()) {
                        for (ForumBean forumBean : commonList) {
                            forumBean.forumType = 2;
                            allForumList.add(forumBean);
                        }
                        // The second argument tells the view whether this is page 1.
                        forumListView.onSuccessAllList(allForumList, nextPage == 1);
                    } else {
                        //帖子为空
                        if (nextPage == 1) {//没有数据
                            // With no ordinary threads on page 1, the view is told the list is
                            // fully empty if there are no pinned threads either; otherwise it gets
                            // the pinned list and a message naming the board.
                            if (allForumList.isEmpty()) {
                                forumListView.onAllListNone("没有相关帖子");
                            } else {
                                forumListView.onOtherListNone(allForumList, "没有 " + (data.getForum() == null ? "" : data.getForum().getName()) + " 相关帖子");
                            }
                        } else {//没有更多
                            forumListView.onAllListNoMore("已显示全部");
                        }
                    }
                } else {
                    forumListView.onFailure("获取数据出错");
                }
                forumListView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                // Rolls back only if no other call has changed the page since; for example, if
                // loadMore to page 3 fails the counter returns to 2, but if a refresh has already
                // reset it to 1, it is left at 1.
                if (nextPage > 1 && currentPage == nextPage) {
                    currentPage--;
                }
                forumListView.onHideLoading();
                forumListView.onFailure(msg);
            }
        });
    }


    @Override
    public void destroy() {
        /*停止所有请求*/
        OkHttpUtils.getInstance().cancelTag(postModel);
    }


}
