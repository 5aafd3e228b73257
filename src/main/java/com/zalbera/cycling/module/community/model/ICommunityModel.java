/*
 * Declares the asynchronous data calls of the community home: the full home list, a paged filtered
 * home list and a page of subscriptions. Each one delivers its result through a ModelCallback
 * instead of a return value.
 */
package com.zalbera.cycling.module.community.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.community.bean.CommunityHomeListBean;
import com.zalbera.cycling.module.community.bean.ForumBean;
import com.zalbera.cycling.module.community.bean.ReadListBean;

import java.util.List;

public interface ICommunityModel {
    /**
     * 获取板块首页数据
     *
     * @param callback 200
     */
    void getCommunityHomeList(String orderBy, ModelCallback<CommunityHomeListBean<ForumBean>> callback);

    /**
     * 获取板块首页数据 筛选情况下
     *
     * @param callback 200
     */
    void getCommunityHomeFilterList(String orderBy, int page, ModelCallback<List<ForumBean>> callback);

    /**
     * 获取我的订阅
     *
     * @param page
     * @param callback
     */
    void getReadList(int page, ModelCallback<ReadListBean> callback);
}
