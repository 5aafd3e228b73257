// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the route files: each part registers its endpoints in {@link #register} and answers
 * from the store. Holds the small helpers every part uses (envelopes, map building, paging).
 */
public abstract class Part {
    /** Name of the session cookie set on login (value: the access token). */
    public static final String COOKIE = "zb_auth";

    protected Store store;
    protected BackendServer server;

    /** Called once at start; registers this part's routes with server.route(...). */
    protected abstract void register();

    void attach(BackendServer server) {
        this.server = server;
        this.store = server.store;
        register();
    }

    // ---- answers

    /** Common envelope read by ResultBean / ResultBeanCallback: {status, message, data}. */
    public static Map<String, Object> env(int status, String message, Object data) {
        return obj("status", status, "message", message == null ? "" : message, "data", data);
    }

    public static Map<String, Object> ok(Object data) {
        return env(0, "", data);
    }

    public static Map<String, Object> fail(int status, String message) {
        return env(status, message, null);
    }

    /** Answer for callers that treat a logged-out request as "please log in". */
    public static Map<String, Object> needLogin() {
        return fail(-1, "请先登录");
    }

    /** Coin award block (CoinBean: info, popup). */
    public static Map<String, Object> coin(int amount, String what) {
        return obj("info", what + "，香蕉+" + amount, "popup", 1, "coin", amount);
    }

    /** Credits a user's banana coins and records the change for the coin history. */
    protected Map<String, Object> award(Map<String, Object> user, int amount, String what) {
        if (user == null) return null;
        user.put("coin", n(user.get("coin")) + amount);
        store.insert("coinlog", obj("uid", user.get("id"), "coin", amount, "title", what, "time", Store.now()));
        return coin(amount, what);
    }

    protected Map<String, Object> user(Req r) {
        return store.user(r);
    }

    protected long uid(Req r) {
        Map<String, Object> u = user(r);
        return u == null ? 0 : n(u.get("id"));
    }

    /** Absolute URL of an image or upload kept by this server. */
    public static String img(Object name) {
        String s = s(name);
        if (s.isEmpty() || s.startsWith("http")) return s;
        return "http://" + BackendServer.IMAGE_HOST + "/" + (s.contains("/") ? s : "img/" + s);
    }

    // ---- maps and values

    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put(String.valueOf(kv[k]), kv[k + 1]);
        return m;
    }

    public static Map<String, Object> copy(Map<String, Object> m, String... keys) {
        Map<String, Object> c = new LinkedHashMap<>();
        if (keys.length == 0) c.putAll(m);
        else for (String k : keys) c.put(k, m.get(k));
        return c;
    }

    @SafeVarargs
    public static <T> List<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static String s(Object o) {
        return o == null ? "" : (o instanceof Double && ((Double) o) == Math.floor((Double) o) ? String.valueOf(((Double) o).longValue()) : String.valueOf(o));
    }

    public static long n(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return Long.parseLong(s(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean b(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        return n(o) != 0 || "true".equals(s(o));
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> m(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    public static List<Object> l(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    /** One page (1-based) of a list. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1) page = 1;
        if (size <= 0) size = 10;
        int from = (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static String date(long secs) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(secs * 1000));
    }

    public static String day(long secs) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(secs * 1000));
    }

    /** A small HTML page (web views: rules, share pages, report forms). */
    public static BackendServer.Reply html(String title, String body) {
        String h = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new BackendServer.Reply(200, "text/html; charset=utf-8", h.getBytes(StandardCharsets.UTF_8));
    }

    protected void route(String host, String path, String selector, BackendServer.Handler h) {
        server.route(host, path, selector, h);
    }
}
