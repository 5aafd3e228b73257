/*
 * Declares reads for the live list of one id: the full LiveMain, the newest LiveMainData entries,
 * older entries given a live_id, and a single notification returned as a LiveDiscussBean keyed by
 * ztid and liveid.
 */
package com.zalbera.cycling.module.live.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.live.bean.LiveDiscussBean;
import com.zalbera.cycling.module.live.bean.LiveMain;
import com.zalbera.cycling.module.live.bean.LiveMainData;

import java.util.List;

public interface ILiveModel {
    void getListOldList(String uniq, String id, String live_id, ModelCallback<List<LiveMainData>> listener);

    void getLiveList(String uniq, String id, ModelCallback<LiveMain> listener);

    void getLiveNewList(String uniq, String id, ModelCallback<List<LiveMainData>> listener);

    void getSingleNotify(String token, String ztid, String liveid, ModelCallback<LiveDiscussBean> listener);
}
