// Stand-in for Sina Weibo's RequestListener (com.sina.weibo.sdk.net), which no registry serves:
// the answer to an open-API request.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
