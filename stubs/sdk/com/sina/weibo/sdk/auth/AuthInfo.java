// Stand-in for Sina Weibo's AuthInfo (com.sina.weibo.sdk.auth), which no registry serves: the
// app's key, redirect URL and scopes, which the stand-in has no server to send to.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
