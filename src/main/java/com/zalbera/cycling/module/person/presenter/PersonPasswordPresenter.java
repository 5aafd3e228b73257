/*
 * Presenter for changing or recovering a password by three routes: the old password with the
 * logged-in user's access token, an email, or a mobile number with a verification code. The email
 * and mobile routes need a temporary token kept on UserInfo. When that token is empty or expired,
 * the token model fetches a new one first and the reset is sent from its success callback. All
 * three routes finish in the shared callback field, and destroy cancels requests tagged with
 * either model.
 */
package com.zalbera.cycling.module.person.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.contract.PersonPasswordContract;
import com.zalbera.cycling.module.person.model.IPasswordModel;
import com.zalbera.cycling.module.person.model.impl.PasswordModelImpl;
import com.zalbera.cycling.module.person.model.impl.TokenModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class PersonPasswordPresenter implements PersonPasswordContract.Presenter {

    private PersonPasswordContract.View passwordView;
    private TokenModelImpl tokenModel;
    private IPasswordModel passwordModel;

    public PersonPasswordPresenter(PersonPasswordContract.View view) {
        passwordView = view;
        passwordModel = new PasswordModelImpl();
        tokenModel = new TokenModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void checkNormal(String oldPassword, String newPassword1, String newPassword2) {
        BtApplication application = BtApplication.getInstance();
        // All three entries must be non-empty. Only the two new entries are compared, after
        // trimming, so "abc " and "abc" match, but the untrimmed newPassword1 is what gets sent.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword1) || TextUtils.isEmpty(newPassword2)) {
            ToastUtils.showShort(application.getString(R.string.password_cont_empty));
            return;
        }
        if (!TextUtils.equals(newPassword1.trim(), newPassword2.trim())) {
            ToastUtils.showShort(application.getString(R.string.password_no_same));
            return;
        }
        resetByOld(oldPassword, newPassword1);
    }

    @Override
    public void findByEmail(String email) {
        resetByEmail(email);
    }

    @Override
    public void findByMobile(String mobile, String code, String password) {
        resetByMobile(mobile, code, password);
    }

    @Override
    public void destroy() {
        if (passwordModel != null) {
            OkHttpUtils.getInstance().cancelTag(passwordModel);
        }
        if (tokenModel != null) {
            OkHttpUtils.getInstance().cancelTag(tokenModel);
        }
    }

    private void resetByMobile(final String mobile, final String code, final String password) {
        passwordView.onShowLoading();
        final String tempToken = UserInfo.getTempToken();
        // An empty cached token or an expired one both force a refresh; otherwise the cached value
        // is passed straight through. resetByEmail uses the same test.
        if (TextUtils.isEmpty(tempToken) || UserInfo.isTempTokenExpires()) {
            tokenModel.getToken(new ModelCallback<String>() {
                @Override
                public void onSuccess(String data, Object... obj) {
                    // UserInfo.getTempToken() is read again here instead of tempToken, because the
                    // captured value was empty or expired and the fetch has just replaced it.
                    passwordModel.resetByMobile(mobile, code, password, UserInfo.getTempToken(), callback);
                }

                @Override
                public void onFailure(String err) {
                    // On a token failure, the error is shown and the loading indicator is hidden.
                    ToastUtils.showShort(err);
                    passwordView.onHideLoading();
                }
            });
        } else {
            passwordModel.resetByMobile(mobile, code, password, tempToken, callback);
        }
    }

    private void resetByEmail(final String email) {
        final String tempToken = UserInfo.getTempToken();
        if (TextUtils.isEmpty(tempToken) || UserInfo.isTempTokenExpires()) {
            tokenModel.getToken(new ModelCallback<String>() {
                @Override
                public void onSuccess(String data, Object... obj) {
                    passwordModel.findByEmail(email, UserInfo.getTempToken(), callback);
                }

                @Override
                public void onFailure(String err) {
                    passwordView.onHideLoading();
                }
            });
        } else {
            passwordModel.findByEmail(email, tempToken, callback);
        }
    }

    private void resetByOld(final String oldPassword, final String password) {
        passwordView.onShowLoading();
        final UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        String access_token = userInfo.getAccess_token();
        passwordModel.resetByOld(oldPassword, password, access_token, callback);
    }

    /**
     * Shared by every reset route. On success the user is logged out through UserUtils before
     * resetSuccess, so the view reacts after the session is cleared. The field is declared below
     * the methods that use it, but instance initializers run before the constructor body, so it is
     * set before any public method can run.
     */
    private ModelCallback<String> callback = new ModelCallback<String>() {

        @Override
        public void onSuccess(String s, Object... obj) {
            UserUtils.logout();
            passwordView.resetSuccess();
            passwordView.onHideLoading();
        }

        @Override
        public void onFailure(String err) {
            ToastUtils.showShort(err);
            passwordView.onHideLoading();
        }
    };
}
