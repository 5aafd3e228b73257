// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Product library (PRODUCT_HOME api/app): brands, brand bikes, search, filters, ranking, detail,
 * photos, reviews and likes, nearby sellers, favourites. Lists answer {data, index, count,
 * is_finish} with start/num paging.
 */
final class ProductRoutes extends Part {

    private ShopRoutes shop;

    @Override
    protected void register() {
        shop = new ShopRoutes();
        shop.store = store;
        shop.server = server;
        // BRAND_LIST: BrandData1 {data: {list: {letter: [brand]}, hot: [brand]}}
        route("PRODUCT", "/api/app/BrandList", "", r -> {
            Map<String, Object> byLetter = new LinkedHashMap<>();
            List<Object> hot = new ArrayList<>();
            for (Map<String, Object> b : store.all("brands")) {
                Map<String, Object> item = brandItem(b);
                l(byLetter.computeIfAbsent(s(b.get("letter")), k -> new ArrayList<>())).add(item);
                if (b(b.get("hot"))) hot.add(item);
            }
            return ok(obj("data", obj("list", byLetter, "hot", hot)));
        });
        // BRAND_DETAIL: {brand, shops}
        route("PRODUCT", "/api/app/Brand", "", r -> {
            Map<String, Object> b = store.find("brands", "id", r.p("brand_id"));
            if (b == null) return fail(1, "品牌不存在");
            double lon = ShopRoutes.num(r.p("lon")), lat = ShopRoutes.num(r.p("lat"));
            List<Object> shops = new ArrayList<>();
            for (Map<String, Object> s : sellers(b, lon, lat)) shops.add(ShopRoutes.listItem(store, s, lon, lat));
            return ok(obj("brand", obj("logo", img(b.get("logo")), "name", b.get("name"), "country", s(b.get("country")),
                    "niche", s(b.get("niche")), "found_year", s(b.get("found_year")), "finest", s(b.get("finest")),
                    "description", s(b.get("description"))), "shops", page(shops, 1, 3)));
        });
        // BRAND_BIKES / BRAND_BIKES_OTHER: {is_finish, index, count, data, cate_count}
        BackendServer.Handler brandBikes = r -> {
            boolean other = r.path.endsWith("Other" + "Bikes");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> p : store.all("products"))
                if (r.p("brand_id", "").equals(s(p.get("brand_id"))) == !other) all.add(p);
            Map<String, Map<String, Object>> cates = new LinkedHashMap<>();
            for (Map<String, Object> p : all) {
                Map<String, Object> c = cates.computeIfAbsent(s(p.get("cate_id")), k -> obj("cate_id", k, "cate_name", cateName(k), "count", "0"));
                c.put("count", s(n(c.get("count")) + 1));
            }
            if (r.has("cate_id") && !"0".equals(r.p("cate_id"))) all.removeIf(p -> !r.p("cate_id").equals(s(p.get("cate_id"))));
            Map<String, Object> d = pageOf(all, r);
            d.put("cate_count", new ArrayList<>(cates.values()));
            return ok(d);
        };
        route("PRODUCT", "/api/app/BrandBikes", "", brandBikes);
        route("PRODUCT", "/api/app/BrandOtherBikes", "", brandBikes);
        // PRODUCT_SEARCH: k, sort (new|hot|price), up
        route("PRODUCT", "/api/app/Search", "", r -> {
            String k = r.p("k", "").trim();
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> p : store.all("products"))
                if (!k.isEmpty() && (s(p.get("name")).contains(k) || s(m(store.find("brands", "id", p.get("brand_id"))).get("name")).contains(k))) all.add(p);
            sort(all, r.p("sort", ""), "1".equals(r.p("up")));
            return ok(pageOf(all, r));
        });
        // FILTER_PARAMS: {category, niche, material, transmission, wheel_diameter, tags}
        route("PRODUCT", "/api/app/filterParams", "", r -> {
            Map<String, Object> f = store.doc("product_filters");
            List<Object> cats = new ArrayList<>();
            for (Map<String, Object> c : store.all("product_categories"))
                cats.add(obj("cate_id", s(c.get("id")), "cate_name", c.get("name"), "cate_cog", img(c.get("icon")), "children", list()));
            List<Object> tags = new ArrayList<>();
            for (Object t : l(f.get("tags"))) tags.add(obj("id", s(m(t).get("id")), "tag", m(t).get("tag")));
            return ok(obj("category", cats, "niche", f.get("niche"), "material", f.get("material"), "transmission", f.get("transmission"),
                    "wheel_diameter", f.get("wheel_diameter"), "tags", tags));
        });
        // FILTER_COUNT: {count}; FILTER_LIST: list
        route("PRODUCT", "/api/app/filterCount", "", r -> ok(obj("count", s(filter(r).size()))));
        route("PRODUCT", "/api/app/filterList", "", r -> {
            List<Map<String, Object>> all = filter(r);
            sort(all, r.p("sort", ""), "1".equals(r.p("up")));
            return ok(pageOf(all, r));
        });
        // PRODUCT_TOP: {data} ranked by stars within category and price range
        route("PRODUCT", "/api/app/rank", "", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            double low = ShopRoutes.num(r.p("low")), high = ShopRoutes.num(r.p("high"));
            for (Map<String, Object> p : store.all("products")) {
                double price = ShopRoutes.num(s(p.get("price")));
                if (r.has("cate_id") && !"0".equals(r.p("cate_id")) && !r.p("cate_id").equals(s(p.get("cate_id")))) continue;
                if (low > 0 && price < low || high > 0 && price > high) continue;
                all.add(p);
            }
            sort(all, "star", true);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : page(all, 1, 10)) out.add(item(p));
            return ok(obj("data", out, "index", out.size(), "count", s(out.size()), "is_finish", 1));
        });
        // PRODUCT_RANK: the product's place in its category
        route("PRODUCT", "/api/app/productRank", "", r -> {
            Map<String, Object> p = store.find("products", "id", r.p("product_id"));
            if (p == null) return fail(1, "产品不存在");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : rankList(p)) out.add(item(o));
            return ok(obj("data", out, "rank", rankList(p).indexOf(p) + 1, "cate_name", cateName(s(p.get("cate_id")))));
        });
        // PRODUCT_DETAIL: {product, article, serial, rankList}
        route("PRODUCT", "/api/app/product", "", r -> {
            Map<String, Object> p = store.find("products", "id", r.p("product_id"));
            if (p == null) return fail(1, "产品不存在");
            Map<String, Object> b = m(store.find("brands", "id", p.get("brand_id")));
            Map<String, Object> d = copy(m(p.get("specs")));
            d.put("product_id", s(p.get("id")));
            d.put("product_name", p.get("name"));
            d.put("cate_id", s(p.get("cate_id")));
            d.put("cate", cateName(s(p.get("cate_id"))));
            d.put("brand_id", s(p.get("brand_id")));
            d.put("brand", s(b.get("name")));
            d.put("shop_brand", s(b.get("name")));
            d.put("serial", s(p.get("serial")));
            d.put("price", s(p.get("price")));
            d.put("photo", img(p.get("photo")));
            d.put("photo_count", s(l(p.get("photos")).size()));
            d.put("score", s(p.get("star")));
            d.put("star", s(p.get("star")));
            d.put("seller_num", s(sellers(b, 0, 0).size()));
            d.put("publish_year", s(p.get("publish_year")));
            d.put("is_halt", "0");
            d.put("has_collected", store.marked("product_collect", uid(r), p.get("id")) ? "1" : "0");
            List<Object> serial = new ArrayList<>(), rank = new ArrayList<>();
            for (Map<String, Object> o : store.all("products"))
                if (s(o.get("serial")).equals(s(p.get("serial"))) && !s(p.get("serial")).isEmpty())
                    serial.add(obj("product_id", s(o.get("id")), "name", o.get("name")));
            for (Map<String, Object> o : page(rankList(p), 1, 5)) rank.add(item(o));
            Map<String, Object> a = p.get("article") == null ? null : copy(m(p.get("article")));
            return ok(obj("product", d, "article", a, "serial", serial, "rankList", rank));
        });
        // GET_PRODUCT_PHOTOS: [PhotoGroundItem {set, photos}]
        route("PRODUCT", "/api/app/photos", "", r -> {
            Map<String, Object> p = store.find("products", "id", r.p("product_id"));
            if (p == null) return fail(1, "产品不存在");
            List<Object> photos = new ArrayList<>();
            for (Object ph : l(p.get("photos"))) photos.add(obj("photo_url", img(ph), "thumb_url", img(ph)));
            return ok(list(obj("set", obj("color_id", "1", "name", s(m(p.get("specs")).get("frame_color"))), "photos", photos)));
        });
        // reviews: GET_PRODUCT_COMMENT_LIST, ADD_PRODUCT_COMMENT (score), ADD_PRODUCT_COMMENT_LIKE
        route("PRODUCT", "/api/app/commentList", "", r -> ok(shop.comments(r, "product", r.p("product_id", ""), r.i("start", 0), r.i("num", 10))));
        route("PRODUCT", "/api/app/addComment", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            Map<String, Object> p = store.find("products", "id", r.p("product_id"));
            if (p == null) return fail(1, "产品不存在");
            // the app sends score on a ten-point scale (twice the stars); star is kept on the list's five
            return shop.addComment(r, u, "product", s(p.get("id")), ShopRoutes.num(r.p("score")) / 2);
        });
        route("PRODUCT", "/api/app/like", "", r -> shop.likeComment(r));
        // GET_LOCAL_STORE: LocalStoreData {data, index, is_finish}
        route("PRODUCT", "/api/app/sellers", "", r -> {
            Map<String, Object> b = store.find("brands", "id", r.p("brand_id"));
            double lon = ShopRoutes.num(r.p("lon")), lat = ShopRoutes.num(r.p("lat"));
            List<Map<String, Object>> all = b == null ? new ArrayList<>() : sellers(b, lon, lat);
            int start = r.i("start", 0), num = r.i("num", 10);
            List<Object> out = new ArrayList<>();
            for (int k = start; k < Math.min(all.size(), start + num); k++) out.add(ShopRoutes.listItem(store, all.get(k), lon, lat));
            return ok(obj("data", out, "index", Math.min(all.size(), start + num), "is_finish", start + num >= all.size()));
        });
        // PRODUCT_COLLECT (toggle) and PRODUCT_COLLECT_LIST
        route("PRODUCT", "/api/app/Collect", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            if (store.find("products", "id", r.p("product_id")) == null) return fail(1, "产品不存在");
            boolean on = !store.marked("product_collect", n(u.get("id")), r.p("product_id"));
            store.setMark("product_collect", n(u.get("id")), r.p("product_id"), on);
            return env(0, on ? "收藏成功" : "已取消收藏", obj("has_collected", on ? "1" : "0"));
        });
        route("PRODUCT", "/api/app/MyCollection", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            List<Map<String, Object>> all = new ArrayList<>();
            for (String id : store.marks("product_collect", n(u.get("id")))) {
                Map<String, Object> p = store.find("products", "id", id);
                if (p != null) all.add(p);
            }
            return ok(pageOf(all, r));
        });
    }

    private Map<String, Object> pageOf(List<Map<String, Object>> all, Req r) {
        int start = r.i("start", 0), num = r.i("num", 20);
        List<Object> out = new ArrayList<>();
        for (int k = start; k < Math.min(all.size(), start + num); k++) out.add(item(all.get(k)));
        return obj("data", out, "index", Math.min(all.size(), start + num), "count", s(all.size()), "is_finish", start + num >= all.size() ? 1 : 0);
    }

    private static Map<String, Object> item(Map<String, Object> p) {
        return obj("id", s(p.get("id")), "name", p.get("name"), "photo", img(p.get("photo")), "price", s(p.get("price")),
                "publish_year", s(p.get("publish_year")), "star", s(p.get("star")));
    }

    private static Map<String, Object> brandItem(Map<String, Object> b) {
        return obj("id", s(b.get("id")), "name", b.get("name"), "mini_logo", img(b.get("logo")), "header", s(b.get("letter")));
    }

    private String cateName(String id) {
        return s(m(store.find("product_categories", "id", id)).get("name"));
    }

    private List<Map<String, Object>> rankList(Map<String, Object> p) {
        List<Map<String, Object>> same = new ArrayList<>(store.where("products", "cate_id", p.get("cate_id")));
        sort(same, "star", true);
        return same;
    }

    private List<Map<String, Object>> sellers(Map<String, Object> b, double lon, double lat) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : store.all("stores"))
            if (n(s.get("status")) == 1 && l(s.get("brand_ids")).contains(n(b.get("id")))) out.add(s);
        if (lon != 0 || lat != 0) out.sort((x, y) -> Double.compare(ShopRoutes.dist(x, lon, lat), ShopRoutes.dist(y, lon, lat)));
        return out;
    }

    /** Filter by cate_id, brand_id, low/high price and the spec fields; tags_id against the product's tags. */
    private List<Map<String, Object>> filter(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        double low = ShopRoutes.num(r.p("low")), high = ShopRoutes.num(r.p("high"));
        for (Map<String, Object> p : store.all("products")) {
            Map<String, Object> spec = m(p.get("specs"));
            double price = ShopRoutes.num(s(p.get("price")));
            if (r.has("cate_id") && !r.p("cate_id").equals(s(p.get("cate_id")))) continue;
            if (r.has("brand_id") && !r.p("brand_id").equals(s(p.get("brand_id")))) continue;
            if (low > 0 && price < low || high > 0 && price > high) continue;
            boolean ok = true;
            for (String k : new String[]{"niche", "material", "transmission", "wheel_diameter"})
                if (r.has(k) && !r.p(k).equals(s(spec.get(k)))) ok = false;
            if (r.has("tags_id")) for (String t : r.p("tags_id").split(",")) if (!t.isEmpty() && !l(p.get("tags")).contains(n(t))) ok = false;
            if (ok) out.add(p);
        }
        return out;
    }

    private static void sort(List<Map<String, Object>> l, String by, boolean up) {
        // "new" by year, "hot" by stars; up=1 (the app's default, "价格 ▼") is highest first
        String key = "price".equals(by) ? "price" : "new".equals(by) || "year".equals(by) || "publish_year".equals(by) ? "publish_year" : "star";
        l.sort((a, b) -> Double.compare(ShopRoutes.num(s(a.get(key))), ShopRoutes.num(s(b.get(key)))) * (up ? -1 : 1));
    }
}
