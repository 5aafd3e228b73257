// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Newsflash (NewsFlashApi on BT_HOME, plus FLASH_LIST / INFO_NEWS_FLASH): feed, accounts, detail
 * and comments, likes, follow and push, editing, drafts, publishing, applying for an account.
 * flashes.status: 1 published, 0 draft.
 */
final class FlashRoutes extends Part {

    @Override
    protected void register() {
        // apiFlashList = FLASH_LIST = INFO_NEWS_FLASH: NewsFlashListResponse {current_page, list, authority}
        route("BT", "/app.php", "m=client&a=apiFlashList", r -> {
            Map<String, Object> u = user(r);
            long uid = u == null ? 0 : n(u.get("id"));
            List<Map<String, Object>> sel = new ArrayList<>();
            List<String> followed = store.marks("flash_follow", uid);
            for (Map<String, Object> f : published())
                if (r.i("type", 0) != 1 || followed.contains(s(f.get("account_id"))) || ownerOf(f) == uid) sel.add(f);
            if (r.i("rank", 1) == 2) sel = Store.newest(sel, "like");
            int page = Math.max(1, r.i("page", 1));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : page(sel, page, r.i("pz", 10))) out.add(flash(f, uid, false));
            return ok(obj("current_page", page, "list", out, "authority", authority(uid)));
        });
        // apiFlashDetails: NewsFlashAccountResponse {current_page, list, flash}
        route("BT", "/app.php", "m=client&a=apiFlashDetails", r -> {
            Map<String, Object> acc = store.byId("flash_accounts", r.p("news_flash_id"));
            if (acc == null) return fail(1, "快讯号不存在");
            long uid = uid(r);
            List<Object> out = new ArrayList<>();
            int page = Math.max(1, r.i("page", 1));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> f : published()) if (s(acc.get("id")).equals(s(f.get("account_id")))) mine.add(f);
            for (Map<String, Object> f : page(mine, page, r.i("pz", 10))) out.add(flash(f, uid, false));
            return ok(obj("current_page", page, "list", out, "flash", account(acc, uid)));
        });
        // apiFlashArticleDetails: NewsFlash with its comments
        route("BT", "/app.php", "m=client&a=apiFlashArticleDetails", r -> {
            Map<String, Object> f = store.byId("flashes", r.p("article_id"));
            if (f == null || n(f.get("status")) != 1) return fail(1, "快讯不存在");
            f.put("onclick", n(f.get("onclick")) + 1);
            return ok(flash(f, uid(r), true));
        });
        // apiFlashCommentPaging: {current_page, list}
        route("BT", "/app.php", "m=client&a=apiFlashCommentPaging", r -> {
            int page = Math.max(1, r.i("page", 1));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : page(roots(r.p("article_id", "")), page, r.i("pz", 10))) out.add(comment(c, uid(r), true));
            return ok(obj("current_page", page, "list", out));
        });
        // apiFlashAddComment: {comment_id}
        route("BT", "/app.php", "m=client&a=apiFlashAddComment", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            Map<String, Object> f = store.byId("flashes", r.p("article_id"));
            if (f == null) return fail(1, "快讯不存在");
            String text = r.p("saytext", "").trim();
            if (text.isEmpty() && !r.has("img_url")) return fail(2, "请输入评论内容");
            Map<String, Object> parent = r.l("topid", 0) == 0 ? null : store.byId("flash_comments", r.p("topid"));
            long top = parent == null ? 0 : n(parent.get("topid")) != 0 ? n(parent.get("topid")) : n(parent.get("id"));
            List<Object> imgs = new ArrayList<>();
            if (r.has("img_url")) for (String s : r.p("img_url").split(",")) if (!s.trim().isEmpty()) imgs.add(s.trim());
            Map<String, Object> c = store.insert("flash_comments", obj("article_id", n(f.get("id")), "uid", u.get("id"), "saytext", text,
                    "add_time", Store.now(), "fid", parent == null ? 0 : n(parent.get("id")), "topid", top, "img_url", imgs, "likenum", 0));
            long to = parent != null ? n(parent.get("uid")) : ownerOf(f);
            if (to != 0 && to != n(u.get("id")))
                store.insert("notices", obj("kind", "flash", "message_type", "4", "to", to, "from", u.get("id"), "aid", f.get("id"),
                        "plid", c.get("id"), "text", text, "time", Store.now(), "read", false));
            return ok(obj("comment_id", n(c.get("id"))));
        });
        // apiFlashCommentLike likes only (NewsFlashDetailPresenter adds one on every success); apiFlashlike toggles
        route("BT", "/app.php", "m=client&a=apiFlashCommentLike", r -> toggleLike(r, "flash_comments", "comment_id", "likenum", "flash_comment_like", false));
        route("BT", "/app.php", "m=client&a=apiFlashlike", r -> toggleLike(r, "flashes", "article_id", "like", "flash_like", true));
        // apiFlashFollow / apiFlashPush: type follow|unfollow, push|unpush
        route("BT", "/app.php", "m=client&a=apiFlashFollow", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            if (store.byId("flash_accounts", r.p("news_flash_id")) == null) return fail(1, "快讯号不存在");
            boolean on = "follow".equals(r.p("type"));
            store.setMark("flash_follow", n(u.get("id")), r.p("news_flash_id"), on);
            if (!on) store.setMark("flash_push", n(u.get("id")), r.p("news_flash_id"), false);
            return ok(new ArrayList<>());
        });
        route("BT", "/app.php", "m=client&a=apiFlashPush", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            if (!store.marked("flash_follow", n(u.get("id")), r.p("news_flash_id"))) return fail(2, "请先关注");
            store.setMark("flash_push", n(u.get("id")), r.p("news_flash_id"), "push".equals(r.p("type")));
            return ok(new ArrayList<>());
        });
        // flashArticleEdit / flashArticleDraftEdit: NewsFlashEditInfo {news_flash, info, path, bucket, host}
        route("BT", "/app.php", "m=client&a=flashArticleEdit", r -> editInfo(r, r.p("id")));
        // the draft kept for a flash (article_id) or for a new post (0), else no info
        route("BT", "/app.php", "m=client&a=flashArticleDraftEdit", r -> {
            Map<String, Object> d = draftOf(uid(r), r.l("article_id", 0));
            return editInfo(r, d == null ? null : s(d.get("id")));
        });
        // flashArticleSave (publish) / flashArticleDraftSave
        route("BT", "/app.php", "m=client&a=flashArticleSave", r -> save(r, 1));
        route("BT", "/app.php", "m=client&a=flashArticleDraftSave", r -> save(r, 0));
        route("BT", "/app.php", "m=client&a=flashArticleDraftDel", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            Map<String, Object> f = store.byId("flashes", r.p("article_id"));
            if (f == null || n(f.get("status")) != 0 || ownerOf(f) != n(u.get("id"))) return fail(1, "草稿不存在");
            store.all("flashes").remove(f);
            return ok(new ArrayList<>());
        });
        // flashApply: application kept as an account under review (status 2)
        route("BT", "/app.php", "m=client&a=flashApply", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            if (authority(n(u.get("id"))) != 0) return fail(1, "您已申请过快讯号");
            if (!r.has("name")) return fail(2, "请填写快讯号名称");
            Map<String, Object> acc = store.insert("flash_accounts", obj("uid", u.get("id"), "name", r.p("name"), "tag", r.p("tag", ""), "intro", r.p("intro", ""),
                    "avatar", r.p("avatar", "avatar.png"), "contact_way", r.p("contact_way", ""), "status", 2, "rank", 0, "add_time", Store.now()));
            // data: Observable<String> on the app side, read through JSON; the new account's id
            return ok(n(acc.get("id")));
        });
    }

    /** The user's draft of flash "of" (0: of a new post), or null. */
    private Map<String, Object> draftOf(long uid, long of) {
        for (Map<String, Object> f : store.all("flashes"))
            if (n(f.get("status")) == 0 && n(f.get("of")) == of && uid != 0 && ownerOf(f) == uid) return f;
        return null;
    }

    private List<Map<String, Object>> published() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : store.all("flashes")) if (n(f.get("status")) == 1) out.add(f);
        return Store.newest(out, "pubdate");
    }

    private long ownerOf(Map<String, Object> f) {
        return n(m(store.byId("flash_accounts", f.get("account_id"))).get("uid"));
    }

    /** 0 none, 1 may publish, 2 application under review. */
    private int authority(long uid) {
        if (uid == 0) return 0;
        int a = 0;
        for (Map<String, Object> acc : store.where("flash_accounts", "uid", uid)) a = n(acc.get("status")) == 1 ? 1 : Math.max(a, 2);
        return a;
    }

    private Map<String, Object> account(Map<String, Object> acc, long uid) {
        List<Object> avatars = new ArrayList<>();
        for (Long f : store.markers("flash_follow", acc.get("id"))) avatars.add(AccountRoutes.avatar(store.byId("users", f)));
        int num = 0;
        for (Map<String, Object> f : published()) if (s(acc.get("id")).equals(s(f.get("account_id")))) num++;
        return obj("id", n(acc.get("id")), "news_flash_id", n(acc.get("id")), "name", acc.get("name"), "tag", s(acc.get("tag")),
                "intro", s(acc.get("intro")), "avatar", img(acc.get("avatar")), "status", n(acc.get("status")), "rank", n(acc.get("rank")),
                "add_time", n(acc.get("add_time")), "update_time", n(acc.get("add_time")), "is_follow", store.marked("flash_follow", uid, acc.get("id")) ? 1 : 0,
                "is_notice", store.marked("flash_push", uid, acc.get("id")) ? 1 : 0, "follow_num", avatars.size(), "follow_avatar", avatars, "flash_num", num);
    }

    /** NewsFlash; withComments gives all top-level comments with their replies, else the first three. */
    private Map<String, Object> flash(Map<String, Object> f, long uid, boolean withComments) {
        Map<String, Object> acc = m(store.byId("flash_accounts", f.get("account_id")));
        List<Object> accessory = new ArrayList<>();
        long k = 1;
        for (Object p : l(f.get("pics")))
            accessory.add(obj("id", n(f.get("id")) * 100 + k++, "url", img(p), "article_id", n(f.get("id")), "width", 120, "height", 80,
                    "addtime", n(f.get("pubdate")), "video_url_img", null));
        if (f.get("video_url") != null)
            accessory.add(obj("id", n(f.get("id")) * 100 + k, "url", s(f.get("video_url")), "article_id", n(f.get("id")), "width", 1280, "height", 720,
                    "addtime", n(f.get("pubdate")), "video_url_img", img(f.get("video_cover"))));
        List<Object> likeAvatars = new ArrayList<>();
        for (Long u : store.markers("flash_like", f.get("id"))) likeAvatars.add(AccountRoutes.avatar(store.byId("users", u)));
        List<Map<String, Object>> roots = roots(s(f.get("id")));
        List<Object> comments = new ArrayList<>();
        for (Map<String, Object> c : withComments ? roots : page(roots, 1, 3)) comments.add(comment(c, uid, withComments));
        return obj("id", n(f.get("id")), "article_id", n(f.get("id")), "news_flash_id", n(f.get("account_id")), "name", acc.get("name"),
                "tag", s(acc.get("tag")), "intro", s(acc.get("intro")), "avatar", img(acc.get("avatar")), "newstext", s(f.get("newstext")),
                "pubdate", date(n(f.get("pubdate"))), "pubdate_at", date(n(f.get("pubdate"))), "type", n(f.getOrDefault("type", 1)),
                "link", f.get("link"), "accessory", accessory, "like", n(f.get("like")), "like_avatar", likeAvatars, "comment", comments,
                "comment_num", store.where("flash_comments", "article_id", f.get("id")).size(),
                "is_like", store.marked("flash_like", uid, f.get("id")) ? 1 : 0, "is_follow", store.marked("flash_follow", uid, acc.get("id")) ? 1 : 0,
                "is_edit", uid != 0 && uid == n(acc.get("uid")) ? 1 : 0, "recommend", n(f.get("recommend")),
                "share_url", "http://www.dev.cycleportal.example/page/flash/index.html?id=" + f.get("id"));
    }

    private List<Map<String, Object>> roots(String articleId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : store.where("flash_comments", "article_id", articleId)) if (n(c.get("topid")) == 0) out.add(c);
        return Store.newest(out, "add_time");
    }

    private Map<String, Object> comment(Map<String, Object> c, long uid, boolean children) {
        Map<String, Object> u = store.byId("users", c.get("uid"));
        Map<String, Object> parent = n(c.get("fid")) == 0 ? null : store.byId("flash_comments", c.get("fid"));
        Map<String, Object> pu = parent == null ? null : store.byId("users", parent.get("uid"));
        Map<String, Object> f = store.byId("flashes", c.get("article_id"));
        List<Map<String, Object>> kids = new ArrayList<>();
        for (Map<String, Object> k : store.where("flash_comments", "topid", c.get("id"))) kids.add(k);
        List<Object> imgs = new ArrayList<>();
        for (Object i : l(c.get("img_url"))) imgs.add(img(i));
        Map<String, Object> b = obj("id", n(c.get("id")), "username", u == null ? "" : u.get("username"), "saytext", c.get("saytext"),
                "userid", n(c.get("uid")), "article_id", n(c.get("article_id")), "checked", 1, "add_time", n(c.get("add_time")),
                "add_time_at", date(n(c.get("add_time"))), "fid", n(c.get("fid")), "topid", n(c.get("topid")),
                "top_name", pu == null ? null : pu.get("username"), "top_userid", pu == null ? null : n(pu.get("id")), "img_url", imgs,
                "is_like", store.marked("flash_comment_like", uid, c.get("id")) ? 1 : 0, "likenum", n(c.get("likenum")), "replynum", kids.size(),
                "flash_userid", f == null ? 0 : ownerOf(f));
        if (children) {
            List<Object> k = new ArrayList<>();
            for (Map<String, Object> ch : kids) k.add(comment(ch, uid, false));
            b.put("commentChild", k);
        }
        return b;
    }

    private Object toggleLike(Req r, String coll, String param, String field, String kind, boolean toggles) {
        Map<String, Object> u = user(r);
        if (u == null) return needLogin();
        Map<String, Object> x = store.byId(coll, r.p(param));
        if (x == null) return fail(1, "内容不存在");
        boolean on = !store.marked(kind, n(u.get("id")), x.get("id"));
        if (!on && !toggles) return fail(2, "您已经赞过了");
        store.setMark(kind, n(u.get("id")), x.get("id"), on);
        x.put(field, Math.max(0, n(x.get(field)) + (on ? 1 : -1)));
        return ok(new ArrayList<>());
    }

    private Object editInfo(Req r, String id) {
        Map<String, Object> u = user(r);
        if (u == null) return needLogin();
        long uid = n(u.get("id"));
        List<Object> accounts = new ArrayList<>();
        for (Map<String, Object> acc : store.where("flash_accounts", "uid", uid)) if (n(acc.get("status")) == 1) accounts.add(account(acc, uid));
        if (accounts.isEmpty()) return fail(1, "没有可用的快讯号");
        Map<String, Object> f = id == null || id.isEmpty() || "0".equals(id) ? null : store.byId("flashes", id);
        if (f != null && ownerOf(f) != uid) return fail(2, "没有权限编辑");
        Map<String, Object> info = null;
        if (f != null) {
            info = flash(f, uid, false);
            info.put("video_url", f.get("video_url"));
            // the edit form reads pubdate as Unix seconds; lists show it as text
            info.put("pubdate", s(f.get("pubdate")));
        }
        return ok(obj("news_flash", accounts, "info", info, "path", "article_video/", "bucket", "cycleportaltest",
                "host", "https://ctest.cycleportal.example/"));
    }

    private Object save(Req r, int status) {
        Map<String, Object> u = user(r);
        if (u == null) return needLogin();
        Map<String, Object> acc = store.byId("flash_accounts", r.p("news_flash_id"));
        if (acc == null || n(acc.get("uid")) != n(u.get("id")) || n(acc.get("status")) != 1) return fail(1, "没有发布权限");
        String text = r.p("newstext", "").trim();
        if (status == 1 && text.isEmpty()) return fail(2, "请输入快讯内容");
        // img_url: JSON array text (publish, draft) or names joined by commas
        List<Object> pics = new ArrayList<>();
        String imgs = r.p("img_url", "").trim();
        if (imgs.startsWith("[")) for (Object o : l(Json.parse(imgs))) pics.add(s(o));
        else for (String s : imgs.split(",")) if (!s.trim().isEmpty()) pics.add(s.trim());
        Map<String, Object> f = r.l("id", 0) == 0 ? null : store.byId("flashes", r.p("id"));
        if (f != null && ownerOf(f) != n(u.get("id"))) return fail(3, "没有权限编辑");
        // A draft is its own record ("of": the flash it edits, 0 for a new post); publishing it
        // updates that flash (or becomes the new one) and drops the draft.
        Map<String, Object> draft = f != null && n(f.get("status")) == 0 ? f : null;
        long of = draft != null ? n(draft.get("of")) : f == null ? 0 : n(f.get("id"));
        if (status == 0) {
            if (draft == null) draft = draftOf(n(u.get("id")), of);
            f = draft != null ? draft : store.insert("flashes", obj("account_id", n(acc.get("id")), "like", 0, "recommend", 0, "of", of));
        } else if (draft != null) {
            Map<String, Object> target = of == 0 ? null : store.byId("flashes", of);
            if (target == null) draft.remove("of");
            else store.all("flashes").remove(draft);
            f = target == null ? draft : target;
        }
        if (f == null) f = store.insert("flashes", obj("account_id", n(acc.get("id")), "like", 0, "recommend", 0));
        f.put("account_id", n(acc.get("id")));
        f.put("type", r.i("type", 1));
        f.put("newstext", text);
        f.put("pics", pics);
        f.put("video_url", r.has("video_url") ? r.p("video_url") : null);
        f.put("video_cover", r.p("video_url_img"));
        f.put("link", r.p("link"));
        f.put("pubdate", r.l("pubdate", Store.now()));
        f.put("status", status);
        return ok(new ArrayList<>());
    }
}
