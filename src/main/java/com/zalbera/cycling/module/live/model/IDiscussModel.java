/*
 * Declares the discussion operations of the live module, each handing its result to a
 * ModelCallback. Reads come in new and old pairs: one call for the latest items, and one that
 * takes an extra id to load older ones. There are pairs for a whole ztid and for a single live
 * entry. The four DiscussBean-based reads are marked deprecated beside their LiveDiscussBean
 * counterparts. Writes cover posting to the ztid or to one live entry with a topid, and liking an
 * item by plid. getSingleDiscuss fetches one item, and getSingleDiscussMore fetches further items
 * selected by plid, cplid and line.
 */
package com.zalbera.cycling.module.live.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.live.bean.DiscussBean;
import com.zalbera.cycling.module.live.bean.LiveDetailBean;
import com.zalbera.cycling.module.live.bean.LiveDiscussBean;

import java.util.List;

public interface IDiscussModel {
    @Deprecated
    void getLiveOldDiscuss(String token, String ztid, String liveid, ModelCallback<List<DiscussBean>> listener);

    void getLiveDiscussNew(String token, String zt_id, ModelCallback<List<LiveDiscussBean>> callback);

    void getLiveDiscussOld(String token, String zt_id, String live_id, ModelCallback<List<LiveDiscussBean>> callback);

    @Deprecated
    void getLiveNewDiscuss(String token, String ztid, ModelCallback<List<DiscussBean>> listener);

    void getLiveDetail(String token, String ztid, String liveid, ModelCallback<LiveDetailBean> listener);

    @Deprecated
    void getLiveDetailNewDiscuss(String token, String ztid, String liveid, ModelCallback<List<DiscussBean>> listener);

    @Deprecated
    void getLiveDetailOldDiscuss(String token, String ztid, String liveid, String plid, ModelCallback<List<DiscussBean>> listener);

    void postLiveDetailDiscuss(String token, String ztid, String liveid, String saytext, String topid, ModelCallback<ResultBean<List<JSONObject>>> listener);

    void postLiveDiscuss(String token, String ztid, String saytext, String topid, ModelCallback<ResultBean<List<JSONObject>>> listener);

    void postDiscussLike(String token, String plid, ModelCallback<String> listener);

    void getLiveDetailDiscussNew(String token, String zt_id, String live_id, ModelCallback<List<LiveDiscussBean>> callback);

    void getLiveDetailDiscussOld(String token, String zt_id, String live_id, String pl_id, ModelCallback<List<LiveDiscussBean>> callback);

    void getSingleDiscuss(String token, String zt_id, String live_id, String pl_id, ModelCallback<LiveDiscussBean> callback);

    void getSingleDiscussMore(String token, String zt_id, String live_id, String pl_id, String cpl_id, String line, ModelCallback<List<LiveDiscussBean>> callback);
}
