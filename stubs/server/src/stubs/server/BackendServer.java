// Stand-in for the app's backend servers, which are not in the repository (see the class comment below).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend servers (news, forum, user centre, stores, products, routes,
 * points market, stats beacon), which are not part of the repository.
 *
 * <p>One plain-HTTP server (the JDK's com.sun.net.httpserver) on the loopback. It answers every
 * host name that the app's test-host setting ({@code KEY_DEBUG_URL == 1} in overall/Url) and its
 * Retrofit base URLs name; {@code stubs/hosts} maps those names to the loopback and the JVM reads
 * it through {@code -Djdk.net.hosts.file=stubs/hosts}. Requests are routed by Host header, path
 * and the selector query fields ({@code m}/{@code a} of app.php, {@code module} of the forum API),
 * one route file per part (StartRoutes, AccountRoutes, NewsRoutes, CommunityRoutes …).
 * The https hosts (OSS_SDN_HOST, RACE_GOOD, the WeChat and Weibo sign-in APIs) are answered by the
 * same routes on a TLS listener on 443.
 *
 * <p>State lives in memory, loaded at start from {@code stubs/server/data/*.json} (or the folder
 * named by {@code -Dstubs.server.data=...}); every write the app sends changes it, and every
 * answer is computed from the request and that state. Images under {@code data/img/} are served
 * at {@code /img/NAME} on every host; uploads come back under {@code /upload/NAME}.
 *
 * <p>Use: {@code java -cp stubs/server/classes stubs.server.BackendServer [port]} (default 80),
 * or in-process {@code BackendServer s = BackendServer.start(18080); ... s.stop();}.
 * {@code -Dstubs.server.log=true} prints each request and each unrouted one.
 */
public final class BackendServer {

    /** Test-mode image host (Url.IMAGE_SDN_HOST); images in the data point here. */
    public static final String IMAGE_HOST = "c5test.cycleportal.example";

    /** Host name → part alias. Every name here is listed in stubs/hosts. */
    public static final Map<String, String> HOSTS = new LinkedHashMap<>();

    static {
        HOSTS.put("www.dev.cycleportal.example", "BT");       // BT_HOME: news, comments, live, topics, qike, newsflash, feedback
        HOSTS.put("bbs.dev.cycleportal.example", "FORUM");    // FORUM_HOST: Discuz-style forum API
        HOSTS.put("i.dev.cycleportal.example", "USER");       // USER_HOST: accounts, tokens, coins, points store
        HOSTS.put("c.dev.cycleportal.example", "GROUP");      // GROUP_HOME: ads, banners, rss, columns
        HOSTS.put("s.cycleportal-cn.example", "STORE");       // BIKE_STORE_HOST
        HOSTS.put("p.cycleportal-cn.example", "PRODUCT");     // PRODUCT_HOME
        HOSTS.put("m.cycleportal-cn.example", "BICYC");       // BICYC_HOME (mall web pages)
        HOSTS.put("lx.cycleportal-cn.example", "ROUTE");      // ROUTE_HOME
        HOSTS.put("rent.cycleportal-cn.example", "LEASE");    // LEASE_HOME
        HOSTS.put("hd.cycleportal-cn.example", "LOTTERY");    // LOTTERY_HOME
        HOSTS.put("jrb.pointsmall.example", "JF");            // JF_MARKET
        HOSTS.put("xj.cycleportal-cn.example", "XJ");         // PRIZE_EXCHANGE_MALL
        HOSTS.put(IMAGE_HOST, "IMG");                          // IMAGE_SDN_HOST
        HOSTS.put("c.cycleportal.example", "SEARCH");         // SEARCH_HOME (http in test mode)
        HOSTS.put("a.stats.example", "STATS");                // statistics beacon
        HOSTS.put("source.cycleportal.example", "IMG");       // PIC_QINIU (http, final)
        HOSTS.put("source.media.example", "IMG");             // utils/PictureUtil (http)
        HOSTS.put("www.gearcatalog.example", "WEB");          // GBI (http, final)
        HOSTS.put("dev.images.example", "IMG");               // editor preview image host (http)
        HOSTS.put("www.dev.host.example", "IMG");             // article body image host in test mode (http)
        HOSTS.put("ctest.cycleportal.example", "OSS");        // OSS_SDN_HOST in test mode (https, the TLS listener)
        HOSTS.put("www.eventboard.example", "RACE");          // RACE_GOOD (https, the TLS listener): the Home feed's races
        HOSTS.put("api.weixin.qq.com", "WX");                 // WeChat sign-in API (https, ThirdPartyRoutes)
        HOSTS.put("api.weibo.com", "WB");                     // Weibo users/show (https, ThirdPartyRoutes)
    }

    /** A route answer: a Map/List (sent as JSON), a Reply, or a String (sent as JSON text). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A raw answer. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final List<String[]> headers = new ArrayList<>();

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public Reply header(String k, String v) {
            headers.add(new String[]{k, v});
            return this;
        }

        public static Reply json(Object o) {
            return new Reply(200, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Route {
        final String host, path;
        final Map<String, String> sel = new LinkedHashMap<>();
        final Handler h;

        Route(String host, String path, String selector, Handler h) {
            this.host = host;
            this.path = path;
            this.h = h;
            if (selector != null) for (String kv : selector.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) sel.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
    }

    final Store store;
    private final HttpServer http;
    /** TLS listener for the https hosts (OSS_SDN_HOST), on 443 beside port 80; null without the key store. */
    private final HttpsServer https;
    private final List<Route> routes = new ArrayList<>();
    private final boolean log = Boolean.getBoolean("stubs.server.log");

    private BackendServer(int port) throws IOException {
        store = new Store(dataDir());
        for (Part p : new Part[]{new StartRoutes(), new AccountRoutes(), new NewsRoutes(), new CommentRoutes(),
                new LiveRoutes(), new FlashRoutes(), new EditorRoutes(), new CommunityRoutes(), new PersonRoutes(), new ShopRoutes(),
                new ProductRoutes(), new LineRoutes(), new MarketRoutes(), new MediaRoutes(), new OssRoutes(), new ThirdPartyRoutes()}) {
            p.attach(this);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        https = tls(port == 80 ? 443 : 0);
        if (https != null) {
            https.setExecutor(http.getExecutor());
            https.createContext("/", this::serve);
        }
    }

    /**
     * Key store of the TLS listener: stubs/server/backend-tls.jks, a self-signed certificate for the
     * https host names (keytool, password "changeit"); the test JVM trusts it through
     * -Djavax.net.ssl.trustStore. Null when the file is absent.
     */
    private HttpsServer tls(int port) throws IOException {
        Path ks = store.dataDir.toAbsolutePath().getParent().resolve("backend-tls.jks");
        if (!Files.isRegularFile(ks)) return null;
        try (InputStream in = Files.newInputStream(ks)) {
            char[] pass = "changeit".toCharArray();
            KeyStore k = KeyStore.getInstance("JKS");
            k.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(k, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            return s;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static Path dataDir() {
        String d = System.getProperty("stubs.server.data");
        if (d != null) return Paths.get(d);
        Path p = Paths.get("stubs/server/data");
        if (!Files.isDirectory(p) && Files.isDirectory(Paths.get("../stubs/server/data"))) p = Paths.get("../stubs/server/data");
        return p;
    }

    /** Starts a server on the loopback at this port and returns it. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.http.start();
        if (s.https != null) s.https.start();
        return s;
    }

    /** Back to the seed data: every write and upload so far is dropped. */
    public void reset() throws IOException {
        store.reload();
    }

    public void stop() {
        http.stop(0);
        if (https != null) https.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For tests: the SMS code last sent to a mobile (GET_VALIDATE_CODE), or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            Map<String, Object> sms = store.find("sms", "mobile", mobile);
            return sms == null ? null : Part.s(sms.get("code"));
        }
    }

    /** For tests: a copy of one collection of the in-memory state, as JSON text. */
    public String dump(String collection) {
        synchronized (store) {
            return Json.write(store.all(collection));
        }
    }

    void route(String host, String path, String selector, Handler h) {
        routes.add(new Route(host, path, selector, h));
    }

    private Route match(String alias, Req r) {
        Route best = null;
        for (Route rt : routes) {
            if (!rt.host.equals(alias) && !rt.host.equals("*")) continue;
            if (rt.path.endsWith("*") ? !r.path.startsWith(rt.path.substring(0, rt.path.length() - 1)) : !rt.path.equalsIgnoreCase(r.path))
                continue;
            boolean all = true;
            for (Map.Entry<String, String> e : rt.sel.entrySet()) {
                String v = r.query.get(e.getKey());
                if (v == null) v = r.form.get(e.getKey());
                if (!e.getValue().equalsIgnoreCase(v == null ? "" : v)) {
                    all = false;
                    break;
                }
            }
            if (!all) continue;
            if (best == null || rt.sel.size() > best.sel.size() || (best.host.equals("*") && !rt.host.equals("*")))
                best = rt;
        }
        return best;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req(ex);
            String alias = HOSTS.getOrDefault(r.host, "?");
            Route rt = match(alias, r);
            if (log) System.err.println("[backend] " + r.method + " " + r.host + r.path + " " + r.query + " " + r.form.keySet()
                    + (rt == null ? "  -> NO ROUTE" : ""));
            if (rt == null) {
                reply = Reply.json(Part.fail(404, "no route: " + r.host + r.path));
                reply = new Reply(404, reply.type, reply.body);
            } else {
                Object o;
                synchronized (store) {
                    o = rt.h.handle(r);
                }
                if (o instanceof Reply) reply = (Reply) o;
                else if (o instanceof String)
                    reply = new Reply(200, "application/json; charset=utf-8", ((String) o).getBytes(StandardCharsets.UTF_8));
                else reply = Reply.json(o);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(Part.fail(500, "server error: " + e));
            reply = new Reply(500, reply.type, reply.body);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (String[] h : reply.headers) ex.getResponseHeaders().add(h[0], h[1]);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
        if (!head) try (OutputStream o = ex.getResponseBody()) {
            o.write(reply.body);
        }
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0 && args[0].equals("--hosts")) {
            for (String h : HOSTS.keySet()) System.out.println(InetAddress.getLoopbackAddress().getHostAddress() + " " + h);
            return;
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        BackendServer s = start(port);
        System.out.println("backend stand-in on port " + s.port() + ", data " + s.store.dataDir.toAbsolutePath());
    }
}
