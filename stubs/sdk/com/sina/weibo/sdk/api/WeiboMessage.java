// Stand-in for Sina Weibo's WeiboMessage (com.sina.weibo.sdk.api), which no registry serves.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public ImageObject mediaObject;
}
