/*
 * Declares the topic data operations the presenters use: topic list and detail, newer and older
 * discussion pages, praising, deleting and posting a discussion, and loading notification entries.
 * Every method returns void and reports through a ModelCallback typed by what success delivers, so
 * results arrive later and not as return values.
 */
package com.zalbera.cycling.module.topic.model;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.topic.bean.TopicBean;
import com.zalbera.cycling.module.topic.bean.TopicDetailBean;
import com.zalbera.cycling.module.topic.bean.TopicDiscussBean;
import com.zalbera.cycling.module.topic.bean.TopicNotifyBean;

import java.io.File;
import java.util.List;

public interface ITopicModel {

    void getTopicList(int lenght, int page, ModelCallback<List<TopicBean>> callback);

    void getTopicDetail(String token, String topic_id, ModelCallback<TopicDetailBean> callback);

    void getTopicDiscussListNew(String token, String topic_id, String obtain_module, ModelCallback<List<TopicDiscussBean>> callback);

    void getTopicDiscussListOld(String token, String topid, String plid, String obtain_module, ModelCallback<List<TopicDiscussBean>> callback);

    /**
     * Success carries a Void[] rather than a bean, so the caller learns only that the praise went
     * through.
     */
    void postTopicDiscussPraise(String token, String plid, ModelCallback<Void[]> callback);

    void postTopicDiscussDelete(String token, String topic_id, String plid, ModelCallback<String> callback);

    /**
     * img may be null to post text only, and a null or empty plid makes the implementation send
     * topid 0.
     */
    void postTopicDiscuss(String token, String topic_id, String content, File img, String plid, ModelCallback<ResultBean<List<JSONObject>>> callback);

    void getTopicNotify(String token, String topic_id, String plid, ModelCallback<TopicNotifyBean> callback);

    void getSingleTopicNotify(String token, String topic_id, String plid, ModelCallback<TopicNotifyBean> callback);

    void getSingleTopicNotifyMore(String token, String topic_id, String cplid, String line, ModelCallback<List<TopicNotifyBean>> callback);
}
