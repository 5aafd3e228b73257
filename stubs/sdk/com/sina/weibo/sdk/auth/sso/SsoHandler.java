// Stand-in for Sina Weibo's SsoHandler (com.sina.weibo.sdk.auth.sso), which no registry serves.
// There is no Weibo on the host: authorize completes, on the main thread, with the account a run
// sets with setAccount, and is cancelled when none is set. The account's screen name is what the
// sign-in server's users/show gives for it (the backend replacement reads it here).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private static volatile Bundle account;
    private static volatile String screenName;

    private final Handler main = new Handler(Looper.getMainLooper());

    /** The Weibo account a run signs in (and shares) with, named as Weibo names new users. */
    public static void setAccount(String uid, String accessToken) {
        setAccount(uid, accessToken, "用户" + uid);
    }

    /** The Weibo account a run signs in (and shares) with, and its screen name; the token lasts 30 days. */
    public static void setAccount(String uid, String accessToken, String name) {
        screenName = name;
        Bundle b = new Bundle();
        b.putString("uid", uid);
        b.putString("access_token", accessToken);
        b.putString("expires_in", String.valueOf(30L * 24 * 3600));
        account = b;
    }

    public static void clearAccount() {
        account = null;
    }

    /** The screen name of the account set, or null. */
    public static String screenName() {
        return account == null ? null : screenName;
    }

    /** A copy of the account's authorization values, or null when none is set. */
    public static Bundle accountValues() {
        Bundle b = account;
        return b == null ? null : new Bundle(b);
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public boolean isWeiboAppInstalled() {
        return true;
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = accountValues();
        main.post(() -> {
            if (values == null) listener.onCancel();
            else listener.onComplete(values);
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
