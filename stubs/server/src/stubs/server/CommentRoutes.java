// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Article comments (BT_HOME app.php m=client&a=comment): lists V1/V2/V3, child thread, add (with
 * images), like, a user's comments. A reply notifies the author of the comment it answers.
 */
final class CommentRoutes extends Part {

    @Override
    protected void register() {
        // INFO_COMMENT_V1 / V2: bare List<CommentBean> (top-level comments with children)
        BackendServer.Handler plain = r -> {
            List<Object> out = new ArrayList<>();
            int page = r.i("page", 1);
            for (Map<String, Object> c : page(roots(r.p("id", "")), page, 20)) out.add(bean(store, c, uid(r), true));
            return out;
        };
        route("BT", "/app.php", "m=client&a=comment&methodType=getArticleCommentV1", plain);
        route("BT", "/app.php", "m=client&a=comment&methodType=getArticleCommentV2", plain);
        route("BT", "/app.php", "m=client&a=comment&methodType=getArticleComment", plain);
        // INFO_COMMENT_V3 = INFO_COMMENT_LIST_WITH_IMAGE: CommentListBean {hotcomment, newcomment}
        route("BT", "/app.php", "m=client&a=comment&methodType=getArticleCommentV3", r -> {
            String aid = r.p("id", "");
            int page = r.i("page", 1);
            List<Object> news = new ArrayList<>();
            for (Map<String, Object> c : page(roots(aid), page, 20)) news.add(bean(store, c, uid(r), true));
            return obj("hotcomment", page == 1 ? hot(store, aid, uid(r)) : list(), "newcomment", news);
        });
        // INFO_COMMENT_DETAIL: CommentBean with all its children
        route("BT", "/app.php", "m=client&a=comment&methodType=getChildComment", r -> {
            Map<String, Object> c = store.byId("comments", r.p("plid"));
            if (c == null) return obj("status", 1, "message", "评论不存在");
            Map<String, Object> root = root(c);
            Map<String, Object> b = bean(store, root, uid(r), false);
            List<Object> kids = new ArrayList<>();
            for (Map<String, Object> k : children(store, root)) kids.add(bean(store, k, uid(r), false));
            b.put("commentChild", kids);
            b.put("is_more", "0");
            return b;
        });
        // INFO_ADD_COMMENT = INFO_COMMENT_ADD_WITH_IMAGE: ResultBean<CommentBean> + coin
        route("BT", "/app.php", "m=client&a=comment&methodType=addComment", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            Map<String, Object> a = store.byId("articles", r.p("id"));
            if (a == null) return fail(1, "文章不存在");
            String text = r.p("saytext", "").trim();
            if (text.isEmpty() && !r.has("img_url")) return fail(2, "评论内容不能为空");
            Map<String, Object> parent = r.has("topid") && !"0".equals(r.p("topid")) ? store.byId("comments", r.p("topid")) : null;
            List<Object> imgs = new ArrayList<>();
            if (r.has("img_url")) for (String s : r.p("img_url").split(",")) if (!s.trim().isEmpty()) imgs.add(s.trim());
            Map<String, Object> c = store.insert("comments", obj("aid", s(a.get("id")), "classid", s(a.get("classid")), "uid", u.get("id"),
                    "saytext", text, "saytime", Store.now(), "topid", parent == null ? 0 : n(parent.get("id")), "img_url", imgs, "zcnum", 0));
            if (parent != null && n(parent.get("uid")) != n(u.get("id")))
                store.insert("notices", obj("kind", "comment", "to", parent.get("uid"), "from", u.get("id"), "aid", a.get("id"),
                        "classid", a.get("classid"), "plid", c.get("id"), "parent", parent.get("id"), "text", text, "time", Store.now(), "read", false));
            Map<String, Object> res = env(0, "评论成功", bean(store, c, n(u.get("id")), false));
            if (store.where("comments", "uid", u.get("id")).size() <= 3) res.put("coin", award(u, 1, "发表评论"));
            return res;
        });
        // INFO_PRAISE / INFO_PRAISE_V1: like a comment once
        BackendServer.Handler praise = r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            Map<String, Object> c = store.byId("comments", r.p("plid"));
            if (c == null) return fail(1, "评论不存在");
            if (!store.setMark("zan", n(u.get("id")), c.get("id"), true)) return fail(2, "已经赞过了");
            c.put("zcnum", n(c.get("zcnum")) + 1);
            return env(0, "点赞成功", obj("zcnum", n(c.get("zcnum"))));
        };
        route("BT", "/app.php", "m=client&a=comment&methodType=votecomment", praise);
        route("BT", "/app.php", "m=client&a=comment&methodType=votecommentV1", praise);
        // USER_COMMENT: bare List<CommentBean> of one user, with the article titles
        route("BT", "/app.php", "m=client&a=comment&methodType=getUserComment", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Store.newest(store.where("comments", "uid", r.p("userid", "0")), "saytime"))
                out.add(bean(store, c, uid(r), false));
            return out;
        });
    }

    private List<Map<String, Object>> roots(String aid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : store.where("comments", "aid", aid)) if (n(c.get("topid")) == 0) out.add(c);
        return Store.newest(out, "saytime");
    }

    private Map<String, Object> root(Map<String, Object> c) {
        for (int k = 0; k < 50 && n(c.get("topid")) != 0; k++) {
            Map<String, Object> p = store.byId("comments", c.get("topid"));
            if (p == null) break;
            c = p;
        }
        return c;
    }

    /** All replies below a top-level comment, oldest first. */
    static List<Map<String, Object>> children(Store store, Map<String, Object> root) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Object> ids = new ArrayList<>(list(s(root.get("id"))));
        for (Map<String, Object> c : store.all("comments"))
            if (ids.contains(s(c.get("topid")))) {
                out.add(c);
                ids.add(s(c.get("id")));
            }
        return out;
    }

    static int count(Store store, String aid) {
        return store.where("comments", "aid", aid).size();
    }

    /** Up to three most liked top-level comments. */
    static List<Object> hot(Store store, String aid, long uid) {
        List<Map<String, Object>> tops = new ArrayList<>();
        for (Map<String, Object> c : store.where("comments", "aid", aid)) if (n(c.get("topid")) == 0 && n(c.get("zcnum")) > 0) tops.add(c);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : page(Store.newest(tops, "zcnum"), 1, 3)) out.add(bean(store, c, uid, true));
        return out;
    }

    /** The commented item's kind as GotoManager.infoCommentGoto reads it: a gallery (type 4) is photo, a video (type 5) movie. */
    static String kind(Map<String, Object> a) {
        String t = a == null ? "" : s(a.get("type"));
        return "4".equals(t) ? "photo" : "5".equals(t) ? "movie" : "news";
    }

    /** CommentBean. */
    static Map<String, Object> bean(Store store, Map<String, Object> c, long uid, boolean withChildren) {
        Map<String, Object> u = store.byId("users", c.get("uid"));
        Map<String, Object> a = store.byId("articles", c.get("aid"));
        Map<String, Object> parent = n(c.get("topid")) == 0 ? null : store.byId("comments", c.get("topid"));
        Map<String, Object> pu = parent == null ? null : store.byId("users", parent.get("uid"));
        List<Object> imgs = new ArrayList<>();
        for (Object i : l(c.get("img_url"))) imgs.add(s(i));
        Map<String, Object> b = obj("aid", s(c.get("aid")), "classid", s(c.get("classid")), "plid", s(c.get("id")),
                "userid", s(c.get("uid")), "username", u == null ? "游客" : u.get("username"), "avatar", AccountRoutes.avatar(u),
                "topid", s(c.get("topid")), "quoteUserID", pu == null ? "" : s(pu.get("id")), "quoteUserName", pu == null ? "" : s(pu.get("username")),
                "saytime", date(n(c.get("saytime"))), "zcnum", s(c.get("zcnum")), "saytext", c.get("saytext"),
                "is_zan", store.marked("zan", uid, c.get("id")) ? "1" : "0", "isFirstComment", parent == null ? "1" : "0",
                "articleTitle", a == null ? "" : s(a.get("title")), "type", kind(a), "img_url", imgs, "commentChild", list(), "is_more", "0");
        if (withChildren) {
            List<Map<String, Object>> kids = children(store, c);
            List<Object> k = new ArrayList<>();
            for (Map<String, Object> ch : page(kids, 1, 3)) k.add(bean(store, ch, uid, false));
            b.put("commentChild", k);
            b.put("is_more", kids.size() > 3 ? "1" : "0");
        }
        return b;
    }
}
