// Stand-in for Aliyun OSS (the object storage that OssHelper uploads videos to through the OSS Android
// SDK), answered by the backend replacement on its TLS listener for OSS_SDN_HOST (see BackendServer).
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * OSS_SDN_HOST (a custom domain bound to the bucket, so the SDK sends https://HOST/OBJECT_KEY):
 * PutObject keeps the bytes under the object key, GetObject serves them back. Credentials are the
 * STS ones GET_OSS_TOKEN hands out (MediaRoutes).
 */
final class OssRoutes extends Part {

    @Override
    protected void register() {
        route("OSS", "/*", "", r -> {
            String key = "oss" + r.path;
            if ("PUT".equals(r.method)) {
                // the SDK sends the STS token it was given as x-oss-security-token
                if (store.tokenUid(r.ex.getRequestHeaders().getFirst("x-oss-security-token")) == null)
                    return error(403, "InvalidAccessKeyId", "The security token you provided is invalid.", r);
                store.uploads.put(key, r.body);
                String md5 = hex(MessageDigest.getInstance("MD5").digest(r.body));
                // PutObjectResult: ETag (the content MD5) and the request id
                return new BackendServer.Reply(200, "text/plain", new byte[0])
                        .header("ETag", "\"" + md5 + "\"").header("x-oss-request-id", requestId(r));
            }
            byte[] b = store.uploads.get(key);
            if (b == null) return error(404, "NoSuchKey", "The specified key does not exist.", r);
            return new BackendServer.Reply(200, r.path.toLowerCase(Locale.ROOT).endsWith(".mp4") ? "video/mp4" : "application/octet-stream", b)
                    .header("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(b)) + "\"").header("x-oss-request-id", requestId(r));
        });
    }

    /** OSS error document, as the SDK's ServiceException reads it. */
    private static BackendServer.Reply error(int status, String code, String message, Req r) {
        String id = requestId(r);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + id + "</RequestId><HostId>" + r.host + "</HostId></Error>";
        return new BackendServer.Reply(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8)).header("x-oss-request-id", id);
    }

    /** An id for the request, from its method, path and time. */
    private static String requestId(Req r) {
        return String.format(Locale.ROOT, "%08X%016X", (r.method + r.path).hashCode(), System.nanoTime());
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }
}
