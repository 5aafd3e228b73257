// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Points (banana) market (USER_HOST v2/store, v2/shipping, v2/pay; old JF_MARKET address calls):
 * goods, orders, address. Goods with a money price need payment: the order waits unpaid (this
 * stand-in takes no payment; the pay call only hands out the order's pay parameters), goods for
 * bananas only are paid with the user's coins at once.
 */
final class MarketRoutes extends Part {

    static final long PAY_WINDOW = 15 * 60;

    @Override
    protected void register() {
        route("USER", "/v2/store/productlist.json", "", r -> {
            long uid = uid(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : page(store.all("goods"), r.i("offset", 0) / Math.max(1, r.i("limit", 10)) + 1, r.i("limit", 10)))
                out.add(goods(g, uid));
            return ok(out);
        });
        route("USER", "/v2/store/productinfo/id/*", "", r -> {
            Map<String, Object> g = store.byId("goods", idOf(r.path));
            if (g == null) return fail(1, "商品不存在");
            return ok(goods(g, uid(r)));
        });
        route("USER", "/v2/store/orderlist.json", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> mine = Store.newest(store.where("orders", "uid", u.get("id")), "created");
            int offset = r.i("offset", 0), limit = r.i("limit", 10);
            for (int k = offset; k < Math.min(mine.size(), offset + limit); k++) out.add(order(mine.get(k)));
            return ok(out);
        });
        route("USER", "/v2/store/orderinfo/id/*", "", r -> {
            Map<String, Object> o = store.byId("orders", idOf(r.path));
            if (o == null || n(o.get("uid")) != uid(r)) return fail(1, "订单不存在");
            return ok(order(o));
        });
        // JF_ORDER_POST_NEW: pid + address fields → JfOrderBeanV2
        route("USER", "/v2/store/order.json", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            Map<String, Object> g = store.byId("goods", r.p("pid"));
            if (g == null) return fail(1, "商品不存在");
            if (n(g.get("stock")) <= 0) return fail(2, "商品已兑完");
            if (n(g.get("endtime")) != 0 && n(g.get("endtime")) < Store.now()) return fail(3, "兑换已结束");
            for (Map<String, Object> o : store.where("orders", "uid", u.get("id")))
                if (s(o.get("pid")).equals(s(g.get("id"))) && n(o.get("progress")) == 2) return fail(4, "您有该商品的待支付订单");
            long coin = n(g.get("coin"));
            if (n(u.get("coin")) < coin) return fail(5, "香蕉不足");
            Map<String, Object> addr = address(r, u);
            if (s(addr.get("name")).isEmpty() || s(addr.get("phone")).isEmpty()) return fail(6, "请填写收货地址");
            boolean needPay = ShopRoutes.num(s(g.get("price"))) > 0;
            award(u, (int) -coin, "兑换 " + g.get("title"));
            g.put("stock", n(g.get("stock")) - 1);
            g.put("sold_count", n(g.get("sold_count")) + 1);
            Map<String, Object> o = store.insert("orders", obj("uid", u.get("id"), "pid", n(g.get("id")), "progress", needPay ? 2 : 5,
                    "total_fee", ShopRoutes.num(s(g.get("price"))), "total_coin", coin, "created", Store.now(), "address", addr));
            o.put("out_trade_no", "JF" + Store.now() + "-" + o.get("id"));
            return env(0, needPay ? "订单已提交，请尽快支付" : "兑换成功", order(o));
        });
        // JF_PAY_NEW: pay parameters for the order (pay_id 1 Alipay, 2 WeChat); the order stays unpaid here
        route("USER", "/v2/pay.json", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            Map<String, Object> o = store.find("orders", "out_trade_no", r.p("out_trade_no"));
            if (o == null || n(o.get("uid")) != n(u.get("id"))) return fail(1, "订单不存在");
            expire(o);
            if (n(o.get("progress")) != 2) return fail(2, "订单不是待支付状态");
            String nonce = Integer.toHexString(s(o.get("out_trade_no")).hashCode());
            // Whatever pay_id is sent, this stub returns WeChat-style app pay fields with fixed
            // placeholder appid and partnerid, and its sign is just the readable out_trade_no,
            // total_fee and pay_id string; in the WeChat Pay app API that field is instead a hash
            // signature computed over the request fields with the merchant key, so these
            // parameters cannot start a real payment.
            return ok(obj("pay_info", obj("appid", "stand-in", "partnerid", "stand-in", "prepayid", "prepay-" + o.get("out_trade_no"),
                    "noncestr", nonce, "timestamp", s(Store.now()), "package", "Sign=WXPay",
                    "sign", "out_trade_no=" + o.get("out_trade_no") + "&total_fee=" + o.get("total_fee") + "&pay_id=" + r.p("pay_id"))));
        });
        // JF_ORDER_CANCEL: unpaid orders only; bananas and stock come back
        route("USER", "/v2/store/ordercancel.json", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            Map<String, Object> o = store.byId("orders", r.p("order_id"));
            if (o == null || n(o.get("uid")) != n(u.get("id"))) return fail(1, "订单不存在");
            if (n(o.get("progress")) != 2) return fail(2, "该订单不能取消");
            o.put("progress", 4);
            refund(u, o);
            return ok(new ArrayList<>());
        });
        // JF_ADDRESS_V2: GET → AddressBean (status 1 when none is saved); POST → saved AddressBean
        route("USER", "/v2/shipping.json", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            if ("POST".equals(r.method)) u.put("shipping", address(r, u));
            // status 1: no address saved yet (JfAddressPresenter shows an empty form for it)
            if (m(u.get("shipping")).isEmpty()) return fail(1, "还没有收货地址");
            return ok(u.get("shipping"));
        });
        // old JF_GET_ADDRESS / JF_UPDATE_ADDRESS on JF_MARKET: ResultBean<AddressBean>
        route("JF", "/cycleportal/baddress.json", "", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            if ("POST".equals(r.method)) u.put("shipping", address(r, u));
            return ok(u.get("shipping"));
        });
    }

    private static String idOf(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        return last.replace(".json", "");
    }

    /** Address from the request's fields, falling back to the saved one. */
    private Map<String, Object> address(Req r, Map<String, Object> u) {
        Map<String, Object> saved = m(u.get("shipping"));
        Map<String, Object> a = obj();
        for (String k : new String[]{"name", "phone", "province", "city", "thoroughfare", "address", "remark"})
            a.put(k, r.has(k) ? r.p(k) : s(saved.get(k)));
        return a;
    }

    private Map<String, Object> goods(Map<String, Object> g, long uid) {
        Map<String, Object> pending = null;
        for (Map<String, Object> o : store.where("orders", "uid", uid)) {
            expire(o);
            if (s(o.get("pid")).equals(s(g.get("id"))) && n(o.get("progress")) == 2) pending = o;
        }
        Map<String, Object> b = product(g);
        b.put("order_id", pending == null ? 0 : n(pending.get("id")));
        b.put("order_progress", pending == null ? 0 : 2);
        if (pending != null) b.put("orderBean", order(pending, false));
        return b;
    }

    /** A goods row as JfProductBeanV2 (also the product inside an order). */
    private Map<String, Object> product(Map<String, Object> g) {
        return obj("id", n(g.get("id")), "title", g.get("title"), "description", s(g.get("description")),
                "price", ShopRoutes.num(s(g.get("price"))), "coin", n(g.get("coin")), "market_price", n(g.get("market_price")),
                "endtime", n(g.get("endtime")), "dstatus", n(g.get("stock")) > 0 ? "1" : "0", "sold_count", n(g.get("sold_count")),
                "stock", n(g.get("stock")), "image", img(g.get("image")), "detail", s(g.get("detail")),
                "url", "http://xj.cycleportal-cn.example/frontend/bananaCoinChange/index.html?id=" + g.get("id"));
    }

    private void expire(Map<String, Object> o) {
        if (n(o.get("progress")) == 2 && Store.now() - n(o.get("created")) > PAY_WINDOW) {
            o.put("progress", 3);
            refund(store.byId("users", o.get("uid")), o);
        }
    }

    private void refund(Map<String, Object> u, Map<String, Object> o) {
        award(u, (int) n(o.get("total_coin")), "订单取消退还");
        Map<String, Object> g = store.byId("goods", o.get("pid"));
        if (g != null) {
            g.put("stock", n(g.get("stock")) + 1);
            g.put("sold_count", Math.max(0, n(g.get("sold_count")) - 1));
        }
    }

    private static final String[] PROGRESS = {"未提交", "已提交", "待支付", "已失效", "已取消", "兑换成功", "已发货"};

    private Map<String, Object> order(Map<String, Object> o) {
        return order(o, true);
    }

    /** An order as JfOrderBeanV2; its product carries the item's unpaid order as the goods list does, when withPending. */
    private Map<String, Object> order(Map<String, Object> o, boolean withPending) {
        expire(o);
        Map<String, Object> g = store.byId("goods", o.get("pid"));
        int p = (int) n(o.get("progress"));
        long left = p == 2 ? Math.max(0, PAY_WINDOW - (Store.now() - n(o.get("created")))) : 0;
        Map<String, Object> a = m(o.get("address"));
        Map<String, Object> item = g == null ? obj() : withPending ? goods(g, n(o.get("uid"))) : product(g);
        return obj("id", n(o.get("id")), "member_id", n(o.get("uid")), "progress", p, "progress_string", PROGRESS[Math.max(0, Math.min(6, p))],
                "total_fee", n(o.get("total_fee")) == 0 ? 0.0 : ShopRoutes.num(s(o.get("total_fee"))), "total_coin", n(o.get("total_coin")),
                "created", n(o.get("created")), "shipping_company", s(o.get("shipping_company")), "shipping_code", s(o.get("shipping_code")),
                "out_trade_no", s(o.get("out_trade_no")), "leftPayTime", left, "totalPayTime", PAY_WINDOW,
                "shipping", obj("address", s(a.get("province")) + s(a.get("city")) + s(a.get("thoroughfare")) + s(a.get("address")),
                        "name", s(a.get("name")), "phone", s(a.get("phone")), "postal_code", ""),
                "items", obj("product", list(item)));
    }
}
