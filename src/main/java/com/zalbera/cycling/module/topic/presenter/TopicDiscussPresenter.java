package com.zalbera.cycling.module.topic.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.topic.bean.TopicDetailBean;
import com.zalbera.cycling.module.topic.bean.TopicDiscussBean;
import com.zalbera.cycling.module.topic.contract.TopicDiscussContract;
import com.zalbera.cycling.module.topic.model.ITopicModel;
import com.zalbera.cycling.module.topic.model.TopicModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 话题详情固定顶部（话题信息），其下评论列表(含最新评论和更多评论）
 * 评论点赞
 * 评论删除
 * 评论发布
 */
public class TopicDiscussPresenter implements TopicDiscussContract.Presenter {
    private TopicDiscussContract.View topicDiscussView;
    private ITopicModel topicModel;

    public TopicDiscussPresenter(TopicDiscussContract.View topicDiscussView) {
        this.topicDiscussView = topicDiscussView;
        topicModel = new TopicModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void doLoadTopicDetail(String topic_id) {
        // A missing id returns silently, before any loading UI is shown.
        if(TextUtils.isEmpty(topic_id)) {
            return;
        }
        topicDiscussView.onShowLoading();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        //加载数据
        topicModel.getTopicDetail(userInfo.getAccess_token(), topic_id,
                new ModelCallback<TopicDetailBean>() {
                    @Override
                    public void onSuccess(TopicDetailBean topicDetailBean, Object... objs) {
                        // Loading is hidden first, then the header and list are delivered on the
                        // same success path.
                        topicDiscussView.onHideLoading();
                        //更新话题detail
                        topicDiscussView.onSuccessTopicDetail(topicDetailBean);
                        //更新列表
                        List<TopicDiscussBean> discussList = topicDetailBean.getPldata();
                        if(discussList == null || discussList.isEmpty()) {
                            topicDiscussView.onDiscussNone("暂无评论");
                        }else {
                            topicDiscussView.onSuccessDiscussList(discussList, true);
                        }
                    }

                    @Override
                    public void onFailure(String err) {
                        topicDiscussView.onHideLoading();
                        topicDiscussView.onFailureTopicDetail(err);
                    }
                });
    }

    @Override
    public void doLoadDiscussListNew(String topic_id, String type) {
        if(TextUtils.isEmpty(topic_id)) {
            return;
        }
        topicDiscussView.onShowLoading();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        //加载数据
        topicModel.getTopicDiscussListNew(userInfo.getAccess_token(), topic_id, type,
                new ModelCallback<List<TopicDiscussBean>>() {
                    @Override
                    public void onSuccess(List<TopicDiscussBean> discussList, Object... objs) {
                        topicDiscussView.onHideLoading();
                        if(discussList == null || discussList.isEmpty()) {
                            topicDiscussView.onDiscussNone("暂无评论");
                        }else {
                            topicDiscussView.onSuccessDiscussList(discussList, true);
                        }
                    }

                    @Override
                    public void onFailure(String err) {
                        topicDiscussView.onHideLoading();
                        topicDiscussView.onFailureDiscuss(err);
                    }
                });
    }

    @Override
    public void doLoadDiscussListOld(String topic_id, String plid, String type) {
        // Both ids are required. plid is sent to the model together with topic_id for the older
        // page, and an empty value ends the call silently.
        if(TextUtils.isEmpty(topic_id) || TextUtils.isEmpty(plid)) {
            return;
        }
        topicDiscussView.onShowLoading();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        //加载数据
        topicModel.getTopicDiscussListOld(userInfo.getAccess_token(), topic_id, plid, type,
                new ModelCallback<List<TopicDiscussBean>>() {
                    @Override
                    public void onSuccess(List<TopicDiscussBean> discussList, Object... objs) {
                        topicDiscussView.onHideLoading();
                        if(discussList == null || discussList.isEmpty()) {
                            // An empty older page uses a separate callback and an "all shown"
                            // message, which differs from the no-comments message used for the
                            // first load.
                            topicDiscussView.onMoreDiscussNone("已显示全部");
                        }else {
                            topicDiscussView.onSuccessDiscussList(discussList, false);
                        }
                    }

                    @Override
                    public void onFailure(String err) {
                        topicDiscussView.onHideLoading();
                        topicDiscussView.onFailureDiscuss(err);
                    }
                });
    }

    @Override
    public void doDiscussPraise(String plid, final TopicDiscussContract.PraiseCallback callback) {
        // The like uses no loading UI. Success and failure go to the caller's callback rather than
        // the view, and the Void[] data is ignored.
        if(TextUtils.isEmpty(plid))
            return;
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        topicModel.postTopicDiscussPraise(userInfo.getAccess_token(), plid,
                new ModelCallback<Void[]>() {
                    @Override
                    public void onSuccess(Void[] data, Object... objs) {
                        //点赞成功
                        callback.updatePraise();
                    }

                    @Override
                    public void onFailure(String err) {
                        //点赞失败
                        callback.error(err);
                    }
                });
    }

    @Override
    public void doDiscussDelete(String topic_id, String plid, final int position) {
        if(TextUtils.isEmpty(topic_id) || TextUtils.isEmpty(plid))
            return;
        topicDiscussView.onShowLoadingDialog();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        topicModel.postTopicDiscussDelete(userInfo.getAccess_token(), topic_id, plid, new ModelCallback<String>() {
            @Override
            public void onSuccess(String data, Object... objs) {
                //删除成功
                topicDiscussView.onHideLoadingDialog();
                topicDiscussView.onSuccessDelete(data, position);
            }

            @Override
            public void onFailure(String err) {
                //删除失败
                topicDiscussView.onHideLoadingDialog();
                topicDiscussView.onMessage(err);
            }
        });
    }

    @Override
    public void doDiscuss(String topic_id, String content, String plid) {
        if(TextUtils.isEmpty(topic_id))
            return;
        //回复或者评论前判断是否有内容，无则提示
        if(TextUtils.isEmpty(content.trim())){
            topicDiscussView.onMessage("内容不能为空");
            return;
        }
        if(content.length()>200){
            topicDiscussView.onMessage("内容不能多于200字");
            return;
        }
        topicDiscussView.onShowLoadingDialog();//显示loading
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // upfile is passed as null, and plid goes into the model's last parameter, the one
        // CommentPanelPresenter fills with topid.
        topicModel.postTopicDiscuss(userInfo.getAccess_token(), topic_id, content, null,
                plid, new ModelCallback<ResultBean<List<JSONObject>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<JSONObject>> result, Object... objs) {
                        topicDiscussView.onHideLoadingDialog();
                        // Only the response message is forwarded; the returned data list is not
                        // read.
                        topicDiscussView.onSuccessDiscuss(result.getMessage());
                    }

                    @Override
                    public void onFailure(String err) {
                        topicDiscussView.onHideLoadingDialog();
                        topicDiscussView.onMessage(err);
                    }
                });
    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(topicModel);//取消网络请求
    }
}
