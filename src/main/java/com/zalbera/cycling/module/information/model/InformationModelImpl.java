/*
 * Implements the article detail model: fetching details, video, gallery and mixed content, adding,
 * removing and listing favorites, posting to INFO_FAVOR and sharing. Each is one OkHttpUtils
 * request tagged with this instance. Results reach the caller through its listener in one of three
 * ways: passed through as raw JSONObject, taken from a details field or favorList array, or
 * unwrapped from a ResultBean where status 0 means success. Nothing is stored between calls, and
 * several methods send fixed Chinese failure messages when an expected field is missing.
 */
package com.zalbera.cycling.module.information.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.information.bean.Detail;
import com.zalbera.cycling.module.information.bean.GalleryModel;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.bean.MixBean;
import com.zalbera.cycling.module.information.bean.VideoDetailBean;
import com.zalbera.cycling.module.information.bean.VideoShellBean;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationModelImpl implements IInformationModel {
    @Override
    public void getData(String token, String id, String classid, final IInformationListener listener) {
        // access_token and id are always sent; classid is added only when non-empty.
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("id", id);
        if (!TextUtils.isEmpty(classid))
            map.put("classid", classid);
        OkHttpUtils.get().url(Url.INFO_DETAIL).params(map).tag(this).build().execute(new GeneralCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null body returns without touching the listener, so for that request neither
                // onSuccess nor onFailure fires.
                if (response==null)return;
                // Only the details field is parsed into a Detail, and onSuccess receives the whole
                // response object alongside it.
                String details = response.getString("details");
                if(!TextUtils.isEmpty(details)){
                    // A details string that fails to parse gets the same fixed message as a
                    // missing one; the exception's stack trace is only printed.
                    try {
                        Detail detail = JSON.parseObject(details, Detail.class);
                        listener.onSuccess(detail,response);
                    }catch (Exception e){
                        e.printStackTrace();
                        listener.onFailure("获取数据出错");
                    }
                }else{
                    listener.onFailure("获取数据出错");
                }
            }

            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }
        });
    }

    @Override
    public void collect(String token, String username, String userid, String id, String classid, final String type, final ModelCallback<String > listener) {
        // The type argument goes out as methodType; id is added only when non-empty.
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("userid", userid);
        map.put("classid", classid);
        map.put("methodType", type);
        if (!TextUtils.isEmpty(id))
            map.put("id", id);
        OkHttpUtils.get().url(Url.INFO_COLLECT).params(map).tag(this).build().execute(new GeneralCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only a code field equal to "20000" counts as success; a null body or any other
                // code is a failure.
                String code = response == null ? null : response.getString("code");
                if ("20000".equalsIgnoreCase(code)){
                    // The message is chosen by type: "delete" yields the removal wording, and any
                    // other value yields the adding wording, for both success and failure.
                    String s = TextUtils.equals("delete", type) ? "取消收藏成功" : "收藏成功";
                    listener.onSuccess(s);
                }else {
                    String s = TextUtils.equals("delete", type) ? "取消收藏失败" : "收藏失败";
                    listener.onFailure(s);
                }
            }

            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }
        });
    }

    @Override
    public void collectList(String token, String username, String userid, final ModelCallback<List<InformationItemBean>> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("userid", userid);
        map.put("methodType", "sync");
        OkHttpUtils.get().url(Url.INFO_COLLECT).params(map).tag(this).build().execute(new GeneralCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // onSuccess fires on every response here. A null body or an empty favorList field
                // both yield a null list rather than a failure.
                List<InformationItemBean> list = null;
                if (response!=null){
                    String data = response.getString("favorList");
                    if (!TextUtils.isEmpty(data)){
                        list = JSON.parseArray(data, InformationItemBean.class);
                    }

                }
                listener.onSuccess(list);
            }

            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }
        });
    }


    @Override
    public void clickFavored(String id, String classid, final ModelCallback<JSONObject> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("classid", classid);
        OkHttpUtils.post()
                .url(Url.INFO_FAVOR)
                .params(map)
                .tag(this)
                .build()
                .execute(new GeneralCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }
                });
    }

    @Override
    public void getVideoContent(String videoId, final ModelCallback<JSONObject> listener) {
        OkHttpUtils.get()
                .url(Url.INFO_VIDEO_TEXT)
                .addParams("id", videoId)
                .tag(this)
                .build()
                .execute(new GeneralCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }
                });
    }

    @Override
    public void getVideo(String videoId, final ModelCallback<InformationItemBean> listener) {
        OkHttpUtils.get()
                .url(Url.INFO_VIDEO)
                .addParams("id", videoId)
                .tag(this)
                .build()
                .execute(new GeneralCallback<JSONObject>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // The details object is mapped to an InformationItemBean; a null body or
                        // missing details leads to onFailure with a fixed message.
                        InformationItemBean item = null;
                        if (response!=null){
                            item = response.getObject("details", InformationItemBean.class);
                        }
                        if (item!=null){
                            listener.onSuccess(item);
                        }else {
                            listener.onFailure("获取数据失败");
                        }
                    }
                });
    }

    @Override
    public void getVideoDetail(String token, String videoId, final ModelCallback<VideoDetailBean> listener) {
        OkHttpUtils.get().url(Url.INFO_VIDEO)
                .addParams("id", videoId)
                .addParams("access_token", token)
                .tag(this)
                .build()
                .execute(new GeneralCallback<VideoShellBean>() {
                    @Override
                    public void onResponse(VideoShellBean response) {
                        if (response!=null){
                            // Only a null shell counts as a failure; getDetails() is passed to
                            // onSuccess without a null check.
                            listener.onSuccess(response.getDetails());
                        }else {
                            listener.onFailure("获取数据失败");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }
                });
    }

    @Override
    public void getGalleryContent(String photoId, final ModelCallback<GalleryModel> listener) {
        OkHttpUtils.get()
                .url(Url.INFO_IMAGE_TEXT)
                .addParams("id",photoId)
                .tag(this)
                .build()
                .execute(new GeneralCallback<JSONObject>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }
                    @Override
                    public void onResponse(JSONObject response) {
                        // Same details-field mapping as getVideo, but into a GalleryModel.
                        GalleryModel item = null;
                        if (response!=null){
                            item = response.getObject("details",GalleryModel.class );
                        }
                        if (item!=null){
                            listener.onSuccess(item);
                        }else {
                            listener.onFailure("获取数据失败");
                        }
                    }
                });
    }

    @Override
    public void getMixInfo(String token, String id, final ModelCallback<MixBean> listener) {
        OkHttpUtils.get().url(Url.INFO_MIX)
                .addParams("id",id)
                .addParams("access_token",token)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<MixBean>>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<MixBean> response) {
                        // Status 0 delivers the MixBean data; any other status forwards the server
                        // message.
                        if(response.getStatus()==0){
                            listener.onSuccess(response.getData());
                        }else{
                            listener.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void shareInfo(String token, String id, final ModelCallback<CoinBean> callback) {
        OkHttpUtils.get().url(Url.INFO_SHARE_BANANA)
                .addParams("id",id)
                .addParams("access_token",token)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<String>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<String> response) {
                        // On success, the envelope's coin value is delivered rather than its
                        // String data, which is not read here.
                        if(response.getStatus()==0){
                            callback.onSuccess(response.getCoin());
                        }else{
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }

}
