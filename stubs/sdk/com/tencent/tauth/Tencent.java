// Stand-in for Tencent QQ's Tencent (com.tencent.tauth), which no registry serves. There is no QQ
// on the host: sign-in completes with the account a run sets with setAccount, and is cancelled
// when none is set; shares complete when an account is set, else are cancelled. Results come on
// the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The QQ account a run signs in with: open id, token, expiry (s), nickname, avatar URL. */
    public static final class Account {
        public final String openId, accessToken, expiresIn, nickname, avatarUrl;

        Account(String openId, String accessToken, String expiresIn, String nickname, String avatarUrl) {
            this.openId = openId;
            this.accessToken = accessToken;
            this.expiresIn = expiresIn;
            this.nickname = nickname;
            this.avatarUrl = avatarUrl;
        }
    }

    private static volatile Account account;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String accessToken;
    private String openId;

    public static void setAccount(String openId, String accessToken, String nickname, String avatarUrl) {
        account = new Account(openId, accessToken, "7776000", nickname, avatarUrl);
    }

    public static void clearAccount() {
        account = null;
    }

    /** The account set by the run, or null. */
    public static Account getAccount() {
        return account;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return true;
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        final Account a = account;
        main.post(() -> {
            if (a == null) {
                listener.onCancel();
                return;
            }
            try {
                JSONObject o = new JSONObject();
                o.put("ret", 0);
                o.put("openid", a.openId);
                o.put("access_token", a.accessToken);
                o.put("expires_in", a.expiresIn);
                listener.onComplete(o);
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage()));
            }
        });
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setAccessToken(String token, String expiresIn) {
        this.accessToken = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public QQToken getQQToken() {
        return new QQToken(accessToken, openId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(listener);
    }

    private void share(final IUiListener listener) {
        final Account a = account;
        main.post(() -> {
            if (a == null) listener.onCancel();
            else listener.onComplete(new JSONObject());
        });
    }
}
