package com.zalbera.cycling.module.live.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.live.bean.LiveMain;
import com.zalbera.cycling.module.live.bean.LiveMainData;

import java.util.List;

/**
 * 专题
 */

public interface LiveNowContract {

    /**
     * onInitLive carries the header and the first list. Newer and older items then arrive through
     * separate callbacks, so the view decides which end of its list each one extends.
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
         * 专题数据 含header
         *
         * @param liveMain 这个包含两个分区
         */
        void onInitLive(LiveMain liveMain);

        /**
         * 新的数据
         *
         * @param liveMainData 这个和LiveMain中的liveData一致
         */
        void onNewLiveList(List<LiveMainData> liveMainData);

        /**
         * 过去的数据
         *
         * @param liveMainData 这个和LiveMain中的liveData一致
         */
        void onOldLiveList(List<LiveMainData> liveMainData);

        /**
         * 删除成功
         *
         * @param postion 从列表删除
         */
        void onDeleteLiveSuccess(int postion);
    }

    /**
     * Only doInitLive takes ztid, and doLiveNewList takes no cursor. The presenter therefore keeps
     * the subject and its paging position, and doInitLive must run first.
     */
    interface Presenter extends BasePresenter {
        /**
         * 初始化添加头
         *
         * @param ztid 专题id
         */
        void doInitLive(String ztid);

        /**
         * 获取后来的数据
         */
        void doLiveNewList();

        /**
         * 加载旧数据
         *
         * @param liveid 最后一条的liveid 作为总标识
         */
        void doListOldList(String liveid);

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

        /**
         * 活动结束
         */
        void end();
    }
}
