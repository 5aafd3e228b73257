package com.zalbera.cycling.module.match.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.ModelCallback;

/**
 * Match data source. Each call hands its result to the given callback as the JSON response, or as
 * a failure message.
 */
public interface IMatchModel {

    /**
     * 获取赛事列表
     * @param time
     * @param type 区分赛事类型
     * @param area
     * @param p
     * @param page
     * @param sid
     * @param listener
     */
    void getMatchList(int time,String type,String area,int p,int page ,String sid,ModelCallback<JSONObject> listener);

    /**
     * 获取精彩赛事回顾
     * @param listener
     */
    void getMatchHistory(ModelCallback<JSONObject> listener);

    /**
     * 获取精彩活动
     * @param hot
     * @param p
     * @param page
     * @param listener
     */
    void getSponsorHot(int hot,int p,int page,ModelCallback<JSONObject>listener);

    /**
     * 赛事详情
     * @param rc
     * @param pid
     * @param listener
     */
    void getMatchInfo(String rc,String pid,ModelCallback<JSONObject> listener);

    /**
     * Sends the user id to the racing login endpoint with a signed app key.
     */
    void postRC(String uid,ModelCallback<JSONObject>listener);
}
