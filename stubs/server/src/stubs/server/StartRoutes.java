// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Start path: splash and placement ads, ad/forum click counts, stats beacon, lottery switch and
 * chances, reading reward, version check, navigation, banners, discovery, push tokens.
 */
final class StartRoutes extends Part {

    /** 1x1 transparent GIF for the beacon. */
    private static final byte[] GIF = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 0,
            0, 44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};

    @Override
    protected void register() {
        // GET_ADVERTISEMENT_URL: ADListBean {startpage | discover: [ADBean]}, no envelope
        route("GROUP", "/api/ad/index", "", r -> {
            String position = r.p("position", "1");
            List<Object> ads = new ArrayList<>();
            for (Map<String, Object> ad : store.all("ads")) {
                if (!position.equals(s(ad.get("position")))) continue;
                if (n(ad.get("endtime")) != 0 && n(ad.get("endtime")) < Store.now()) continue;
                String city = s(ad.get("city"));
                if (r.has("city") && !city.isEmpty() && !city.equals(r.p("city"))) continue;
                ads.add(adBean(ad));
            }
            return obj("1".equals(position) ? "startpage" : "discover", ads);
        });
        // AD_CLICK / FORUM_CLICK: counted
        route("GROUP", "/api/ad/onclick", "", r -> {
            Map<String, Object> ad = store.find("ads", "adid", r.p("adid"));
            if (ad == null) return fail(1, "广告不存在");
            ad.put("clicks", n(ad.get("clicks")) + 1);
            return ok(obj("adid", ad.get("adid"), "clicks", ad.get("clicks")));
        });
        route("GROUP", "/api/ad/onclickDiscuz", "", r -> {
            Map<String, Object> t = store.find("threads", "tid", r.p("tid"));
            if (t == null) return fail(1, "帖子不存在");
            t.put("clicks", n(t.get("clicks")) + 1);
            return ok(obj("tid", t.get("tid"), "clicks", t.get("clicks")));
        });
        // statistics beacon: every event is kept in "stats"
        route("STATS", "/b.gif", "", r -> {
            Map<String, Object> ev = obj("time", Store.now());
            ev.putAll(r.query);
            store.all("stats").add(ev);
            return new BackendServer.Reply(200, "image/gif", GIF);
        });
        // LOTTERY_SWITCH: ResultBean<LotteryBean>
        route("LOTTERY", "/api/version/main", "", r -> {
            Map<String, Object> lot = store.doc("lottery");
            long minVersion = n(lot.get("min_appversion"));
            Map<String, Object> d = copy(lot, "b100_s1_switch", "b100_s1_img", "b100_s1_url", "b100_s1_btn", "b100_s1_cbmq100");
            d.put("b100_s1_img", img(lot.get("b100_s1_img")));
            if (r.l("appversion", 0) < minVersion) d.put("b100_s1_switch", false);
            return ok(d);
        });
        // LOTTERY_CHANCE: status 10 = a new chance was granted, 0 = nothing new
        route("LOTTERY", "/api/lottery/user-operation", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return env(0, "未登录", "");
            String key = r.p("type", "") + ":" + r.p("id", "") + ":" + day(Store.now());
            if (store.setMark("lottery", n(u.get("id")), key, true)) {
                u.put("lottery_chances", n(u.get("lottery_chances")) + 1);
                return env(10, "获得一次抽奖机会", s(u.get("lottery_chances")));
            }
            return env(0, "今日已获得过抽奖机会", s(u.get("lottery_chances")));
        });
        // READ_BANANA: coin once per item and user
        route("GROUP", "/v2/app/addView", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return fail(1, "未登录");
            String key = r.p("type", "1") + ":" + r.p("id", "");
            if (!store.setMark("read", n(u.get("id")), key, true)) return fail(2, "已经领取过阅读奖励");
            Map<String, Object> res = env(0, "", "");
            res.put("coin", award(u, 1, "阅读奖励"));
            return res;
        });
        // VERSION_UPDATE: ResultBean<VersionUpdateModel>; "open" is the lease switch read by AdModelImpl
        route("BT", "/app.php", "m=androidUpdate&a=getVersion", r -> {
            Map<String, Object> v = copy(store.doc("version"));
            long code = n(v.get("versionCode"));
            v.put("needUpgrade", r.has("currentVersionCode") && code > r.l("currentVersionCode", 0));
            Map<String, Object> res = ok(v);
            res.put("open", s(store.doc("switches").getOrDefault("lease", "0")));
            return res;
        });
        // INFO_NAVI: ResultBean<InfoNavigation>
        route("BT", "/app.php", "m=client&a=navigation", r -> {
            Map<String, Object> nav = store.doc("navigation");
            List<Object> specials = new ArrayList<>();
            for (Map<String, Object> z : store.all("subjects"))
                if (b(z.get("in_navigation"))) specials.add(copy(z, "ztid", "title", "onclick", "addtime", "live_type", "zt_type", "is_live"));
            List<Object> columns = new ArrayList<>();
            for (Map<String, Object> c : store.all("columns"))
                columns.add(obj("column_id", s(c.get("column_id")), "name", c.get("name"), "tag", c.get("tag"), "avatar", img(c.get("avatar")), "intro", c.get("intro")));
            return ok(obj("channel", nav.get("channel"), "column", columns, "special", specials));
        });
        // PICS_PLAY: home banners, BannerListBean {list: [Banner], ad_data: ADBean}
        route("GROUP", "/api/hb", "", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> bn : store.all("banners")) {
                Map<String, Object> b = copy(bn);
                if (b.get("adid") != null) {
                    Map<String, Object> ad = store.find("ads", "adid", b.get("adid"));
                    if (ad != null) b.put("ad_data", adBean(ad));
                }
                list.add(b);
            }
            Map<String, Object> ad = null;
            for (Map<String, Object> a : store.all("ads")) if ("banner".equals(s(a.get("position")))) ad = a;
            return obj("status", 0, "message", "", "list", list, "ad_data", ad == null ? null : adBean(ad));
        });
        // DISCOVERY: Discovery {luxian, chedian, baoxian, zhaoche, magic100, racegood: ADBean}
        route("GROUP", "/v2/discovery", "", r -> {
            Map<String, Object> d = obj();
            for (Map<String, Object> a : store.all("ads"))
                if (s(a.get("position")).startsWith("discovery:")) d.put(s(a.get("position")).substring(10), adBean(a));
            return d;
        });
        // FULI_SWITCH: AtyBean {open, url}
        route("BT", "/app.php", "m=welfare&a=open_sign", r -> {
            Map<String, Object> w = store.doc("welfare");
            return obj("open", n(w.get("open")), "url", s(w.get("url")), "name", s(w.get("title")));
        });
        // HUAWEI_TOKEN / OPPO_TOKEN: ResultBean<JSONArray>
        BackendServer.Handler pushToken = r -> {
            store.insert("push_tokens", obj("token", r.p("device_token"), "uid", uid(r), "vendor", r.query.get("a"), "time", Store.now()));
            return ok(new ArrayList<>());
        };
        route("BT", "/app.php", "m=jpush&a=huaweiToken", pushToken);
        route("BT", "/app.php", "m=jpush&a=oppoRegId", pushToken);
    }

    /** ADBean as the app reads it; picurl made absolute. */
    static Map<String, Object> adBean(Map<String, Object> ad) {
        Map<String, Object> b = copy(ad, "adid", "picurl", "text", "description", "style", "url", "pic_width", "pic_height",
                "classid", "id", "type", "time", "zt_type", "desc", "endtime", "anStatus", "positionid");
        b.put("picurl", img(ad.get("picurl")));
        b.values().removeIf(v -> v == null);
        return b;
    }
}
