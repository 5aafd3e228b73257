// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Cycling routes (ROUTE_HOME api/app): cities, lists by category and city, detail, favourites. */
final class LineRoutes extends Part {

    @Override
    protected void register() {
        // ROUTE_CITY_LIST: ResultBean<HashMap<letter, [City {id, name}]>>
        route("ROUTE", "/api/app/cities", "", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map<String, Object> c : store.all("cities"))
                if (n(c.get("pid")) != 0) l(out.computeIfAbsent(s(c.get("letter")), k -> new ArrayList<>())).add(obj("id", s(c.get("id")), "name", c.get("name")));
            return ok(out);
        });
        // ROUTE_LIST: RouteListResult {count, index, is_finish, data}
        route("ROUTE", "/api/app/list", "", r -> {
            List<Map<String, Object>> sel = new ArrayList<>();
            for (Map<String, Object> l : store.all("lines")) {
                if (r.i("category_id", 0) != 0 && r.i("category_id", 0) != n(l.get("category_id"))) continue;
                if (r.has("city_id") && !"0".equals(r.p("city_id")) && !l(l.get("city_ids")).contains(n(r.p("city_id")))) continue;
                sel.add(l);
            }
            return ok(pageOf(sel, r, uid(r)));
        });
        // ROUTE_DETAIL: RouteDetailBean
        route("ROUTE", "/api/app/line", "", r -> {
            Map<String, Object> l = store.find("lines", "id", r.p("line_id"));
            if (l == null) return fail(1, "路线不存在");
            long uid = uid(r);
            Map<String, Object> d = item(l, uid);
            d.put("author", s(l.get("author")));
            d.put("line_map", img(l.get("map")));
            d.put("mini_line_map", img(l.get("map")));
            d.put("sea_level_map", img(l.get("sea_level_map")));
            d.put("mini_sea_level_map", img(l.get("sea_level_map")));
            d.put("utility", s(l.get("utility")));
            d.put("copyright", "骑行路线库");
            d.put("collected", s(d.get("collected")));
            d.put("intro", s(l.get("intro")));
            List<Object> blocks = new ArrayList<>();
            for (Object b : l(l.get("blocks"))) blocks.add(obj("title", m(b).get("title"), "type", s(m(b).get("type")), "data", s(m(b).get("data"))));
            d.put("blocks", blocks);
            return ok(d);
        });
        // ROUTE_COLLECT: toggles, LikeDataResult {type "collect"|"cancel", operated_num}
        route("ROUTE", "/api/app/collect", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            Map<String, Object> l = store.find("lines", "id", r.p("line_id"));
            if (l == null) return fail(1, "路线不存在");
            boolean on = !store.marked("line_collect", n(u.get("id")), l.get("id"));
            store.setMark("line_collect", n(u.get("id")), l.get("id"), on);
            return env(0, on ? "收藏成功" : "已取消收藏", obj("type", on ? "collect" : "cancel", "operated_num", store.markCount("line_collect", l.get("id"))));
        });
        // ROUTE_COLLECT_LIST
        route("ROUTE", "/api/app/myCollection", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            List<Map<String, Object>> sel = new ArrayList<>();
            for (String id : store.marks("line_collect", n(u.get("id")))) {
                Map<String, Object> l = store.find("lines", "id", id);
                if (l != null) sel.add(l);
            }
            return ok(pageOf(sel, r, n(u.get("id"))));
        });
    }

    private Map<String, Object> pageOf(List<Map<String, Object>> all, Req r, long uid) {
        int start = r.i("start", 0), num = r.i("num", 10);
        List<Object> out = new ArrayList<>();
        for (int k = start; k < Math.min(all.size(), start + num); k++) out.add(item(all.get(k), uid));
        return obj("count", s(all.size()), "index", Math.min(all.size(), start + num), "is_finish", start + num >= all.size() ? 1 : 0, "data", out);
    }

    private Map<String, Object> item(Map<String, Object> l, long uid) {
        List<Object> cities = new ArrayList<>();
        for (Object id : l(l.get("city_ids"))) cities.add(s(m(store.find("cities", "id", id)).get("name")));
        int collects = store.markCount("line_collect", l.get("id"));
        return obj("line_id", s(l.get("id")), "name", l.get("name"), "url", "http://lx.cycleportal-cn.example/site/line/" + l.get("id") + ".html",
                "category", s(l.get("category")), "img", img(l.get("img")), "list_img", img(l.get("img")),
                "distance_amount", s(l.get("distance")), "degree", s(l.get("degree")), "days", s(l.get("days")), "cost", s(l.get("cost")),
                "gone", s(l.get("gone_num")), "gone_num", n(l.get("gone_num")), "want", s(l.get("want_num")), "want_num", n(l.get("want_num")),
                "collected", store.marked("line_collect", uid, l.get("id")) ? 1 : 0, "collect_num", collects,
                "shortIntro", s(l.get("short_intro")), "month_range", s(l.get("month_range")), "create_at", s(l.get("create_at")), "cities", cities);
    }
}
