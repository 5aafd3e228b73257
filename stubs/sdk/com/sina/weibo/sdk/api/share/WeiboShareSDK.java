// Stand-in for Sina Weibo's WeiboShareSDK (com.sina.weibo.sdk.api.share), which no registry
// serves. There is no Weibo on the host: a share goes out when a run has set an account (see
// SsoHandler.setAccount), and the listener then completes with that account's authorization on
// the main thread; without one the share is cancelled.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            private final Handler main = new Handler(Looper.getMainLooper());

            @Override
            public boolean isWeiboAppInstalled() {
                return true;
            }

            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                return SsoHandler.accountValues() != null;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                                       final WeiboAuthListener listener) {
                final Bundle values = SsoHandler.accountValues();
                main.post(() -> {
                    if (values == null) listener.onCancel();
                    else listener.onComplete(values);
                });
                return values != null;
            }
        };
    }
}
