/*
 * Loads the reply thread behind one of the user's notices and flattens it into a list of ReplyBean
 * rows for the view. A public load method stores the content kind in the type field and picks a
 * model: info comments, live, topic, or live discuss. The model's callback converts the parent
 * record and its children with the matching converter, then hands the list to the view. The paging
 * method reads type from an earlier single load instead of taking it as an argument. destroy
 * cancels outstanding requests by using each model instance as a tag.
 */
package com.zalbera.cycling.module.person.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.module.information.model.ICommentsModel;
import com.zalbera.cycling.module.live.bean.LiveDiscussBean;
import com.zalbera.cycling.module.live.model.IDiscussModel;
import com.zalbera.cycling.module.live.model.ILiveModel;
import com.zalbera.cycling.module.live.model.impl.DiscussModelImpl;
import com.zalbera.cycling.module.live.model.impl.LiveModelImpl;
import com.zalbera.cycling.module.person.bean.ReplyBean;
import com.zalbera.cycling.module.person.contract.PersonReplyContract;
import com.zalbera.cycling.module.topic.bean.TopicNotifyBean;
import com.zalbera.cycling.module.topic.model.ITopicModel;
import com.zalbera.cycling.module.topic.model.TopicModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 即对我的消息进行回复
 */

public class PersonReplyPresenter implements PersonReplyContract.Presenter {

    /**
     * Receives every loading, list, paging and failure callback. destroy does not clear it.
     */
    private PersonReplyContract.View replyView;
    private ICommentsModel infoCommentModel;
    private ILiveModel liveModel;
    private ITopicModel topicModel;
    private IDiscussModel liveReplyModel;
    /**
     * State shared between calls. loadReply and loadReplySingle write it. loadReplySingleMore
     * reads it to choose a pager, and every converter copies it into each ReplyBean when a
     * response arrives. It stays 0 until one of those two methods runs.
     */
    private int type; // 0 资讯 1 直播 2 话题

