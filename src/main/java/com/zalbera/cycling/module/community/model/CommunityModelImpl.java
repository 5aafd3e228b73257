/*
 * Fetches the community home list, one filtered page of the home list and one page of the reading
 * list with GET requests, each answering through a ModelCallback. Every request is tagged with
 * this instance. Each response handler calls either onSuccess or onFailure. A response whose
 * variables are missing becomes a failure with a fixed message, so no null data object is passed
 * to onSuccess.
 */
package com.zalbera.cycling.module.community.model;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultForumBean;
import com.zalbera.cycling.module.community.bean.CommunityHomeListBean;
import com.zalbera.cycling.module.community.bean.ForumBean;
import com.zalbera.cycling.module.community.bean.ReadListBean;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class CommunityModelImpl implements ICommunityModel {

    @Override
    public void getCommunityHomeList(String orderBy, final ModelCallback<CommunityHomeListBean<ForumBean>> callback) {
        // Tagging with this instance groups this model's requests under one tag in the HTTP
        // library, for example so that they can be cancelled together.
        OkHttpUtils.get().url(Url.COMMUNITY_HOME_LIST).addParams("orderby", orderBy).tag(this).build().execute(new GeneralCallback<ResultForumBean<CommunityHomeListBean<ForumBean>>>() {
            @Override
            public void onResponse(ResultForumBean<CommunityHomeListBean<ForumBean>> response) {
                CommunityHomeListBean<ForumBean> data = response.getVariables();
                // Only variables is checked here; an absent or empty thread list inside it still
                // counts as success, unlike in getCommunityHomeFilterList.
                if (data != null) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure("获取数据出错");
                }
            }

            @Override
            public void onError(String message) {
                // Errors reported by GeneralCallback pass their message on to the caller
                // unchanged.
                callback.onFailure(message);
            }
        });
    }

    @Override
    public void getCommunityHomeFilterList(String orderBy, int page, final ModelCallback<List<ForumBean>> callback) {
        // The page number is sent as a string built by concatenation, so page 2 goes out as
        // page=2; no range is checked here.
        OkHttpUtils.get().url(Url.COMMUNITY_HOME_FILTER_LIST)
                .addParams("orderby", orderBy)
                .addParams("page", "" + page)
                .tag(this).build().execute(new GeneralCallback<ResultForumBean<CommunityHomeListBean<ForumBean>>>() {
            @Override
            public void onResponse(ResultForumBean<CommunityHomeListBean<ForumBean>> response) {
                CommunityHomeListBean<ForumBean> data = response.getVariables();
                // Both the wrapper and its thread list must be present. Only the list is passed
                // on, so callers get List<ForumBean> rather than the wrapper, and an empty list
                // still reaches onSuccess.
                if (data != null && data.getThreadlist() != null) {
                    callback.onSuccess(data.getThreadlist());
                } else {
                    callback.onFailure("获取数据出错");
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailure(message);
            }
        });
    }

    @Override
    public void getReadList(int page, final ModelCallback<ReadListBean> callback) {
        // Same pattern as the home list: the whole ReadListBean goes to onSuccess whenever
        // variables is present.
        OkHttpUtils.get().url(Url.COMMUNITY_READ_LIST).addParams("page", "" + page).tag(this).build().execute(new GeneralCallback<ResultForumBean<ReadListBean>>() {
            @Override
            public void onResponse(ResultForumBean<ReadListBean> response) {
                ReadListBean data = response.getVariables();
                if (data != null) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure("获取数据出错");
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailure(message);
            }
        });
    }
}
