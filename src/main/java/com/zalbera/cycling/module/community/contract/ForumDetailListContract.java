package com.zalbera.cycling.module.community.contract;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.community.bean.PostBean;
import com.zalbera.cycling.module.community.bean.ThreadBean;

import java.util.List;

/**
 * Two views share one Presenter. View covers the whole thread detail, and FloorView covers a
 * single floor opened from the photo grid.
 */
public interface ForumDetailListContract {
    interface View extends BaseView {
        /**
         * 详情中 置灰或接收引用部分查看
         *
         * @param pidList
         */
        void onAllPhotos(List<String> pidList);

        /**
         * 只显示楼主 或 查看详情 data > 0
         *
         * @param data
         */
        void onSuccessList(List<PostBean> data, boolean isNextPage);

        /**
         * 帖子信息
         *
         * @param info
         */
        void onSuccessThreadInfo(ThreadBean info);

        /**
         * 无数据
         *
         * @param msg
         */
        void onListNone(String msg);

        /**
         * 获取数据失败
         *
         * @param msg
         */
        void onFailure(String msg);
    }

    /**
     * FloorView must still implement onAllPhotos even though its argument carries no meaning on
     * this page.
     */
    interface FloorView extends BaseView {
        /**
         * 列表数据 添加到第一条
         *
         * @param data
         */
        void onSuccessList(List<PostBean> data);

        /**
         * 不在本页显示，参数无意义
         *
         * @param pidList
         */
        void onAllPhotos(List<String> pidList);

        /**
         * 无数据 或 获取数据失败
         *
         * @param msg
         */
        void onFailure(String msg);
    }

    /**
     * isReverse and isHostOnly pair with the flashback and host-only loaders and their getters.
     * Keep them consistent when changing either side.
     */
    interface Presenter extends BasePresenter {

        /**
         * 初始化列表（ List<PostBean>,最多两条(主楼+回复楼)) ) null 主楼无数据
         *
         * @param tid
         * @param authorId
         */
        void loadForumDetailListInit(String tid, int authorId, boolean isReverse, boolean isHostOnly, boolean showInfo);

        /**
         * 回到顶或底部 刷新帖子第一页(只显示楼主)
         *
         * @param toFoot
         * @param page
         */
        void loadJustHost(boolean toFoot, int page);

        /**
         * 回到顶或底部 刷新帖子第一页（反序）
         *
         * @param isReZero
         * @param page
         */
        void loadFlashback(boolean isReZero, int page);

        /**
         * 宫格图 查看详情
         *
         * @param tid
         * @param pid
         */
        void loadForumFloorDetail(String tid, String pid);

        /**
         * 下拉刷新, 主楼信息 已不返回
         */
        void refresh(final int page);

        /**
         * 仅楼主设置参数值
         *
         * @return
         */
        boolean getJustHost();

        /**
         * 反序设置参数值
         *
         * @return
         */
        boolean getFlashback();

        /**
         * 按authorId 排序，赋值后进入主题可合并相同pid
         *
         * @param authorId
         */
        void setAuthorId(String authorId);
    }
}
