/*
 * Validates and sends a reply comment. checkText drives a remaining-characters tip as the user
 * types. doSend checks the length and the login state, then doReply sends the text with the aid,
 * classid and topid fixed at construction, plus the current user's token, name and uid. The model
 * callback hides the loading state and hands the first returned comment to the view.
 */
package com.zalbera.cycling.module.information.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.information.bean.CommentModel;
import com.zalbera.cycling.module.information.model.IReplyModel;
import com.zalbera.cycling.module.information.model.ReplyModelImpl;
import com.zalbera.cycling.module.information.view.IReplyView;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.List;

public class ReplyPresenterImpl implements IReplyPresenter {
    private Context context;
    private IReplyView iReplyView;
    private IReplyModel replyModel;
    private String aid;
    private String classid;
    private String topid;
    private BtApplication app;
    /**
     * context must be an Activity, because doSend casts it to one for the login check; any other
     * Context throws ClassCastException there.
     */
    public ReplyPresenterImpl(Context context, IReplyView iReplyView, String aid, String classid, String topid) {
        this.context=context;
        this.iReplyView=iReplyView;
        replyModel=new ReplyModelImpl();
        this.aid=aid;
        this.classid=classid;
        this.topid=topid;
        app=BtApplication.getInstance();
    }

    @Override
    public void checkText(CharSequence s) {
        String text=s.toString();
        int len=text.length();
        // The tip appears from 190 characters and shows 200 minus the length. For example, 195
        // shows "5" in gray, and 203 shows "-3" in main_color.
        if (len >=190) {
            iReplyView.onShowTips(true);
            // color holds a color resource id, not a resolved color value; the view receives the
            // id through onTipsText.
            int color=R.color.text_third_gray_color;
            if (len >200) {
                color=R.color.main_color;
            }
            iReplyView.onTipsText(""+(200-len),color);
        } else {
            iReplyView.onShowTips(false);
        }
    }

    @Override
    public void doSend(String text) {
        // Checks run in order: empty, over 200, under 2, then login. Only the first failing check
        // shows a toast, and nothing is sent unless all pass.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showErrorSuperToast("内容不能为空");
        } else {
            if (text.length()>200) {
                ToastUtil.showErrorSuperToast("不能超过200个字");
            } else {
                if (text.length()<2) {
                    ToastUtil.showErrorSuperToast("不能少于2个字");
                } else {
                    // checkLoginForResult must return true before doReply runs, so doReply reads
                    // user info only for a logged-in session.
                    if (LoginUtil.checkLoginForResult((Activity) context)) {
                        doReply(aid,classid,text,topid);
                    }
                }
            }
        }
    }

    private void doReply(String aid, String classid, String content, String topid) {
        iReplyView.onShowLoading();
        UserInfo userInfo=app.getUserInfo();
        replyModel.reply(userInfo.getAccess_token(), aid, classid, userInfo.getUsername(), userInfo.getUid(),content,topid, new IBaseModelListener<List<CommentModel>>() {
            @Override
            public void onSuccess(List<CommentModel> m) {
                iReplyView.onHideLoading();
                // A null or empty result hides the loading state but never calls onSendSuccess, so
                // the view gets no success callback in that case.
                if (null!=m && m.size()>0) {
                    iReplyView.onSendSuccess(m.get(0));
                }
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                iReplyView.onHideLoading();
                ToastUtil.showErrorSuperToast(msg);
            }
        });
    }
}
