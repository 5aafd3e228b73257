/*
 * Handles sign-in and sign-out for the person screens. Each instance is built for one of the two
 * views. Sign-in clears the local session and calls the login model. It copies the returned user
 * and token into the application-wide user info, then registers the access token with the forum
 * model, and only after that step reports success to the view. Sign-out sends the stored formhash
 * to the person model and finishes locally whatever the server answers. Each constructor leaves
 * the other path's models null, which is why later methods check for null.
 */
package com.zalbera.cycling.module.person.presenter;

import android.os.Handler;
import android.os.Looper;

import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.forum.model.ForumModelImpl;
import com.zalbera.cycling.module.forum.model.IForumModel;
import com.zalbera.cycling.module.person.bean.ThirdLoginResp;
import com.zalbera.cycling.module.person.contract.PersonLoginContract;
import com.zalbera.cycling.module.person.model.ILoginModel;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.LoginModelImpl;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.push.PushHelper;
import com.zalbera.cycling.utils.UserUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class PersonLoginPresenter implements PersonLoginContract.Presenter {
    private PersonLoginContract.View loginInView;
    private ILoginModel loginModel;
    private PersonLoginContract.LoginOutView loginOutView;
    private IPersonModel personModel;
    private IForumModel forumModel;

    /**
     * Builds a sign-in presenter. loginOutView and personModel stay null, so loginOut on this
     * instance returns without sending a request.
     */
    public PersonLoginPresenter(PersonLoginContract.View view) {
        this.loginInView = view;
        loginModel = new LoginModelImpl();
        forumModel = new ForumModelImpl();
    }

    /**
     * Builds a sign-out presenter. loginInView, loginModel and forumModel stay null, so login and
     * addTokenToForum must not be called on this instance.
     */
    public PersonLoginPresenter(PersonLoginContract.LoginOutView view) {
        this.loginOutView = view;
        this.personModel = new PersonModelImpl();
    }

    @Override
    public void start() {
    }

    @Override
    public void login(final String username, String pwd) {
        loginInView.onShowLoading();
        // The local logout runs before the request is sent, so it happens whether or not the new
        // login succeeds.
        UserUtils.logout();
        loginModel.login(username, pwd, new ModelCallback<ThirdLoginResp>() {
            @Override
            public void onSuccess(ThirdLoginResp userInfo, Object... args) {
                // A null response counts as a failed login: loading is hidden and loginError is
                // shown instead of a toast.
                if (userInfo == null) {
                    loginInView.onHideLoading();
                    loginInView.loginError();
                    return;
                }
                // On success loading stays visible here. addTokenToForum hides it, and
                // loginSuccess comes only from that step.
                BtApplication.getInstance().getUserInfo().setUid(userInfo.getUser().getId());
                BtApplication.getInstance().getUserInfo().setAccess_token(userInfo.getToken().getAccess_token());
                BtApplication.getInstance().getUserInfo().setRefresh_token(userInfo.getToken().getRefresh_token());
                BtApplication.getInstance().getUserInfo().setHaspass(userInfo.getUser().isHaspass());
                BtApplication.getInstance().getUserInfo().setUsername(userInfo.getUser().getUsername());
                BtApplication.getInstance().getUserInfo().setMobile(userInfo.getUser().getMobile());
                BtApplication.getInstance().getUserInfo().setSetMobile(true);
                addTokenToForum(userInfo.getToken().getAccess_token());
                // The push alias is set to the user id as soon as the forum request starts,
                // without waiting for its result.
                PushHelper.getModel().setAlias(userInfo.getUser().getId());
            }

            @Override
            public void onFailure(String msg) {
                loginInView.onHideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void addTokenToForum(String access_token) {
        // Shows loading again even though login already showed it. Either callback below ends it
        // with onHideLoading.
        loginInView.onShowLoading();
        forumModel.addTokenToForum(access_token, new ModelCallback<String>() {
            @Override
            public void onSuccess(String tag, Object... args) {
                // loginSuccess is posted to the main thread one second after the forum accepts the
                // token. If the forum step fails, loading is hidden and the message is shown.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loginInView.onHideLoading();
                        loginInView.loginSuccess();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(String msg) {
                loginInView.onHideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void loginOut() {
        if (loginOutView != null) {
            loginOutView.onShowLoading();
        }
        // Only the sign-out constructor sets personModel.
        if (personModel == null) return;
        // Both callbacks lead to loginOutComplete, so the local steps run whether the server call
        // succeeds or fails.
        personModel.logoutUser(BtApplication.getInstance().getUserInfo().getFormhash(), new ModelCallback<String>() {
            @Override
            public void onSuccess(String msg, Object... args) {
                loginOutComplete();
            }

            @Override
            public void onFailure(String msg) {
                loginOutComplete();
            }
        });
    }

    private void loginOutComplete() {
        // The uid is read here, before UserUtils.logout runs below.
        PushHelper.logout(BtApplication.getInstance().getUserInfo().getUid());
        if (loginOutView != null) {
            UserUtils.logout();
            loginOutView.onHideLoading();
            loginOutView.loginOutComplete();
        }
    }

    @Override
    public void destroy() {
        if (loginModel != null) {
            // Cancels OkHttp calls tagged with each model instance. The null checks skip the
            // models that the chosen constructor did not create.
            OkHttpUtils.getInstance().cancelTag(loginModel);
        }
        if (forumModel != null) {
            OkHttpUtils.getInstance().cancelTag(forumModel);
        }
        if (personModel != null) {
            OkHttpUtils.getInstance().cancelTag(personModel);
        }
    }
}
