// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * News (BT_HOME app.php, GROUP_HOME rss/columns, SEARCH_HOME): feeds, channel and column lists,
 * article/video/gallery detail, collect and like, topics (zt) and tags, authors and the Qike
 * self-media authors, column follow/push, search, share reward, complaint.
 */
final class NewsRoutes extends Part {

    @Override
    protected void register() {
        // INFO_NORMAL_LIST_NEW: InformationListBean, filtered by type/id
        route("BT", "/app.php", "m=info&a=getNewsListApp", r -> {
            String type = r.p("type", ""), id = r.p("id", "");
            List<Map<String, Object>> sel = new ArrayList<>();
            for (Map<String, Object> a : published()) {
                boolean in;
                switch (type) {
                    case "column": in = id.equals(s(a.get("column_id"))); break;
                    case "channel": in = id.equals(s(a.get("channel_id"))); break;
                    case "zt": in = id.equals(s(a.get("ztid"))); break;
                    case "tag": in = l(a.get("tags")).contains(id) || l(a.get("tags")).contains(n(id)); break;
                    default: in = id.isEmpty() || "-1".equals(id) || id.equals(s(a.get("channel_id"))) || id.equals(s(a.get("column_id")));
                }
                if (in) sel.add(a);
            }
            return listBean(sel, r.i("page", 1), r.i("line", 10), false, r);
        });
        // GROUP_LIST_NEW: the latest feed (all articles, topics on page 1, feed ads)
        route("GROUP", "/v2/rss", "", r -> listBean(published(), r.i("page", 1), r.i("pz", 10), true, r));
        // INFO_DETAIL: {details: Detail + hotcommentList, ...}
        route("BT", "/app.php", "m=client&a=render&version=3&platform=2", r -> {
            Map<String, Object> a = store.byId("articles", r.p("id"));
            if (a == null) return obj("status", 1, "message", "文章不存在");
            a.put("onclick", n(a.get("onclick")) + 1);
            return obj("details", detail(a, r), "recommend", recommend(a), "ad_data", null);
        });
        // INFO_VIDEO: VideoShellBean {details: VideoDetailBean, relateArticle}
        route("BT", "/app.php", "m=client&a=render&showType=video&platform=2", r -> {
            Map<String, Object> a = store.byId("articles", r.p("id"));
            if (a == null) return obj("status", 1, "message", "视频不存在");
            a.put("onclick", n(a.get("onclick")) + 1);
            Map<String, Object> d = item(a);
            d.put("titlepic", pics(a));
            d.put("uri", s(a.get("video_id")));
            d.put("moviesay", s(a.get("smalltext")));
            d.put("hotcommentList", CommentRoutes.hot(store, s(a.get("id")), uid(r)));
            return obj("details", d, "relateArticle", Json.write(recommend(a)));
        });
        // INFO_VIDEO_TEXT
        route("BT", "/app.php", "m=client&a=render&classid=121", r -> {
            Map<String, Object> a = store.byId("articles", r.p("id"));
            return a == null ? obj("status", 1, "message", "视频不存在") : obj("details", item(a), "newstext", s(a.get("newstext")));
        });
        // INFO_IMAGE_TEXT: {details: GalleryModel {title, newstime, onclick, picsay, morepic[{title, titlepic}]}}
        route("BT", "/app.php", "m=client&a=render&classid=120&platform=2", r -> {
            Map<String, Object> a = store.byId("articles", r.p("id"));
            if (a == null) return obj("status", 1, "message", "图集不存在");
            List<Object> more = new ArrayList<>();
            for (Object p : l(a.get("morepic"))) more.add(obj("title", m(p).get("say"), "titlepic", img(m(p).get("pic"))));
            if (more.isEmpty()) for (Object p : l(a.get("titlepic"))) more.add(obj("title", a.get("title"), "titlepic", img(p)));
            return obj("details", obj("id", s(a.get("id")), "title", a.get("title"), "newstime", date(n(a.get("newstime"))),
                    "onclick", s(a.get("onclick")), "picsay", s(a.get("smalltext")), "morepic", more));
        });
        // INFO_SUBJECT_LIST: bare List<SubjectBean>
        route("BT", "/app.php", "m=client&a=render&showType=specialList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> z : page(store.all("subjects"), r.i("page", 1), 10)) out.add(subjectBean(z));
            return out;
        });
        // INFO_SUBJECT_SUBLIST: SubjectDetailBean {detail, list, share_url}
        route("BT", "/app.php", "m=client&a=getSpeciallistByZtId", r -> {
            Map<String, Object> z = r.has("ztid") ? store.find("subjects", "ztid", r.p("ztid")) : store.find("subjects", "ztpath", r.p("ztpath"));
            if (z == null) return obj("status", 1, "message", "专题不存在");
            z.put("onclick", n(z.get("onclick")) + 1);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : published()) if (s(z.get("ztid")).equals(s(a.get("ztid")))) list.add(item(a));
            return obj("status", 0, "message", "", "detail", subjectBean(z), "list", list, "share_url", shareSubject(z));
        });
        // INFO_TAG_LIST: SubjectDetailBean {list} (no detail)
        route("BT", "/app.php", "m=client&a=getArticleTagOrTagListByType", r -> {
            String tag = r.p("tagid", "");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : published()) for (Object t : l(a.get("tags"))) if (tag.equals(s(t))) list.add(item(a));
            return obj("status", 0, "message", "", "list", list, "share_url", shareTag(tag));
        });
        // INFO_GUIDE_RECOMMEND: ResultBean<List<InformationItemBean>> of a guide tag
        route("BT", "/app.php", "m=info&a=recommend", r -> {
            String tag = r.p("id", "");
            List<Map<String, Object>> sel = new ArrayList<>();
            for (Map<String, Object> a : published()) for (Object t : l(a.get("tags"))) if (tag.equals(s(t))) sel.add(a);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : page(sel, r.i("page", 1), r.i("line", 20))) out.add(item(a));
            return ok(out);
        });
        // INFO_COLLECT: methodType add | delete → {code: "20000"}; sync → {favorList}
        route("BT", "/app.php", "m=client&a=setMemberFavor", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return obj("code", "40001", "message", "请先登录");
            long uid = n(u.get("id"));
            String t = r.p("methodType", "sync");
            if ("sync".equals(t)) {
                List<Object> list = new ArrayList<>();
                for (String id : store.marks("collect_article", uid)) {
                    Map<String, Object> a = store.byId("articles", id);
                    if (a != null) list.add(item(a));
                }
                return obj("code", "20000", "favorList", list);
            }
            if (store.byId("articles", r.p("id")) == null) return obj("code", "40004", "message", "文章不存在");
            store.setMark("collect_article", uid, r.p("id"), !"delete".equals(t));
            return obj("code", "20000", "message", "delete".equals(t) ? "取消收藏成功" : "收藏成功");
        });
        // INFO_FAVOR (do/digg): {status: "true"} once per reader
        route("BT", "/do/digg", "", r -> {
            Map<String, Object> a = store.byId("articles", r.p("id"));
            if (a == null) return obj("status", "false", "message", "文章不存在");
            long uid = uid(r);
            String who = uid != 0 ? "u" + uid : "ip" + r.ex.getRemoteAddress().getAddress().getHostAddress();
            if (!store.setMark("digg", who.hashCode(), a.get("id"), true)) return obj("status", "false", "diggtop", n(a.get("diggtop")));
            a.put("diggtop", n(a.get("diggtop")) + 1);
            return obj("status", "true", "diggtop", n(a.get("diggtop")));
        });
        // INFO_SHARE_BANANA: ResultBean<String> + coin for the first share of an article
        route("BT", "/app.php", "m=client&a=share", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return fail(1, "未登录");
            Map<String, Object> res = ok("分享成功");
            if (store.setMark("share", n(u.get("id")), r.p("id"), true)) res.put("coin", award(u, 2, "分享文章"));
            return res;
        });
        // COMPLAINT: ResultBean<ArrayList<String>>
        route("BT", "/app.php", "m=complaint&a=add", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            store.insert("complaints", obj("uid", u.get("id"), "relatetype", r.p("relatetype"), "relateid", r.p("relateid"),
                    "type", r.p("type"), "content", r.p("content"), "time", Store.now()));
            return env(0, "举报成功", new ArrayList<>());
        });
        // INFO_SEARCH: {searchResult: [InformationItemBean]}
        route("BT", "/app.php", "m=msearch&a=search", r -> {
            List<Map<String, Object>> hits = search(r.p("keywords", ""));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : page(hits, r.i("page", 1), 10)) out.add(item(a));
            return obj("searchResult", out);
        });
        // AUTHOR_LIST: {authorList: [AuthorBean]}
        route("BT", "/app.php", "m=client&a=getAuthorInfByType&type=authorList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> au : store.all("authors")) out.add(authorBean(au));
            return obj("authorList", out);
        });
        // AUTHOR_INFO: AuthorInforBean {authorList, list} of a column
        route("BT", "/app.php", "m=client&a=getAuthorInfByType&type=authorColumnNewsList", r -> {
            List<Object> authors = new ArrayList<>(), list = new ArrayList<>();
            for (Map<String, Object> a : published())
                if (r.p("columnid", "").equals(s(a.get("column_id")))) {
                    list.add(item(a));
                    Map<String, Object> au = store.byId("authors", a.get("ugc_id"));
                    if (au != null && !authors.contains(authorBean(au))) authors.add(authorBean(au));
                }
            return obj("authorList", authors, "list", list);
        });
        // AUTHOR_INFO_NEW / AUTHOR_INFO_QIKE: ResultBean<AuthorInfoBean>
        BackendServer.Handler authorInfo = r -> {
            Map<String, Object> au = store.byId("authors", r.p("id"));
            if (au == null) return fail(1, "作者不存在");
            Map<String, Object> d = authorBean(au);
            d.put("description", s(au.get("intro")));
            List<Object> others = new ArrayList<>(), arts = new ArrayList<>();
            for (Map<String, Object> o : store.all("authors")) if (o != au) others.add(authorBean(o));
            for (Map<String, Object> a : byAuthor(au)) arts.add(item(a));
            d.put("authorList", others);
            d.put("articleList", page(arts, 1, 10));
            return ok(d);
        };
        route("BT", "/app.php", "m=info&a=authorInfo", authorInfo);
        route("BT", "/app.php", "m=info&a=ugcAuthorInfo", authorInfo);
        // AUTHOR_INFOLIST / AUTHOR_INFOLIST_QIKE: ResultBean<List<InformationItemBean>>
        BackendServer.Handler authorList = r -> {
            Map<String, Object> au = store.byId("authors", r.p("id"));
            if (au == null) return fail(1, "作者不存在");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : page(byAuthor(au), r.i("page", 1), 10)) out.add(item(a));
            return ok(out);
        };
        route("BT", "/app.php", "m=info&a=authorArticleList", authorList);
        route("BT", "/app.php", "m=info&a=getUgcNewsList", authorList);
        // INFO_MIX: ResultBean<MixBean>
        route("BT", "/app.php", "m=info&a=getArticleMix", r -> {
            Map<String, Object> a = store.byId("articles", r.p("id"));
            if (a == null) return fail(1, "文章不存在");
            Map<String, Object> d = item(a);
            d.put("newstext", s(a.get("newstext")));
            d.put("list", recommend(a));
            return ok(d);
        });

        // ---- Qike (self-media authors)
        route("BT", "/app.php", "m=qike&a=index", r -> {
            long uid = uid(r);
            List<Object> rec = new ArrayList<>(), list = new ArrayList<>(), mine = new ArrayList<>();
            for (Map<String, Object> au : qikes()) if (!store.marked("qike", uid, au.get("id"))) rec.add(qikeAuthor(au, uid));
            for (Map<String, Object> a : page(ugc(), 1, 10)) list.add(qikeArticle(a, uid));
            for (Map<String, Object> a : followedArticles(uid)) mine.add(qikeArticle(a, uid));
            return ok(obj("recommend", rec, "list", list, "my_follow_data", page(mine, 1, 10)));
        });
        route("BT", "/app.php", "m=qike&a=getUgcData", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : page(ugc(), r.i("page", 1), 10)) out.add(qikeArticle(a, uid(r)));
            return ok(out);
        });
        BackendServer.Handler follow = r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            Map<String, Object> au = store.byId("authors", r.p("ugc_id"));
            if (au == null) return fail(1, "作者不存在");
            boolean on = "follow".equals(r.query.get("a"));
            store.setMark("qike", n(u.get("id")), au.get("id"), on);
            return env(0, on ? "关注成功" : "已取消关注", new ArrayList<>());
        };
        route("BT", "/app.php", "m=qike&a=follow", follow);
        route("BT", "/app.php", "m=qike&a=unfollow", follow);
        route("BT", "/app.php", "m=qike&a=authorList", r -> {
            long uid = uid(r);
            Map<String, Object> grades = obj("diamond", list(), "gold", list(), "silver", list(), "bronze", list(), "normal", list());
            String[] names = {"normal", "bronze", "silver", "gold", "diamond"};
            for (Map<String, Object> au : qikes()) {
                int g = (int) Math.max(0, Math.min(4, n(au.get("grade"))));
                l(grades.get(names[g])).add(qikeAuthor(au, uid));
            }
            grades.put("grade_info", store.doc("qike").get("grade_info"));
            return ok(grades);
        });
        route("BT", "/app.php", "m=qike&a=getAuthorList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> au : page(qikes(), r.i("page", 1), 20)) out.add(qikeAuthor(au, uid(r)));
            return ok(out);
        });
        route("BT", "/app.php", "m=qike&a=myFollow", r -> {
            long uid = uid(r);
            List<Object> authors = new ArrayList<>(), arts = new ArrayList<>();
            for (String id : store.marks("qike", uid)) {
                Map<String, Object> au = store.byId("authors", id);
                if (au != null) authors.add(qikeAuthor(au, uid));
            }
            for (Map<String, Object> a : page(followedArticles(uid), 1, 10)) arts.add(qikeArticle(a, uid));
            return ok(obj("my_follow", authors, "my_follow_data", arts));
        });
        route("BT", "/app.php", "m=qike&a=getMyFollow", r -> {
            long uid = uid(r);
            List<Object> authors = new ArrayList<>();
            for (String id : page(store.marks("qike", uid), r.i("page", 1), r.i("line", 10))) {
                Map<String, Object> au = store.byId("authors", id);
                if (au != null) authors.add(qikeAuthor(au, uid));
            }
            return ok(authors);
        });
        route("BT", "/app.php", "m=qike&a=getMyFollowData", r -> {
            long uid = uid(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : page(followedArticles(uid), r.i("page", 1), 10)) out.add(qikeArticle(a, uid));
            return ok(out);
        });
        route("BT", "/app.php", "m=qike&a=getAuthorInfo", r -> {
            Map<String, Object> au = store.byId("authors", r.p("ugc_id"));
            if (au == null) return fail(1, "作者不存在");
            long uid = uid(r);
            Map<String, Object> d = qikeAuthor(au, uid);
            List<Object> others = new ArrayList<>(), arts = new ArrayList<>(), avatars = new ArrayList<>();
            for (Map<String, Object> o : qikes()) if (o != au) others.add(qikeAuthor(o, uid));
            for (Map<String, Object> a : page(sorted(byAuthor(au), r.i("rank", 1)), 1, 10)) arts.add(qikeArticle(a, uid));
            for (Long f : store.markers("qike", au.get("id"))) avatars.add(AccountRoutes.avatar(store.byId("users", f)));
            d.put("authorList", others);
            d.put("articleList", arts);
            d.put("follow_avatar", avatars);
            d.put("share_url", "http://www.dev.cycleportal.example/page/qike/author.html?id=" + au.get("id"));
            return ok(d);
        });
        route("BT", "/app.php", "m=qike&a=getAuthorData", r -> {
            Map<String, Object> au = store.byId("authors", r.p("ugc_id"));
            if (au == null) return fail(1, "作者不存在");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : page(sorted(byAuthor(au), r.i("rank", 1)), r.i("page", 1), 10)) out.add(qikeArticle(a, uid(r)));
            return ok(out);
        });
        route("BT", "/app.php", "m=qike&a=authorPush", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            boolean on = !"unpush".equals(r.p("type")) && !"0".equals(r.p("type"));
            store.setMark("qike_notice", n(u.get("id")), r.p("ugc_id"), on);
            return env(0, on ? "已开启推送" : "已关闭推送", new ArrayList<>());
        });

        // ---- columns
        // INFO_COLUMN: ResultBeanCallback<ColumnDetailResult {column, current_page, news}>
        route("GROUP", "/v2/api/column_list", "", r -> {
            Map<String, Object> c = store.find("columns", "column_id", r.p("column_id"));
            if (c == null) return fail(1, "栏目不存在");
            long uid = uid(r);
            List<Map<String, Object>> arts = new ArrayList<>();
            for (Map<String, Object> a : published()) if (s(c.get("column_id")).equals(s(a.get("column_id")))) arts.add(a);
            arts = sorted(arts, r.i("rank", 1));
            List<Object> news = new ArrayList<>();
            int page = r.i("page", 1);
            for (Map<String, Object> a : page(arts, page, r.i("pz", 10))) news.add(columnArticle(a, c));
            return ok(obj("column", column(c, uid), "current_page", page, "news", news));
        });
        // INFO_COLUMN_FOLLOW (and ColumnApi.follow): type follow | unfollow
        route("BT", "/app.php", "m=client&a=columnFollow", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            if (store.find("columns", "column_id", r.p("column_id")) == null) return fail(1, "栏目不存在");
            boolean on = "follow".equals(r.p("type"));
            store.setMark("column", n(u.get("id")), r.p("column_id"), on);
            if (!on) store.setMark("column_push", n(u.get("id")), r.p("column_id"), false);
            return env(0, on ? "订阅成功" : "已取消订阅", new ArrayList<>());
        });
        // INFO_COLUMN_PUSH: type push | unpush
        route("BT", "/app.php", "m=client&a=columnPush", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            if (!store.marked("column", n(u.get("id")), r.p("column_id"))) return fail(2, "请先订阅栏目");
            boolean on = "push".equals(r.p("type"));
            store.setMark("column_push", n(u.get("id")), r.p("column_id"), on);
            return env(0, on ? "已开启推送" : "已关闭推送", new ArrayList<>());
        });
        // ColumnApi.myFollowColumns: PagingResponse<MyFollowColumn>
        route("BT", "/app.php", "m=client&a=apicolumnfollow", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            List<Object> out = new ArrayList<>();
            int page = r.i("page", 1);
            for (String id : page(store.marks("column", n(u.get("id"))), page, r.i("pz", 10))) {
                Map<String, Object> c = store.find("columns", "column_id", id);
                if (c == null) continue;
                Map<String, Object> m = column(c, n(u.get("id")));
                m.put("id", n(c.get("column_id")));
                m.put("column_data_num", columnArticles(c).size());
                m.put("onclick", s(c.get("onclick")));
                out.add(m);
            }
            return ok(obj("current_page", page, "list", out));
        });
        // ColumnApi.myFollowColumnArticles: PagingResponse2<ColumnArticle>
        route("BT", "/app.php", "m=client&a=apicolumnnews", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            List<Map<String, Object>> arts = new ArrayList<>();
            for (String id : store.marks("column", n(u.get("id")))) {
                Map<String, Object> c = store.find("columns", "column_id", id);
                if (c != null) arts.addAll(columnArticles(c));
            }
            arts = Store.newest(arts, "newstime");
            int page = r.i("page", 1);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : page(arts, page, r.i("pz", 10)))
                out.add(columnArticle(a, store.find("columns", "column_id", a.get("column_id"))));
            return ok(obj("current_page", page, "list_news", out));
        });

        // INFO_RACE_GOOD (RACE_GOOD, https): RaceGoodBean list, soonest race first
        route("RACE", "/api/v1/public/races/region", "", r -> {
            List<Map<String, Object>> races = new ArrayList<>(store.all("races"));
            races.sort((a, b) -> s(a.get("race_starttime")).compareTo(s(b.get("race_starttime"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : races) {
                Map<String, Object> o = new LinkedHashMap<>(g);
                o.put("race_cover", img(g.get("race_cover")));
                out.add(o);
            }
            return ok(out);
        });

        // ---- SearchApi (SEARCH_HOME)
        route("SEARCH", "/v2/Search", "", r -> {
            String kw = r.p("keyword", "").trim(), type = r.p("type", "all");
            Map<String, Object> u = user(r);
            if (u != null && !kw.isEmpty()) {
                List<Object> h = l(u.get("search_history"));
                h.remove(kw);
                h.add(0, kw);
                u.put("search_history", h);
            }
            // Rows by type (table_name as the app's SearchBeans names them), the keyword marked <bh>…</bh>.
            List<Object> rows = new ArrayList<>();
            if (hit(type, "phome_ecms_news"))
                for (Map<String, Object> a : search(kw)) {
                    Map<String, Object> c = store.find("columns", "column_id", a.get("column_id"));
                    List<Object> pics = pics(a);
                    Map<String, Object> row = searchRow(a, "phome_ecms_news", bh(a.get("title"), kw), bh(a.get("smalltext"), kw),
                            obj("titlepic", pics.isEmpty() ? "" : img(pics.get(0)), "classid", n(a.get("classid")),
                                    "column_name", c == null ? "" : s(c.get("name")), "writer", s(a.get("writer"))));
                    row.put("like", n(a.get("diggtop")));
                    row.put("comment", CommentRoutes.count(store, s(a.get("id"))));
                    rows.add(row);
                }
            if (hit(type, "phome_app_news_flash"))
                for (Map<String, Object> acc : store.all("flash_accounts"))
                    if (!kw.isEmpty() && (s(acc.get("name")).contains(kw) || s(acc.get("intro")).contains(kw))) {
                        Map<String, Object> row = searchRow(obj("id", acc.get("id"), "newstime", acc.get("add_time")), "phome_app_news_flash",
                                bh(acc.get("name"), kw), bh(acc.get("intro"), kw), obj("avatar", img(acc.get("avatar")), "name", s(acc.get("name")), "tag", s(acc.get("tag"))));
                        row.put("is_follow", store.marked("flash_follow", uid(r), acc.get("id")) ? 1 : 0);
                        rows.add(row);
                    }
            if (hit(type, "phome_app_news_flash_article"))
                for (Map<String, Object> f : store.all("flashes"))
                    if (!kw.isEmpty() && n(f.get("status")) == 1 && s(f.get("newstext")).contains(kw)) {
                        Map<String, Object> acc = m(store.byId("flash_accounts", f.get("account_id")));
                        List<Object> accessory = new ArrayList<>();
                        for (Object p : l(f.get("pics")))
                            accessory.add(obj("id", n(f.get("id")) * 100 + accessory.size() + 1, "url", img(p), "article_id", n(f.get("id")),
                                    "addtime", n(f.get("pubdate"))));
                        Map<String, Object> row = searchRow(obj("id", f.get("id"), "newstime", f.get("pubdate")), "phome_app_news_flash_article",
                                bh(f.get("newstext"), kw), "", obj("avatar", img(acc.get("avatar")), "name", s(acc.get("name")),
                                        "type", n(f.getOrDefault("type", 1)), "accessory", accessory));
                        row.put("like", n(f.get("like")));
                        row.put("comment", store.where("flash_comments", "article_id", f.get("id")).size());
                        rows.add(row);
                    }
            if (hit(type, "pre_forum_thread"))
                for (Map<String, Object> t : store.all("threads"))
                    if (!kw.isEmpty() && s(t.get("subject")).contains(kw)) {
                        Map<String, Object> au = m(store.byId("users", t.get("authorid")));
                        rows.add(searchRow(obj("id", t.get("tid"), "newstime", t.get("dateline")), "pre_forum_thread", bh(t.get("subject"), kw),
                                CommunityRoutes.firstMessage(store, t).replaceAll("<[^>]*>", ""),
                                obj("avatar", AccountRoutes.avatar(au), "author", s(au.get("username")),
                                        "forumname", s(m(store.find("forums", "fid", t.get("fid"))).get("name")), "image_count", 0)));
                    }
            return ok(obj("total", rows.size(), "rows", page(rows, r.i("page", 1), r.i("size", 10))));
        });
        route("SEARCH", "/v2/Search/recommend_tag", "", r -> {
            Map<String, Object> tags = store.doc("search");
            Map<String, Object> u = user(r);
            return ok(obj("keyword", tags.get("keyword"), "default", tags.get("default"), "recommend", tags.get("recommend"),
                    "history", u == null ? list() : l(u.get("search_history"))));
        });
        route("SEARCH", "/v2/Search/search_history_del", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            String kw = r.p("keyword", "");
            if (kw.isEmpty()) u.put("search_history", list());
            else l(u.get("search_history")).remove(kw);
            return ok(new ArrayList<>());
        });
    }

    // ---- shapes

    /** Published articles, newest first (Qike drafts and reviews left out). */
    List<Map<String, Object>> published() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : store.all("articles")) if (!a.containsKey("status") || n(a.get("status")) == 5) out.add(a);
        List<Map<String, Object>> sorted = Store.newest(out, "newstime");
        List<Map<String, Object>> top = new ArrayList<>();
        for (Map<String, Object> a : sorted) if (n(a.get("firsttitle")) > 0) top.add(a);
        sorted.removeAll(top);
        top.addAll(sorted);
        return top;
    }

    private List<Map<String, Object>> ugc() {
        List<Map<String, Object>> out = new ArrayList<>(), qikes = qikes();
        for (Map<String, Object> a : published()) if (qikes.contains(store.byId("authors", a.get("ugc_id")))) out.add(a);
        return out;
    }

    /** Qike (self-media) authors are those of type 2. */
    private List<Map<String, Object>> qikes() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> au : store.all("authors")) if (n(au.get("type")) == 2) out.add(au);
        return out;
    }

    private List<Map<String, Object>> byAuthor(Map<String, Object> au) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : published()) if (s(au.get("id")).equals(s(a.get("ugc_id")))) out.add(a);
        return out;
    }

    private List<Map<String, Object>> followedArticles(long uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> f = store.marks("qike", uid);
        for (Map<String, Object> a : published()) if (f.contains(s(a.get("ugc_id")))) out.add(a);
        return out;
    }

    private List<Map<String, Object>> columnArticles(Map<String, Object> c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : published()) if (s(c.get("column_id")).equals(s(a.get("column_id")))) out.add(a);
        return out;
    }

    /** rank 2 = hottest (by clicks), otherwise latest. */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> l, int rank) {
        return rank == 2 ? Store.newest(l, "onclick") : Store.newest(l, "newstime");
    }

    private List<Map<String, Object>> search(String kw) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (kw.trim().isEmpty()) return out;
        for (Map<String, Object> a : published())
            if (s(a.get("title")).contains(kw) || s(a.get("smalltext")).contains(kw) || s(a.get("writer")).contains(kw)) out.add(a);
        return out;
    }

    private static boolean hit(String type, String table) {
        return "all".equals(type) || table.equals(type);
    }

    /** text with each occurrence of kw wrapped in <bh>…</bh>, as SearchModel un-marks and colours it. */
    private static String bh(Object text, String kw) {
        return kw.isEmpty() ? s(text) : s(text).replace(kw, "<bh>" + kw + "</bh>");
    }

    private Map<String, Object> searchRow(Map<String, Object> src, String table, String title, String content, Map<String, Object> extend) {
        return obj("_score", 1, "id", n(src.get("id")), "title", title, "content", content, "pubdate", n(src.get("newstime")),
                "pubdate_at", date(n(src.get("newstime"))), "status", 1, "table_name", table, "hot", "", "is_follow", 0,
                "comment", 0, "like", 0, "extend", extend);
    }

    static List<Object> pics(Map<String, Object> a) {
        List<Object> out = new ArrayList<>();
        for (Object p : l(a.get("titlepic"))) out.add(s(p));
        return out;
    }

    /** InformationItemBean of an article. */
    Map<String, Object> item(Map<String, Object> a) {
        Map<String, Object> c = store.find("columns", "column_id", a.get("column_id"));
        Map<String, Object> ch = channel(s(a.get("channel_id")));
        Map<String, Object> g = a.get("guide") == null ? null : copy(m(a.get("guide")));
        if (g != null) g.put("img_url", img(g.get("img_url")));
        return obj("id", s(a.get("id")), "ids", s(a.get("id")), "guide_info", g, "classid", s(a.get("classid")), "title", a.get("title"), "titlepic", Json.write(pics(a)),
                "mobilepic", Json.write(pics(a)), "writer", s(a.get("writer")), "smalltext", s(a.get("smalltext")),
                "newstime", date(n(a.get("newstime"))), "addtime", date(n(a.get("newstime"))), "onclick", s(a.get("onclick")),
                "heat", s(a.get("onclick")), "diggtop", s(a.get("diggtop")), "plnum", s(CommentRoutes.count(store, s(a.get("id")))),
                "type", s(a.getOrDefault("type", "1")), "channel_id", s(a.get("channel_id")), "channel_name", s(ch.get("channel_name")),
                "column_id", s(a.get("column_id")), "column_name", c == null ? "" : s(c.get("name")), "is_coin", n(a.get("is_coin")),
                "firsttitle", n(a.get("firsttitle")), "ztid", s(a.get("ztid")), "picnum", s(l(a.get("morepic")).size()),
                "uri", s(a.get("video_id")), "is_good", "0", "show_bigpic_style", n(a.get("bigpic")), "show_video_play", a.get("video_url") == null ? 0 : 1);
    }

    private Map<String, Object> channel(String id) {
        for (Object c : l(store.doc("navigation").get("channel"))) if (id.equals(s(m(c).get("channel_id")))) return m(c);
        return obj();
    }

    /** Detail (article page) with its hot comments. */
    private Map<String, Object> detail(Map<String, Object> a, Req r) {
        long uid = uid(r);
        Map<String, Object> d = item(a);
        d.put("titlepic", pics(a).isEmpty() ? "" : img(pics(a).get(0)));
        d.put("titleurl", "news/" + a.get("id") + ".html");
        d.put("newstext", s(a.get("newstext")));
        d.put("diggtop", n(a.get("diggtop")));
        d.put("isFavored", store.marked("collect_article", uid, a.get("id")) ? "1" : "0");
        d.put("show_comment", 1);
        d.put("bigImgMode", a.get("guide") != null ? 1 : 0);
        d.put("video_url", s(a.get("video_url")));
        Map<String, Object> au = store.byId("authors", a.get("ugc_id"));
        d.put("author", au == null ? null : authorBean(au));
        if (au != null) m(d.get("author")).put("is_follow", store.marked("qike", uid, au.get("id")) ? 1 : 0);
        Map<String, Object> c = store.find("columns", "column_id", a.get("column_id"));
        d.put("column", c == null ? null : column(c, uid));
        d.put("tagFloat", null);
        List<Object> guides = new ArrayList<>();
        if (a.get("guide") != null) {
            Map<String, Object> g = copy(m(a.get("guide")));
            g.put("img_url", img(g.get("img_url")));
            guides.add(g);
        }
        d.put("guide_list", guides);
        List<Object> tags = new ArrayList<>();
        for (Object t : l(a.get("tags"))) {
            Map<String, Object> tag = store.find("tags", "id", t);
            if (tag != null) tags.add(obj("tag_id", s(tag.get("id")), "tag_name", tag.get("name")));
        }
        d.put("tags", tags);
        d.put("hotcommentList", CommentRoutes.hot(store, s(a.get("id")), uid));
        return d;
    }

    private List<Object> recommend(Map<String, Object> a) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : published())
            if (o != a && out.size() < 3 && (s(o.get("column_id")).equals(s(a.get("column_id"))) || s(o.get("channel_id")).equals(s(a.get("channel_id")))))
                out.add(item(o));
        return out;
    }

    /** InformationListBean: list (with feed ads), topics and tags on page 1. */
    private Map<String, Object> listBean(List<Map<String, Object>> all, int page, int size, boolean feed, Req r) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : page(all, page, size)) list.add(item(a));
        if (feed && !list.isEmpty()) {
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Map<String, Object> ad : store.all("ads")) if ("feed".equals(s(ad.get("position")))) ads.add(ad);
            if (!ads.isEmpty()) {
                Map<String, Object> ad = ads.get((page - 1) % ads.size());
                Map<String, Object> it = obj("id", "ad" + ad.get("adid"), "title", ad.get("text"), "type", "6", "ad_data", StartRoutes.adBean(ad));
                list.add(Math.min(2, list.size()), it);
            }
        }
        List<Object> zt = new ArrayList<>(), tags = new ArrayList<>();
        if (page == 1 && feed) {
            for (Map<String, Object> z : store.all("subjects")) {
                if (!b(z.get("in_feed"))) continue;
                Map<String, Object> zi = obj("ztid", n(z.get("ztid")), "title", z.get("ztname"), "addtime", n(z.get("addtime")),
                        "zt_type", n(z.get("zt_type")), "live_type", n(z.get("live_type")), "onclick", n(z.get("onclick")),
                        "position", n(z.get("position")), "titlepic", img(z.get("ztimg")));
                List<Object> news = new ArrayList<>();
                for (Map<String, Object> a : published())
                    if (s(z.get("ztid")).equals(s(a.get("ztid"))))
                        news.add(obj("id", n(a.get("id")), "title", a.get("title"), "titlepic", pics(a).isEmpty() ? "" : pics(a).get(0),
                                "writer", s(a.get("writer")), "newstime", n(a.get("newstime")), "onclick", n(a.get("onclick")), "uri", s(a.get("video_url"))));
                zi.put("newslist", news);
                zt.add(zi);
            }
            for (Map<String, Object> t : store.all("tags"))
                if (b(t.get("pick"))) tags.add(obj("classid", s(t.get("id")), "name", t.get("name"), "tagpic", img(t.get("pic")), "share_url", shareTag(s(t.get("id")))));
        }
        Map<String, Object> recommend = null;
        for (Map<String, Object> ad : store.all("ads")) if ("recommend".equals(s(ad.get("position")))) recommend = StartRoutes.adBean(ad);
        return obj("total", all.size(), "current_page", page, "list", list, "ztlist", zt, "tags", tags, "recommend", recommend);
    }

    private Map<String, Object> subjectBean(Map<String, Object> z) {
        return obj("ztid", s(z.get("ztid")), "ztname", z.get("ztname"), "intro", z.get("intro"), "ztimg", s(z.get("ztimg")),
                "is_live", s(z.get("is_live")), "live_type", s(z.get("live_type")), "zt_type", n(z.get("zt_type")));
    }

    private static String shareSubject(Map<String, Object> z) {
        return "http://www.dev.cycleportal.example/page/ztShare/index.html?id=" + z.get("ztid");
    }

    private static String shareTag(String id) {
        return "http://www.dev.cycleportal.example/page/tag/index.html?id=" + id;
    }

    static Map<String, Object> authorBean(Map<String, Object> au) {
        return obj("id", s(au.get("id")), "type", n(au.get("type")), "name", au.get("uname"), "userpic", img(au.get("avatar")),
                "position", s(au.get("position")), "grade", n(au.get("grade")), "honor", n(au.get("honor")));
    }

    private Map<String, Object> qikeAuthor(Map<String, Object> au, long uid) {
        int arts = byAuthor(au).size();
        long views = 0;
        for (Map<String, Object> a : byAuthor(au)) views += n(a.get("onclick"));
        return obj("ugc_id", n(au.get("id")), "uid", n(au.get("uid")), "uname", au.get("uname"), "username", s(au.get("username")),
                "intro", s(au.get("intro")), "initial", s(au.get("initial")), "news_num", s(arts), "pviews", s(views),
                "grade", n(au.get("grade")), "honor", n(au.get("honor")), "follow", store.marked("qike", uid, au.get("id")) ? 1 : 0,
                "follow_num", store.markCount("qike", au.get("id")), "avatar", img(au.get("avatar")), "position", s(au.get("position")),
                "type", n(au.get("type")), "notice", store.marked("qike_notice", uid, au.get("id")) ? 1 : 0);
    }

    private Map<String, Object> qikeArticle(Map<String, Object> a, long uid) {
        Map<String, Object> au = m(store.byId("authors", a.get("ugc_id")));
        Map<String, Object> it = item(a);
        return obj("id", s(a.get("id")), "classid", s(a.get("classid")), "title", a.get("title"), "smalltext", s(a.get("smalltext")),
                "newstime", it.get("newstime"), "writer", s(a.get("writer")), "titlepic", pics(a).isEmpty() ? "" : img(pics(a).get(0)),
                "newsurl", "http://www.dev.cycleportal.example/news/" + a.get("id") + ".html", "onclick", n(a.get("onclick")),
                "channel_name", it.get("channel_name"), "column_name", it.get("column_name"), "uname", s(au.get("uname")),
                "uid", n(au.get("uid")), "ugc_id", n(a.get("ugc_id")), "follow", store.marked("qike", uid, a.get("ugc_id")) ? 1 : 0,
                "avatar", img(au.get("avatar")));
    }

    /** ColumnDetailResult.ColumnBean / BaseColumn with the user's follow state. */
    private Map<String, Object> column(Map<String, Object> c, long uid) {
        boolean fol = store.marked("column", uid, c.get("column_id"));
        List<Object> avatars = new ArrayList<>();
        for (Long f : store.markers("column", c.get("column_id"))) avatars.add(AccountRoutes.avatar(store.byId("users", f)));
        return obj("column_id", s(c.get("column_id")), "name", c.get("name"), "tag", s(c.get("tag")), "avatar", img(c.get("avatar")),
                "intro", s(c.get("intro")), "status", "1", "rank", "1", "datetime", s(c.get("datetime")),
                "follow", fol ? obj("id", s(c.get("column_id")), "sub_id", s(c.get("column_id")), "uid", s(uid),
                        "notice", store.marked("column_push", uid, c.get("column_id")) ? 1 : 0, "status", "1", "datetime", "") : null,
                "is_follow", fol ? 1 : 0, "follow_num", s(avatars.size()), "member_avatar", avatars,
                "share_url", "http://www.dev.cycleportal.example/page/column/index.html?id=" + c.get("column_id"));
    }

    private Map<String, Object> columnArticle(Map<String, Object> a, Map<String, Object> c) {
        return obj("id", s(a.get("id")), "news_id", s(a.get("id")), "classid", s(a.get("classid")), "newstime", date(n(a.get("newstime"))),
                "titlepic", pics(a).isEmpty() ? "" : img(pics(a).get(0)), "onclick", s(a.get("onclick")), "title", a.get("title"),
                "channel_name", s(channel(s(a.get("channel_id"))).get("channel_name")), "avatar", c == null ? "" : img(c.get("avatar")),
                "column_name", c == null ? "" : s(c.get("name")), "sub_id", c == null ? "" : s(c.get("column_id")));
    }

    static <T> List<T> reversed(List<T> l) {
        List<T> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }
}
