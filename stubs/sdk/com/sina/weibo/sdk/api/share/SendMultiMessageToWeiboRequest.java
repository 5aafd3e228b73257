// Stand-in for Sina Weibo's SendMultiMessageToWeiboRequest (com.sina.weibo.sdk.api.share), which
// no registry serves.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;
}
