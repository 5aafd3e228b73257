/*
 * Contract for a topic's live post list: initial load with a loading dialog, pull-to-refresh,
 * load-more and deletion.
 */
package com.zalbera.cycling.module.live.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.live.bean.LiveMainData;

import java.util.List;

public interface LiveContract {

    /**
     * List results split into data, no data and no more data, plus failure. onDeleteLiveSuccess
     * receives the position the view passed to doDeleteLive, so it can remove that row.
     */
    interface View extends BaseView {
        /**
         * 初始化开始
         */
        void onShowLoadingDialog();

        /**
         * 初始化加载完成
         */
        void onHideLoadingDialog();

        /**
         * 加载列表成功
         *
         * @param liveMainDatas       列表数据
         * @param shouldShowPresenter 是否展示ProgressPresenter
         */
        void onSuccessList(List<LiveMainData> liveMainDatas, boolean shouldShowPresenter);

        /**
         * 加载失败
         */
        void onFailure(String msg);

        /**
         * 没有数据
         */
        void onSuccessListNone(String msg);

        /**
         * 没有更多数据
         */
        void onSuccessListNoMore(String msg);

        /**
         * 删除成功
         *
         * @param postion 从列表某条删除
         */
        void onDeleteLiveSuccess(int postion);
    }

    /**
     * loadMore is keyed by a liveid, not a page index. doDeleteLive carries the row position so it
     * can be returned in the success callback.
     */
    interface Presenter extends BasePresenter {
        /**
         * 初始化添加头
         *
         * @param ztid 专题id
         */
        void doInitLive(String ztid);

        /**
         * 顶部刷新
         */
        void refresh();

        /**
         * 底部加载
         *
         * @param liveid 某次执行的id
         */
        void loadMore(String liveid);

        /**
         * 删除某次直播
         *
         * @param liveid 某次执行的id
         */
        void doDeleteLive(String liveid, int postion);

        /**
         * 暂停
         */
        void pause();
    }
}
