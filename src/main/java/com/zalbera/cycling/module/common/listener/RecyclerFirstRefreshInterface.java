package com.zalbera.cycling.module.common.listener;

/**
 * 第一次进入界面刷新的接口
 */
public interface RecyclerFirstRefreshInterface {
    /**
     * 下拉刷新请求数据
     */
    void requestDataRefresh();

    /**
     * 设置请求前界面刷新动画是否显示的标识
     */
    void setRequestDataRefresh(boolean requestDataRefresh);
}
