/*
 * Implements the topic data calls over HTTP with OkHttpUtils. Each method builds its parameters,
 * appends the token directly onto the endpoint URL where it takes one, tags the request with this
 * instance, and passes the parsed result to the caller's ModelCallback. Status 0 counts as
 * success; any other status forwards the server message to onFailure, and the GeneralCallback
 * error path goes to onFailure as well. Success payloads differ: most calls pass the data field,
 * the delete passes the message, the post passes the whole ResultBean, and the praise passes what
 * ResultBeanCallback yields. No state is kept between calls, so the methods can be called in any
 * order.
 */
package com.zalbera.cycling.module.topic.model;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback;
import com.zalbera.cycling.module.topic.bean.TopicBean;
import com.zalbera.cycling.module.topic.bean.TopicDetailBean;
import com.zalbera.cycling.module.topic.bean.TopicDiscussBean;
import com.zalbera.cycling.module.topic.bean.TopicNotifyBean;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicModelImpl implements ITopicModel {

    @Override
    public void getTopicList(int lenght, int page, final ModelCallback<List<TopicBean>> callback) {
        // Both ints are sent as strings: lenght 20 and page 3 go out as line=20 and page=3.
        Map<String, String> params = new HashMap<>();
        params.put("line", lenght + "");
        params.put("page", page + "");
        // Tagging with this lets every pending request of this instance be cancelled together by
        // that tag, which OkHttpUtils supports.
        OkHttpUtils
                .get()
                .url(Url.TOPIC_LIST)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<TopicBean>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<List<TopicBean>> response) {
                        // Status 0 is the only success value; any other status reports the
                        // server's message in place of data.
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getTopicDetail(String token, String topic_id, final ModelCallback<TopicDetailBean> callback) {
        OkHttpUtils
                .get()
                .url(Url.TOPIC_DETAIL + token)
                .addParams("id", topic_id)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<TopicDetailBean>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<TopicDetailBean> response) {
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getTopicDiscussListNew(String token, String topic_id, String obtain_module, final ModelCallback<List<TopicDiscussBean>> callback) {
        String url = Url.TOPIC_DISCUSS_LIST_NEW;
        Map<String, String> params = new HashMap<>();
        params.put("id", topic_id);
        // Three cases: a null or empty obtain_module sends only id to the default endpoint; "like"
        // switches to TOPIC_DISCUSS_TOP_LIKE and sends no type; any other value x is sent as
        // type=x to the default endpoint.
        if (!TextUtils.isEmpty(obtain_module)) {
            if (TextUtils.equals("like", obtain_module)) {
                url = Url.TOPIC_DISCUSS_TOP_LIKE;
            } else {
                params.put("type", obtain_module);
            }
        }
        OkHttpUtils
                .get()
                .url(url + token)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<TopicDiscussBean>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<List<TopicDiscussBean>> response) {
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getTopicDiscussListOld(String token, String topic_id, String plid, String obtain_module, final ModelCallback<List<TopicDiscussBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", topic_id);
        params.put("plid", plid);
        if (!TextUtils.isEmpty(obtain_module)) {
            if (TextUtils.equals("like", obtain_module)) {
                // the "like" list has no older page; report an empty result
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(null);
                    }
                }, 300);
                // Returning here means no request is sent on the like path.
                return;
            }
            // type is sent only for a non-empty value other than "like".
            params.put("type", obtain_module);
        }
        OkHttpUtils
                .get()
                .url(Url.TOPIC_DISCUSS_LIST_OLD + token)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<TopicDiscussBean>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<List<TopicDiscussBean>> response) {
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void postTopicDiscussPraise(String token, String plid, ModelCallback<Void[]> callback) {
        OkHttpUtils
                .post()
                .url(Url.TOPIC_DISCUSS_PRAISE + token)
                .addParams("plid", plid)
                .tag(this)
                .build()
                .execute(new ResultBeanCallback<Void[]>() {
                    @Override
                    public void onResponse(Void[] response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    @Override
    public void postTopicDiscuss(String token, String topic_id, String content, File img, String plid, final ModelCallback<ResultBean<List<JSONObject>>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", topic_id);
        params.put("saytext", content);
        // platform is sent with the same fixed string on every post.
        params.put("platform", "2");
        // topid falls back to "0" when plid is null or empty: a null plid gives topid=0, and plid
        // "15" gives topid=15.
        params.put("topid", TextUtils.isEmpty(plid) ? "0" : plid);
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(Url.TOPIC_DISCUSS + token)
                .params(params);
        // The image is optional; when present it is added as a multipart part named file, using
        // the file's own name, and otherwise only text fields are sent.
        if (img != null) {
            builder.addFile("file", img.getName(), img);
        }
        // build comes after the optional addFile so that the file part is part of the built
        // request.
        builder.tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<JSONObject>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<List<JSONObject>> response) {
                        if (response.getStatus() == 0) {
                            // Unlike the list calls, the whole ResultBean is passed on, so the
                            // caller can read both its JSONObject list and its message.
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void postTopicDiscussDelete(String token, String topic_id, String plid, final ModelCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", topic_id);
        params.put("plid", plid);
        OkHttpUtils.post()
                .url(Url.TOPIC_DISCUSS_DELETE + token)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<String>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<String> response) {
                        if (response.getStatus() == 0) {
                            // Success delivers the server's message, not the data field, which
                            // matches the String type of this callback.
                            callback.onSuccess(response.getMessage());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getTopicNotify(String token, String topic_id, String plid, final ModelCallback<TopicNotifyBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", topic_id);
        params.put("plid", plid);
        // Sends the same id and plid as getSingleTopicNotify and parses the same bean type; only
        // the endpoint differs.
        OkHttpUtils.get()
                .url(Url.TOPIC_DISCUSS_NOTIFY + token)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<TopicNotifyBean>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<TopicNotifyBean> response) {
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getSingleTopicNotify(String token, String topic_id, String pl_id, final ModelCallback<TopicNotifyBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", topic_id);
        params.put("plid", pl_id);
        OkHttpUtils
                .get()
                .url(Url.TOPIC_DISCUSS_SINGLE + token)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<TopicNotifyBean>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<TopicNotifyBean> response) {
                        if (response.getStatus() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getSingleTopicNotifyMore(String token, String topic_id, String cpl_id, String line, final ModelCallback<List<TopicNotifyBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", topic_id);
        // line is sent exactly as the caller gives it, already a string, unlike the int length in
        // getTopicList.
        params.put("cplid", cpl_id);
        params.put("line", line);
        OkHttpUtils
                .get()
                .url(Url.TOPIC_DISCUSS_SINGLE_MORE + token)
                .params(params)
                .tag(this)
                .build()
                .execute(new GeneralCallback<ResultBean<List<TopicNotifyBean>>>() {
                    @Override
                    public void onError(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onResponse(ResultBean<List<TopicNotifyBean>> response) {
                        if (response.getStatus() == 0) {
                            // On success the whole list of notification beans goes to the
                            // callback, the same way as the topic and discussion list calls.
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(response.getMessage());
                        }
                    }
                });
    }
}
