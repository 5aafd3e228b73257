// Stand-in for Sina Weibo's share request base (com.sina.weibo.sdk.api.share), which no registry
// serves.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
