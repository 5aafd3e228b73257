/*
 * Declares the statistics presenter, which builds parameter maps for event and page-view hits, and
 * the model that sends such a map.
 */
package com.zalbera.cycling.module.common.mvp.statistics;

import com.zalbera.cycling.module.common.mvp.BasePresenter;

import java.util.Map;

public interface StatisticsContract {
    interface Presenter extends BasePresenter {

        /**
         * 发送事件
         */
        void sendEvent(String ec, String ea, String ed, String el);

        /**
         * 发送页面流量信息
         */
        void sendPagerView(String pt, String pb, String pc, String pd, String pl, String pp);
    }

    interface Model {
        /**
         * 发送结果
         */
        void send(Map<String, String> param);
    }

}
