/*
 * Fetches forum data through ForumApi, parses the JSON response into ForumDataBase with fastjson,
 * and pushes the results to the IForumView. Both requests hit the same post-list endpoint.
 * getTypeIds asks for page 1 with empty filters and reads only the thread types from the response.
 */
package com.zalbera.cycling.module.forum;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.api.ForumApi;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.bean.ThreadItem;
import com.zalbera.cycling.module.forum.bean.TypeId;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.BeanUtil;

import java.util.List;
import java.util.Map;

public class ForumPresenterImpl implements IForumPresenter {
    /**
     * Receives every callback from both request handlers.
     */
    IForumView forumView;

    public ForumPresenterImpl(IForumView forumView) {
        this.forumView = forumView;
    }

    @Override
    public void getPostListByPageNum(String fid, String filter, String orderby, final int page, final String digest, String typeid) {
        ForumApi.getForumPostList(fid, filter, orderby, page, digest, typeid, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try {
                    // Any parse error, including a missing variables object, ends in the catch
                    // block and is shown as a permission message.
                    ForumDataBase hotPostDataBase = JSON.parseObject(data, ForumDataBase.class);
                    List<ThreadItem> list = hotPostDataBase.getVariables().getForum_threadlist();
                    forumView.addDataToUI(list, page == 1);
                    // The "no digest posts" error shows only when digest was requested and the
                    // returned list is null or empty. addDataToUI has already received that list.
                    if (!TextUtils.isEmpty(digest) && (list == null || list.size() == 0)) {//该版块没有精华帖
                        forumView.showErrorLayout("该版块没有精华帖", false);
                    }
                    forumView.onGetChildForum(hotPostDataBase.getVariables().getSublist());
                } catch (Exception e) {
                    e.printStackTrace();
                    forumView.onFailGetListData("您没有权限访问该板块！");
                }
                // Runs on the success path whether parsing worked or not. The failure callback
                // does not hide the loading layout.
                forumView.hideLoadLayout();
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                // An empty server message falls back to the default retry text.
                forumView.onFailGetListData(TextUtils.isEmpty(msg) ? "请求列表数据失败，请重试！" : msg);
            }
        });
    }

    @Override
    public void getTypeIds(String fid) {
        // Requests page 1 with empty filter, order, digest and type arguments, only to read the
        // forum's thread types.
        ForumApi.getForumPostList(fid, "", "", 1, "", "", new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try {
                    ForumDataBase dataBase = JSON.parseObject(data, ForumDataBase.class);
                    // Missing thread types, an empty type list and a parse error all show the same
                    // non-clickable error.
                    if (dataBase.getVariables().getThreadtypes() != null) {
                        Map<String, String> map = dataBase.getVariables().getThreadtypes().getTypes();
                        List<TypeId> typeIdList = BeanUtil.mapToTypeIds(map);
                        forumView.onSuccessGetTypeIds(typeIdList);
                        if (typeIdList == null || typeIdList.size() == 0) {
                            forumView.showErrorLayout("该版块不存在主题分类", false);
                        }
                    } else {
                        forumView.showErrorLayout("该版块不存在主题分类", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    forumView.showErrorLayout("该版块不存在主题分类", false);
                }
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                // This is the only error here shown as clickable (true), on a failed type request.
                forumView.showErrorLayout(TextUtils.isEmpty(msg) ? "获取板块主题分类失败，请重试！" : msg, true);
            }
        });
    }
}
