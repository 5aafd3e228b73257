/*
 * Sends a user's reply to one of four back ends, chosen by the reply's type, and hands the view a
 * locally built reply to show. Type 0 goes to the information comment model, 1 to the live
 * discussion model, 2 to the topic model and 3 to the flash model. Every send is first debounced,
 * then the target id and the text are validated, then a loading dialog is shown and hidden again
 * in each success and failure callback. Notices are first converted into a ReplyBean and then take
 * the same path. destroy cancels the OkHttp requests tagged with each model and disposes the
 * pending flash subscription.
 */
package com.zalbera.cycling.module.person.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.module.information.model.ICommentsModel;
import com.zalbera.cycling.module.live.model.IDiscussModel;
import com.zalbera.cycling.module.live.model.impl.DiscussModelImpl;
import com.zalbera.cycling.module.newsflash.model.NewsFlashModel;
import com.zalbera.cycling.module.person.bean.NoticeBean;
import com.zalbera.cycling.module.person.bean.ReplyBean;
import com.zalbera.cycling.module.person.contract.PersonReplySendContract;
import com.zalbera.cycling.module.topic.model.ITopicModel;
import com.zalbera.cycling.module.topic.model.TopicModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.cycling.utils.injection.ActivityScope;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One instance per activity-scoped Dagger component; the view is attached separately from
 * construction.
 */
@ActivityScope
public class PersonReplySendPresenter implements PersonReplySendContract.Presenter {

    /**
     * Every send path and callback calls this view, so it must be set before sendReply runs; the
     * injected constructor leaves it for setView.
     */
    private PersonReplySendContract.View sendView;
    /**
     * Static, so the 300 ms debounce is shared by every instance of this presenter in the process,
     * not just this one.
     */
    private static long time = 0;
    private ICommentsModel infoCommentModel;
    private ITopicModel topicModel;
    private IDiscussModel liveReplyModel;
    /**
     * Set only by the NewsFlashModel constructor and read only by sendFlashReply.
     */
    private NewsFlashModel flashModel;
    /**
     * Holds only the latest flash subscription so destroy can dispose it; each new flash reply
     * overwrites the previous one.
     */
    private Disposable disposable = null;

    /**
     * Builds the comment, topic and live models directly and leaves flashModel unset.
     */
    public PersonReplySendPresenter(PersonReplySendContract.View sendView) {
        this.sendView = sendView;
        infoCommentModel = new CommentsModelImpl();
        topicModel = new TopicModelImpl();
        liveReplyModel = new DiscussModelImpl();
    }
    /**
     * Used by the Dagger factory; the view must be supplied afterwards through setView.
     */
    @Inject
    public PersonReplySendPresenter(NewsFlashModel flashModel) {
        infoCommentModel = new CommentsModelImpl();
        topicModel = new TopicModelImpl();
        liveReplyModel = new DiscussModelImpl();
        this.flashModel = flashModel;
    }

    public void setView(PersonReplySendContract.View sendView) {
        this.sendView = sendView;
    }

    /**
     * The timestamp is updated only when a call passes the check: taps at 1000, 1200 and 1350 ms
     * send the first, drop the second (200 < 300) and send the third (350 since 1000).
     */
    @Override public void sendReply(ReplyBean replyBean, String content) {
        long mill = System.currentTimeMillis();
        // ignore repeated taps within 300 ms
        if ((mill - time) < 300) return;
        time = mill;
        // The user info is read once here and passed on; the senders take the access token, uid,
        // name and avatar from it.
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // A type outside 0 to 3 matches no case, so nothing is sent and the view gets no callback.
        switch (replyBean.getType()) {
            case 0:
                sendInfoReply(userInfo, replyBean, content);
                break;
            case 1:
                sendLiveReply(userInfo, replyBean, content);
                break;
            case 2:
                sendTopicReply(userInfo, replyBean, content);
                break;
            case 3:
                sendFlashReply(userInfo, replyBean, content);
                break;
        }
    }

    @Override
    public void sendReply(NoticeBean noticeBean, String content) {
        // The converted reply still goes through the same debounce and validation as a direct
        // reply.
        ReplyBean replyBean = notice2Reply(noticeBean);
        sendReply(replyBean, content);
    }

