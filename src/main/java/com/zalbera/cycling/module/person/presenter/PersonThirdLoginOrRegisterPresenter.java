/*
 * Signs a user in or registers them through an outside account, binds or unbinds such accounts,
 * and refreshes the signed-in user's profile. Each flow is a chain of asynchronous model calls,
 * where each step starts only from the previous step's success callback. The server's user and
 * token are copied into the user info held by BtApplication, and a push alias is set from the user
 * id. The access token is then passed to the forum model. The view hears of success only after
 * that step, on the main thread, 1000 ms later.
 */
package com.zalbera.cycling.module.person.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.forum.model.ForumModelImpl;
import com.zalbera.cycling.module.forum.model.IForumModel;
import com.zalbera.cycling.module.person.bean.ThirdLoginResp;
import com.zalbera.cycling.module.person.bean.UserInfo;
import com.zalbera.cycling.module.person.contract.PersonRegisterContract;
import com.zalbera.cycling.module.person.contract.PersonThirdLoginContract;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.IThirdLoginOrRegisterModel;
import com.zalbera.cycling.module.person.model.ITokenModel;
import com.zalbera.cycling.module.person.model.IUserModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.module.person.model.impl.ThirdLoginOrRegisterModelImpl;
import com.zalbera.cycling.module.person.model.impl.TokenModelImpl;
import com.zalbera.cycling.module.person.model.impl.UserModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.push.PushHelper;
import com.zhy.http.okhttp.OkHttpUtils;

public class PersonThirdLoginOrRegisterPresenter implements PersonThirdLoginContract.Presenter {
    /**
     * Which constructor runs decides which view is set, and the other stays null. Login, connect
     * and profile callbacks report to loginView, and registration reports to registerView.
     */
    private PersonThirdLoginContract.View loginView;
    private PersonRegisterContract.View registerView;
    private IThirdLoginOrRegisterModel model;
    private ITokenModel tokenModel;
    private IForumModel forumModel;
    private IPersonModel personModel;
    private IUserModel userModel;

    /**
     * Builds only the login, token and forum models. personModel and userModel stay null, so
     * thirdConnect, thirdDisConnect and getUserInformation cannot run on a presenter built this
     * way.
     */
    public PersonThirdLoginOrRegisterPresenter() {
        model = new ThirdLoginOrRegisterModelImpl();
        tokenModel = new TokenModelImpl();
        forumModel = new ForumModelImpl();
    }

    public PersonThirdLoginOrRegisterPresenter(PersonThirdLoginContract.View view) {
        this.loginView = view;
        model = new ThirdLoginOrRegisterModelImpl();
        tokenModel = new TokenModelImpl();
        forumModel = new ForumModelImpl();
        personModel = new PersonModelImpl();
        userModel = new UserModelImpl();

    }

    /**
     * userModel is not created here, so getUserInformation, and thirdDisConnect, which calls it on
     * success, need the login-view constructor.
     */
    public PersonThirdLoginOrRegisterPresenter(PersonRegisterContract.View view) {
        this.registerView = view;
        model = new ThirdLoginOrRegisterModelImpl();
        tokenModel = new TokenModelImpl();
        forumModel = new ForumModelImpl();
        personModel = new PersonModelImpl();

    }

    @Override
    public void start() {
    }

