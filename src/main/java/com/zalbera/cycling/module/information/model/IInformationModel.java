/*
 * Defines the data contract for a single article: mixed and detail content, sharing, favouring,
 * collecting, the collection list, galleries and videos. Every method but getData reports through
 * a ModelCallback.
 */
package com.zalbera.cycling.module.information.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.GalleryModel;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.bean.MixBean;
import com.zalbera.cycling.module.information.bean.VideoDetailBean;

import java.util.List;

public interface IInformationModel {
    void getMixInfo(String id, String classid, ModelCallback<MixBean> listener);

    /**
     * Uses IInformationListener instead of ModelCallback, so success returns the detail and a
     * JSONObject together.
     */
    void getData(String id, String classid, String token, IInformationListener listener);

    void shareInfo(String newsId, String classId, ModelCallback<CoinBean> listener);

    /**
     * Answers with the raw JSONObject, so the caller reads the fields it needs itself.
     */
    void clickFavored(String newsId, String classId, ModelCallback<JSONObject> listener);

    void getGalleryContent(String id, ModelCallback<GalleryModel> callback);

    void getVideo(String id, ModelCallback<InformationItemBean> callback);

    void collect(String token, String newsId, String classId, String title, String newsTime, String type, ModelCallback<String> listener);

    /**
     * page and pagesize are passed as strings, unlike the int paging used by the other models.
     */
    void collectList(String token, String page, String pagesize, ModelCallback<List<InformationItemBean>> listener);

    void getVideoDetail(String newsid, String token, ModelCallback<VideoDetailBean> listener);

    /**
     * Fetches the content at the given url and returns it as a JSONObject.
     */
    void getVideoContent(String url, ModelCallback<JSONObject> listener);
}