    /**
     * Maps the notice type string to a reply type: "1" or "6" give 0 with the notice id, "2" gives
     * 1 with the ztid, "3" gives 2 and "4" gives 3 with the notice id. Any other value keeps type
     * 0 and sets no id.
     */
    private ReplyBean notice2Reply(NoticeBean noticeBean) {
        int type = 0;
        ReplyBean replyBean = new ReplyBean();
        if (TextUtils.equals("1", noticeBean.getType()) || TextUtils.equals("6",noticeBean.getType())) { //资讯评论回复
            type = 0;
            replyBean.setId(noticeBean.getId());
        } else if (TextUtils.equals("2", noticeBean.getType())) {
            type = 1;
            replyBean.setId(noticeBean.getZtid());
        } else if (TextUtils.equals("3", noticeBean.getType())) {
            type = 2;
            replyBean.setId(noticeBean.getId());
        } else if (TextUtils.equals("4", noticeBean.getType())) { //快讯
            type = 3;
            replyBean.setId(noticeBean.getId());
        }
        replyBean.setType(type);
        replyBean.setPlid(noticeBean.getPlid());
        replyBean.setUserId(noticeBean.getSendid());
        replyBean.setUserName(noticeBean.getSender());
        replyBean.setUserAvatar(noticeBean.getAvatar());
        replyBean.setSayText(noticeBean.getSaytext());
        replyBean.setSayTime(noticeBean.getDatetime());
        replyBean.setClassId(noticeBean.getClassid());
        replyBean.setLiveId(noticeBean.getLiveid());
        // An empty or "0" live id gives 2, anything else gives 1; sendLiveReply uses 2 to pick
        // postLiveDiscuss. For example, "0" gives 2 and "15" gives 1.
        int liveType = TextUtils.isEmpty(noticeBean.getLiveid()) || TextUtils.equals("0", noticeBean.getLiveid()) ? 2 : 1;
        replyBean.setLiveType(liveType);
        replyBean.setImg(noticeBean.getImg());
        replyBean.setImg_width(noticeBean.getImg_width());
        replyBean.setImg_height(noticeBean.getImg_height());
        return replyBean;
    }

    /**
     * An empty target id returns with no view callback. Empty text, or text longer than 200 chars
     * (UTF-16 length), is reported to the view before any request is made.
     */
    private void sendInfoReply(UserInfo userInfo, final ReplyBean replyBean, final String saytext) {
        if (TextUtils.isEmpty(replyBean.getId())) {
            return;
        }
        if (TextUtils.isEmpty(saytext)) {
            sendView.onFailureReply("内容不能为空");
            return;
        } else if (saytext.length() > 200) {
            sendView.onFailureReply("内容不能多于200字");
            return;
        }
        // The dialog is shown only after validation, so each path that shows it reaches a callback
        // that hides it.
        sendView.onShowLoadDialog();
        infoCommentModel.sendComment(userInfo.getAccess_token(), replyBean.getId(), replyBean.getClassId(), saytext, replyBean.getPlid(), new ModelCallback<CommentBean>() {
            @Override public void onSuccess(CommentBean commentBean, Object... args) {
                sendView.onHideLoadDialog();
                if (commentBean != null) {
                    // The coin message comes from the CoinBean in the first extra callback
                    // argument, or is an empty string when args or that element is null.
                    String coinInfo = (args != null && args[0] != null ? ((CoinBean) args[0]).getInfo() : "");
                    // The view gets a reply built from the server's CommentBean, with the typed
                    // ReplyBean supplying the target user and extra flags.
                    sendView.onSuccessReply(produceReply4Info(replyBean, commentBean), coinInfo);
                } else {
                    sendView.onFailureReply("评论失败");
                }
            }
            @Override public void onFailure(String message) {
                sendView.onHideLoadDialog();
                sendView.onFailureReply(message);
            }
        });
    }

