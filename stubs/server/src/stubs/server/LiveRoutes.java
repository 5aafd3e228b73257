// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Live text coverage (BT_HOME m=live) and topics (m=topic): timeline, likes and votes, discussion
 * on the live room and on each live post, single discussion threads, admin posting and deleting.
 * Discussions live in one collection "discuss" {scope live|topic, ztid, liveid, uid, saytext, topid, likenum}.
 * is_admin on posts and discussions is the viewer's right to manage them (delete buttons), not the author's.
 */
final class LiveRoutes extends Part {

    @Override
    protected void register() {
        // LIVE_LIST: ResultBean<LiveMain {ztdata, livedata}>
        route("BT", "/app.php", "m=live&a=index", r -> {
            Map<String, Object> z = store.find("subjects", "ztid", r.p("ztid"));
            if (z == null) return fail(1, "直播不存在");
            z.put("onclick", n(z.get("onclick")) + 1);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> lv : page(lives(r.p("ztid")), 1, 20)) data.add(liveMain(lv, uid(r)));
            return ok(obj("ztdata", obj("ztname", z.get("ztname"), "intro", z.get("intro"), "ztimg", img(z.get("ztimg")),
                    "is_admin", CommunityRoutes.admin(user(r)) ? 1 : 0, "zt_type", n(z.get("zt_type"))), "livedata", data));
        });
        // LIVE_NEW_LIST (newer than liveid, or the latest) / LIVE_OLD_LIST (older than liveid)
        route("BT", "/app.php", "m=live&a=getLiveNew", r -> {
            long after = r.l("liveid", 0);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> lv : lives(r.p("ztid"))) if (n(lv.get("id")) > after && out.size() < 20) out.add(liveMain(lv, uid(r)));
            return ok(out);
        });
        route("BT", "/app.php", "m=live&a=getLiveOld", r -> {
            long before = r.l("liveid", Long.MAX_VALUE);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> lv : lives(r.p("ztid"))) if (n(lv.get("id")) < before && out.size() < 20) out.add(liveMain(lv, uid(r)));
            return ok(out);
        });
        // GET_LIVE_DETAIL_INFO: LiveDetailBean
        route("BT", "/app.php", "m=live&a=liveInfo", r -> {
            Map<String, Object> lv = store.byId("lives", r.p("liveid"));
            if (lv == null) return fail(1, "直播内容不存在");
            Map<String, Object> d = liveMain(lv, uid(r));
            List<Object> pics = new ArrayList<>();
            for (Object p : l(lv.get("pics"))) pics.add(img(p));
            d.put("picurl", pics);
            return ok(d);
        });
        // LIVE_PRAISE_MAIN / LIVE_LIKE_VOTE (type 1 like, 2 unlike)
        BackendServer.Handler vote = r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            Map<String, Object> lv = store.byId("lives", r.p("liveid"));
            if (lv == null) return fail(1, "直播内容不存在");
            String type = r.p("type", "1");
            String key = "2".equals(type) ? "live_unlike" : "live_like";
            if (store.marked("live_like", n(u.get("id")), lv.get("id")) || store.marked("live_unlike", n(u.get("id")), lv.get("id")))
                return fail(2, "您已经投过票了");
            store.setMark(key, n(u.get("id")), lv.get("id"), true);
            String field = "2".equals(type) ? "unlikenum" : "likenum";
            lv.put(field, n(lv.get(field)) + 1);
            return ok(s(lv.get(field)));
        };
        route("BT", "/app.php", "m=live&a=liveLike", vote);
        route("BT", "/app.php", "m=live&a=liveLikeVote", vote);
        // live room discussion: LiveDiscussBean lists (getLiveDiscussNew/Old) and DiscussBean lists (getPlNew/Old)
        route("BT", "/app.php", "m=live&a=getLiveDiscussNew", r -> ok(discussList(r, "live", r.p("ztid"), "0", true, true)));
        route("BT", "/app.php", "m=live&a=getLiveDiscussOld", r -> ok(discussList(r, "live", r.p("ztid"), "0", false, true)));
        route("BT", "/app.php", "m=live&a=getPlNew", r -> ok(discussList(r, "live", r.p("ztid"), "0", true, false)));
        route("BT", "/app.php", "m=live&a=getPlOld", r -> ok(discussList(r, "live", r.p("ztid"), "0", false, false)));
        // discussion on one live post
        route("BT", "/app.php", "m=live&a=getLiveInfoPlNew", r -> ok(discussList(r, "live", r.p("ztid"), r.p("liveid"), true, true)));
        route("BT", "/app.php", "m=live&a=getLiveInfoPlOld", r -> ok(discussList(r, "live", r.p("ztid"), r.p("liveid"), false, true)));
        route("BT", "/app.php", "m=live&a=getLivePlNew", r -> ok(discussList(r, "live", r.p("ztid"), r.p("liveid"), true, false)));
        route("BT", "/app.php", "m=live&a=getLivePlOld", r -> ok(discussList(r, "live", r.p("ztid"), r.p("liveid"), false, false)));
        // POST_LIVE_DISCUSS / POST_LIVE_DETAIL_DISCUSS: ResultBean<List<JSONObject>>
        route("BT", "/app.php", "m=live&a=pl", r -> post(r, "live", r.p("ztid"), "0"));
        route("BT", "/app.php", "m=live&a=plLive", r -> post(r, "live", r.p("ztid"), r.p("liveid", "0")));
        // POST_DISCUSS_LIKE
        route("BT", "/app.php", "m=live&a=plLike", r -> like(r));
        // NOTIFY_SINGLE / GET_SINGLE_DISCUSS: LiveDiscussBean with children; GET_SINGLE_DISCUSS_MORE
        route("BT", "/app.php", "m=live&a=getOnePl", r -> single(r));
        route("BT", "/app.php", "m=live&a=getOneInfoPl", r -> single(r));
        route("BT", "/app.php", "m=live&a=getLiveChildPl", r -> {
            Map<String, Object> d = store.byId("discuss", r.p("plid"));
            if (d == null) return fail(1, "评论不存在");
            long after = r.l("cplid", 0);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : children(d)) if (n(c.get("id")) > after && out.size() < r.i("line", 10)) out.add(liveDiscuss(c, uid(r)));
            return ok(out);
        });
        // admin: POST_LIVE_PHOTO, POST_LIVE, deletes
        route("BT", "/app.php", "m=live&a=uploadPic", r -> {
            if (!CommunityRoutes.admin(user(r))) return fail(1, "没有权限");
            Object[] f = r.files.values().isEmpty() ? null : r.files.values().iterator().next();
            if (f == null) return fail(2, "请选择图片");
            String path = MediaRoutes.keep(store, (String) f[0], (byte[]) f[1]);
            Map<String, Object> pic = store.insert("live_pics", obj("path", path));
            return ok(obj("picid", s(pic.get("id"))));
        });
        route("BT", "/app.php", "m=live&a=sendLive", r -> {
            Map<String, Object> u = user(r);
            if (!CommunityRoutes.admin(u)) return fail(1, "没有权限");
            if (store.find("subjects", "ztid", r.p("ztid")) == null) return fail(2, "直播不存在");
            List<Object> pics = new ArrayList<>();
            for (int i = 1; r.has("picid" + i); i++) {
                Map<String, Object> pic = store.byId("live_pics", r.p("picid" + i).trim());
                if (pic != null) pics.add(pic.get("path"));
            }
            store.insert("lives", obj("ztid", r.p("ztid"), "userid", u.get("id"), "text", r.p("text", ""), "pics", pics,
                    "addtime", Store.now(), "likenum", 0, "unlikenum", 0));
            return ok("发布成功");
        });
        route("BT", "/app.php", "m=live&a=delLive", r -> {
            if (!CommunityRoutes.admin(user(r))) return fail(1, "没有权限");
            if (!store.remove("lives", r.p("liveid"))) return fail(2, "直播内容不存在");
            store.all("discuss").removeIf(d -> "live".equals(d.get("scope")) && r.p("liveid").equals(s(d.get("liveid"))));
            return ok("删除成功");
        });
        route("BT", "/app.php", "m=live&a=delPl", r -> delete(r));
        route("BT", "/app.php", "m=live&a=delLivePl", r -> delete(r));

        // ---- topics
        route("BT", "/app.php", "m=topic&a=topicList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : page(Store.newest(store.all("topics"), "time"), r.i("page", 1), r.i("line", 10))) out.add(topicBean(t));
            return ok(out);
        });
        route("BT", "/app.php", "m=topic&a=info", r -> {
            Map<String, Object> t = store.byId("topics", r.p("id"));
            if (t == null) return fail(1, "话题不存在");
            t.put("views", n(t.get("views")) + 1);
            Map<String, Object> d = topicBean(t);
            d.put("pldata", topicList(r, s(t.get("id")), true, false));
            return ok(d);
        });
        route("BT", "/app.php", "m=topic&a=getTopicPlNew", r -> ok(topicList(r, r.p("id"), true, false)));
        route("BT", "/app.php", "m=topic&a=getTopLikePl", r -> ok(topicList(r, r.p("id"), true, true)));
        route("BT", "/app.php", "m=topic&a=getTopicPlOld", r -> ok(topicList(r, r.p("id"), false, false)));
        route("BT", "/app.php", "m=topic&a=plLike", r -> {
            Object res = like(r);
            if (res instanceof Map && n(m(res).get("status")) == 0) m(res).put("data", new ArrayList<>());
            return res;
        });
        route("BT", "/app.php", "m=topic&a=pl", r -> post(r, "topic", r.p("id"), "0"));
        route("BT", "/app.php", "m=topic&a=delTopicPl", r -> delete(r));
        route("BT", "/app.php", "m=topic&a=getOnePl", r -> topicSingle(r));
        route("BT", "/app.php", "m=topic&a=getOneInfoPl", r -> topicSingle(r));
        route("BT", "/app.php", "m=topic&a=getChildPl", r -> {
            Map<String, Object> d = store.byId("discuss", r.p("plid", r.p("cplid")));
            if (d == null) {
                Map<String, Object> c = store.byId("discuss", r.p("cplid"));
                d = c == null ? null : store.byId("discuss", c.get("topid"));
            }
            if (d == null) return fail(1, "评论不存在");
            long after = r.l("cplid", 0);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : children(d)) if (n(c.get("id")) > after && out.size() < r.i("line", 10)) out.add(topicNotify(c));
            return ok(out);
        });
    }

    private List<Map<String, Object>> lives(String ztid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> lv : store.all("lives")) if (s(ztid).equals(s(lv.get("ztid")))) out.add(lv);
        out.sort((a, b) -> Long.compare(n(b.get("id")), n(a.get("id"))));
        return out;
    }

    private Map<String, Object> liveMain(Map<String, Object> lv, long uid) {
        Map<String, Object> u = store.byId("users", lv.get("userid"));
        List<Object> pics = new ArrayList<>();
        for (Object p : l(lv.get("pics"))) pics.add(obj("url", img(p), "width", 120, "height", 80));
        List<Object> replies = new ArrayList<>();
        List<Map<String, Object>> ds = discuss("live", s(lv.get("ztid")), s(lv.get("id")));
        for (Map<String, Object> d : page(ds, 1, 3)) replies.add(liveDiscuss(d, uid));
        int like = store.marked("live_like", uid, lv.get("id")) ? 1 : store.marked("live_unlike", uid, lv.get("id")) ? 2 : 0;
        return obj("liveid", s(lv.get("id")), "ztid", s(lv.get("ztid")), "userid", s(lv.get("userid")), "username", u == null ? "" : u.get("username"),
                "addtime", date(n(lv.get("addtime"))), "addtime_ts", n(lv.get("addtime")), "likenum", n(lv.get("likenum")),
                "unlikenum", n(lv.get("unlikenum")), "replynum", ds.size(), "like_type", like, "is_more", ds.size() > 3 ? 1 : 0,
                "is_admin", CommunityRoutes.admin(store.byId("users", uid)) ? 1 : 0, "text", s(lv.get("text")), "picurl", pics, "replyData", replies);
    }

    /** Top-level discussion of a live room (liveid "0") or of one live post, newest first. */
    private List<Map<String, Object>> discuss(String scope, String ztid, String liveid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : store.all("discuss"))
            if (scope.equals(d.get("scope")) && ztid.equals(s(d.get("ztid"))) && liveid.equals(s(d.getOrDefault("liveid", "0")))
                    && n(d.get("topid")) == 0) out.add(d);
        out.sort((a, b) -> Long.compare(n(b.get("id")), n(a.get("id"))));
        return out;
    }

    private List<Map<String, Object>> children(Map<String, Object> d) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> ids = new ArrayList<>(list(s(d.get("id"))));
        for (Map<String, Object> c : store.all("discuss"))
            if (ids.contains(s(c.get("topid")))) {
                out.add(c);
                ids.add(s(c.get("id")));
            }
        return out;
    }

    private List<Object> discussList(Req r, String scope, String ztid, String liveid, boolean newer, boolean liveBean) {
        long plid = r.l("plid", 0);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : discuss(scope, s(ztid), s(liveid))) {
            if (plid != 0 && (newer ? n(d.get("id")) <= plid : n(d.get("id")) >= plid)) continue;
            if (out.size() >= 20) break;
            Map<String, Object> b = liveBean ? liveDiscuss(d, uid(r)) : discussBean(d, uid(r));
            // the room's list shows a discussion's first three replies under it
            if (liveBean) putChildData(b, d, uid(r), 3);
            out.add(b);
        }
        return out;
    }

    private Map<String, Object> liveDiscuss(Map<String, Object> d, long uid) {
        Map<String, Object> u = store.byId("users", d.get("uid"));
        Map<String, Object> parent = n(d.get("topid")) == 0 ? null : store.byId("discuss", d.get("topid"));
        Map<String, Object> pu = parent == null ? null : store.byId("users", parent.get("uid"));
        Map<String, Object> z = store.find("subjects", "ztid", d.get("ztid"));
        List<Map<String, Object>> kids = children(d);
        return obj("plid", s(d.get("id")), "ztid", s(d.get("ztid")), "liveid", s(d.get("liveid")), "userid", s(d.get("uid")),
                "username", u == null ? "" : u.get("username"), "user_avatar", AccountRoutes.avatar(u), "saytime", date(n(d.get("saytime"))),
                "saytime_ts", s(d.get("saytime")), "saytext", d.get("saytext"), "likenum", n(d.get("likenum")), "replynum", kids.size(),
                "is_admin", CommunityRoutes.admin(store.byId("users", uid)) ? 1 : 0, "quote_userid", pu == null ? "" : s(pu.get("id")),
                "quote_username", pu == null ? "" : s(pu.get("username")), "quote_user_avatar", pu == null ? "" : AccountRoutes.avatar(pu),
                "is_like", store.marked("discuss_like", uid, d.get("id")) ? 1 : 0, "ztname", z == null ? "" : s(z.get("ztname")),
                "type", "0".equals(s(d.getOrDefault("liveid", "0"))) ? 2 : 1, "is_more", kids.size() > 3 ? 1 : 0);
    }

    private Map<String, Object> discussBean(Map<String, Object> d, long uid) {
        Map<String, Object> b = liveDiscuss(d, uid);
        Map<String, Object> parent = n(d.get("topid")) == 0 ? null : store.byId("discuss", d.get("topid"));
        b.put("likenum", s(d.get("likenum")));
        b.put("replynum", s(b.get("replynum")));
        b.put("is_admin", s(b.get("is_admin")));
        b.put("isLiked", store.marked("discuss_like", uid, d.get("id")));
        b.put("type", "0".equals(s(d.getOrDefault("liveid", "0"))) ? 0 : 1);
        if (parent != null) {
            Map<String, Object> pu = store.byId("users", parent.get("uid"));
            b.put("quote", obj("userid", s(parent.get("uid")), "username", pu == null ? "" : pu.get("username"), "saytext", parent.get("saytext")));
        }
        return b;
    }

    private Object post(Req r, String scope, String ztid, String liveid) {
        Map<String, Object> u = user(r);
        if (u == null) return needLogin();
        boolean exists = "topic".equals(scope) ? store.byId("topics", ztid) != null : store.find("subjects", "ztid", ztid) != null;
        if (!exists) return fail(1, "topic".equals(scope) ? "话题不存在" : "直播不存在");
        String text = r.p("saytext", "").trim();
        if (text.isEmpty()) return fail(2, "请输入内容");
        Map<String, Object> parent = r.l("topid", 0) == 0 ? null : store.byId("discuss", r.p("topid"));
        Map<String, Object> d = store.insert("discuss", obj("scope", scope, "ztid", ztid, "liveid", liveid, "uid", u.get("id"),
                "saytext", text, "saytime", Store.now(), "topid", parent == null ? 0 : n(parent.get("id")), "likenum", 0));
        if (parent != null && n(parent.get("uid")) != n(u.get("id")))
            store.insert("notices", obj("kind", scope, "message_type", "topic".equals(scope) ? "3" : "2", "to", parent.get("uid"), "from", u.get("id"),
                    "ztid", ztid, "liveid", liveid, "plid", d.get("id"), "parent", 0, "text", text, "time", Store.now(), "read", false));
        return env(0, "发表成功", list(liveDiscuss(d, n(u.get("id")))));
    }

    private Object like(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return needLogin();
        Map<String, Object> d = store.byId("discuss", r.p("plid"));
        if (d == null) return fail(1, "评论不存在");
        if (!store.setMark("discuss_like", n(u.get("id")), d.get("id"), true)) return fail(2, "已经赞过了");
        d.put("likenum", n(d.get("likenum")) + 1);
        return ok(s(d.get("likenum")));
    }

    private Object delete(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return needLogin();
        Map<String, Object> d = store.byId("discuss", r.p("plid"));
        if (d == null) return fail(1, "评论不存在");
        if (n(d.get("uid")) != n(u.get("id")) && !CommunityRoutes.admin(u)) return fail(2, "没有权限");
        for (Map<String, Object> c : children(d)) store.all("discuss").remove(c);
        store.all("discuss").remove(d);
        return ok("删除成功");
    }

    private Object single(Req r) {
        Map<String, Object> d = store.byId("discuss", r.p("plid"));
        if (d == null) return fail(1, "评论不存在");
        Map<String, Object> b = liveDiscuss(d, uid(r));
        putChildData(b, d, uid(r), r.i("line", 10));
        b.put("isParent", true);
        return ok(b);
    }

    /** The first replies of discussion d, as childData of its bean b. */
    private void putChildData(Map<String, Object> b, Map<String, Object> d, long uid, int line) {
        List<Object> kids = new ArrayList<>();
        for (Map<String, Object> c : page(children(d), 1, line)) kids.add(liveDiscuss(c, uid));
        b.put("childData", kids);
    }

    private Map<String, Object> topicBean(Map<String, Object> t) {
        Map<String, Object> u = store.byId("users", t.get("uid"));
        return obj("id", s(t.get("id")), "title", t.get("title"), "description", t.get("description"), "img", img(t.get("img")),
                "img_index", img(t.get("img")), "username", u == null ? "" : u.get("username"), "user_avatar", AccountRoutes.avatar(u),
                "views", n(t.get("views")), "count", discuss("topic", s(t.get("id")), "0").size());
    }

    private List<Object> topicList(Req r, String id, boolean newer, boolean byLikes) {
        long plid = r.l("plid", 0), me = uid(r);
        List<Map<String, Object>> all = discuss("topic", s(id), "0");
        if (byLikes) {
            all = Store.newest(all, "likenum");
            all.removeIf(d -> n(d.get("likenum")) == 0);
            all = page(all, 1, 3);
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : all) {
            if (plid != 0 && (newer ? n(d.get("id")) <= plid : n(d.get("id")) >= plid)) continue;
            if (out.size() >= 20) break;
            Map<String, Object> u = store.byId("users", d.get("uid"));
            Map<String, Object> parent = n(d.get("topid")) == 0 ? null : store.byId("discuss", d.get("topid"));
            Map<String, Object> pu = parent == null ? null : store.byId("users", parent.get("uid"));
            out.add(obj("plid", s(d.get("id")), "userid", s(d.get("uid")), "username", u == null ? "" : u.get("username"),
                    "user_avatar", AccountRoutes.avatar(u), "saytext", d.get("saytext"), "saytime", date(n(d.get("saytime"))),
                    "likenum", n(d.get("likenum")), "is_delete", n(d.get("uid")) == me ? 1 : 0, "is_reply", parent == null ? 0 : 1,
                    "is_self", n(d.get("uid")) == me ? 1 : 0, "is_like", store.marked("discuss_like", me, d.get("id")) ? 1 : 0,
                    "img", "", "img_width", 0, "img_height", 0, "top_img", "", "top_img_width", 0, "top_img_height", 0,
                    "top_saytext", parent == null ? "" : s(parent.get("saytext")), "top_username", pu == null ? "" : s(pu.get("username")),
                    "top_userid", pu == null ? "" : s(pu.get("id")), "reply_count", children(d).size()));
        }
        return out;
    }

    private Object topicSingle(Req r) {
        Map<String, Object> d = store.byId("discuss", r.p("plid"));
        if (d == null) return fail(1, "评论不存在");
        Map<String, Object> b = topicNotify(d);
        List<Object> kids = new ArrayList<>();
        for (Map<String, Object> c : page(children(d), 1, r.i("line", 10))) kids.add(topicNotify(c));
        b.put("childData", kids);
        return ok(b);
    }

    private Map<String, Object> topicNotify(Map<String, Object> d) {
        Map<String, Object> u = store.byId("users", d.get("uid"));
        Map<String, Object> parent = n(d.get("topid")) == 0 ? null : store.byId("discuss", d.get("topid"));
        Map<String, Object> pu = parent == null ? null : store.byId("users", parent.get("uid"));
        return obj("id", s(d.get("ztid")), "plid", s(d.get("id")), "userid", s(d.get("uid")), "username", u == null ? "" : u.get("username"),
                "user_avatar", AccountRoutes.avatar(u), "saytext", d.get("saytext"), "saytime", date(n(d.get("saytime"))),
                "quote_userid", pu == null ? "" : s(pu.get("id")), "quote_username", pu == null ? "" : s(pu.get("username")),
                "img", "", "img_width", 0, "img_height", 0, "replyName", pu == null ? "" : s(pu.get("username")));
    }
}
