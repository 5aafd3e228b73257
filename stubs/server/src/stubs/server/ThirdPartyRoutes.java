// Stand-in for the sign-in servers of WeChat and Weibo, which the app calls directly, answered by the
// backend replacement on its TLS listener (see BackendServer).
package stubs.server;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.wechat.WeChatApp;

/**
 * WeChat's open API (PersonModelImpl.getWechatAccessToken / getWechatUserInfo): a sign-in code that
 * the WeChat stand-in handed out is exchanged once for an access token of that account, whose
 * profile sns/userinfo then gives. Weibo's users/show (wbapi/UsersAPI): the profile of the account
 * set on the Weibo stand-in (SsoHandler), for its token. Errors come in each API's own form.
 */
final class ThirdPartyRoutes extends Part {

    /** WeChat access tokens handed out → their account. */
    private final Map<String, WeChatApp.Account> wxTokens = new ConcurrentHashMap<>();

    @Override
    protected void register() {
        // sns/oauth2/access_token: code → access_token, openid, refresh_token; errors as errcode/errmsg
        route("WX", "/sns/oauth2/access_token", "", r -> {
            if (!"authorization_code".equals(r.p("grant_type"))) return obj("errcode", 40002, "errmsg", "invalid grant_type");
            WeChatApp.Account a = WeChatApp.redeem(r.p("code"));
            if (a == null) return obj("errcode", 40029, "errmsg", "invalid code");
            String token = UUID.randomUUID().toString().replace("-", "");
            wxTokens.put(token, a);
            return obj("access_token", token, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString().replace("-", ""),
                    "openid", a.openId, "scope", "snsapi_userinfo");
        });
        // sns/userinfo: the profile of the token's account
        route("WX", "/sns/userinfo", "", r -> {
            WeChatApp.Account a = wxTokens.get(r.p("access_token", ""));
            if (a == null || !a.openId.equals(r.p("openid")))
                return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
            return obj("openid", a.openId, "nickname", a.nickname, "sex", 0, "province", "", "city", "", "country", "",
                    "headimgurl", a.headImgUrl, "privilege", list());
        });
        // 2/users/show.json: the Weibo stand-in's account, asked for with its token and uid
        route("WB", "/2/users/show.json", "", r -> {
            Bundle a = SsoHandler.accountValues();
            if (a == null || !a.getString("access_token").equals(r.p("access_token")))
                return weiboError(401, 21332, "expired_token", r);
            if (!a.getString("uid").equals(r.p("uid"))) return weiboError(400, 20003, "User does not exists!", r);
            String avatar = "http://" + BackendServer.IMAGE_HOST + "/img/avatar.png";
            return obj("id", Long.parseLong(a.getString("uid")), "idstr", a.getString("uid"), "screen_name", SsoHandler.screenName(),
                    "name", SsoHandler.screenName(), "profile_image_url", avatar, "avatar_large", avatar, "avatar_hd", avatar);
        });
    }

    /** Weibo's error body, sent with a non-2xx status as the API does. */
    private static BackendServer.Reply weiboError(int status, int code, String error, Req r) {
        String body = Json.write(obj("error", error, "error_code", code, "request", r.path));
        return new BackendServer.Reply(status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