    @Override
    public void thirdLogin(final String owner, final String owner_token, final String owner_uid, final String unionid) {
        // The steps run in a fixed order: fetch a token, call the outside-account login, then hand
        // the new access token to the forum. The string from the token step is not read.
        loginView.onShowLoading();
        tokenModel.getToken(new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... obj) {
                model.thirdLogin(owner, owner_token, owner_uid,unionid, new ModelCallback<ThirdLoginResp>() {
                    @Override
                    public void onSuccess(ThirdLoginResp data, Object... obj) {
                        // A null response ends the chain with loginError, before any user info or
                        // push alias is written.
                        if(data==null){
                            loginView.loginError();
                            return;
                        }
                        // The user fields are copied into the shared user info before the forum
                        // step, and setSetMobile is always set to true whatever mobile value came
                        // back.
                        BtApplication.getInstance().getUserInfo().setUid(data.getUser().getId());
                        BtApplication.getInstance().getUserInfo().setAvatar(data.getUser().getAvatar());
                        BtApplication.getInstance().getUserInfo().setUsername(data.getUser().getUsername());
                        BtApplication.getInstance().getUserInfo().setAccess_token(data.getToken().getAccess_token());
                        BtApplication.getInstance().getUserInfo().setHaspass(data.getUser().isHaspass());
                        BtApplication.getInstance().getUserInfo().setMobile(data.getUser().getMobile());
                        BtApplication.getInstance().getUserInfo().setSetMobile(true);
                        PushHelper.getModel().setAlias(data.getUser().getId());

                        // The login counts as done only once the forum accepts the access token. A
                        // forum failure ends in loginError, even though the user info above is
                        // already written.
                        forumModel.addTokenToForum(data.getToken().getAccess_token(), new ModelCallback<String>() {
                            @Override
                            public void onSuccess(String s, Object... obj) {
                                // The Handler is bound to the main Looper, so the view callbacks
                                // run on the UI thread whatever thread the forum callback used.
                                // The loading indicator stays visible through the 1000 ms wait.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loginView.onHideLoading();
                                        loginView.loginSuccess();
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onFailure(String msg) {
                                loginView.onHideLoading();
                                loginView.loginError();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        loginView.onHideLoading();
                        ToastUtils.showShort(msg);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                loginView.onHideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void thirdRegister(String owner, String owner_token, String owner_uid, String username, String unionid) {
        registerView.onShowLoading();

        model.thirdRegister(owner, owner_token, owner_uid, username, unionid, new ModelCallback<ThirdLoginResp>() {
            @Override
            public void onSuccess(ThirdLoginResp data, Object... obj) {
                if (data == null) {
                    registerView.onHideLoading();
                    return;
                }
                ToastUtils.showShort("注册成功");
                BtApplication.getInstance().getUserInfo().setUid(data.getUser().getId());
                BtApplication.getInstance().getUserInfo().setAvatar(data.getUser().getAvatar());
                BtApplication.getInstance().getUserInfo().setUsername(data.getUser().getUsername());
                BtApplication.getInstance().getUserInfo().setAccess_token(data.getToken().getAccess_token());
                BtApplication.getInstance().getUserInfo().setHaspass(data.getUser().isHaspass());
                BtApplication.getInstance().getUserInfo().setMobile(data.getUser().getMobile());
                BtApplication.getInstance().getUserInfo().setSetMobile(true);
                PushHelper.getModel().setAlias(data.getUser().getId());

                // Any reward data comes as the first extra callback argument and is cast to
                // CoinBean. If there is no extra argument, coinBean stays null and no reward toast
                // is shown later.
                CoinBean coinBean = null;
                if (obj != null && obj.length > 0) {
                    coinBean = (CoinBean) obj[0];
                }
                addTokenToForum(data.getToken().getAccess_token(), coinBean);
            }

            @Override
            public void onFailure(String msg) {
                registerView.onHideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Finishes registration by passing the access token to the forum. On success, registerSuccess
     * and the optional reward toast run 1000 ms later on the main thread. On failure, the loading
     * indicator is hidden and the message is shown as a toast.
     */
    private void addTokenToForum(String access_token, final CoinBean coinBean) {
        forumModel.addTokenToForum(access_token, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... obj) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        registerView.onHideLoading();
                        registerView.registerSuccess();
                        // The reward text is shown only when popup equals 1 and info is not empty.
                        // For example, popup 1 with info "x" shows "x", while popup 0 or an empty
                        // info shows nothing.
                        if (coinBean != null && coinBean.getPopup() == 1 && !TextUtils.isEmpty(coinBean.getInfo()))
                            ToastUtils.showShort(coinBean.getInfo());
                    }
                }, 1000);
            }

            @Override
            public void onFailure(String msg) {
                registerView.onHideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void thirdConnect(String token, final String owner, String owner_token, String owner_uid) {
        personModel.bindOtherAccount(token, owner, owner_token, owner_uid, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... obj) {
                loginView.loginSuccess();
                getUserInformation();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort(msg);
                loginView.onHideLoading();
            }
        });
    }

    @Override
    public void thirdDisConnect(String token, final String owner) {
        personModel.unbindOtherAccount(token, owner, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... obj) {
                getUserInformation();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void destroy() {
        if (model != null) {
            OkHttpUtils.getInstance().cancelTag(model);
        }
        if (tokenModel != null) {
            OkHttpUtils.getInstance().cancelTag(tokenModel);
        }
        if (forumModel != null) {
            OkHttpUtils.getInstance().cancelTag(forumModel);
        }
        if (personModel != null) {
            OkHttpUtils.getInstance().cancelTag(personModel);
        }
        if (userModel != null) {
            OkHttpUtils.getInstance().cancelTag(userModel);
        }

    }

    @Override
    public void getUserInformation() {
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        userModel.getUserInformation(access_token, new ModelCallback<ThirdLoginResp>() {
            @Override
            public void onSuccess(ThirdLoginResp thirdLoginResp, Object... obj) {
                // The view is told only if it exists, but the avatar and password flag are still
                // written to the shared user info whenever a user comes back.
                if (loginView != null && thirdLoginResp != null && thirdLoginResp.getUser() != null) {
                    UserInfo user = thirdLoginResp.getUser();
                    loginView.onSuccessUser(user);
                }
                if (thirdLoginResp != null && thirdLoginResp.getUser() != null) {
                    BtApplication.getInstance().getUserInfo().setAvatar(thirdLoginResp.getUser().getAvatar());
                    BtApplication.getInstance().getUserInfo().setHaspass(thirdLoginResp.getUser().isHaspass());
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