    public PersonReplyPresenter(PersonReplyContract.View view) {
        this.replyView = view;
        // Each model is built once and reused for every request. The same four instances are the
        // tags that destroy cancels.
        this.infoCommentModel = new CommentsModelImpl();
        this.liveModel = new LiveModelImpl();
        this.topicModel = new TopicModelImpl();
        this.liveReplyModel = new DiscussModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadReply(String id, String plid, int type) {
        // type is stored before the request because the converters stamp rows with it. A value
        // outside 0 to 2 is still stored, but it matches no case, so no request starts and the
        // view gets no callback.
        this.type = type;
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        switch (type) {
            case 0:// 资讯
                // Info comments are fetched by plid alone, so id is ignored for type 0.
                loadInfoNotices(userInfo.getAccess_token(), plid);
                break;
            case 1:// 直播
                loadLiveNotices(userInfo.getAccess_token(), id, plid);
                break;
            case 2:// 话题
                loadTopicNotices(userInfo.getAccess_token(), id, plid);
                break;
        }
    }

    @Override
    public void loadReplySingle(int type, String id, String pl_id, String live_id) {
        // Only live (1) and topic (2) have a single-thread load. Type 0 is stored but starts
        // nothing.
        this.type = type;
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        switch (type) {
            case 1:// 直播
                loadLiveSingleNotice(userInfo.getAccess_token(), id, live_id, pl_id);
                break;
            case 2:// 话题
                loadTopicSingleNotices(userInfo.getAccess_token(), id, pl_id);
                break;
        }
    }

    @Override
    public void loadReplySingleMore(String id, String cpl_id, String live_id, String pl_id) {
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // Paging follows the type from the last loadReplySingle or loadReply. If neither ran, type
        // is 0 and nothing happens. Example: after loadReplySingle(2, ...), this goes to the topic
        // pager with cpl_id.
        switch (type) {
            case 1:// 直播
                loadLiveSingleNoticeMore(userInfo.getAccess_token(), id, live_id, pl_id, cpl_id);
                break;
            case 2:// 话题
                loadTopicSingleNoticesMore(userInfo.getAccess_token(), id, cpl_id);
                break;
        }
    }

    private void loadInfoNotices(String accessToken, String plid) {
        // The spinner shown here is hidden on both outcomes: directly in onSuccess, and through
        // onCommonFailure on error.
        replyView.onShowLoading();
        infoCommentModel.getCommentDetail(accessToken, plid, new ModelCallback<CommentBean>() {
            @Override
            public void onSuccess(CommentBean commentBean, Object... objects) {
                replyView.onHideLoading();
                if (commentBean != null) {
                    List<ReplyBean> replyBeanList = new ArrayList<>();
                    // The parent always comes first with side 0, then every entry of
                    // getCommentChild as side 1. A null child list still gives a one-row list.
                    replyBeanList.add(infoNotify2Reply(commentBean, true));// 父节点
                    if (commentBean.getCommentChild() != null) {
                        for (CommentBean b : commentBean.getCommentChild()) {
                            replyBeanList.add(infoNotify2Reply(b, false));
                        }
                    }
                    replyView.onSuccessList(replyBeanList);
                } else {
                    // A null body is reported as a failure even though the request itself
                    // succeeded.
                    replyView.onFailure("数据加载出错");
                }
            }

            @Override
            public void onFailure(String msg) {
                onCommonFailure(msg);
            }
        });
    }

    private void loadLiveNotices(String accessToken, String ztid, String plid) {
        replyView.onShowLoading();
        liveModel.getSingleNotify(accessToken, ztid, plid, new ModelCallback<LiveDiscussBean>() {
            @Override
            public void onSuccess(LiveDiscussBean response, Object... objects) {
                replyView.onHideLoading();
                if (response != null) {
                    List<ReplyBean> replyBeanList = new ArrayList<>();
                    // A live notice carries at most one reply, getReplyData, so the list has one
                    // or two rows. The info path can have any number.
                    replyBeanList.add(liveNotify2Reply(response, true));// 父节点
                    if (response.getReplyData() != null) {
                        replyBeanList.add(liveNotify2Reply(response.getReplyData(), false));
                    }
                    replyView.onSuccessList(replyBeanList);
                } else {
                    replyView.onFailure("数据加载出错");
                }
            }

            @Override
            public void onFailure(String msg) {
                onCommonFailure(msg);
            }
        });
    }

    private void loadTopicNotices(String accessToken, String topic_id, String plid) {
        replyView.onShowLoading();
        topicModel.getTopicNotify(accessToken, topic_id, plid, new ModelCallback<TopicNotifyBean>() {
            @Override
            public void onSuccess(TopicNotifyBean topicNotifyBean, Object... objects) {
                replyView.onHideLoading();
                if (topicNotifyBean != null) {
                    List<ReplyBean> replyBeanList = new ArrayList<>();
                    replyBeanList.add(topicNotify2Reply(topicNotifyBean, true));// 父节点
                    // As with live notices, at most one child row is added.
                    if (topicNotifyBean.getReplyData() != null) {
                        replyBeanList.add(topicNotify2Reply(topicNotifyBean.getReplyData(), false));
                    }
                    replyView.onSuccessList(replyBeanList);
                } else {
                    replyView.onFailure("数据加载出错");
                }
            }

            @Override
            public void onFailure(String msg) {
                onCommonFailure(msg);
            }
        });
    }

    private void loadTopicSingleNotices(String access_token, String topic_id, String pl_id) {
        replyView.onShowLoading();
        topicModel.getSingleTopicNotify(access_token, topic_id, pl_id, new ModelCallback<TopicNotifyBean>() {
            @Override
            public void onSuccess(TopicNotifyBean topicNotifyBean, Object... objects) {
                replyView.onHideLoading();
                if (topicNotifyBean != null) {
                    List<ReplyBean> replyBeanList = new ArrayList<>();
                    replyBeanList.add(topicNotify2Reply(topicNotifyBean, true));// 父节点
                    // Children are looped only when the list is non-null and non-empty. Otherwise
                    // the view still receives the parent alone.
                    if (topicNotifyBean.getChildData() != null && !topicNotifyBean.getChildData().isEmpty()) {
                        for (TopicNotifyBean b : topicNotifyBean.getChildData()) {
                            replyBeanList.add(topicNotify2Reply(b, false));
                        }
                    }
                    replyView.onSuccessList(replyBeanList);
                } else {
                    replyView.onFailure("数据加载出错");
                }
            }

            @Override
            public void onFailure(String msg) {
                onCommonFailure(msg);
            }
        });
    }

    private void loadTopicSingleNoticesMore(String access_token, String topic_id, String cpl_id) {
        // No spinner is shown for paging. cpl_id and the literal "10" are passed straight to the
        // model.
        topicModel.getSingleTopicNotifyMore(access_token, topic_id, cpl_id, "10", new ModelCallback<List<TopicNotifyBean>>() {
            @Override
            public void onSuccess(List<TopicNotifyBean> response, Object... params) {
                // A null or empty page is not an error: the view gets onSuccessNoMore with
                // "已显示全部". Paged rows are all side 1, since the parent came with the first load.
                if (response != null && !response.isEmpty()) {
                    List<ReplyBean> replyBeanList = new ArrayList<>();
                    for (TopicNotifyBean b : response) {
                        replyBeanList.add(topicNotify2Reply(b, false));
                    }
                    replyView.onSuccessMore(replyBeanList);
                } else {
                    replyView.onSuccessNoMore("已显示全部");
                }
            }

            @Override
            public void onFailure(String msg) {
                // Paging failures go to onFailureMore plus a tip instead of onFailure, so the
                // first-load failure path is not triggered.
                replyView.onFailureMore(msg);
                replyView.onShowTips(msg);
            }
        });
    }

    private void loadLiveSingleNotice(String access_token, String zt_id, String live_id, String pl_id) {
        replyView.onShowLoading();
        // Uses liveReplyModel rather than liveModel, passing zt_id, live_id and pl_id in that
        // order.
        liveReplyModel.getSingleDiscuss(access_token, zt_id, live_id, pl_id, new ModelCallback<LiveDiscussBean>() {
            @Override
            public void onSuccess(LiveDiscussBean liveDiscussBean, Object... objects) {
                replyView.onHideLoading();
                if (liveDiscussBean != null) {
                    List<ReplyBean> replyBeanList = new ArrayList<>();
                    replyBeanList.add(liveNotify2Reply(liveDiscussBean, true));// 父节点
                    if (liveDiscussBean.getChildData() != null && !liveDiscussBean.getChildData().isEmpty()) {
                        for (LiveDiscussBean b : liveDiscussBean.getChildData()) {
                            replyBeanList.add(liveNotify2Reply(b, false));
                        }
                    }
                    replyView.onSuccessList(replyBeanList);
                } else {
                    replyView.onFailure("数据加载出错");
                }
            }

            @Override
            public void onFailure(String msg) {
                onCommonFailure(msg);
            }
        });
    }

    private void loadLiveSingleNoticeMore(String access_token, String zt_id, String live_id, String pl_id, String cpl_id) {
        // Same paging contract as the topic pager, except pl_id is also passed along with cpl_id.
        liveReplyModel.getSingleDiscussMore(access_token, zt_id, live_id, pl_id, cpl_id, "10", new ModelCallback<List<LiveDiscussBean>>() {
            @Override
            public void onSuccess(List<LiveDiscussBean> liveDiscussBeanList, Object... objects) {
                // An empty or null page ends paging; any non-empty page is converted entirely into
                // child rows.
                if (liveDiscussBeanList != null && !liveDiscussBeanList.isEmpty()) {
                    List<ReplyBean> replyBeanList = new ArrayList<>();
                    for (LiveDiscussBean b : liveDiscussBeanList) {
                        replyBeanList.add(liveNotify2Reply(b, false));
                    }
                    replyView.onSuccessMore(replyBeanList);
                } else {
                    replyView.onSuccessNoMore("已显示全部");
                }
            }

            @Override
            public void onFailure(String msg) {
                replyView.onFailureMore(msg);
                replyView.onShowTips(msg);
            }
        });
    }

    /**
     * Shared by every first-load path so a failed request both hides the spinner and reports the
     * message. The paging paths do not use it because they never show a spinner.
     */
    private void onCommonFailure(String errorMsg) {
        replyView.onHideLoading();
        replyView.onFailure(errorMsg);
    }

    private ReplyBean infoNotify2Reply(CommentBean originData, boolean isParent) {
        ReplyBean replyBean = new ReplyBean();
        replyBean.setType(this.type);
        // side is the only field that separates the parent row from its replies.
        replyBean.setSide(isParent ? 0 : 1);// 0 父节点 1 子节点
        // The info row's id comes from getAid, not from a plid-like field.
        replyBean.setId(originData.getAid());
        replyBean.setPlid(originData.getPlid());
        replyBean.setUserId(originData.getUserid());
        replyBean.setUserName(originData.getUsername());
        // The avatar is built from the user id by UserUtils rather than read from the bean. The
        // live converter does the same; the topic converter reads it from the bean.
        replyBean.setUserAvatar(UserUtils.getUserIcon(originData.getUserid()));
        replyBean.setSayText(originData.getSaytext());
        replyBean.setSayTime(originData.getSaytime());
        replyBean.setToUserId(originData.getQuoteUserID());
        replyBean.setToUserName(originData.getQuoteUserName());
        // info
        replyBean.setInfoType(originData.getType());
        // These three fields are filled only for info rows. Live and topic rows leave them unset.
        replyBean.setClassId(originData.getClassid());
        replyBean.setIsMax(originData.getIs_mix());

        return replyBean;
    }

    private ReplyBean liveNotify2Reply(LiveDiscussBean originData, boolean isParent) {
        ReplyBean replyBean = new ReplyBean();
        replyBean.setType(this.type);
        replyBean.setSide(isParent ? 0 : 1);
        // The live row's id is the zt id, the same value the live loaders take as id or zt_id.
        replyBean.setId(originData.getZtid());
        // The live id is also checked below to choose liveType.
        replyBean.setLiveId(originData.getLiveid());
        replyBean.setPlid(originData.getPlid());
        replyBean.setUserId(originData.getUserid());
        replyBean.setUserName(originData.getUsername());
        replyBean.setUserAvatar(UserUtils.getUserIcon(originData.getUserid()));
        replyBean.setSayText(originData.getSaytext());
        replyBean.setSayTime(originData.getSaytime());
        replyBean.setToUserId(originData.getQuote_userid());
        replyBean.setToUserName(originData.getQuote_username());
        // live: without a live id the type is 2, otherwise the discuss type
        int liveType = TextUtils.isEmpty(originData.getLiveid()) || TextUtils.equals("0", originData.getLiveid()) ? 2 : originData.getType();
        replyBean.setLiveType(liveType);

        return replyBean;
    }

    private ReplyBean topicNotify2Reply(TopicNotifyBean originData, boolean isParent) {
        ReplyBean replyBean = new ReplyBean();
        replyBean.setType(this.type);
        replyBean.setSide(isParent ? 0 : 1);
        replyBean.setId(originData.getId());
        replyBean.setPlid(originData.getPlid());
        replyBean.setUserId(originData.getUserid());
        replyBean.setUserName(originData.getUsername());
        // Topic rows take the avatar straight from the bean instead of deriving it from the user
        // id.
        replyBean.setUserAvatar(originData.getUser_avatar());
        replyBean.setSayText(originData.getSaytext());
        replyBean.setSayTime(originData.getSaytime());
        replyBean.setToUserId(originData.getQuote_userid());
        replyBean.setToUserName(originData.getQuote_username());
        // topic
        replyBean.setImg(originData.getImg());

        // Image width and height travel with getImg. Info and live rows leave all three unset.
        replyBean.setImg_width(originData.getImg_width());
        replyBean.setImg_height(originData.getImg_height());

        return replyBean;
    }

    @Override
    public void destroy() {
        // Each model instance serves as an OkHttpUtils tag, and cancelTag drops queued and running
        // calls carrying that tag. Requests tagged with anything else are not affected. The
        // constructor sets all four models, so the null checks only matter if a field is later
        // cleared.
        if (infoCommentModel != null) OkHttpUtils.getInstance().cancelTag(infoCommentModel);
        if (liveModel != null) OkHttpUtils.getInstance().cancelTag(liveModel);
        if (topicModel != null) OkHttpUtils.getInstance().cancelTag(topicModel);
        if (liveReplyModel != null) OkHttpUtils.getInstance().cancelTag(liveReplyModel);
    }
}
