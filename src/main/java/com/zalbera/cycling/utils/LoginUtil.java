/*
 * Guards actions behind a login check. When the application reports that no user is logged in, it
 * blanks the stored access token and opens the login screen. The plain variant starts the screen
 * and shows a login tip toast. The for-result variant starts it with startActivityForResult. Both
 * check methods return false in that case, so callers can stop what they were about to do.
 */
package com.zalbera.cycling.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.controller.PersonLoginActivity_;
import com.zalbera.cycling.overall.BtApplication;

public class LoginUtil {
    /**
     * 判断是否已登陆
     */
    public static boolean checkLogin(Context context) {
        boolean isLogin = true;
        if (!BtApplication.getInstance().isLogin()) {
            gotoLogin(context);
            // The login screen is already opening when false comes back, so the caller should only
            // abort and not redirect again.
            isLogin = false;
        }
        return isLogin;
    }

    public static boolean checkLoginForResult(Activity activity) {
        boolean isLogin = true;
        if (!BtApplication.getInstance().isLogin()) {
            gotoLoginForResult(activity);
            isLogin = false;
        }
        return isLogin;
    }

    // 要求登陆
    public static void gotoLogin(Context context) {
        BtApplication.getInstance().getUserInfo().setAccess_token("");
        IntentUtil.startActivity(context, PersonLoginActivity_.class);
        IntentUtil.overridePendingTransition3(context);
        ToastUtil.showSuperToast(context.getString(R.string.login_tip));
    }

    public static void gotoLoginForResult(Activity activity) {
        // Uses 1011 as the default request code, so a caller handling the result must compare
        // against that value.
        gotoLoginForResult(activity, 1011);
    }

    /**
     * 跳转登录页并等待返回结果
     */
    public static void gotoLoginForResult(Activity activity, int requestCode) {
        BtApplication.getInstance().getUserInfo().setAccess_token("");
        Intent intent = new Intent(activity, PersonLoginActivity_.class);
        Bundle bundle = new Bundle();
        // The flag sits inside a nested Bundle stored under the extra key "bundle", not as a
        // top-level extra, and that is where the login screen has to read it.
        bundle.putBoolean("isReturn", true);
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
        IntentUtil.overridePendingTransition3(activity);
    }
}
