/*
 * Implements the information list model as a set of independent HTTP requests built with
 * OkHttpUtils, each tagged with this instance and answering through a callback the caller
 * supplies. No state is kept between calls, so the methods may be called in any order. Responses
 * come back in three shapes. Some beans are passed straight through. ResultBean envelopes yield
 * data only on status 0 and the server message on any other status. Raw JSON has its fields parsed
 * here with fastjson. The last two methods give the caller's ResultBeanCallback to the request
 * unchanged.
 */
package com.zalbera.cycling.module.information.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.GeneralStringCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.information.bean.AuthorBean;
import com.zalbera.cycling.module.information.bean.AuthorInfoBean;
import com.zalbera.cycling.module.information.bean.AuthorInforBean;
import com.zalbera.cycling.module.information.bean.BannerListBean;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.bean.InfoMessageModel;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.bean.InformationListBean;
import com.zalbera.cycling.module.information.bean.RaceGoodBean;
import com.zalbera.cycling.module.information.bean.SubjectBean;
import com.zalbera.cycling.module.information.bean.SubjectDetailBean;
import com.zalbera.cycling.module.newsflash.bean.NewsFlashListResponse;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationListModelImpl implements IInformationListModel {
    @Override
    public void getInformationList(String type, String id, int page, String token, final ModelCallback<InformationListBean> listener ) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("platform", "2");
        map.put("access_token", token);
        String url = "";
        // Example with page 3: if type is empty, the request goes to GROUP_LIST_NEW with page=3,
        // platform=2, access_token and pz=10. If type is "a" and id is "7", it goes to
        // INFO_NORMAL_LIST_NEW with page=3, platform=2, access_token, type=a, id=7 and line=10.
        // The value 10 travels under a different key for each endpoint.
        if (TextUtils.isEmpty(type)){
            url = Url.GROUP_LIST_NEW;
            map.put("pz", "10");
        } else {
            url = Url.INFO_NORMAL_LIST_NEW;
            map.put("type", type);
            map.put("id", id);
            map.put("line", "10");
        }
        // The body is handed on as an InformationListBean with no status check, so any error state
        // inside it is left for the caller to read.
        OkHttpUtils.get().url(url).params(map).tag(this).build().execute(new GeneralCallback<InformationListBean>() {
            @Override
            public void onResponse(InformationListBean response) {
                listener.onSuccess(response);
            }

            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }
        });
    }

    @Override
    public void getBannerList(final ModelCallback<BannerListBean> listener) {
        OkHttpUtils.get()
                .url(Url.PICS_PLAY)
                .tag(this)
                .build()
                .execute(new GeneralCallback<BannerListBean>() {
                     @Override
                     public void onResponse(BannerListBean response) {
                         listener.onSuccess(response);
                     }

                     @Override
                     public void onError(String msg) {
                         listener.onFailure(msg);
                     }
                 });
    }

    @Override
    public void postSearch(String keywords, int page, final ModelCallback<List<InformationItemBean>> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("keywords", keywords);
        map.put("page", page + "");
        // Search is a POST whose raw string body is parsed here rather than by the callback,
        // because the results sit under the searchResult field.
        OkHttpUtils.post().url(Url.INFO_SEARCH).params(map).tag(this).build().execute(new GeneralStringCallback() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }
            @Override
            public void onResponse(String response) {
                // Any exception thrown while parsing, for instance when the body is not a JSON
                // object, is caught below and turned into onFailure instead of escaping the
                // callback.
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String data = jsonObject.getString("searchResult");
                    List<InformationItemBean> list = null;
                    // An empty or missing searchResult is not an error: onSuccess receives null,
                    // so callers must treat a null list as no results.
                    if (!TextUtils.isEmpty(data)){
                        list = JSON.parseArray(data, InformationItemBean.class);
                        listener.onSuccess(list);
                    } else {
                        listener.onSuccess(null);
                    }
                } catch (Exception e) {
                    // This fixed message replaces the exception's own text, so the cause does not
                    // reach the caller.
                    listener.onFailure("获取数据失败");
                }
            }
        });
    }

    @Override
    public void getTagList(String tagid, final ModelCallback<SubjectDetailBean> listener) {
        // The type parameter is fixed to tagNewsList; only the tag id varies between calls.
        Map<String, String> params = new HashMap<>();
        params.put("type", "tagNewsList");
        params.put("tagid", tagid);
        OkHttpUtils.get().url(Url.INFO_TAG_LIST).params(params).tag(this).build().execute(new GeneralCallback<SubjectDetailBean>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(SubjectDetailBean response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void getSubjectSubList(String ztid, String ztpath, final ModelCallback<SubjectDetailBean> listener) {
        Map<String, String> params = new HashMap<>();
        // Each of ztid and ztpath is sent only when non-empty; with both empty, the request
        // carries no parameters at all.
        if (!TextUtils.isEmpty(ztid))
            params.put("ztid", ztid);
        if (!TextUtils.isEmpty(ztpath))
            params.put("ztpath", ztpath);
        OkHttpUtils.get().url(Url.INFO_SUBJECT_SUBLIST).params(params).tag(this).build().execute(new GeneralCallback<SubjectDetailBean>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(SubjectDetailBean response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void getSubjectList(int page, final ModelCallback<List<SubjectBean>> listener){
        // The page number is sent as a decimal string, and the body is decoded directly as a list
        // of SubjectBean.
        OkHttpUtils.get().url(Url.INFO_SUBJECT_LIST).addParams("page", page+"").tag(this).build().execute(new GeneralCallback<List<SubjectBean>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(List<SubjectBean> response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void getUserComment(String userid, final ModelCallback<List<CommentBean>> listener){
        // Fetches comments for one user id, decoded straight into a list of CommentBean with no
        // envelope check.
        OkHttpUtils.get().url(Url.USER_COMMENT).addParams("userid", userid).tag(this).build().execute(new GeneralCallback<List<CommentBean>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(List<CommentBean> response) {
                listener.onSuccess(response);
            }
        });
    }

    @Override
    public void getAuthorInfoUrl(String aid, final ModelCallback<AuthorInforBean> listener) {
        // The aid argument is sent under the key columnid, not id as in the other author requests.
        OkHttpUtils.get().url(Url.AUTHOR_INFO).addParams("columnid", aid).tag(this).build().execute(new GeneralCallback<AuthorInforBean>() {
            @Override
            public void onResponse(AuthorInforBean response) {
                listener.onSuccess(response);
            }

            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }
        });
    }

    @Override
    public void getAuthorList(final ModelCallback<List<AuthorBean>> listener) {
        OkHttpUtils.get()
                .url(Url.AUTHOR_LIST)
                .tag(this)
                .build()
                .execute(new GeneralCallback<JSONObject>() {
                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // Only the authorList field is parsed. If the field is missing, empty or
                        // parses to null, onFailure gets a fixed message; otherwise the parsed
                        // list is delivered.
                        String data = response.getString("authorList");
                        List<AuthorBean> result = null;
                        if (!TextUtils.isEmpty(data)){
                            result = JSON.parseArray(data, AuthorBean.class);
                        }
                        if (result != null) {
                            listener.onSuccess(result);
                        }else {
                            listener.onFailure("获取数据失败");
                        }
                    }
                });
    }


    @Override
    public void getAuthorInfo(String aid, int type, final ModelCallback<AuthorInfoBean> listener) {
        // Only type 1 selects AUTHOR_INFO_NEW; any other value, e.g. 0 or 2, falls through to
        // AUTHOR_INFO_QIKE.
        String url = type == 1 ? Url.AUTHOR_INFO_NEW : Url.AUTHOR_INFO_QIKE;
        OkHttpUtils.get()
                .url(url)
                .addParams("id", aid)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<AuthorInfoBean>>() {
                    @Override
                    public void onResponse(ResultBean<AuthorInfoBean> response) {
                        // Status 0 delivers the envelope's data; any other status forwards the
                        // server's message instead.
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }
                });
    }

    @Override
    public void getAuthorInfoList(String aid, int page, final ModelCallback<List<InformationItemBean>> listener) {
        // Fetches one author's articles by page, unwrapped from a ResultBean in the same way as
        // getAuthorInfo.
        OkHttpUtils.get().url(Url.AUTHOR_INFOLIST).addParams("id", aid).addParams("page", page + "")
               .tag(this).build().execute(new GeneralCallback<ResultBean<List<InformationItemBean>>>() {
           @Override
           public void onResponse(ResultBean<List<InformationItemBean>> response) {
               if (response.getStatus() == 0) {
                   listener.onSuccess(response.getData());
               } else {
                   listener.onFailure(response.getMessage());
               }
           }

           @Override
           public void onError(String msg) {
               listener.onFailure(msg);
           }
       });
    }

    @Override
    public void getUgcAuthorArticleList(String aid, int page, ModelCallback<List<InformationItemBean>> listener) {
        // Same parameters and unwrapping as getAuthorInfoList, but against AUTHOR_INFOLIST_QIKE.
        OkHttpUtils.get().url(Url.AUTHOR_INFOLIST_QIKE)
                .addParams("id", aid)
                .addParams("page", page + "")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<InformationItemBean>>>() {
                    @Override
                    public void onResponse(ResultBean<List<InformationItemBean>> response) {
                        if (response.getStatus() == 0) {
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFailure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }
                });
    }

    @Override
    public void getInfoMessage(boolean isSync, String token, final ModelCallback<InfoMessageModel> listener){
        // Sends the access token and passes the InfoMessageModel body through without inspecting
        // it.
        OkHttpUtils.get().url(Url.INFO_MESSAGE).addParams("access_token",token).tag(this).build().execute(new GeneralCallback<InfoMessageModel>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(InfoMessageModel response) {
                listener.onSuccess(response);
            }
        });
    }


    @Override
    public void getGuideTagInfoList(int page, String id, final ModelCallback<List<InformationItemBean>> listener) {
        // Fetches guide recommendations by page and id, with line fixed at 20 rather than the 10
        // used by getInformationList.
        OkHttpUtils.get()
                .url(Url.INFO_GUIDE_RECOMMEND)
                .addParams("page", String.valueOf(page))
                .addParams("id", id)
                .addParams("line", "20")
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<InformationItemBean>>>() {
                    @Override
                    public void onResponse(ResultBean<List<InformationItemBean>> response) {
                        if(response.getStatus()==0){
                            listener.onSuccess(response.getData());
                        }else{
                            listener.onFailure(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onFailure(msg);
                    }
                });
    }

    /**
     * The caller's ResultBeanCallback is given to the request directly, so parsing and success or
     * failure handling happen entirely in that callback.
     */
    @Override
    public void getRaceGoods(ResultBeanCallback<List<RaceGoodBean>> callback) {
        OkHttpUtils.get()
                .url(Url.INFO_RACE_GOOD)
                .tag(this)
                .build()
                .execute(callback);
    }

    @Override
    public void getNewsFlashList(int rank, int page, int pz, ResultBeanCallback<NewsFlashListResponse> callback) {
        // Unlike most requests here, this one is a POST. Page, pz and rank are turned into strings
        // by concatenating them with an empty string.
        OkHttpUtils.post()
                .url(Url.INFO_NEWS_FLASH)
                .addParams("page", "" + page)
                .addParams("pz", "" + pz)
                .addParams("rank", "" + rank)
                .tag(this)
                .build()
                .execute(callback);
    }
}
