// Stand-in for Sina Weibo's WeiboAuthListener (com.sina.weibo.sdk.auth), which no registry serves.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    /** values: uid, access_token, expires_in (seconds). */
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
