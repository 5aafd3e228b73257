// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bike stores (BIKE_STORE_HOST api/app): cities and areas, categories, brands, store list and
 * detail, comments and likes, favourites, photo upload, new store submission.
 */
final class ShopRoutes extends Part {

    @Override
    protected void register() {
        route("STORE", "/api/app/category", "", r -> ok(idNames("store_categories")));
        route("STORE", "/api/app/allCity", "", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map<String, Object> c : store.all("cities")) if (n(c.get("pid")) != 0) out.put(s(c.get("id")), s(c.get("name")));
            return ok(out);
        });
        route("STORE", "/api/app/area", "", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map<String, Object> c : store.where("areas", "city_id", r.p("pid", ""))) out.put(s(c.get("id")), s(c.get("name")));
            return ok(out);
        });
        route("STORE", "/api/app/brands", "", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map<String, Object> b : store.all("brands")) out.put(s(b.get("id")), s(b.get("name")));
            return ok(out);
        });
        route("STORE", "/api/app/hotBrands", "", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map<String, Object> b : store.all("brands")) if (b(b.get("hot"))) out.put(s(b.get("id")), s(b.get("name")));
            return ok(out);
        });
        // GET_BIKE_STORE_LIST: StoreList {data, is_finish}; filters and distance from lon/lat
        route("STORE", "/api/app/shopList", "", r -> {
            List<Map<String, Object>> sel = new ArrayList<>();
            for (Map<String, Object> s : store.all("stores")) {
                if (n(s.get("status")) != 1) continue;
                if (r.has("cate_id") && !"0".equals(r.p("cate_id")) && !r.p("cate_id").equals(s(s.get("cate_id")))) continue;
                if (r.has("city_id") && !"0".equals(r.p("city_id")) && !r.p("city_id").equals(s(s.get("city_id")))) continue;
                if (r.has("area_id") && !"0".equals(r.p("area_id")) && !r.p("area_id").equals(s(s.get("area_id")))) continue;
                if (r.has("brand_id") && !"0".equals(r.p("brand_id")) && !l(s.get("brand_ids")).contains(n(r.p("brand_id")))) continue;
                sel.add(s);
            }
            double lon = num(r.p("lon")), lat = num(r.p("lat"));
            if (lon != 0 || lat != 0) sel.sort((a, b) -> Double.compare(dist(a, lon, lat), dist(b, lon, lat)));
            // is_nearby keeps the user's surroundings only while no city is picked
            if ("1".equals(r.p("is_nearby")) && r.p("city_id", "").isEmpty() && (lon != 0 || lat != 0)) sel.removeIf(s -> dist(s, lon, lat) > 50);
            int start = r.i("start", 0), num = r.i("num", 10);
            List<Object> out = new ArrayList<>();
            for (int k = start; k < Math.min(sel.size(), start + num); k++) out.add(listItem(store, sel.get(k), lon, lat));
            return ok(obj("data", out, "is_finish", start + num >= sel.size()));
        });
        // GET_BIKE_STORE_DETAIL: StoreBean
        route("STORE", "/api/app/shop", "", r -> {
            Map<String, Object> s = store.find("stores", "id", r.p("shop_id"));
            if (s == null) return fail(1, "车店不存在");
            Map<String, Object> d = listItem(store, s, 0, 0);
            d.put("stars", d.remove("star"));
            d.put("business_hours", s(s.get("business_hours")));
            d.put("brands", brandNames(s));
            d.put("description", s(s.get("description")));
            d.put("lat", s(s.get("lat")));
            d.put("lon", s(s.get("lon")));
            d.put("is_collect", store.marked("store_collect", uid(r), s.get("id")) ? 1 : 0);
            d.put("comment_list", comments(r, "store", s(s.get("id")), 0, 3));
            return ok(d);
        });
        // GET_BIKE_STORE_COMMENT: CommentList {data, index, count, is_finish}
        route("STORE", "/api/app/commentList", "", r -> ok(comments(r, "store", r.p("shop_id", ""), r.i("start", 0), r.i("num", 10))));
        // ADD_BIKE_STORE_COMMENT: ResultBean<StoreComment>; star updates the store rating
        route("STORE", "/api/app/addComment", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            Map<String, Object> s = store.find("stores", "id", r.p("shop_id"));
            if (s == null) return fail(1, "车店不存在");
            return addComment(r, u, "store", s(s.get("id")), num(r.p("star")));
        });
        // ADD_OR_DEL_COMMENT_LIKE (store): toggles
        route("STORE", "/api/app/like", "", r -> likeComment(r));
        // ADD_OR_DEL_STORE_COLLECT
        route("STORE", "/api/app/collect", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            if (store.find("stores", "id", r.p("shop_id")) == null) return fail(1, "车店不存在");
            boolean on = !store.marked("store_collect", n(u.get("id")), r.p("shop_id"));
            store.setMark("store_collect", n(u.get("id")), r.p("shop_id"), on);
            return env(0, on ? "收藏成功" : "已取消收藏", on ? "add" : "del");
        });
        // MY_BIKE_STORE_COLLECT: ResultBean<StoreList>
        route("STORE", "/api/app/myCollection", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            List<String> ids = store.marks("store_collect", n(u.get("id")));
            int start = r.i("start", 0), num = r.i("num", 10);
            List<Object> out = new ArrayList<>();
            for (int k = start; k < Math.min(ids.size(), start + num); k++) {
                Map<String, Object> s = store.find("stores", "id", ids.get(k));
                if (s != null) out.add(listItem(store, s, 0, 0));
            }
            return ok(obj("data", out, "is_finish", start + num >= ids.size()));
        });
        // UPLOAD_STORE_IMG: UploadPhotoBean
        route("STORE", "/api/app/uploadImg", "", r -> {
            if (user(r) == null) return needLogin();
            if (r.files.isEmpty()) return fail(1, "请选择图片");
            Object[] f = r.files.values().iterator().next();
            String path = MediaRoutes.keep(store, (String) f[0], (byte[]) f[1]);
            return ok(obj("id", path, "url", img(path), "photo_url", img(path), "thumb_url", img(path)));
        });
        // ISSUE_BIKE_STORE: kept for review (status 0)
        route("STORE", "/api/app/shopCreate", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            if (r.p("name", "").trim().isEmpty()) return fail(1, "请输入车店名称");
            List<Object> photos = new ArrayList<>();
            if (r.has("photos")) for (String p : r.p("photos").split(",")) if (!p.trim().isEmpty()) photos.add(p.trim());
            store.insert("stores", obj("name", r.p("name").trim(), "cate_id", r.l("cate_id", 0), "description", r.p("description", ""),
                    "contact", r.p("contact", ""), "province_id", r.p("province_id"), "city_id", r.p("city_id"), "area_id", r.p("area_id"),
                    "address", r.p("address", ""), "business_hours", r.p("business_hours", ""), "lon", r.p("lon"), "lat", r.p("lat"),
                    "brand_ids", list(), "photos", photos, "status", 0, "uid", u.get("id")));
            return ok(new ArrayList<>());
        });
    }

    private Map<String, Object> idNames(String coll) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map<String, Object> c : store.all(coll)) out.put(s(c.get("id")), s(c.get("name")));
        return out;
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Distance in km (equirectangular). */
    static double dist(Map<String, Object> s, double lon, double lat) {
        double x = Math.toRadians(num(s(s.get("lon"))) - lon) * Math.cos(Math.toRadians((num(s(s.get("lat"))) + lat) / 2));
        double y = Math.toRadians(num(s(s.get("lat"))) - lat);
        return Math.sqrt(x * x + y * y) * 6371;
    }

    private String brandNames(Map<String, Object> s) {
        StringBuilder b = new StringBuilder();
        for (Object id : l(s.get("brand_ids"))) {
            Map<String, Object> br = store.find("brands", "id", id);
            if (br != null) b.append(b.length() == 0 ? "" : ",").append(br.get("name"));
        }
        return b.toString();
    }

    /** StoreListItem. */
    static Map<String, Object> listItem(Store store, Map<String, Object> s, double lon, double lat) {
        Map<String, Object> cate = store.find("store_categories", "id", s.get("cate_id"));
        List<Object> photos = new ArrayList<>();
        for (Object p : l(s.get("photos"))) photos.add(obj("photo_url", img(p), "thumb_url", img(p)));
        double stars = 0;
        List<Map<String, Object>> cs = store.where("shop_comments", "target", "store:" + s.get("id"));
        cs.removeIf(c -> num(s(c.get("star"))) <= 0); // replies carry no rating
        for (Map<String, Object> c : cs) stars += num(s(c.get("star")));
        return obj("shop_id", s(s.get("id")), "name", s.get("name"), "cate_id", n(s.get("cate_id")), "cate_name", cate == null ? "" : cate.get("name"),
                "star", cs.isEmpty() ? num(s(s.get("star"))) : Math.round(stars / cs.size() * 10) / 10.0, "rating_times", cs.size(),
                "address", s(s.get("address")), "contact", s(s.get("contact")),
                "distance", lon == 0 && lat == 0 ? 0 : Math.round(dist(s, lon, lat) * 1000), "photos", photos);
    }

    /** CommentList of a store or product ("store:ID" / "product:ID"), newest first. */
    Map<String, Object> comments(Req r, String kind, String id, int start, int num) {
        List<Map<String, Object>> cs = Store.newest(store.where("shop_comments", "target", kind + ":" + id), "time");
        long uid = uid(r);
        List<Object> out = new ArrayList<>();
        for (int k = start; k < Math.min(cs.size(), start + num); k++) out.add(comment(cs.get(k), uid));
        return obj("data", out, "index", Math.min(cs.size(), start + num), "count", cs.size(), "is_finish", start + num >= cs.size());
    }

    /** StoreComment. */
    Map<String, Object> comment(Map<String, Object> c, long uid) {
        Map<String, Object> u = store.byId("users", c.get("uid"));
        Map<String, Object> to = n(c.get("reply_to")) == 0 ? null : store.byId("shop_comments", c.get("reply_to"));
        Map<String, Object> tu = to == null ? null : store.byId("users", to.get("uid"));
        return obj("comment_id", s(c.get("id")), "username", u == null ? "" : u.get("username"), "user_avatar", AccountRoutes.avatar(u),
                "content", c.get("content"), "create_at", date(n(c.get("time"))), "star", num(s(c.get("star"))),
                "with_rating", n(c.get("star")) > 0 ? "1" : "0", "like_count", store.markCount("shop_comment_like", c.get("id")),
                "has_like", store.marked("shop_comment_like", uid, c.get("id")), "reply_to_username", tu == null ? "" : tu.get("username"),
                "reply_to_content", to == null ? "" : to.get("content"));
    }

    Object addComment(Req r, Map<String, Object> u, String kind, String id, double star) {
        String text = r.p("content", "").trim();
        if (text.isEmpty()) return fail(2, "请输入评论内容");
        Map<String, Object> c = store.insert("shop_comments", obj("target", kind + ":" + id, "uid", u.get("id"), "content", text,
                "star", star, "reply_to", r.l("reply_to", 0), "time", Store.now()));
        return env(0, "评论成功", comment(c, n(u.get("id"))));
    }

    Object likeComment(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return needLogin();
        Map<String, Object> c = store.byId("shop_comments", r.p("object_id"));
        if (c == null) return fail(1, "评论不存在");
        boolean on = !store.marked("shop_comment_like", n(u.get("id")), c.get("id"));
        store.setMark("shop_comment_like", n(u.get("id")), c.get("id"), on);
        return env(0, on ? "点赞成功" : "已取消点赞", obj("type", on ? "add" : "del", "operated_num", store.markCount("shop_comment_like", c.get("id"))));
    }
}
