// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * User centre (USER_HOST): tokens, password and SMS login/registration, profile, avatar, third-party
 * sign-in and binding, banana coins; plus the forum session calls ADD_TOKEN_TO_FORUM and LOGOUT_FORUM.
 */
final class AccountRoutes extends Part {

    static final long TOKEN_LIFE = 7 * 24 * 3600;

    @Override
    protected void register() {
        // GET_USER_TOKEN: OAuth2 token object, no envelope (client_credentials or refresh_token)
        route("USER", "/oauth2/token", "", r -> {
            if ("refresh_token".equals(r.p("grant_type"))) {
                Long uid = store.tokenUid(r.p("refresh_token"));
                if (uid == null || uid == 0)
                    return new BackendServer.Reply(400, "application/json; charset=utf-8",
                            Json.write(obj("error", "invalid_grant", "error_description", "refresh_token 无效")).getBytes("UTF-8"));
                return token(uid);
            }
            return token(0);
        });
        // USER_TOKEN_AND_LOGIN: ResultBean<ThirdLoginResp> {token, user}
        route("USER", "/v2/oauth/token", "", r -> {
            if (!"password".equals(r.p("grant_type"))) return ok(obj("token", token(0)));
            Map<String, Object> u = byLogin(r.p("username"));
            if (u == null) return fail(2, "用户不存在");
            if (b(u.get("locked"))) return fail(3, "账号已被锁定");
            if (!s(u.get("password")).equals(r.p("password"))) return fail(1, "用户名或密码错误");
            return login(u, null);
        });
        // INIT_USER: ResultBean<InitUserBean> {rules, user_id}
        route("USER", "/v2/app/init", "", r -> ok(obj("rules", store.doc("rules"), "user_id", uid(r))));
        // USER_INFORMATION: ResultBean<ThirdLoginResp> {user}
        route("USER", "/v2/user/current", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            return ok(obj("user", userInfo(u)));
        });
        // CHECK_MOBILE_REGISTER: 0 = free, 7 = already registered
        route("USER", "/v2/user/mobilecheck", "", r -> {
            if (!r.has("mobile")) return fail(1, "请输入手机号");
            return store.find("users", "mobile", r.p("mobile")) == null ? ok("") : fail(7, "该手机号已注册");
        });
        // GET_VALIDATE_CODE: type 0 register/reset, 1 bind
        route("USER", "/v2/mobile/sendcode", "", r -> {
            String mobile = r.p("mobile", "");
            if (!mobile.matches("1\\d{10}")) return fail(1, "手机号格式不正确");
            if ("1".equals(r.p("type")) && user(r) == null) return needLogin();
            String code = String.format("%06d", (Math.abs((mobile + Store.now()).hashCode()) % 1000000));
            store.all("sms").removeIf(m -> mobile.equals(m.get("mobile")));
            store.insert("sms", obj("mobile", mobile, "code", code, "type", r.p("type", "0"), "time", Store.now()));
            // This route only prints the code to standard output instead of texting it, whereas
            // the real user centre delivers the code to the phone by SMS.
            System.out.println("[短信 " + mobile + "] 您的验证码是" + code + "，15分钟内有效，请勿泄露。");
            return env(0, "验证码已发送", "");
        });
        // IS_VALIDATE_CODE
        route("USER", "/v2/mobile/validate", "", r -> checkCode(r.p("mobile"), r.p("code"), false) ? ok("") : fail(1, "验证码错误"));
        // USER_REGISTER: ResultBean<ThirdLoginResp> + coin
        route("USER", "/v2/user/register", "", r -> {
            String mobile = r.p("mobile", ""), name = r.p("username", "").trim(), pwd = r.p("password", "");
            if (!checkCode(mobile, r.p("code"), false)) return fail(1, "验证码错误");
            if (name.isEmpty()) return fail(4, "请输入用户名");
            if (pwd.length() < 6) return fail(5, "密码至少6位");
            if (store.find("users", "username", name) != null) return fail(6, "用户名已存在");
            if (store.find("users", "mobile", mobile) != null) return fail(7, "该手机号已注册");
            checkCode(mobile, r.p("code"), true);
            Map<String, Object> u = newUser(name, pwd, mobile);
            return login(u, award(u, 10, "注册奖励"));
        });
        // MOBILE_RESET: new password through an SMS code
        route("USER", "/v2/user/mobilereset", "", r -> {
            Map<String, Object> u = store.find("users", "mobile", r.p("mobile"));
            if (u == null) return fail(2, "该手机号未注册");
            if (!checkCode(r.p("mobile"), r.p("code"), true)) return fail(1, "验证码错误");
            if (r.p("password", "").length() < 6) return fail(5, "密码至少6位");
            u.put("password", r.p("password"));
            u.put("haspass", true);
            store.dropTokens(n(u.get("id")));
            return env(0, "密码已重置", "密码已重置");
        });
        // PASSWORD_RESET: reset mail by e-mail address
        route("USER", "/v2/user/reset", "", r -> {
            Map<String, Object> u = store.find("users", "email", r.p("email"));
            if (u == null) return fail(2, "该邮箱未注册");
            // This route only records the reset mail in the mails collection instead of sending
            // it, whereas the real user centre mails it to the user's address.
            store.insert("mails", obj("to", u.get("email"), "subject", "重置密码", "uid", u.get("id"), "time", Store.now()));
            return env(0, "重置邮件已发送", "重置邮件已发送至" + u.get("email"));
        });
        // PASSWORD_RESET_CURRENTLY: change with the old password
        route("USER", "/v2/user/password", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            if (b(u.get("haspass")) && !s(u.get("password")).equals(r.p("oldpassword"))) return fail(1, "原密码错误");
            if (r.p("password", "").length() < 6) return fail(5, "密码至少6位");
            u.put("password", r.p("password"));
            u.put("haspass", true);
            return env(0, "密码修改成功", "密码修改成功");
        });
        // BIND_MOBILE
        route("USER", "/v2/mobile/bind", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            if (!r.p("mobile", "").matches("1\\d{10}")) return fail(1, "手机号格式不正确");
            Map<String, Object> other = store.find("users", "mobile", r.p("mobile"));
            if (other != null && other != u) return fail(7, "该手机号已绑定其他账号");
            if (!checkCode(r.p("mobile"), r.p("code"), true)) return fail(1, "验证码错误");
            u.put("mobile", r.p("mobile"));
            return env(0, "绑定成功", "绑定成功");
        });
        // ALERT_AVATAR: ResultBean<Avatar {avatar}> + coin
        route("USER", "/v2/user/avatar", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            Object[] f = r.files.get("Filedata");
            if (f == null) return fail(1, "请选择头像");
            String name = MediaRoutes.keep(store, (String) f[0], (byte[]) f[1]);
            boolean first = n(u.get("hasAvatar")) == 0;
            u.put("avatar", name);
            u.put("hasAvatar", 1);
            Map<String, Object> res = ok(obj("avatar", img(name)));
            if (first) res.put("coin", award(u, 5, "上传头像"));
            return res;
        });
        // REFER_URL: who recommended this user
        route("USER", "/v2/user/refer", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            if (u.get("refer") != null) return fail(1, "已填写过推荐人");
            Map<String, Object> ref = byLogin(r.p("refer"));
            if (ref == null || ref == u) return fail(2, "推荐人不存在");
            u.put("refer", ref.get("id"));
            award(ref, 5, "推荐新用户");
            return env(0, "提交成功", "提交成功");
        });
        // DELETE_ACCOUNT
        route("USER", "/v2/user/cancel", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            u.put("locked", true);
            u.put("enabled", false);
            store.dropTokens(n(u.get("id")));
            return ok("");
        });
        // XJ_USER_INFO: ResultBean<UserBanana {total, today_own}>
        route("USER", "/v2/user/coin", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            long today = 0;
            Map<String, Object> detail = obj("comment", 0L, "post", 0L, "reply", 0L, "share", 0L);
            String d = day(Store.now());
            for (Map<String, Object> c : store.where("coinlog", "uid", u.get("id"))) {
                if (!d.equals(day(n(c.get("time")))) || n(c.get("coin")) <= 0) continue;
                today += n(c.get("coin"));
                String t = s(c.get("title"));
                String task = t.contains("评论") ? "comment" : t.contains("回帖") ? "reply" : t.contains("发帖") ? "post" : t.contains("分享") ? "share" : null;
                if (task != null) detail.put(task, n(detail.get(task)) + n(c.get("coin")));
            }
            return ok(obj("total", n(u.get("coin")), "today_own", today, "today_detail", detail, "comment", 1, "post", 2, "reply", 1,
                    "share", 2, "integral", n(u.get("integral"))));
        });
        // XJ_USER_INTEGRAL_LIST: ResultBean<BanananRecordList {total, list[{type,title,num}]}>; index = offset
        route("USER", "/v2/user/coinList", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            List<Map<String, Object>> all = Store.newest(store.where("coinlog", "uid", u.get("id")), "time");
            int from = Math.max(0, r.i("index", 0)), num = r.i("num", 20);
            List<Object> list = new ArrayList<>();
            for (int k = from; k < Math.min(all.size(), from + num); k++) {
                Map<String, Object> c = all.get(k);
                list.add(obj("type", n(c.get("coin")) >= 0 ? "1" : "2", "title", c.get("title"), "num", n(c.get("coin")), "time", date(n(c.get("time")))));
            }
            return ok(obj("total", all.size(), "list", list));
        });
        // THIRD_LOGIN: bound identity → 0 {token, user}; new identity → 14 without data, the app then
        // registers it (THIRD_REGISTER) with a nickname
        route("USER", "/v2/oauth/login", "", r -> {
            String owner = r.p("owner", ""), ouid = r.p("owner_uid", "");
            if (owner.isEmpty() || ouid.isEmpty()) return fail(1, "授权信息不完整");
            Map<String, Object> u = byThird(owner, ouid);
            if (u != null) return login(u, null);
            return env(14, "该账号尚未注册", null);
        });
        // THIRD_REGISTER: new account for a third-party identity
        route("USER", "/v2/oauth/register", "", r -> {
            String owner = r.p("owner", ""), ouid = r.p("owner_uid", ""), name = r.p("username", "").trim();
            if (byThird(owner, ouid) != null) return fail(8, "该账号已绑定");
            if (name.isEmpty() || store.find("users", "username", name) != null) return fail(6, "用户名已存在");
            Map<String, Object> u = newUser(name, "", "");
            bind(u, owner, ouid, name);
            return login(u, award(u, 10, "注册奖励"));
        });
        // THIRD_CONNECT: logged in (access token) or with username/password
        route("USER", "/v2/oauth/connect", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null && r.has("username")) {
                u = byLogin(r.p("username"));
                if (u == null || !s(u.get("password")).equals(r.p("password"))) return fail(1, "用户名或密码错误");
            }
            if (u == null) return needLogin();
            String owner = r.p("owner", ""), ouid = r.p("owner_uid", "");
            Map<String, Object> other = byThird(owner, ouid);
            if (other != null && other != u) return fail(8, "该第三方账号已绑定其他用户");
            bind(u, owner, ouid, s(u.get("username")));
            return env(0, "绑定成功", "绑定成功");
        });
        // THIRD_DISCONNECT
        route("USER", "/v2/oauth/disconnect", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            String owner = r.p("owner", "");
            if (m(u.get("third")).remove(owner) == null) return fail(1, "未绑定该账号");
            return env(0, "解绑成功", "解绑成功");
        });

        // youzan UserApi.youzanLogin: {youzan: {code, msg, data {cookie_key, cookie_value, yz_open_id}}}
        route("USER", "/v2/youzan/yz_is_login", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            return ok(obj("youzan", obj("code", 0, "msg", "", "data", obj("cookie_key", "open_cookie_stand_in",
                    "cookie_value", formhash(u) + u.get("id"), "yz_open_id", "yz" + u.get("id")))));
        });
        // ADD_TOKEN_TO_FORUM: forum session cookie for the token's user
        route("FORUM", "/api/ucenter_plus/ucenter_plus.php", "action=login", r -> {
            Long uid = store.tokenUid(r.p("access_token"));
            if (uid == null || uid == 0 || store.byId("users", uid) == null)
                return new BackendServer.Reply(401, "application/json; charset=utf-8",
                        Json.write(fail(1, "token无效")).getBytes("UTF-8"));
            Map<String, Object> u = store.byId("users", uid);
            return BackendServer.Reply.json(obj("status", 0, "uid", uid, "username", u.get("username"), "formhash", formhash(u)))
                    .header("Set-Cookie", COOKIE + "=" + r.p("access_token") + "; Path=/; HttpOnly");
        });
        // LOGOUT_FORUM
        route("FORUM", "/api/mobile/index.php", "module=login&action=logout", r -> {
            Map<String, Object> u = user(r);
            if (u != null) store.dropTokens(n(u.get("id")));
            return BackendServer.Reply.json(CommunityRoutes.forumMessage("logout_succeed", "已退出登录", obj()))
                    .header("Set-Cookie", COOKIE + "=deleted; Path=/; Max-Age=0");
        });
    }

    // ---- helpers

    private Map<String, Object> token(long uid) {
        String at = store.newToken(uid, uid == 0 ? "c" : "a");
        Map<String, Object> t = obj("access_token", at, "expires_in", TOKEN_LIFE, "token_type", "bearer", "scope", uid == 0 ? "client" : "user");
        if (uid != 0) t.put("refresh_token", store.newToken(uid, "r"));
        return t;
    }

    /** Login answer: token + user, the session cookie, optional coin. */
    private BackendServer.Reply login(Map<String, Object> u, Map<String, Object> coin) {
        Map<String, Object> t = token(n(u.get("id")));
        u.put("lastlogin", Store.now());
        Map<String, Object> res = env(0, "", obj("token", t, "user", userInfo(u)));
        if (coin != null) res.put("coin", coin);
        return BackendServer.Reply.json(res).header("Set-Cookie", COOKIE + "=" + t.get("access_token") + "; Path=/; HttpOnly");
    }

    private Map<String, Object> byLogin(String name) {
        if (name == null || name.isEmpty()) return null;
        Map<String, Object> u = store.find("users", "username", name);
        if (u == null) u = store.find("users", "mobile", name);
        if (u == null) u = store.find("users", "email", name);
        return u;
    }

    private Map<String, Object> byThird(String owner, String ouid) {
        for (Map<String, Object> u : store.all("users"))
            if (ouid.equals(s(m(m(u.get("third")).get(owner)).get("uid")))) return u;
        return null;
    }

    private static void bind(Map<String, Object> u, String owner, String ouid, String name) {
        Map<String, Object> third = m(u.get("third"));
        third.put(owner, obj("uid", ouid, "name", name));
        u.put("third", third);
    }

    private Map<String, Object> newUser(String name, String pwd, String mobile) {
        return store.insert("users", obj("username", name, "password", pwd, "mobile", mobile, "email", "", "avatar", "",
                "hasAvatar", 0, "coin", 0, "integral", 0, "integral_rank", 1, "rank_title", "新手上路", "regdate", Store.now(),
                "haspass", !pwd.isEmpty(), "enabled", true, "locked", false, "gender", 0, "address", "", "group", "新手上路",
                "credits", 0, "third", obj()));
    }

    /** The latest SMS code of a mobile; consumed when asked to. */
    private boolean checkCode(String mobile, String code, boolean consume) {
        Map<String, Object> sms = store.find("sms", "mobile", mobile);
        if (sms == null || code == null || !code.equals(sms.get("code"))) return false;
        if (Store.now() - n(sms.get("time")) > 900) return false;
        if (consume) store.all("sms").remove(sms);
        return true;
    }

    static String formhash(Map<String, Object> u) {
        return Integer.toHexString(("fh" + u.get("id") + u.get("username")).hashCode());
    }

    /** person.bean.UserInfo */
    static Map<String, Object> userInfo(Map<String, Object> u) {
        Map<String, Object> third = m(u.get("third"));
        return obj("id", s(u.get("id")), "username", u.get("username"), "email", u.get("email"), "mobile", u.get("mobile"),
                "avatar", avatar(u), "hasAvatar", n(u.get("hasAvatar")), "coin", n(u.get("coin")), "integral", n(u.get("integral")),
                "integral_rank", n(u.get("integral_rank")), "rank_title", u.get("rank_title"), "regdate", n(u.get("regdate")),
                "haspass", b(u.get("haspass")), "enabled", !u.containsKey("enabled") || b(u.get("enabled")), "locked", b(u.get("locked")),
                "hasQQ", third.containsKey("qqweb"), "hasWeixin", third.containsKey("weixin"), "hasWeibo", third.containsKey("weibo"),
                "hasWeixinMobile", third.containsKey("weixin"), "hasWeiboMobile", third.containsKey("weibo"),
                "qqUsername", s(m(third.get("qqweb")).get("name")), "weixinUsername", s(m(third.get("weixin")).get("name")),
                "weiboUsername", s(m(third.get("weibo")).get("name")), "formhash", formhash(u), "uploadHash", formhash(u),
                "profile", obj("gender", n(u.get("gender")), "address", s(u.get("address"))));
    }

    /** Avatar URL of a user (the default image when none was uploaded). */
    static String avatar(Map<String, Object> u) {
        if (u == null) return img("avatar.png");
        String a = s(u.get("avatar"));
        return img(a.isEmpty() ? "avatar.png" : a);
    }
}
