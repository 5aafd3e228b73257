/*
 * Drives a paged forum post list. loadData shows a loading indicator, asks the forum model for one
 * page of posts of a given type, and turns the callback into view calls. A non-empty page goes to
 * the view with a first-page flag. An empty page becomes a "none" or "no more" message, depending
 * on the page number. destroy cancels OkHttpUtils requests tagged with the model instance.
 */
package com.zalbera.cycling.module.forum.presenter;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.bean.HotPostItem;
import com.zalbera.cycling.module.forum.contract.ForumListContract;
import com.zalbera.cycling.module.forum.model.ForumModelImpl;
import com.zalbera.cycling.module.forum.model.IForumModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ForumListPresenter implements ForumListContract.Presenter {

    private ForumListContract.View forumListView;
    private IForumModel forumModel;

    public ForumListPresenter(ForumListContract.View zalberaPostListView){
        forumListView = zalberaPostListView;
        forumModel = new ForumModelImpl();
    }

    @Override
    public void loadData(String type, final int page) {
        forumListView.onShowLoading();
        forumModel.getForumHostHomeList(type, page, new ModelCallback<ForumDataBase>() {
            @Override
            public void onSuccess(final ForumDataBase data, Object... params) {
                forumListView.onHideLoading();
                // A response without variables is reported as a failure even though the request
                // itself succeeded; the loading indicator has already been hidden above.
                if(null == data.getVariables()){
                    forumListView.onFailure("获取数据出错");
                    return;
                }
                List<HotPostItem> postItems = data.getVariables().getData();
                if(null != postItems && postItems.size() > 0){
                    // The page == 1 flag lets the view tell a fresh first page from a later one:
                    // page 1 sends true, page 3 sends false.
                    forumListView.onSuccessList(postItems, page == 1);
                }else{
                    // An empty page 1 means the type has no posts at all; an empty later page
                    // means the earlier pages already held everything.
                    if(page!=1){
                        forumListView.onListNoMore("已显示全部");
                    }else{
                        forumListView.onListNone("没有相关帖子");
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                forumListView.onHideLoading();
                forumListView.onFailure(result);
            }
        });
    }

    @Override
    public void destroy() {
        // Cancels any in-flight OkHttpUtils requests whose tag is this model instance.
        OkHttpUtils.getInstance().cancelTag(forumModel);
    }

    @Override
    public void start() {

    }
}
