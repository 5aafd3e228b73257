/*
 * Keeps the login result in a static cache backed by SPreferencesUtils under one key.
 * getLoginResult loads storage into the cache on first use, setLoginResult writes storage and
 * cache together, isLogin looks for a non-empty access token, and loginOut stores null and then
 * clears the push alias.
 */
package com.zalbera.cycling.module.leasebike.util;

import android.text.TextUtils;

import com.zalbera.cycling.push.jpushapi.JPushSetAliasAndTagModelImpl;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.leasebike.bean.LoginResultData;
import com.zalbera.cycling.overall.BtApplication;

public class LeaseUserUtils {
    private static final String LOGIN_RESULT_DATA = "LOGIN_RESULT_DATA";
    private static LoginResultData loginResult;
    public static LoginResultData getLoginResult() {
        // A missing or unreadable stored value becomes a fresh LoginResultData that is cached, so
        // this never returns null and reads storage again only after the cache is set to null.
        if (loginResult == null){
            Object temp = SPreferencesUtils.getObject(BtApplication.getInstance(),LOGIN_RESULT_DATA);
            if (temp instanceof  LoginResultData){
                loginResult = (LoginResultData) temp;
            }else {
                loginResult = new LoginResultData();
            }
        }

        return loginResult;
    }

    public static void setLoginResult(LoginResultData loginResult) {
        SPreferencesUtils.setObject(BtApplication.getInstance(),LOGIN_RESULT_DATA,loginResult);
        LeaseUserUtils.loginResult = loginResult;
    }
    public static boolean isLogin(){
        return LeaseUserUtils.getLoginResult() != null && !TextUtils.isEmpty(LeaseUserUtils.getLoginResult().getAccess_token());
    }
    public static void loginOut() {
        // Storing null empties the cache, so the next getLoginResult rereads storage and falls
        // back to a new LoginResultData.
        setLoginResult(null);
        JPushSetAliasAndTagModelImpl model = new JPushSetAliasAndTagModelImpl();
        model.clearAlias();
    }

}
