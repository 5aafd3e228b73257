// Stand-in for Tencent QQ's UserInfo (com.tencent.connect), which no registry serves: the
// profile of the account a run set (see Tencent.setAccount), when the token is that account's;
// otherwise the request is cancelled.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final Tencent.Account a = Tencent.getAccount();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (a == null || token == null || !a.openId.equals(token.getOpenId())) {
                listener.onCancel();
                return;
            }
            try {
                JSONObject o = new JSONObject();
                o.put("ret", 0);
                o.put("nickname", a.nickname);
                o.put("figureurl_qq_2", a.avatarUrl);
                listener.onComplete(o);
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage()));
            }
        });
    }
}
