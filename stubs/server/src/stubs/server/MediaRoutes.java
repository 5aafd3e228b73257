// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Images (data/img, on every host), downloads (data/download), uploads (kept in memory, served back), the OSS token, and
 * plain HTML pages for the web hosts and share links.
 */
final class MediaRoutes extends Part {

    @Override
    protected void register() {
        route("*", "/img/*", "", r -> {
            String name = r.path.substring(5);
            Path f = store.dataDir.resolve("img").resolve(name).normalize();
            if (name.contains("..") || !Files.isRegularFile(f)) return new BackendServer.Reply(404, "text/plain", "not found".getBytes());
            return new BackendServer.Reply(200, name.endsWith(".gif") ? "image/gif" : "image/png", Files.readAllBytes(f));
        });
        route("*", "/upload/*", "", r -> {
            byte[] b = store.uploads.get(r.path.substring(8));
            if (b == null) return new BackendServer.Reply(404, "text/plain", "not found".getBytes());
            return new BackendServer.Reply(200, type(r.path), b);
        });
        // release packages and other files offered for download (VERSION_UPDATE's upgradeUrl, web pages' links)
        route("BT", "/download/*", "", r -> {
            String name = r.path.substring(10);
            Path f = store.dataDir.resolve("download").resolve(name).normalize();
            if (name.contains("..") || !Files.isRegularFile(f)) return new BackendServer.Reply(404, "text/plain", "not found".getBytes());
            return new BackendServer.Reply(200, name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream",
                    Files.readAllBytes(f));
        });
        // UploadApi.uploadImages and INFO_COMMENT_UPLOAD_IMAGE: {status, data: [relative names]}
        route("BT", "/app.php", "m=client&a=filesUpload", r -> {
            if (user(r) == null) return needLogin();
            List<Object> names = new ArrayList<>();
            for (Map.Entry<String, Object[]> e : r.files.entrySet())
                names.add(keep(store, (String) e.getValue()[0], (byte[]) e.getValue()[1]));
            if (names.isEmpty()) return fail(1, "没有上传文件");
            return ok(names);
        });
        // GET_OSS_TOKEN: STS credentials as OSSAuthCredentialsProvider reads them
        route("BT", "/app.php", "m=client&a=AppOssToken", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return obj("StatusCode", 403, "ErrorCode", "NotLogin", "ErrorMessage", "未登录");
            return obj("StatusCode", 200, "AccessKeyId", "STS.stand-in." + u.get("id"), "AccessKeySecret", store.newToken(n(u.get("id")), "oss"),
                    "SecurityToken", store.newToken(n(u.get("id")), "sts"),
                    "Expiration", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new java.util.Date((Store.now() + 3600) * 1000)));
        });
        // web hosts: a page naming what was asked for
        BackendServer.Handler page = r -> {
            String p = r.path.toLowerCase();
            if (p.endsWith(".php") || p.endsWith(".json") || p.startsWith("/api/") || p.startsWith("/v2/") || p.startsWith("/oauth2/")) {
                System.err.println("[backend] no route: " + r.method + " " + r.host + r.path + " " + r.query);
                return new BackendServer.Reply(404, "application/json; charset=utf-8",
                        Json.write(fail(404, "no route: " + r.path)).getBytes("UTF-8"));
            }
            return html(r.host + r.path, "<p>" + r.query + "</p>");
        };
        for (String h : new String[]{"BICYC", "WEB", "LOTTERY", "JF", "XJ", "LEASE", "ROUTE", "PRODUCT", "STORE", "BT", "FORUM", "USER", "GROUP"})
            route(h, "/*", "", page);
        // QIKE_RULE
        route("BT", "/rule1.html", "", r -> {
            Map<String, Object> rule = store.doc("qike");
            StringBuilder b = new StringBuilder();
            for (Object line : l(rule.get("rules"))) b.append("<p>").append(line).append("</p>");
            return html(s(rule.get("rule_title")), b.toString());
        });
    }

    /** Keeps an upload and returns its relative name (upload/N.ext). */
    static String keep(Store store, String fileName, byte[] data) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
        String name = (store.uploads.size() + 1) + ext.toLowerCase();
        store.uploads.put(name, data);
        return "upload/" + name;
    }

    private static String type(String p) {
        p = p.toLowerCase();
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "image/png";
    }
}
