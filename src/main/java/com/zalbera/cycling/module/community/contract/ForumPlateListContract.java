package com.zalbera.cycling.module.community.contract;

import com.zalbera.cycling.module.common.constant.ForumFilter;
import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.common.mvp.BaseView;
import com.zalbera.cycling.module.community.bean.ForumBean;
import com.zalbera.cycling.module.community.bean.ForumInfoBean;
import com.zalbera.cycling.module.community.bean.TypeBean;

import java.util.List;

/**
 * Contract for a plate's thread list. The "all" list is paged through onSuccessAllList, while the
 * other lists arrive with their empty-case message through onOtherListNone.
 */
public interface ForumPlateListContract {

    interface View extends BaseView {
        /**
         * 版块ID，分类ID，版块详情，分类列表 数据返回
         *
         * @param info
         * @param typeBeen
         */
        void onSuccessForumInfo(ForumInfoBean info, List<TypeBean> typeBeen);

        /**
         * 全部主题数据显示
         *
         * @param data
         * @param next 是否有下一页
         */
        void onSuccessAllList(List<ForumBean> data, boolean next);

        /**
         * 版块下 最新或板块精华数据 返回
         *
         * @param msg 无数据提示
         */
        void onOtherListNone(List<ForumBean> data, String msg);

        /**
         * 全部数据为空 显示提示
         *
         * @param msg
         */
        void onAllListNone(String msg);

        /**
         * 全部数据无更多
         *
         * @param msg
         */
        void onAllListNoMore(String msg);

        /**
         * 获取数据失败
         *
         * @param msg
         */
        void onFailure(String msg);
    }

    /**
     * loadForumListInit sets up the plate first. loadType expects that call to have run already.
     */
    interface Presenter extends BasePresenter {
        /**
         * 初始加载 版块数据
         *
         * @param plateId
         * @param filter  排序
         * @param typeId  版块分类
         */
        void loadForumListInit(String plateId, ForumFilter filter, String typeId);

        /**
         * 加载全部数据
         */
        void loadMore();

        /**
         * 加载一个版块筛选后的数据（包含版块"全部"下数据）
         *
         * @param filter
         */
        void loadFilter(ForumFilter filter);

        /**
         * 刷新数据 第一页
         */
        void refresh();

        /**
         * 点击版块分类
         * loadForumListInit 之类已调用。
         * 不再调用
         * @param typeId
         */
        void loadType(String typeId);
    }
}
