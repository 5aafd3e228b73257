/*
 * Presenter for account registration. It sends identifier, password, mobile and code to the
 * register model, then copies the returned user and token into the application's shared UserInfo.
 * It then registers that token with the forum model, and that call's outcome decides when
 * registerSuccess runs. The push alias is set from the user id right after the forum call starts,
 * and destroy cancels requests tagged with either model.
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
import com.zalbera.cycling.module.person.contract.PersonRegisterContract;
import com.zalbera.cycling.module.person.model.IRegisterModel;
import com.zalbera.cycling.module.person.model.impl.RegisterModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.push.PushHelper;
import com.zhy.http.okhttp.OkHttpUtils;

public class PersonRegisterPresenter implements PersonRegisterContract.Presenter {

    private PersonRegisterContract.View registerView;
    private IRegisterModel registerModel;
    private IForumModel forumModel;

    public PersonRegisterPresenter(PersonRegisterContract.View registerView) {
        this.registerView = registerView;
        registerModel = new RegisterModelImpl();
        forumModel = new ForumModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void register(String identifier, String password, String mobile, String code) {
        registerView.onShowLoading();
        registerModel.register(identifier, password, mobile, code, new ModelCallback<ThirdLoginResp>() {
            @Override
            public void onSuccess(final ThirdLoginResp resp, Object... obj) {
                registerView.onHideLoading();
                // These setters write into the single UserInfo held by the application, so later
                // reads of getUserInfo see the new session and its access token. setSetMobile is
                // set to true since this flow always submits a mobile number.
                BtApplication.getInstance().getUserInfo().setUid(resp.getUser().getId());
                BtApplication.getInstance().getUserInfo().setAvatar(resp.getUser().getAvatar());
                BtApplication.getInstance().getUserInfo().setUsername(resp.getUser().getUsername());
                BtApplication.getInstance().getUserInfo().setAccess_token(resp.getToken().getAccess_token());
                BtApplication.getInstance().getUserInfo().setHaspass(resp.getUser().isHaspass());
                BtApplication.getInstance().getUserInfo().setMobile(resp.getUser().getMobile());
                BtApplication.getInstance().getUserInfo().setSetMobile(true);
                CoinBean coinBean = null;
                // The model may pass a CoinBean as the first extra argument. With none, coinBean
                // stays null and no reward toast is shown later.
                if (obj != null && obj.length > 0){
                    coinBean = (CoinBean) obj[0];
                }
                addTokenToForum(resp.getToken().getAccess_token(), coinBean);

                // This runs without waiting for the forum request, so the alias is set whether or
                // not that call succeeds.
                PushHelper.getModel().setAlias(resp.getUser().getId());
            }

            @Override
            public void onFailure(String err) {
                registerView.onHideLoading();
                ToastUtils.showShort(err);
            }
        });
    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(registerModel);
        OkHttpUtils.getInstance().cancelTag(forumModel);
    }

    private void addTokenToForum(String token, final CoinBean bean) {
        forumModel.addTokenToForum(token, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... obj) {
                // Posting to the main looper runs the view calls on the UI thread, after a 1000 ms
                // delay.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        registerView.onHideLoading();
                        registerView.registerSuccess();
                        // The coin message is shown only when popup equals 1 and info is
                        // non-empty, so popup 0 or an empty info skips the toast.
                        if (bean != null && bean.getPopup() == 1 && !TextUtils.isEmpty(bean.getInfo())){
                            ToastUtils.showShort(bean.getInfo());
                        }
                    }
                }, 1000);
            }

            @Override
            public void onFailure(String err) {
                // If the forum call fails, the account and session already exist, so the
                // loading indicator is hidden, the error is shown and registerSuccess is called.
                registerView.onHideLoading();
                ToastUtils.showShort(err);
                registerView.registerSuccess();
            }
        });
    }
}
