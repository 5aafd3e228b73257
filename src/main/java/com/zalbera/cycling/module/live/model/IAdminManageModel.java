/*
 * Declares three delete actions, for a discussion, a live entry and a comment, each named by ids
 * and reporting a String result through a ModelCallback.
 */
package com.zalbera.cycling.module.live.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;

public interface IAdminManageModel {

    void postDeleteDiscuss(String uniq, String zt_id, String pl_id, ModelCallback<String> listener);

    void postDeleteLiveDetail(String uniq, String zt_id, String live_id, ModelCallback<String> listener);

    void postDeleteComment(String uniq, String zt_id, String live_id, String pl_id, ModelCallback<String> listener);
}
