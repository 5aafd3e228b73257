// Stand-in for Tencent QQ's QQToken (com.tencent.connect.auth), which no registry serves: the
// signed-in account's token and open id.
package com.tencent.connect.auth;

public class QQToken {
    private final String accessToken;
    private final String openId;

    public QQToken(String accessToken, String openId) {
        this.accessToken = accessToken;
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
