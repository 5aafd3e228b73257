/*
 * Loads the signed-in user's forum profile and sign-in info for the view. It also decides whether
 * to show an avatar guide. Before display, the profile's avatar is replaced with the one cached in
 * the application user info. The isShowGuide flag lives in this presenter and is reset whenever
 * the current access token differs from the one saved in shared preferences.
 */
package com.zalbera.cycling.module.person.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.bean.CoinDataBean;
import com.zalbera.cycling.module.person.bean.PersonInfo;
import com.zalbera.cycling.module.person.bean.SignInfo;
import com.zalbera.cycling.module.person.contract.PersonMineContract;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class PersonMinePresenter implements PersonMineContract.Presenter {
    private PersonMineContract.View personMineView;
    private IPersonModel personModel;
    /**
     * The flag belongs to this instance. A new presenter starts at false and can show the guide
     * again for an unchanged token.
     */
    private boolean isShowGuide;

    public PersonMinePresenter(PersonMineContract.View view) {
        this.personMineView = view;
        this.personModel = new PersonModelImpl();
    }

    @Override
    public void start() {
    }

    @Override
    public void doForumUser() {
        personMineView.onShowLoading();
        personModel.getForumUserInfo(null, new ModelCallback<PersonInfo>() {
            @Override
            public void onSuccess(PersonInfo personInfo, Object... args) {
                personMineView.onHideLoading();
                // The displayed avatar comes from the cached user info, not from the profile
                // response.
                personInfo.setAvatar(BtApplication.getInstance().getUserInfo().getAvatar());
                personMineView.onShowPerson(personInfo);
                checkGuide(personInfo.getCoinData());
            }

            @Override
            public void onFailure(String msg) {
                personMineView.onHideLoading();
                if (!TextUtils.isEmpty(msg)) {
                    // Any error text containing "登录" is treated as a login failure: the view is
                    // told and the local user is logged out. Other non-empty text becomes a tip,
                    // and empty text shows nothing.
                    if (msg.contains("登录")) {
                        personMineView.onFailureLogin(msg);
                        UserUtils.logout();
                    } else {
                        personMineView.onShowTips(msg);
                    }
                }
            }
        });
    }

    private void checkGuide(CoinDataBean coinDataBean) {
        if (coinDataBean == null) {
            return;
        }
        BtApplication application = BtApplication.getInstance();
        String newAccessToken = SPreferencesUtils.getString(application, "KEY_USER_AVATAR");
        String oldAccessToken = SPreferencesUtils.getString(application, "KEY_OLD_USER_TOKEN");
        String curAccessToken = application.getUserInfo().getAccess_token();
        // Example: on the first call after a new token appears, the saved token differs, so the
        // new one is saved and the flag drops to false. If the KEY_USER_AVATAR value is non-empty
        // and getHasAvatar() is 0, the guide shows and the flag becomes true. Later calls with the
        // same token then skip it.
        if (!TextUtils.equals(oldAccessToken, curAccessToken)) {
            SPreferencesUtils.setString(application, "KEY_OLD_USER_TOKEN", curAccessToken);
            isShowGuide = false;
        }
        if (!isShowGuide && !TextUtils.isEmpty(newAccessToken) && coinDataBean.getHasAvatar() == 0) {
            personMineView.onShowGuideView(newAccessToken);
            isShowGuide = true;
        }
    }

    @Override
    public void destroy() {
        if (personModel != null) {
            OkHttpUtils.getInstance().cancelTag(personModel);
        }
    }

    @Override
    public void getSignInfo() {
        // Failures are ignored, so the view only hears about a successful result.
        personModel.getSignInfo(new ModelCallback<SignInfo>() {
            @Override
            public void onSuccess(SignInfo signInfo, Object... args) {
                personMineView.onSucceedSignInfo(signInfo);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
