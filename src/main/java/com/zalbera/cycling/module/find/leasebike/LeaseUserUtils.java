/*
 * Keeps the shared-bike user's login result in a static field backed by SharePreferences, so it
 * survives restarts. Reads are lazy: the first access loads from storage.
 */
package com.zalbera.cycling.module.find.leasebike;

import android.text.TextUtils;

import com.zalbera.cycling.module.find.leasebike.bean.LoginResultData;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.SharePreferencUtils;

/**
 * 共享单车
 * 用于存储登录用户信息
 */

public class LeaseUserUtils {

    private static final String LOGIN_RESULT_DATA = "LOGIN_RESULT_DATA";
    /**
     * In-memory copy shared by all callers; null means it has not been loaded yet.
     */
    private static LoginResultData loginResult;

    public static LoginResultData getLoginResult() {
        if (loginResult == null) {
            // If nothing is stored, an empty LoginResultData is used instead, so getLoginResult
            // never returns null.
            loginResult = (LoginResultData) SharePreferencUtils.getObject(BtApplication.getInstance(), LOGIN_RESULT_DATA);
            if (loginResult == null) {
                loginResult = new LoginResultData();
            }
        }
        return loginResult;
    }

    public static void setLoginResult(LoginResultData loginResultData) {
        // The result is persisted before the cache is replaced, so later reads and the next launch
        // see the same value.
        SharePreferencUtils.setObject(BtApplication.getInstance(), LOGIN_RESULT_DATA, loginResultData);
        loginResult = loginResultData;
    }


    /**
     * 该账户是否登录
     */
    public static boolean isLogin() {
        // "Logged in" means the cached result carries a non-empty access token.
        return getLoginResult() != null && !TextUtils.isEmpty(getLoginResult().getAccess_token());
    }
}
