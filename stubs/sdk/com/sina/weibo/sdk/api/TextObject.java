// Stand-in for Sina Weibo's TextObject (com.sina.weibo.sdk.api), which no registry serves.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
