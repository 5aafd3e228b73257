// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Forum (FORUM_HOST api/mobile/index.php, Discuz-style answers {Version, Charset, Variables,
 * Message}): community home, boards and clubs, thread lists, threads and floors, posting, replies,
 * edit and delete, image upload, favourites, rewards, reading lists, share.
 */
final class CommunityRoutes extends Part {

    static final String API = "/api/mobile/index.php";
    static final String ATTACH_URL = "http://bbs.dev.cycleportal.example/data/attachment/forum/";

    @Override
    protected void register() {
        // COMMUNITY_HOME_LIST: CommunityHomeListBean {slide_data, forum_recommend_data, week_choiceness_data, threadlist}
        route("FORUM", API, "module=bbs", r -> {
            Map<String, Object> v = vars(r);
            List<Object> slides = new ArrayList<>(), recommend = new ArrayList<>(), weeks = new ArrayList<>();
            for (Map<String, Object> s : store.all("forum_slides"))
                slides.add(obj("type", n(s.get("type")), "tid", s(s.get("tid")), "url", s(s.get("url")), "picurl", img(s.get("picurl"))));
            for (Map<String, Object> f : store.all("forums")) if (b(f.get("recommend"))) recommend.add(plate(f));
            for (Map<String, Object> w : store.where("readlists", "kind", "week")) weeks.add(readBean(w));
            v.put("slide_data", slides);
            v.put("forum_recommend_data", recommend);
            v.put("week_choiceness_data", weeks);
            v.put("threadlist", threadList(home(r.p("orderby", "")), 1, 10, uid(r)));
            return forumVars(v);
        });
        // COMMUNITY_HOME_FILTER_LIST: {threadlist}
        route("FORUM", API, "module=bbs_thread", r -> {
            Map<String, Object> v = vars(r);
            v.put("threadlist", threadList(home(r.p("orderby", "")), r.i("page", 1), 10, uid(r)));
            return forumVars(v);
        });
        // COMMUNITY_READ_LIST: ReadListBean {special_data}
        route("FORUM", API, "module=special", r -> {
            Map<String, Object> v = vars(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : page(store.where("readlists", "kind", "special"), r.i("page", 1), 10)) out.add(readBean(w));
            v.put("special_data", out);
            return forumVars(v);
        });
        // FORUM_READ_LIST / FORUM_HANDPICK_LIST: ForumReadListBean
        route("FORUM", API, "module=specialInfo", r -> readList(r, "special"));
        route("FORUM", API, "module=weekInfo", r -> readList(r, "week"));
        // FORUM_ALL_HANDPICK_LIST: Variables.week_data
        route("FORUM", API, "module=week", r -> {
            Map<String, Object> v = vars(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : page(store.where("readlists", "kind", "week"), r.i("page", 1), 10)) out.add(readBean(w));
            v.put("week_data", out);
            return forumVars(v);
        });
        // GET_PLATE_LIST v5: PlateListBean {forumlist: [PlateBean]}; v4: forumlist [PlateList {name, forums}]
        route("FORUM", API, "module=forumindex&version=5", r -> {
            Map<String, Object> v = vars(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : store.all("forums")) if (!b(f.get("isclub")) && !f.containsKey("kind")) out.add(plate(f));
            v.put("forumlist", out);
            return forumVars(v);
        });
        route("FORUM", API, "module=forumindex", r -> {
            Map<String, Object> v = vars(r);
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> f : store.all("forums")) {
                if (b(f.get("isclub")) || f.containsKey("kind")) continue;
                groups.computeIfAbsent(s(f.getOrDefault("group", "综合")), k -> new ArrayList<>())
                        .add(obj("fid", s(f.get("fid")), "fup", s(f.get("fup")), "name", f.get("name"), "icon", img(f.get("icon")),
                                "istypes", m(f.get("threadtypes")).isEmpty() ? "0" : "1"));
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : groups.entrySet()) out.add(obj("name", e.getKey(), "forums", e.getValue()));
            v.put("forumlist", out);
            return forumVars(v);
        });
        // COMMUNITY_PLATE_CLUB_LIST: PlateSubListBean {forumlist: {area_name, club_name, area, club}}
        route("FORUM", API, "module=forumindex_club", r -> {
            Map<String, Object> v = vars(r);
            List<Object> area = new ArrayList<>(), club = new ArrayList<>();
            for (Map<String, Object> f : store.all("forums"))
                if (b(f.get("isclub"))) ("area".equals(f.get("clubtype")) ? area : club).add(plate(f));
            v.put("forumlist", obj("area_name", "地区", "club_name", "俱乐部", "area", area, "club", club));
            return forumVars(v);
        });
        // GET_FORUM_POST_LIST: ForumPlateListBean
        route("FORUM", API, "module=forumdisplay", r -> {
            Map<String, Object> f = store.find("forums", "fid", r.p("fid"));
            if (f == null) return forumMessage("forum_nonexistence", "抱歉，指定的版块不存在", null);
            Map<String, Object> v = vars(r);
            v.put("forum", obj("fid", s(f.get("fid")), "name", f.get("name"), "icon", img(f.get("icon")), "ispostnew", 1,
                    "threadcount", s(threads(f, null, null).size()), "todayposts", "0"));
            if (!m(f.get("threadtypes")).isEmpty()) v.put("threadtypes", obj("types", m(f.get("threadtypes"))));
            List<Object> subs = new ArrayList<>();
            for (Map<String, Object> sf : store.where("forums", "fup", f.get("fid"))) subs.add(plate(sf));
            v.put("sublist", subs);
            v.put("tpp", "20");
            v.put("reward_unit", "香蕉");
            String typeId = "typeid".equals(r.p("filter")) ? r.p("typeid") : null;
            List<Map<String, Object>> all = threads(f, typeId, r.p("digest"));
            if ("lastpost".equals(r.p("orderby")) || "replies".equals(r.p("orderby"))) all = Store.newest(all, "lastpost");
            List<Map<String, Object>> top = new ArrayList<>(), common = new ArrayList<>();
            for (Map<String, Object> t : all) (n(t.get("displayorder")) > 0 ? top : common).add(t);
            v.put("forum_top_threadlist", r.i("page", 1) == 1 ? threadList(top, 1, 50, uid(r)) : list());
            v.put("forum_threadlist", threadList(common, r.i("page", 1), 20, uid(r)));
            return forumVars(v);
        });
        // GET_FORUM_POST: ForumDetailListBean {thread, postlist, reward}
        route("FORUM", API, "module=viewthread", r -> {
            Map<String, Object> t = store.find("threads", "tid", r.p("tid"));
            if (t == null) return forumMessage("thread_nonexistence", "抱歉，指定的主题不存在或已被删除", null);
            t.put("views", n(t.get("views")) + 1);
            long uid = uid(r);
            List<Map<String, Object>> posts = posts(t);
            if (r.has("authorid")) posts.removeIf(p -> !r.p("authorid").equals(s(p.get("authorid"))));
            if ("1".equals(r.p("ordertype"))) posts = NewsRoutes.reversed(posts);
            List<Map<String, Object>> shown;
            if (r.has("viewpid")) {
                shown = new ArrayList<>();
                for (Map<String, Object> p : posts(t)) if (r.p("viewpid").equals(s(p.get("pid")))) shown.add(p);
            } else {
                shown = page(posts, r.i("page", 1), r.i("ppp", 20));
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : shown) out.add(postBean(p, t, uid));
            Map<String, Object> v = vars(r);
            Map<String, Object> tb = threadBean(t, uid);
            tb.put("maxpage", Math.max(1, (posts.size() + 19) / 20));
            v.put("thread", tb);
            v.put("postlist", out);
            v.put("reward", rewardBean(t, 1, 20));
            v.put("allowperm", obj("allowreply", uid != 0 ? 1 : 0, "allowpost", uid != 0 ? 1 : 0, "uploadhash", uploadhash(r)));
            return forumVars(v);
        });
        // GET_UPLOAD_HASH: Variables.allowperm.uploadhash
        route("FORUM", API, "module=checkpost", r -> {
            Map<String, Object> v = vars(r);
            v.put("allowperm", obj("allowpost", uid(r) != 0 ? 1 : 0, "allowreply", uid(r) != 0 ? 1 : 0, "uploadhash", uploadhash(r)));
            return forumVars(v);
        });
        // UPLOAD_FORUM_PIC: "DISCUZUPLOAD|0|0|aid|1|path"
        route("FORUM", API, "module=forumupload", r -> {
            Map<String, Object> u = user(r);
            Object[] f = r.files.get("Filedata");
            if (u == null || f == null || !uploadhash(r).equals(r.p("hash")))
                return new BackendServer.Reply(200, "text/plain; charset=utf-8", "DISCUZUPLOAD|0|9|0|0|".getBytes("UTF-8"));
            String path = MediaRoutes.keep(store, (String) f[0], (byte[]) f[1]);
            Map<String, Object> a = store.insert("attachments", obj("uid", u.get("id"), "path", path, "pid", 0, "time", Store.now()));
            return new BackendServer.Reply(200, "text/plain; charset=utf-8", ("DISCUZUPLOAD|0|0|" + a.get("id") + "|1|" + path).getBytes("UTF-8"));
        });
        route("FORUM", "/data/attachment/forum/*", "", r -> {
            String prefix = "/data/attachment/forum/upload/";
            byte[] b = r.path.startsWith(prefix) ? store.uploads.get(r.path.substring(prefix.length())) : null;
            if (b == null) return new BackendServer.Reply(404, "text/plain", "not found".getBytes());
            return new BackendServer.Reply(200, "image/png", b);
        });
        // ISSUE_POST: post_newthread_succeed {tid, pid, coin}
        route("FORUM", API, "module=newthread", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return forumMessage("to_login", "请先登录后再发帖", null);
            Map<String, Object> f = store.find("forums", "fid", r.p("fid"));
            if (f == null) return forumMessage("forum_nonexistence", "请选择版块", vars(r));
            String subject = r.p("subject", "").trim(), message = r.p("message", "").trim();
            if (subject.isEmpty()) return forumMessage("post_sm_isnull", "请输入标题", vars(r));
            if (message.isEmpty()) return forumMessage("post_sm_isnull", "请输入内容", vars(r));
            long tid = nextId("threads", "tid"), now = Store.now();
            store.all("threads").add(obj("tid", tid, "fid", n(f.get("fid")), "authorid", u.get("id"), "subject", subject,
                    "typeid", r.p("typeid", "0"), "thread_type", 1, "dateline", now, "lastpost", now, "views", 0, "digest", 0, "displayorder", 0));
            Map<String, Object> p = addPost(r, u, tid, n(f.get("fid")), message, 0);
            Map<String, Object> v = vars(r);
            v.put("tid", s(tid));
            v.put("pid", s(p.get("pid")));
            int imgs = l(p.get("images")).size();
            v.put("coin", award(u, imgs > 0 ? 3 : 2, imgs > 0 ? "带图发帖" : "发帖"));
            return forumMessage("post_newthread_succeed", "发帖成功", v);
        });
        // REPLY_POST / REPLY_POST_FLOOR / COMMENT_POST: post_reply_succeed {pid, coin}
        BackendServer.Handler reply = r -> {
            Map<String, Object> u = user(r);
            if (u == null) return forumMessage("to_login", "请先登录后再回复", null);
            Map<String, Object> t = store.find("threads", "tid", r.p("tid"));
            if (t == null) return forumMessage("thread_nonexistence", "主题不存在或已被删除", vars(r));
            String message = r.p("message", "").trim();
            if (message.isEmpty()) return forumMessage("post_sm_isnull", "请输入回复内容", vars(r));
            long quote = r.l("reppid", 0);
            Map<String, Object> p = addPost(r, u, n(t.get("tid")), n(t.get("fid")), message, quote);
            t.put("lastpost", Store.now());
            notifyReply(u, t, p, quote);
            Map<String, Object> v = vars(r);
            v.put("tid", s(t.get("tid")));
            v.put("pid", s(p.get("pid")));
            v.put("coin", store.where("posts", "authorid", u.get("id")).size() <= 3 ? award(u, 1, "回帖") : null);
            return forumMessage("post_reply_succeed", "回复成功", v);
        };
        route("FORUM", API, "module=sendreply&replysubmit=yes", reply);
        route("FORUM", API, "module=sendreply&commentsubmit=yes", reply);
        // GET_EDIT_POST_INFO: Variables.postinfo {subject, message} + imgattachs
        route("FORUM", API, "module=editthread", r -> {
            Map<String, Object> p = store.find("posts", "pid", r.p("pid"));
            Map<String, Object> t = store.find("threads", "tid", r.p("tid"));
            if (p == null || t == null) return forumMessage("post_nonexistence", "帖子不存在", null);
            Map<String, Object> v = vars(r);
            v.put("postinfo", obj("subject", b(p.get("first")) ? t.get("subject") : "", "message", p.get("message"), "typeid", s(t.get("typeid"))));
            List<Object> at = new ArrayList<>();
            for (Object aid : l(p.get("images"))) {
                Map<String, Object> a = store.byId("attachments", aid);
                if (a != null) at.add(obj("aid", s(aid), "description", "", "url", ATTACH_URL, "attachment", a.get("path")));
            }
            v.put("imgattachs", at);
            return forumVars(v);
        });
        // EDIT_POST
        route("FORUM", API, "module=editthread&editsubmit=yes", r -> {
            Map<String, Object> u = user(r);
            Map<String, Object> p = store.find("posts", "pid", r.p("pid"));
            Map<String, Object> t = store.find("threads", "tid", r.p("tid"));
            if (u == null) return forumMessage("to_login", "请先登录", null);
            if (p == null || t == null) return forumMessage("post_nonexistence", "帖子不存在", vars(r));
            if (n(p.get("authorid")) != n(u.get("id")) && !admin(u)) return forumMessage("post_edit_nopermission", "没有权限编辑此帖", vars(r));
            if (r.has("message")) p.put("message", r.p("message"));
            if (b(p.get("first")) && r.has("subject")) t.put("subject", r.p("subject"));
            if (r.has("typeid")) t.put("typeid", r.p("typeid"));
            List<Object> imgs = l(p.get("images"));
            imgs.addAll(attachNew(r, n(p.get("pid"))));
            p.put("images", imgs);
            Map<String, Object> v = vars(r);
            v.put("tid", s(t.get("tid")));
            v.put("pid", s(p.get("pid")));
            return forumMessage("post_edit_succeed", "编辑成功", v);
        });
        // DELETE_POST (own floor or thread), DELETE_POST_ADMIN, DELETE_TOPIC_ADMIN
        route("FORUM", API, "module=editthread&editsubmit=yes&delete=1", r -> {
            Map<String, Object> u = user(r);
            Map<String, Object> p = store.find("posts", "pid", r.p("pid"));
            if (u == null) return forumMessage("to_login", "请先登录", null);
            if (p == null) return forumMessage("post_nonexistence", "帖子不存在", vars(r));
            if (n(p.get("authorid")) != n(u.get("id"))) return forumMessage("post_edit_nopermission", "没有权限删除此帖", vars(r));
            delete(p);
            return forumMessage("post_edit_delete_succeed", "删除成功", vars(r));
        });
        route("FORUM", API, "module=topicadmin&action=delpost", r -> {
            Map<String, Object> u = user(r);
            if (u == null || !admin(u)) return forumMessage("admin_nopermission", "没有管理权限", vars(r));
            Map<String, Object> p = store.find("posts", "pid", r.p("topiclist[]"));
            if (p == null) return forumMessage("post_nonexistence", "帖子不存在", vars(r));
            delete(p);
            return forumMessage("admin_succeed", "删除成功", vars(r));
        });
        route("FORUM", API, "module=topicadmin&action=moderate", r -> {
            Map<String, Object> u = user(r);
            if (u == null || !admin(u)) return forumMessage("admin_nopermission", "没有管理权限", vars(r));
            Map<String, Object> t = store.find("threads", "tid", r.p("moderate[]"));
            if (t == null) return forumMessage("thread_nonexistence", "主题不存在", vars(r));
            deleteThread(t);
            return forumMessage("admin_succeed", "删除成功", vars(r));
        });
        // COLLECT_POST: Variables {favid} or Message only when already collected
        route("FORUM", API, "module=favthread", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return forumMessage("to_login", "请先登录", null);
            Map<String, Object> t = store.find("threads", "tid", r.p("id"));
            if (t == null) return forumMessage("thread_nonexistence", "主题不存在", null);
            if (!store.setMark("favthread", n(u.get("id")), t.get("tid"), true)) return forumMessage("favorite_repeat", "您已收藏过该主题", null);
            Map<String, Object> v = vars(r);
            v.put("favid", s(t.get("tid")));
            return forumMessage("favorite_do_success", "收藏成功", v);
        });
        // DELETE_COLLECT (favid = tid)
        route("FORUM", API, "module=favforum&op=delete", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return forumMessage("to_login", "请先登录", null);
            boolean done = store.setMark("favthread", n(u.get("id")), r.p("favid"), false);
            return forumMessage(done ? "do_success" : "favorite_does_not_exist", done ? "取消收藏成功" : "收藏不存在", vars(r));
        });
        // FORUM_FLOOR_BANANA: one banana from the reader to the floor's author
        route("FORUM", API, "module=banana", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            Map<String, Object> p = store.find("posts", "pid", r.p("pid"));
            if (p == null) return fail(1, "楼层不存在");
            if (n(p.get("authorid")) == n(u.get("id"))) return fail(2, "不能给自己送香蕉");
            if (!store.setMark("floor_banana", n(u.get("id")), p.get("pid"), true)) return fail(3, "已经送过香蕉了");
            if (n(u.get("coin")) < 1) return fail(4, "香蕉不足");
            award(u, -1, "跟帖打赏");
            award(store.byId("users", p.get("authorid")), 1, "获得跟帖打赏");
            p.put("banana", n(p.get("banana")) + 1);
            return ok("");
        });
        // FORUM_REWARD: num bananas to the thread author
        route("FORUM", API, "module=reward", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            Map<String, Object> t = store.find("threads", "tid", r.p("tid"));
            if (t == null) return fail(1, "主题不存在");
            long num = r.l("num", 0);
            if (num <= 0) return fail(2, "请选择打赏数量");
            if (n(t.get("authorid")) == n(u.get("id"))) return fail(3, "不能打赏自己的帖子");
            if (n(u.get("coin")) < num) return fail(4, "香蕉不足");
            award(u, (int) -num, "打赏帖子");
            award(store.byId("users", t.get("authorid")), (int) num, "帖子获得打赏");
            store.insert("rewards", obj("tid", t.get("tid"), "uid", u.get("id"), "coin", num, "time", Store.now()));
            return ok(new ArrayList<>());
        });
        // FORUM_REWARD_LIST: ResultBean<RewardBean>
        route("FORUM", API, "module=reward_list", r -> {
            Map<String, Object> t = store.find("threads", "tid", r.p("tid"));
            if (t == null) return fail(1, "主题不存在");
            return ok(rewardBean(t, r.i("page", 1), r.i("page_num", 20)));
        });
        // share a thread: ResultBean<String> + coin for the first share
        route("FORUM", API, "module=share", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return fail(1, "未登录");
            Map<String, Object> res = ok("分享成功");
            if (store.setMark("share_thread", n(u.get("id")), r.p("tid"), true)) res.put("coin", award(u, 1, "分享帖子"));
            return res;
        });
        // FORUM_INFORM_URL / FORUM_INFORM_FLOOR_URL: report form page; a POST files the report
        route("FORUM", "/report.php", "", r -> {
            Map<String, Object> t = store.find("threads", "tid", r.p("tid"));
            if ("POST".equals(r.method)) {
                store.insert("complaints", obj("uid", uid(r), "relatetype", "forum", "relateid", r.p("pid", r.p("tid")), "content", r.p("message"), "time", Store.now()));
                return html("举报成功", "<p>感谢您的举报，我们会尽快处理。</p>");
            }
            return html("举报", "<p>" + (t == null ? "" : s(t.get("subject"))) + "</p><form method=\"post\"><textarea name=\"message\"></textarea><button>提交</button></form>");
        });
    }

    // ---- answers

    /** Discuz-style answer: {Version, Charset, Variables, Message {messageval, messagestr}}. */
    static Map<String, Object> forumMessage(String val, String str, Map<String, Object> variables) {
        Map<String, Object> m = obj("Version", "4", "Charset", "UTF-8");
        if (variables != null) m.put("Variables", variables);
        m.put("Message", obj("messageval", val, "messagestr", str));
        return m;
    }

    static Map<String, Object> forumVars(Map<String, Object> variables) {
        return obj("Version", "5", "Charset", "UTF-8", "Variables", variables);
    }

    /** Variables every forum answer carries: member, formhash, notice counts. */
    Map<String, Object> vars(Req r) {
        Map<String, Object> u = user(r);
        long uid = u == null ? 0 : n(u.get("id"));
        Map<String, Object> v = obj("cookiepre", "zb_", "auth", u == null ? null : r.p("access_token", r.cookies.get(COOKIE)),
                "saltkey", "stand-in", "member_uid", s(uid), "member_username", u == null ? "" : u.get("username"),
                "member_avatar", AccountRoutes.avatar(u), "groupid", u == null ? "7" : admin(u) ? "1" : "10",
                "formhash", u == null ? "" : AccountRoutes.formhash(u), "ismoderator", u != null && admin(u) ? "1" : "0", "readaccess", "10");
        v.put("notice", PersonRoutes.notice(store, uid));
        return v;
    }

    static String uploadhash(Req r) {
        String t = r.p("access_token", r.cookies.getOrDefault(COOKIE, ""));
        return Integer.toHexString(("uh" + t).hashCode());
    }

    static boolean admin(Map<String, Object> u) {
        return u != null && n(u.get("adminid")) > 0;
    }

    // ---- data helpers

    private long nextId(String coll, String key) {
        long max = 0;
        for (Map<String, Object> m : store.all(coll)) max = Math.max(max, n(m.get(key)));
        return max + 1;
    }

    List<Map<String, Object>> posts(Map<String, Object> t) {
        List<Map<String, Object>> out = store.where("posts", "tid", t.get("tid"));
        out.sort((a, b) -> Long.compare(n(a.get("pid")), n(b.get("pid"))));
        return out;
    }

    private List<Map<String, Object>> threads(Map<String, Object> f, String typeId, String digest) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : Store.newest(store.all("threads"), "dateline"))
            if (s(f.get("fid")).equals(s(t.get("fid"))) && (typeId == null || typeId.equals(s(t.get("typeid"))))
                    && (digest == null || digest.isEmpty() || n(t.get("digest")) > 0)) out.add(t);
        return out;
    }

    /** Community home threads: orderby "new" (latest), "hot" (views), "digest", otherwise recommended first. */
    private List<Map<String, Object>> home(String orderBy) {
        List<Map<String, Object>> all = Store.newest(store.all("threads"), "dateline");
        switch (orderBy) {
            case "hot": return Store.newest(all, "views");
            case "reply":
            case "lastpost": return Store.newest(all, "lastpost");
            case "digest":
                all.removeIf(t -> n(t.get("digest")) == 0);
                return all;
            default: return all;
        }
    }

    private Map<String, Object> addPost(Req r, Map<String, Object> u, long tid, long fid, String message, long quote) {
        long pid = nextId("posts", "pid");
        Map<String, Object> p = obj("pid", pid, "tid", tid, "fid", fid, "authorid", u.get("id"), "message", message,
                "dateline", Store.now(), "first", store.where("posts", "tid", tid).isEmpty(), "quote_pid", quote, "banana", 0);
        p.put("images", attachNew(r, pid));
        store.all("posts").add(p);
        return p;
    }

    /** Attachments named by attachnew[aid][description] fields, bound to the post in the order that the
     *  message places them ([attachimg]aid[/attachimg]; the fields come in no set order), the rest after. */
    private List<Object> attachNew(Req r, long pid) {
        List<Object> ids = new ArrayList<>();
        Pattern pat = Pattern.compile("attachnew\\[(\\d+)\\]\\[description\\]");
        List<String> keys = new ArrayList<>();
        Matcher placed = Pattern.compile("\\[attachimg\\](\\d+)\\[/attachimg\\]").matcher(r.p("message", ""));
        while (placed.find()) keys.add("attachnew[" + placed.group(1) + "][description]");
        keys.addAll(r.form.keySet());
        for (String k : keys) {
            Matcher mt = pat.matcher(k);
            if (!mt.matches() || !r.form.containsKey(k)) continue;
            Map<String, Object> a = store.byId("attachments", mt.group(1));
            if (a != null && n(a.get("uid")) == uid(r) && !ids.contains(n(a.get("id")))) {
                a.put("pid", pid);
                ids.add(n(a.get("id")));
            }
        }
        return ids;
    }

    private void notifyReply(Map<String, Object> u, Map<String, Object> t, Map<String, Object> p, long quote) {
        Map<String, Object> q = quote == 0 ? null : store.find("posts", "pid", quote);
        long to = q != null ? n(q.get("authorid")) : n(t.get("authorid"));
        if (to == n(u.get("id"))) return;
        store.insert("notices", obj("kind", "forum", "to", to, "from", u.get("id"), "tid", t.get("tid"), "pid", p.get("pid"),
                "thread_type", q != null ? "reppost" : "post", "text", t.get("subject"), "time", Store.now(), "read", false));
    }

    private void delete(Map<String, Object> p) {
        if (b(p.get("first"))) {
            deleteThread(store.find("threads", "tid", p.get("tid")));
        } else {
            store.all("posts").remove(p);
        }
    }

    private void deleteThread(Map<String, Object> t) {
        if (t == null) return;
        store.all("threads").remove(t);
        store.all("posts").removeIf(p -> s(t.get("tid")).equals(s(p.get("tid"))));
    }

    static String firstMessage(Store store, Map<String, Object> t) {
        for (Map<String, Object> p : store.where("posts", "tid", t.get("tid"))) if (b(p.get("first"))) return s(p.get("message"));
        return "";
    }

    // ---- shapes

    /** PlateBean of a real board: the app's isclub 1 marks only the entry that opens the club list, so boards (club boards too) carry 0.
     *  type 1 opens the board; a community-home entry that is no board names its own type in kind (2 reading lists). */
    private Map<String, Object> plate(Map<String, Object> f) {
        return obj("fid", s(f.get("fid")), "name", f.get("name"), "icon", img(f.get("icon")), "picurl", img(f.get("icon")),
                "isclub", 0, "istypes", m(f.get("threadtypes")).isEmpty() ? 0 : 1, "notitle", 0,
                "type", n(f.getOrDefault("kind", 1)), "description", s(f.get("description")));
    }

    private static Map<String, Object> readBean(Map<String, Object> w) {
        return obj("id", s(w.get("id")), "title", w.get("title"), "picurl", img(w.get("picurl")));
    }

    private Map<String, Object> readList(Req r, String kind) {
        Map<String, Object> w = store.byId("readlists", r.p("id"));
        if (w == null) {
            List<Map<String, Object>> all = store.where("readlists", "kind", kind);
            w = all.isEmpty() ? null : all.get(0);
        }
        Map<String, Object> v = vars(r);
        List<Map<String, Object>> ts = new ArrayList<>();
        if (w != null) for (Object tid : l(w.get("tids"))) {
            Map<String, Object> t = store.find("threads", "tid", tid);
            if (t != null) ts.add(t);
        }
        List<Object> hist = new ArrayList<>();
        for (Map<String, Object> o : store.where("readlists", "kind", kind)) if (o != w) hist.add(readBean(o));
        v.put(kind + "_info", w == null ? null : readBean(w));
        v.put(kind + "_list", threadList(ts, r.i("page", 1), 20, uid(r)));
        v.put("week_history", hist);
        return forumVars(v);
    }

    /** ForumBean list. */
    private List<Object> threadList(List<Map<String, Object>> ts, int page, int size, long uid) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : page(ts, page, size)) out.add(forumBean(t, uid));
        return out;
    }

    /** banana and is_banana: the opening post's likes (FORUM_FLOOR_BANANA) and whether this user gave one. */
    private Map<String, Object> forumBean(Map<String, Object> t, long uid) {
        Map<String, Object> u = store.byId("users", t.get("authorid"));
        Map<String, Object> f = store.find("forums", "fid", t.get("fid"));
        List<Map<String, Object>> ps = posts(t);
        Map<String, Object> first = ps.isEmpty() ? obj() : ps.get(0);
        List<Object> images = new ArrayList<>();
        for (Object aid : l(first.get("images"))) {
            Map<String, Object> a = store.byId("attachments", aid);
            if (a != null) images.add(ATTACH_URL + a.get("path"));
        }
        for (Object i : l(t.get("images"))) images.add(img(i));
        return obj("tid", s(t.get("tid")), "fid", s(t.get("fid")), "pid", s(first.get("pid")), "forumname", f == null ? "" : f.get("name"),
                "authorid", s(t.get("authorid")), "author", u == null ? "" : u.get("username"), "avatar", AccountRoutes.avatar(u),
                "dateline", n(t.get("dateline")), "subject", t.get("subject"), "msginfos", plain(s(first.get("message"))),
                "thread_type", s(t.getOrDefault("thread_type", "0")), "replies", Math.max(0, ps.size() - 1), "views", n(t.get("views")),
                "digest", n(t.get("digest")), "isrecommend", n(t.get("isrecommend")), "banana", n(first.get("banana")),
                "is_banana", store.marked("floor_banana", uid, first.get("pid")) ? 1 : 0,
                "images_data", page(images, 1, 3), "images_count", images.size());
    }

    private Map<String, Object> threadBean(Map<String, Object> t, long uid) {
        Map<String, Object> b = forumBean(t, uid);
        Map<String, Object> f = store.find("forums", "fid", t.get("fid"));
        boolean fav = store.marked("favthread", uid, t.get("tid"));
        b.put("views", s(t.get("views")));
        b.put("coverpath", b.get("images_count").equals(0) ? "" : l(b.get("images_data")).get(0));
        b.put("isdelthread", 0);
        b.put("isfavthread", fav ? 1 : 0);
        b.put("favid", fav ? s(t.get("tid")) : "");
        b.put("typeid", s(t.get("typeid")));
        b.put("allreplies", b.get("replies"));
        b.put("forumname", f == null ? "" : f.get("name"));
        b.put("thread_type", n(t.getOrDefault("thread_type", 0)));
        return b;
    }

    private Map<String, Object> postBean(Map<String, Object> p, Map<String, Object> t, long uid) {
        Map<String, Object> u = store.byId("users", p.get("authorid"));
        List<Map<String, Object>> all = posts(t);
        Map<String, Object> attachments = new LinkedHashMap<>();
        List<Object> imagelist = new ArrayList<>();
        for (Object aid : l(p.get("images"))) {
            Map<String, Object> a = store.byId("attachments", aid);
            if (a == null) continue;
            imagelist.add(s(aid));
            attachments.put(s(aid), obj("aid", s(aid), "ext", "jpg", "url", ATTACH_URL, "attachment", a.get("path")));
        }
        Map<String, Object> b = obj("tid", s(p.get("tid")), "pid", s(p.get("pid")), "authorid", s(p.get("authorid")),
                "author", u == null ? "" : u.get("username"), "avatar", AccountRoutes.avatar(u), "message", noAttach(s(p.get("message"))),
                "dbdateline", n(p.get("dateline")), "position", s(all.indexOf(p) + 1), "first", b(p.get("first")) ? "1" : "0",
                "islz", s(p.get("authorid")).equals(s(t.get("authorid"))) ? 1 : 0, "banana", n(p.get("banana")),
                "is_banana", store.marked("floor_banana", uid, p.get("pid")) ? 1 : 0, "imagelist", imagelist, "attachments", attachments,
                "is_quote", 0);
        Map<String, Object> q = n(p.get("quote_pid")) == 0 ? null : store.find("posts", "pid", p.get("quote_pid"));
        if (q != null) {
            Map<String, Object> qu = store.byId("users", q.get("authorid"));
            b.put("is_quote", 1);
            b.put("quote_pid", s(q.get("pid")));
            b.put("quote_position", s(all.indexOf(q) + 1));
            b.put("quote_author", qu == null ? "" : qu.get("username"));
            b.put("quote_message", plain(s(q.get("message"))));
        }
        return b;
    }

    private long rewardTotal(Map<String, Object> t) {
        long sum = 0;
        for (Map<String, Object> rw : store.where("rewards", "tid", t.get("tid"))) sum += n(rw.get("coin"));
        return sum;
    }

    /** RewardBean {count, list, pages, total_coin}: one row per rewarding user. */
    private Map<String, Object> rewardBean(Map<String, Object> t, int page, int size) {
        Map<String, Map<String, Object>> byUser = new LinkedHashMap<>();
        for (Map<String, Object> rw : Store.newest(store.where("rewards", "tid", t.get("tid")), "time")) {
            Map<String, Object> u = store.byId("users", rw.get("uid"));
            Map<String, Object> row = byUser.computeIfAbsent(s(rw.get("uid")), k -> obj("uid", k, "total_coin", "0",
                    "create_time", n(rw.get("time")), "username", u == null ? "" : u.get("username"), "avatar", AccountRoutes.avatar(u)));
            row.put("total_coin", s(n(row.get("total_coin")) + n(rw.get("coin"))));
        }
        List<Object> rows = new ArrayList<>(byUser.values());
        return obj("count", rows.size(), "pages", Math.max(1, (rows.size() + size - 1) / size), "total_coin", rewardTotal(t),
                "list", page(rows, page, size));
    }

    static String plain(String html) {
        return noAttach(html).replaceAll("<[^>]*>", "").replaceAll("\\[[^\\]]*\\]", "").trim();
    }

    /** A message without its [attachimg]aid[/attachimg] tags, whose pictures the answer lists as attachments. */
    static String noAttach(String message) {
        return message.replaceAll("\\[attachimg\\]\\d*\\[/attachimg\\]", "");
    }
}
