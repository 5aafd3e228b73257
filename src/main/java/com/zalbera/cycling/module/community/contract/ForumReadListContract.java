package com.zalbera.cycling.module.community.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.community.bean.ForumBean;
import com.zalbera.cycling.module.community.bean.ReadBean;

import java.util.List;

/**
 * Contract for a list behind one subscription: history entries, switchable header info and a paged
 * thread list.
 */
public interface ForumReadListContract {
    interface View extends BaseView {
        /**
         * 列表数据
         *
         * @param data
         * @param next 是下一页
         */
        void onSuccessList(List<ForumBean> data, boolean next);

        /**
         * 历史数据
         *
         * @param data
         */
        void onSuccessHistoryInfo(List<ReadBean> data);

        /**
         * 切换message
         *
         * @param data
         */
        void onSuccessInfo(ReadBean data);

        void onFailure(String message);

        /**
         * 无历史记录 调用 loadForumSmartListInit() 显示所有数据
         *
         * @param message
         */
        void onListNone(String message);

        /**
         * 无更多页面
         *
         * @param message
         */
        void onListNoMore(String message);
    }

    /**
     * isReaded chooses between the read list and the collected list. refresh and loadMore take no
     * arguments, so the list chosen at init stays in effect.
     */
    interface Presenter extends BasePresenter {
        /**
         * 初始化加载列表数据
         *
         * @param name
         * @param isReaded        阅读或收藏
         */
        void loadForumListInit(String name, boolean isReaded);

        /**
         * 下拉刷新数据
         */
        void refresh();

        /**
         * 加载更多数据
         */
        void loadMore();


    }
}