    /**
     * Same validation as the other senders, but the id and plid are parsed to long, so both must
     * hold numeric text.
     */
    private void sendFlashReply(UserInfo userInfo, final ReplyBean replyBean, final String saytext) {
        if (TextUtils.isEmpty(replyBean.getId())) {
            return;
        }
        if (TextUtils.isEmpty(saytext)) {
            sendView.onFailureReply("内容不能为空");
            return;
        } else if (saytext.length() > 200) {
            sendView.onFailureReply("内容不能多于200字");
            return;
        }
        sendView.onShowLoadDialog();
        // The request runs on the io scheduler and results are observed on the Android main
        // thread, so the view callbacks run on the UI thread; an empty list is passed as the last
        // argument.
        disposable = flashModel.comment(saytext,Long.parseLong(replyBean.getId()),Long.valueOf(replyBean.getPlid()),new ArrayList<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    sendView.onHideLoadDialog();
                    // The new comment id from the response becomes the plid of the locally built
                    // reply, which reuses the topic builder.
                    String plid = String.valueOf(response.getComment_id());
                    if(!TextUtils.isEmpty(plid)){
                        sendView.onSuccessReply(produceReply4Topic(userInfo, replyBean, saytext, plid), null);
                    } else {
                        sendView.onFailureReply("回复失败");
                    }
                },e -> {
                    sendView.onHideLoadDialog();
                    // The throwable's message is passed straight to the view as the failure text.
                    sendView.onFailureReply(e.getMessage());
                });
    }

    /**
     * Posts with null as the fourth argument; the new reply id is read from the response rather
     * than taken from the input.
     */
    private void sendTopicReply(final UserInfo userInfo, final ReplyBean replyBean, final String saytext) {
        if (TextUtils.isEmpty(replyBean.getId())) {
            return;
        }
        if (TextUtils.isEmpty(saytext)) {
            sendView.onFailureReply("内容不能为空");
            return;
        } else if (saytext.length() > 200) {
            sendView.onFailureReply("内容不能多于200字");
            return;
        }
        sendView.onShowLoadDialog();
        topicModel.postTopicDiscuss(userInfo.getAccess_token(), replyBean.getId(), saytext, null, replyBean.getPlid(), new ModelCallback<ResultBean<List<JSONObject>>>() {
            @Override public void onSuccess(ResultBean<List<JSONObject>> listResultBean, Object... args) {
                sendView.onHideLoadDialog();
                // Data [{"plid":"88"}] gives "88"; a null or empty list gives "", which is
                // reported to the view as a failed reply.
                String plid = (listResultBean.getData() != null && !listResultBean.getData().isEmpty() ? listResultBean.getData().get(0).getString("plid") : "");
                if (!TextUtils.isEmpty(plid)) {
                    sendView.onSuccessReply(produceReply4Topic(userInfo, replyBean, saytext, plid), null);
                } else {
                    sendView.onFailureReply("回复失败");
                }
            }
            @Override public void onFailure(String message) {
                sendView.onHideLoadDialog();
                sendView.onFailureReply(message);
            }
        });
    }

    /**
     * A liveType of 2 posts with the target id alone; any other value posts with both the target
     * id and the live id through the detail endpoint.
     */
    private void sendLiveReply(final UserInfo userInfo, final ReplyBean replyBean, final String saytext) {
        if (TextUtils.isEmpty(replyBean.getId())) {
            return;
        }
        if (TextUtils.isEmpty(saytext)) {
            sendView.onFailureReply("内容不能为空");
            return;
        } else if (saytext.length() > 200) {
            sendView.onFailureReply("内容不能多于200字");
            return;
        }
        sendView.onShowLoadDialog();
        if (replyBean.getLiveType() == 2) {
            liveReplyModel.postLiveDiscuss(userInfo.getAccess_token(), replyBean.getId(), saytext, replyBean.getPlid(), new ModelCallback<ResultBean<List<JSONObject>>>() {
                @Override public void onSuccess(ResultBean<List<JSONObject>> listResultBean, Object... args) {
                    sendView.onHideLoadDialog();
                    String plid = (listResultBean.getData() != null && !listResultBean.getData().isEmpty() ? listResultBean.getData().get(0).getString("plid") : "");
                    if (!TextUtils.isEmpty(plid)) {
                        sendView.onSuccessReply(produceReply4Live(userInfo, replyBean, saytext, plid), null);
                    } else {
                        sendView.onFailureReply("回复失败");
                    }
                }
                @Override public void onFailure(String message) {
                    sendView.onHideLoadDialog();
                    sendView.onFailureReply(message);
                }
            });
        } else {
            liveReplyModel.postLiveDetailDiscuss(userInfo.getAccess_token(), replyBean.getId(), replyBean.getLiveId(), saytext, replyBean.getPlid(), new ModelCallback<ResultBean<List<JSONObject>>>() {
                @Override public void onSuccess(ResultBean<List<JSONObject>> listResultBean, Object... args) {
                    sendView.onHideLoadDialog();
                    String plid = (listResultBean.getData() != null && !listResultBean.getData().isEmpty() ? listResultBean.getData().get(0).getString("plid") : "");
                    if (!TextUtils.isEmpty(plid)) {
                        sendView.onSuccessReply(produceReply4Live(userInfo, replyBean, saytext, plid), null);
                    } else {
                        sendView.onFailureReply("回复失败");
                    }
                }

                @Override public void onFailure(String message) {
                    sendView.onHideLoadDialog();
                    sendView.onFailureReply(message);
                }
            });
        }
    }

    /**
     * Uses the server's comment for id, plid, user, text and class id; the avatar is derived from
     * the returned user id and the time shows as "刚刚".
     */
    private ReplyBean produceReply4Info(ReplyBean replyBean, CommentBean comment) {
        ReplyBean reply = new ReplyBean();
        //Type
        reply.setType(replyBean.getType());
        //Side
        reply.setSide(1);
        //Id,资讯id
        reply.setId(comment.getAid());
        //PlId,评论id
        reply.setPlid(comment.getPlid());
        //UserId
        reply.setUserId(comment.getUserid());
        //UserName
        reply.setUserName(comment.getUsername());
        //Avator
        reply.setUserAvatar(UserUtils.getUserIcon(comment.getUserid()));
        //SayText
        reply.setSayText(comment.getSaytext());
        //SayTime
        reply.setSayTime("刚刚");
        //ToUserId & ToUserName
        if (replyBean.getSide() == 0) {
            // Replying to a side-0 item leaves the target user blank; for any other side the
            // author of the item replied to becomes the target.
            reply.setToUserId("");
            reply.setToUserName("");
        } else {
            reply.setToUserId(replyBean.getUserId());
            reply.setToUserName(replyBean.getUserName());
        }
        //InfoType
        reply.setInfoType(replyBean.getInfoType());
        //ClassId
        reply.setClassId(comment.getClassid());
        //IsMax
        reply.setIsMax(replyBean.getIsMax());
        return reply;
    }

    /**
     * Unlike the info builder, this takes the user and text from local data rather than a server
     * echo; flash replies use it too.
     */
    private ReplyBean produceReply4Topic(UserInfo userInfo, ReplyBean replyBean, String saytext, String plid) {
        ReplyBean reply = new ReplyBean();
        //Type
        reply.setType(replyBean.getType());
        //Side
        reply.setSide(1);
        //Id
        reply.setId(replyBean.getId());
        // This is the id of the newly created reply returned by the server, not the plid of the
        // item being answered.
        reply.setPlid(plid);
        //UserId
        reply.setUserId(userInfo.getUid());
        //UserName
        reply.setUserName(userInfo.getUsername());
        //Avator
        reply.setUserAvatar(userInfo.getAvatar());
        //SayText
        reply.setSayText(saytext);
        //SayTime
        reply.setSayTime("刚刚");
        //ToUserId & ToUserName
        if (replyBean.getSide() == 0) {
            reply.setToUserId("");
            reply.setToUserName("");
        } else {
            reply.setToUserId(replyBean.getUserId());
            reply.setToUserName(replyBean.getUserName());
        }
        return reply;
    }

    /**
     * Same fields as the topic builder, plus liveId and liveType, so a later reply to this item
     * picks the same live endpoint.
     */
    private ReplyBean produceReply4Live(UserInfo userInfo, ReplyBean replyBean, String saytext, String plid) {
        ReplyBean reply = new ReplyBean();
        //Type
        reply.setType(replyBean.getType());
        //Side
        reply.setSide(1);
        //Id
        reply.setId(replyBean.getId());
        //LiveId
        reply.setLiveId(replyBean.getLiveId());
        //PlId
        reply.setPlid(plid);
        //UserId
        reply.setUserId(userInfo.getUid());
        //UserName
        reply.setUserName(userInfo.getUsername());
        //Avator
        reply.setUserAvatar(userInfo.getAvatar());
        //SayText
        reply.setSayText(saytext);
        //SayTime
        reply.setSayTime("刚刚");
        //LiveType
        reply.setLiveType(replyBean.getLiveType());
        //ToUserId & ToUserName
        if (replyBean.getSide() == 0) {
            reply.setToUserId("");
            reply.setToUserName("");
        } else {
            reply.setToUserId(replyBean.getUserId());
            reply.setToUserName(replyBean.getUserName());
        }
        return reply;
    }

    /**
     * Nothing needs loading when the view starts.
     */
    @Override public void start() {

    }

    /**
     * Requests are cancelled by using each model object as the OkHttp tag.
     */
    @Override
    public void destroy() {
        if (infoCommentModel != null) {
            OkHttpUtils.getInstance().cancelTag(infoCommentModel);
        }
        if (topicModel != null) {
            OkHttpUtils.getInstance().cancelTag(topicModel);
        }
        if (liveReplyModel != null) {
            OkHttpUtils.getInstance().cancelTag(liveReplyModel);
        }
        // Only the most recent flash subscription is held, so only it is disposed.
        if(disposable != null)
            disposable.dispose();
    }

}
