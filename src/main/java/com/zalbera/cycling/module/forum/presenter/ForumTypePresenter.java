/*
 * Loads one page of a forum section's threads. A digest flag and an optional type id are
 * translated into the post model's filter key and digest value. On success the response is spread
 * across the view: sub-forums and type categories only outside digest mode, forum info whenever
 * present, and either the thread list or an empty-state message chosen by page number. destroy
 * cancels requests tagged with the post model.
 */
package com.zalbera.cycling.module.forum.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.forum.bean.ForumVariables;
import com.zalbera.cycling.module.forum.bean.ThreadItem;
import com.zalbera.cycling.module.forum.bean.TypeId;
import com.zalbera.cycling.module.forum.contract.ForumTypeContract;
import com.zalbera.cycling.module.forum.model.IPostModel;
import com.zalbera.cycling.module.forum.model.PostModelImpl;
import com.zalbera.cycling.utils.BeanUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ForumTypePresenter implements ForumTypeContract.Presenter {

    private ForumTypeContract.View forumTypeView;
    private IPostModel postModel;

    public ForumTypePresenter(ForumTypeContract.View typeView){
        forumTypeView = typeView;
        postModel = new PostModelImpl();
    }
    @Override
    public void loadForumList(String fid, String orderBy, final int page, final boolean digest, String typeId) {

        forumTypeView.onShowLoading();
        // The key defaults to empty. It is "digest" with value "1" when digest is set, and
        // "typeid" whenever typeId is non-empty. The type id wins the key: digest true with typeId
        // "7" sends key "typeid" but still digestValue "1".
        String key = "";
        String digestValue = "";
        if (digest){
            key = "digest";
            digestValue = "1";
        }
        if(!TextUtils.isEmpty(typeId)){
            key = "typeid";
        }
        postModel.getForumPostList(fid, key, orderBy, page, digestValue, typeId, new ModelCallback<ForumVariables>() {
            @Override
            public void onSuccess(ForumVariables data, Object... params) {
                forumTypeView.onHideLoading();
                // Sub-forums reach the view only when the list is non-empty and the request was
                // not a digest request.
                if(null != data.getSublist() && !data.getSublist().isEmpty()){
                    if(!digest)
                        forumTypeView.onChildForums(data.getSublist());
                }
                // The type list is left out in digest mode, and also when mapping yields null or
                // nothing.
                if(null != data.getThreadtypes() && !digest){
                    List<TypeId> typeIds = BeanUtil.mapToTypeIds(data.getThreadtypes().getTypes());
                    if (null != typeIds && typeIds.size() != 0) {
                        forumTypeView.onTypeList(typeIds);
                    }
                }
                if(null != data.getForum()){
                    forumTypeView.onUpdateForum(data.getForum());
                }
                List<ThreadItem> items = data.getForum_threadlist();
                // Example: items on page 1 are sent with true, items on page 2 with false. No
                // items on page 1 gives onListNone; no items on page 2 gives onMoreListNone.
                if (null != items && !items.isEmpty()) {
                    forumTypeView.onSuccessList(items, page == 1);
                }else{
                    if (page != 1) {
                        forumTypeView.onMoreListNone("已显示全部");
                    } else {
                        forumTypeView.onListNone("该版块没有帖子");
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                forumTypeView.onHideLoading();
                // Null or empty error text becomes a fixed retry message before reaching the view.
                forumTypeView.onFailure(TextUtils.isEmpty(result)?"请求列表数据失败，请重试！":result);
            }
        });
    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(postModel);
    }

    @Override
    public void start() {

    }
}
