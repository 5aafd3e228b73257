/*
 * Presenter for the comment reply box. As the user types, it shows a remaining-characters tip. On
 * send it checks the text length, requires login, and sends the comment through a comments model,
 * either as plain text through the deprecated doSend or with image paths through doSendWithImages.
 * Both send paths share a static timestamp, so a second send within 300 milliseconds is dropped,
 * even across presenter instances. On success the view receives the created comment plus an info
 * string from the first extra callback argument. A failure is shown as a toast. The aid, classid
 * and topid given to the constructor are passed unchanged with every send.
 */
package com.zalbera.cycling.module.information.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.contract.ReplyContract;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.module.information.model.ICommentsModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.EmojiConverter;
import com.zalbera.cycling.utils.UserUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 评论
 */
public class ReplyPresenter implements ReplyContract.Presenter {
    private ReplyContract.View replyView;
    private String aid;
    private String classid;
    private String topid;
    private ICommentsModel commentsModel;
    private BtApplication app;
    private Context context;

    private EmojiConverter utils = new EmojiConverter();
    /**
     * The field is static, so the 300 ms debounce is shared by all instances and by both send
     * paths.
     */
    private static long time = 0l;

    public ReplyPresenter(Context context,
                          ReplyContract.View replyView,
                          String aid, String classid, String topid) {
        this.context = context;
        this.replyView = replyView;
        commentsModel = new CommentsModelImpl();
        this.aid = aid;
        this.classid = classid;
        this.topid = topid;
        this.app = BtApplication.getInstance();
    }

    @Override
    public void checkText(CharSequence s) {

        // The tip appears from 190 characters and counts down from 200. At 195 characters it shows
        // "5" in the gray color; at 203 it shows "-3" in colorPrimary.
        final int length = s.toString().length();
        if (length >= 190) {
            replyView.onShowTips(true);
            int color = length > 200 ? R.color.colorPrimary : R.color.text_third_gray_color;
            replyView.onTipsText( "" + (200 - length), color );
        } else {
            replyView.onShowTips(false);
        }
    }

    @Override
    @Deprecated
    public void doSend(String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("内容不能为空");
            return;
        }
        if (text.length() > 200) {
            ToastUtils.showShort("不能超过200个字");
            return;
        }
        if (text.length() < 2) {
            ToastUtils.showShort("不能少于2个字");
            return;
        }
        // The context is cast to Activity, so the presenter must be built with an Activity. A
        // false result from checkLoginForResult stops the send.
        if (UserUtils.checkLoginForResult((Activity) context)) {//回复楼层,需要登录,即验证access_token
            doReply(aid, classid, text, topid);
        }
    }

    @Override
    public void doSendWithImages( String content,List<String> filePaths) {

        // The length limits apply to the converted text, not the raw input, so they count
        // characters after emoji conversion.
        String convert = utils.convertFromEmojiUnicode(content);
        Log.d("haha", convert);
        if (TextUtils.isEmpty(convert)) {
            ToastUtils.showShort("内容不能为空");
            return;
        }
        if (convert.length() > 200) {
            ToastUtils.showShort("不能超过200个字");
            return;
        }
        if (convert.length() < 2) {
            ToastUtils.showShort("不能少于2个字");
            return;
        }
        if (UserUtils.checkLoginForResult((Activity) context)) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a tap at 1000 ms after an accepted send at 800 ms is ignored. The timestamp
            // moves only for accepted sends, after the text and login checks.
            if (currentTimeMillis - time < 300) {
                return;
            }
            time = currentTimeMillis;

            replyView.onShowLoading();
            UserInfo userInfo = app.getUserInfo();
            // The file paths are passed on as given; no count or null check happens here.
            commentsModel.sendCommentV2(userInfo.getAccess_token(), aid, classid, convert, topid, filePaths,new ModelCallback<CommentBean>() {
                @Override
                public void onSuccess(CommentBean commentBean, Object... args) {
                    replyView.onHideLoading();
                    // A null comment hides the loading indicator but tells the view nothing else.
                    if (commentBean != null) {
                        String info = "";
                        // When the first extra argument is non-null, it is cast to CoinBean and
                        // its info text goes to the view with the comment; otherwise an empty
                        // string is passed.
                        if (args != null && args[0] != null) {
                            info = ((CoinBean) args[0]).getInfo();
                        }
                        replyView.onSendSuccess(commentBean, info);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    replyView.onHideLoading();
                    ToastUtils.showShort(msg);
                }
            });
        }
    }

    /**
     * This path has the same debounce and result handling as doSendWithImages but calls
     * sendComment without images, and only doSend reaches it.
     */
    private void doReply(String aid, String classid, final String content, String topid) {

        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - time < 300) {
            return;
        }
        time = currentTimeMillis;

        replyView.onShowLoading();
        UserInfo userInfo = app.getUserInfo();
        commentsModel.sendComment(userInfo.getAccess_token(), aid, classid, content, topid, new ModelCallback<CommentBean>() {
            @Override
            public void onSuccess(CommentBean commentBean, Object... args) {
                replyView.onHideLoading();
                if (commentBean != null) {
                    String info = "";
                    if (args != null && args[0] != null) {
                        info = ((CoinBean) args[0]).getInfo();
                    }
                    replyView.onSendSuccess(commentBean, info);
                }
            }

            @Override
            public void onFailure(String msg) {
                replyView.onHideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void destroy() {
        //取消网络请求
        if(commentsModel!=null){
            // The comments model instance serves as the cancel tag, so requests from both send
            // paths are dropped together.
            OkHttpUtils.getInstance().cancelTag(commentsModel);
        }
    }

    @Override
    public void start() {

    }
}
