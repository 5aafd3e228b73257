/*
 * Drives a forum user's profile screen: it fetches the profile and sends friend add and delete
 * requests through the person model. A profile fetch uses the full-screen loading indicator, while
 * add and delete use a loading dialog, and each is hidden in both callbacks. A failure whose
 * message equals one specific expired-account text also logs the user out. Add and delete send the
 * formhash from the cached UserInfo with the target uid. start does nothing, and destroy cancels
 * requests tagged with the model.
 */
package com.zalbera.cycling.module.person.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.bean.PersonInfo;
import com.zalbera.cycling.module.person.contract.PersonFriendContract;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class PersonFriendPresenter implements PersonFriendContract.Presenter {
    private PersonFriendContract.View personFriendView;
    private IPersonModel personModel;

    public PersonFriendPresenter(PersonFriendContract.View personFriendView) {
        this.personFriendView = personFriendView;
        this.personModel = new PersonModelImpl();
    }

    @Override
    public void destroy() {
        // There is no null check, unlike several other presenters; personModel is set in the
        // constructor and never reassigned in this class.
        OkHttpUtils.getInstance().cancelTag(personModel);
    }

    @Override
    public void start() {

    }

    @Override
    public void doForumUser(String uid) {
        personFriendView.onShowLoading();
        // The profile goes straight to the view without a null check, so any PersonInfo the model
        // delivers, including null, is shown as is.
        personModel.getForumUserInfo(uid, new ModelCallback<PersonInfo>() {
            @Override
            public void onSuccess(PersonInfo personInfo, Object... args) {
                personFriendView.onHideLoading();
                personFriendView.onShowPerson(personInfo);
            }

            @Override
            public void onFailure(String msg) {
                personFriendView.onHideLoading();
                // Only this exact message leads to logout; every other failure, including an empty
                // one, only shows the tip. Both branches show the message, and the logout branch
                // shows it before calling UserUtils.logout().
                if (!TextUtils.isEmpty(msg) && msg.equals("账号失效，请重新登录")) {
                    personFriendView.onShowTips(msg);
                    //用户授权失败退出登录
                    UserUtils.logout();
                } else {
                    personFriendView.onShowTips(msg);
                }
            }
        });
    }

    @Override
    public void doAddFriend(String uid) {
        personFriendView.onShowLoadingDialog();
        // The arguments are uid then formhash, which is the opposite order from agreeFriend in
        // PersonFriendsPresenter.
        personModel.addFriend(uid, BtApplication.getInstance().getUserInfo().getFormhash(), new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... args) {
                // On success the server's message is shown as a tip and no other view state
                // changes.
                personFriendView.onShowTips(s);
                personFriendView.onHideLoadingDialog();
            }

            @Override
            public void onFailure(String msg) {
                personFriendView.onShowTips(msg);
                personFriendView.onHideLoadingDialog();
            }
        });
    }

    @Override
    public void doDeleteFriend(String uid) {
        personFriendView.onShowLoadingDialog();
        personModel.deleteFriend(uid, BtApplication.getInstance().getUserInfo().getFormhash(), new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... args) {
                personFriendView.onShowTips(s);
                // Only delete has a dedicated success callback; it runs after the tip and before
                // the dialog is hidden.
                personFriendView.onDeleteFriendSuccess();
                personFriendView.onHideLoadingDialog();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the dialog is hidden before the tip is shown, which is the reverse of
                // the success path.
                personFriendView.onHideLoadingDialog();
                personFriendView.onShowTips(msg);
            }
        });
    }
}
