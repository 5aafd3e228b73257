/*
 * Backs the post editor. It counts title length, loads an existing post for editing, and submits
 * new threads, edits, plain replies and quoted floor replies through the post model. Each
 * submission shows the loading indicator and reads the current user's form hash from the
 * application's user info. On success it compares the server's message value with a fixed success
 * code to choose between onSuccessPost and onFailure with the server's message text. Both reply
 * paths share one callback field; new threads and edits use inline callbacks. destroy cancels
 * requests tagged with the post model.
 */
package com.zalbera.cycling.module.forum.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.bean.ForumVariables;
import com.zalbera.cycling.module.forum.bean.ImgAttach;
import com.zalbera.cycling.module.forum.contract.IssuePostContract;
import com.zalbera.cycling.module.forum.model.IPostModel;
import com.zalbera.cycling.module.forum.model.PostModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class IssuePostPresenter implements IssuePostContract.Presenter {
    private IssuePostContract.View issuePostView;
    private IPostModel postModel;

    public IssuePostPresenter(IssuePostContract.View view) {
        issuePostView = view;
        postModel = new PostModelImpl();
    }

    /**
     * Shared by replyPost and replyFloor. Success requires messageval "post_reply_succeed" and
     * passes false as the flag, as edits do; only new threads pass true.
     */
    private ModelCallback<ForumDataBase> modelListener = new ModelCallback<ForumDataBase>() {

        @Override
        public void onSuccess(ForumDataBase data, Object... params) {
            issuePostView.onHideLoading();
            if (data.getMessage().getMessageval().equals("post_reply_succeed")  ){
                issuePostView.onSuccessPost("回复成功", false);
            }else{
                issuePostView.onFailure(data.getMessage().getMessagestr());
            }
        }

        @Override
        public void onFailure(String result) {
            issuePostView.onHideLoading();
            issuePostView.onFailure(result);
        }
    };

    @Override
    public void checkInputTitle(CharSequence newText) {
        // The whole text's character count is reported as "n/40", and the flag turns true once the
        // count passes 40. For example, 40 chars gives "40/40" with false, and 41 gives "41/40"
        // with true. Tips are shown on every call, even for empty text ("0/40").
        int length = newText.toString().length();
        issuePostView.onShowTips(true);
        issuePostView.onTipsText(length + "/40", length > 40);
    }

    @Override
    public void loadEditPost(final String fid, final String tid, final String pid) {
        issuePostView.onShowLoading();
        postModel.getEditPostInfo(fid, tid, pid, new ModelCallback<ForumDataBase>() {
            @Override
            public void onSuccess(ForumDataBase data, Object... params) {
                issuePostView.onHideLoading();
                // A message in the response is shown as a toast instead of the post. Otherwise
                // postinfo and image attachments go to the view only when postinfo is non-null.
                if(null != data.getMessage()){
                    ToastUtils.showShort(data.getMessage().getMessagestr());
                }else{
                    ForumVariables variables = data.getVariables();
                    if(null != variables.getPostinfo()){
                        issuePostView.onSuccessGetEditPost(variables.getPostinfo(), variables.getImgattachs());
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                // Failure hides loading and passes the error to the view.
                issuePostView.onHideLoading();
                issuePostView.onFailure(result);
            }
        });
    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(postModel);
    }

    @Override
    public void start() {

    }

    @Override
    public void issueNewPost(String fid, String typeId, String title, String msg, List<ImgAttach> imgAttaches) {
        issuePostView.onShowLoading();
        // The form hash is read from the application's user info at the moment of the call, not
        // cached in the presenter.
        postModel.issuePost(fid,title,msg, BtApplication.getInstance().getUserInfo().getFormhash(), typeId,imgAttaches, new ModelCallback<ForumDataBase>() {
                    @Override
                    public void onSuccess(ForumDataBase data, Object... params) {
                        issuePostView.onHideLoading();
                        // TextUtils.equals compares null-safely, so a null messageval counts as a
                        // failure and shows the server's message text.
                        if (TextUtils.equals("post_newthread_succeed", data.getMessage().getMessageval())){
                            issuePostView.onSuccessPost("发帖成功", true);
                        }else{
                            issuePostView.onFailure(data.getMessage().getMessagestr());
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        issuePostView.onHideLoading();
                        issuePostView.onFailure(result);
                    }
                });
    }

    @Override
    public void issueEditPost(String fid, String typeId, String tid, String pid, String title, String msg, List<ImgAttach> imgAttaches) {
        issuePostView.onShowLoading();
        // The post to change is identified by fid, tid and pid; title, type, message and
        // attachments carry the new content.
        postModel.editPost(fid,tid,pid,title,msg,BtApplication.getInstance().getUserInfo().getFormhash(),
                typeId,imgAttaches,new ModelCallback<ForumDataBase>() {
                    @Override
                    public void onSuccess(ForumDataBase data, Object... params) {
                        issuePostView.onHideLoading();
                        // Edits succeed only on "post_edit_succeed", and the success flag passed
                        // is false.
                        if (TextUtils.equals("post_edit_succeed", data.getMessage().getMessageval())){
                            issuePostView.onSuccessPost("修改成功", false);
                        }else{
                            issuePostView.onFailure(data.getMessage().getMessagestr());
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        issuePostView.onHideLoading();
                        issuePostView.onFailure(result);
                    }
                });
    }

    @Override
    public void replyPost(String fid, String tid, String replyMsg, List<ImgAttach> imgAttaches) {
        issuePostView.onShowLoading();
        // Uses the shared reply callback, so the outcome is judged by "post_reply_succeed".
        postModel.replyPost(fid,tid,replyMsg, BtApplication.getInstance().getUserInfo().getFormhash(),imgAttaches,modelListener);
    }

    @Override
    public void replyFloor(String reppid, String fid, String tid, String author, String datetime, String quote,
            String replyMsg, List<ImgAttach> imgAttaches) {
        issuePostView.onShowLoading();
        // Fills the quote markup in order with reppid, tid, author, datetime and quote. For
        // example, pid 12 and tid 34 give "pid=12&ptid=34" in the redirect link, followed by a
        // #999999-coloured author and datetime line, a line break, and the quoted text ending in
        // "...".
        String replyQuoteStr = String.format("[quote][size=2][remoteUrl=forum.php?mod=redirect&goto=findpost"
                        + "&pid=%s&ptid=%s]" + "[color=#999999]%s 发表于 %s [/color][/remoteUrl][/size]"
                        + "\n\r%s...[/quote]", reppid, tid, author, datetime, quote);
        // The quote string travels separately from replyMsg, and reppid identifies the floor being
        // answered.
        postModel.replyFloor(fid,tid,reppid,replyMsg,replyQuoteStr,BtApplication.getInstance().getUserInfo().getFormhash(),
                imgAttaches,modelListener);
    }
}
