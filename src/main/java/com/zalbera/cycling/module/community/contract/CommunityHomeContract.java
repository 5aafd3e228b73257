package com.zalbera.cycling.module.community.contract;

import com.zalbera.cycling.module.common.constant.ForumFilter;
import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.community.bean.BannerBean;
import com.zalbera.cycling.module.community.bean.ForumBean;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.community.bean.ReadBean;
import com.zalbera.cycling.module.topic.bean.TopicBean;

import java.util.List;

/**
 * Contract between the community home screen and its presenter. The presenter reports every result
 * back through the View's on* callbacks.
 */
public interface CommunityHomeContract {

    /**
     * A failure while loading the header data goes to onFailureInit. A failure on later list pages
     * goes to onFailure, so the two can be shown differently.
     */
    interface View extends BaseView {
        /**
         * 未登录或者title 数据
         *
         * @param banners
         * @param plates
         * @param reads
         */
        void onSuccessHeaderData(List<BannerBean> banners, List<PlateBean> plates, List<ReadBean> reads);

        /**
         * 二级分类 数据 --- 话题亦使用该数据显示
         *
         * @param topicBeen
         */
        void onSuccessTopicList(List<TopicBean> topicBeen);

        /**
         * 论坛 数据列表
         *
         * @param data
         * @param next 有否下一页
         */
        void onSuccessList(List<ForumBean> data, boolean next);

        /**
         * 显示指南
         */
        void onShowQuickGuide(String versionCode);

        /**
         * 显示新版本提示
         */
        void onShowVersionGuide(String url);

        /**
         * 数据请求成功，列表无数据
         *
         * @param message
         */
        void onListNone(String message);

        /**
         * 加载更多完成，无更多数据
         *
         * @param message
         */
        void onListNoMore(String message);

        /**
         * 同时请求banner, plate, read, 数据出错
         */
        void onFailureInit(String message);

        /**
         * 加载更多数据失败  列表数据
         *
         * @param message
         */
        void onFailure(String message);
    }

    /**
     * loadHomeList handles both the first load and a filter change. refresh reloads page one and
     * loadMore fetches further pages.
     */
    interface Presenter extends BasePresenter {
        /**
         * 一般首先加载Banner、PLATE、READ + LIST_FILTER_NEW
         * 请求数据及筛选返回数据时调用
         *
         * @param orderBy 筛选
         */
        void loadHomeList(ForumFilter orderBy);

        /**
         * 显示新手指引
         */
        void doShowQuickGuide();

        /**
         * 加载更多
         */
        void loadMore();

        /**
         * 刷新，加载第一页
         */
        void refresh();

        /**
         * 选择筛选后的处理
         *
         * @param filter
         */
        void selectFilter(ForumFilter filter);
    }
}
