// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Contributor (Qike) article submission (QikeApi on BT_HOME): author check and profile, counts per
 * status, lists, edit, submit, move back to drafts, delete. Submissions are articles with a
 * "status" (1 draft, 2 review, 3 to modify, 4 rejected, 5 published) and the author's ugc_id.
 */
final class EditorRoutes extends Part {

    @Override
    protected void register() {
        // checkIsQike: QikeInfoResponseBean {code, info} (info null for non-authors)
        route("BT", "/app.php", "m=info&a=isWriter", r -> {
            Map<String, Object> au = author(r);
            if (user(r) == null) return needLogin();
            return ok(obj("code", au == null ? 0 : 1, "info", au == null ? null : info(au)));
        });
        // getArticleNum: {"1": n, "2": n, ...}
        route("BT", "/app.php", "m=info&a=ugcListNum", r -> {
            Map<String, Object> au = author(r);
            if (user(r) == null) return needLogin();
            Map<String, Object> counts = obj("1", 0, "2", 0, "3", 0, "4", 0, "5", 0);
            if (au != null) for (Map<String, Object> a : mine(au)) counts.put(s(state(a)), n(counts.get(s(state(a)))) + 1);
            return ok(counts);
        });
        // getSubmitArticleList: QikeSubmitArticleList {current_page, total, list}
        route("BT", "/app.php", "m=info&a=ugcList", r -> {
            Map<String, Object> au = author(r);
            if (user(r) == null) return needLogin();
            List<Map<String, Object>> sel = new ArrayList<>();
            if (au != null) for (Map<String, Object> a : mine(au)) if (state(a) == r.i("status", 1)) sel.add(a);
            int page = Math.max(1, r.i("page", 1));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : page(sel, page, r.i("pz", 10))) out.add(item(a));
            return ok(obj("current_page", page, "total", sel.size(), "list", out));
        });
        // getSubmitArticleAndInfo: QikeSubmitArticle {info, news}; info null for a user not yet an author
        route("BT", "/app.php", "m=info&a=ugcedit", r -> {
            Map<String, Object> au = author(r);
            if (user(r) == null) return needLogin();
            if (au == null) return ok(obj("info", null, "news", null));
            Map<String, Object> a = r.l("id", 0) == 0 ? null : store.byId("articles", r.p("id"));
            if (a != null && !s(a.get("ugc_id")).equals(s(au.get("id")))) return fail(2, "稿件不存在");
            return ok(obj("info", info(au), "news", a == null ? null : obj("id", n(a.get("id")), "titlepic", pics(a), "title", a.get("title"),
                    "status", state(a), "newstext", s(a.get("newstext")), "leave_word", s(a.get("leave_word")))));
        });
        // submitArticle: enews 1 new / 2 modify; submit_type 1 draft, 2 review, 3 keep "to modify"
        route("BT", "/app.php", "m=info&a=ugcAdd", r -> {
            Map<String, Object> au = author(r);
            if (au == null) return fail(1, "您还不是笛客作者");
            int type = r.i("submit_type", 1);
            if (type != 1 && r.p("title", "").trim().isEmpty()) return fail(2, "请输入标题");
            Map<String, Object> a = r.l("id", 0) == 0 ? null : store.byId("articles", r.p("id"));
            if (a != null && !s(a.get("ugc_id")).equals(s(au.get("id")))) return fail(3, "稿件不存在");
            if (a == null) a = store.insert("articles", obj("id", store.nextId("articles"), "classid", 1, "channel_id", "1", "column_id", "",
                    "ugc_id", n(au.get("id")), "writer", au.get("uname"), "onclick", 0, "diggtop", 0, "type", "1"));
            a.put("title", r.p("title", ""));
            a.put("newstext", r.p("newstext", ""));
            a.put("smalltext", CommunityRoutes.plain(r.p("newstext", "")).length() > 40 ? CommunityRoutes.plain(r.p("newstext", "")).substring(0, 40) : CommunityRoutes.plain(r.p("newstext", "")));
            a.put("titlepic", r.has("titlepic") ? list(r.p("titlepic")) : list());
            a.put("leave_word", r.p("leave_word", ""));
            a.put("newstime", Store.now());
            a.put("status", type == 1 ? 1 : type == 3 ? 3 : 2);
            return ok(item(a));
        });
        // unPassedSaveToDraft
        route("BT", "/app.php", "m=info&a=newsAlterStatus", r -> {
            Map<String, Object> a = own(r);
            if (a == null) return fail(1, "稿件不存在");
            if (state(a) != 4 && state(a) != 3) return fail(2, "该稿件不能转为草稿");
            a.put("status", 1);
            return ok(new ArrayList<>());
        });
        // delArticle
        route("BT", "/app.php", "m=info&a=ugcDel", r -> {
            Map<String, Object> a = own(r);
            if (a == null) return fail(1, "稿件不存在");
            if (state(a) == 5) return fail(2, "已发布的稿件不能删除");
            store.all("articles").remove(a);
            return ok(new ArrayList<>());
        });
        // editQikeInfo: also the first profile, which makes the user an author
        route("BT", "/app.php", "m=member&a=editAuthorSave", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            if (r.p("uname", "").trim().isEmpty()) return fail(2, "请输入笔名");
            Map<String, Object> au = author(r);
            if (au == null) au = store.insert("authors", obj("id", store.nextId("authors"), "uid", n(u.get("id")), "username", u.get("username"),
                    "initial", "", "avatar", s(u.get("avatar")), "grade", 0, "honor", 0, "position", "笛客作者", "type", 2));
            au.put("uname", r.p("uname").trim());
            au.put("intro", r.p("intro", ""));
            au.put("contact", r.p("contact", ""));
            return ok(new ArrayList<>());
        });
    }

    private Map<String, Object> author(Req r) {
        Map<String, Object> u = user(r);
        return u == null ? null : store.find("authors", "uid", u.get("id"));
    }

    private Map<String, Object> own(Req r) {
        Map<String, Object> au = author(r);
        Map<String, Object> a = store.byId("articles", r.p("id"));
        return au == null || a == null || !s(a.get("ugc_id")).equals(s(au.get("id"))) ? null : a;
    }

    private List<Map<String, Object>> mine(Map<String, Object> au) {
        return Store.newest(store.where("articles", "ugc_id", au.get("id")), "newstime");
    }

    /** Published articles without a status count as 5. */
    private static int state(Map<String, Object> a) {
        long st = n(a.get("status"));
        return !a.containsKey("status") || st == 0 ? 5 : (int) st;
    }

    private static String pics(Map<String, Object> a) {
        List<Object> p = l(a.get("titlepic"));
        return p.isEmpty() ? "" : s(p.get(0));
    }

    private Map<String, Object> info(Map<String, Object> au) {
        return obj("id", n(au.get("id")), "uid", n(au.get("uid")), "uname", au.get("uname"), "intro", s(au.get("intro")),
                "initial", s(au.get("initial")), "grade", n(au.get("grade")), "status", 1, "rank", 0, "datetime", 0,
                "position", s(au.get("position")), "contact", s(au.get("contact")), "ugc_id", n(au.get("id")));
    }

    private Map<String, Object> item(Map<String, Object> a) {
        return obj("id", n(a.get("id")), "titlepic", pics(a), "title", a.get("title"), "status", state(a), "lastdotime", n(a.get("newstime")),
                "onclick", n(a.get("onclick")), "classid", n(a.get("classid")), "comment_num", CommentRoutes.count(store, s(a.get("id"))),
                "feedback", s(a.get("feedback")), "smalltext", s(a.get("smalltext")), "newstime", date(n(a.get("newstime"))));
    }
}
