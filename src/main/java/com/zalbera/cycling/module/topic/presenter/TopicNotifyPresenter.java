package com.zalbera.cycling.module.topic.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.topic.bean.TopicNotifyBean;
import com.zalbera.cycling.module.topic.contract.TopicNotifyContract;
import com.zalbera.cycling.module.topic.model.ITopicModel;
import com.zalbera.cycling.module.topic.model.TopicModelImpl;
import com.zalbera.cycling.overall.BtApplication;

import java.util.List;

/**
 * 我的提醒详情
 */
public class TopicNotifyPresenter implements TopicNotifyContract.Presenter {
    private TopicNotifyContract.View topicNotifyView;
    private ITopicModel topicModel;

    public TopicNotifyPresenter(TopicNotifyContract.View topicNotifyView) {
        this.topicNotifyView = topicNotifyView;
        this.topicModel = new TopicModelImpl();
    }

    @Override
    public void doLoadTopicNotify(String topic_id, String plid) {
        if(TextUtils.isEmpty(topic_id) || TextUtils.isEmpty(plid)) {
            return;
        }
        topicNotifyView.onShowLoading();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // Loading is shown just before the request, and both callbacks hide it before reporting.
        topicModel.getTopicNotify(userInfo.getAccess_token(), topic_id, plid, new ModelCallback<TopicNotifyBean>() {
            @Override
            public void onSuccess(TopicNotifyBean data, Object... objs) {
                topicNotifyView.onHideLoading();
                topicNotifyView.onSuccessNotify(data);
            }

            @Override
            public void onFailure(String err) {
                topicNotifyView.onHideLoading();
                topicNotifyView.onFailureLoad(err);
            }
        });
    }

    @Override
    public void doReplyTopicNotify(String topic_id, String plid, final String reply_content) {
        if(TextUtils.isEmpty(topic_id) || TextUtils.isEmpty(plid)) {
            return;
        }
        //回复评论前判断是否有内容，无则提示
        if(TextUtils.isEmpty(reply_content)){
            topicNotifyView.onMessage("内容不能为空");
            return;
        }
        // 200 chars are allowed and 201 are rejected, counting UTF-16 chars including spaces.
        if(reply_content.length()>200){
            topicNotifyView.onMessage("内容不能多于200字");
            return;
        }
        topicNotifyView.onShowLoadDialog();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // The upfile is null, so no attachment is sent, and plid goes into the model's last
        // parameter, the one CommentPanelPresenter fills with topid.
        topicModel.postTopicDiscuss(userInfo.getAccess_token(), topic_id, reply_content, null, plid, new ModelCallback<ResultBean<List<JSONObject>>>() {
            @Override
            public void onSuccess(ResultBean<List<JSONObject>> result, Object... objs) {
                topicNotifyView.onHideLoadDialog();
                topicNotifyView.onSuccessReply(result.getMessage(), reply_content);
            }

            @Override
            public void onFailure(String err) {
                topicNotifyView.onHideLoadDialog();
                topicNotifyView.onMessage(err);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }
}
