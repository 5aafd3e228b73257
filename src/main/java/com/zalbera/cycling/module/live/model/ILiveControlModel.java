/*
 * Declares live-side write actions answered through a ModelCallback. They cover liking, in a
 * deprecated form and in a vote form that takes a closed string, and posting content with a list
 * of photo ids. A photo File can also be uploaded, which yields a LivePhotoBean.
 */
package com.zalbera.cycling.module.live.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.live.bean.LivePhotoBean;

import java.io.File;
import java.util.List;

public interface ILiveControlModel {
    @Deprecated
    void postLiveLike(String token, String ztid, ModelCallback<String> listener);

    void postLiveLikeVote(String token, String ztid, String liveid, String closed, ModelCallback<String> listener);

    void postLive(String uniq, String id, String content, List<String> photoIdList, ModelCallback<String> listener);

    void postLivePhoto(String uniq, String id, File file, ModelCallback<LivePhotoBean> listener);

}
