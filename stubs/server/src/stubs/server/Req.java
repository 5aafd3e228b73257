// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One parsed request: host, path, query and form fields (url-encoded or multipart), files, cookies. */
public final class Req {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    /** Multipart files: field name → (file name, bytes); repeated fields get "#n" suffixes. */
    public final Map<String, Object[]> files = new LinkedHashMap<>();
    public final Map<String, String> cookies = new LinkedHashMap<>();
    /** The raw request body (e.g. the bytes of an OSS PutObject). */
    public final byte[] body;
    public final HttpExchange ex;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) h = "";
        int colon = h.indexOf(':');
        host = (colon >= 0 ? h.substring(0, colon) : h).toLowerCase();
        // The raw target, not URI.getPath(): a target such as "//api/app/brands" (hosts
        // concatenated with "/api/...") would otherwise be read as an authority.
        String target = ex.getRequestURI().toString();
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int qm = target.indexOf('?');
        String p = qm < 0 ? target : target.substring(0, qm);
        int hash = p.indexOf('#');
        if (hash >= 0) p = p.substring(0, hash);
        p = p.replaceAll("/{2,}", "/");
        path = decode(unescapeBytes(p));
        if (qm >= 0) parseUrlEncoded(target.substring(qm + 1), query);
        List<String> cs = ex.getRequestHeaders().get("Cookie");
        if (cs != null) for (String c : cs) for (String kv : c.split(";")) {
            int eq = kv.indexOf('=');
            if (eq > 0) cookies.put(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
        }
        body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null) ct = "";
        if (ct.startsWith("multipart/")) {
            parseMultipart(body, ct);
        } else if (body.length > 0 && (ct.isEmpty() || ct.contains("x-www-form-urlencoded"))) {
            parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1), form);
        }
    }

    /** A field from the form first, then the query. */
    public String p(String name) {
        String v = form.get(name);
        return v != null ? v : query.get(name);
    }

    public String p(String name, String def) {
        String v = p(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int i(String name, int def) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public long l(String name, long def) {
        try {
            return Long.parseLong(p(name).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public boolean has(String name) {
        String v = p(name);
        return v != null && !v.isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) o.write(b, 0, n);
        return o.toByteArray();
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq >= 0 ? kv.substring(0, eq) : kv;
            String v = eq >= 0 ? kv.substring(eq + 1) : "";
            into.put(unescape(k), unescape(v));
        }
    }

    private static String unescape(String s) {
        return decode(unescapeBytes(s));
    }

    private static byte[] unescapeBytes(String s) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '+') o.write(' ');
            else if (c == '%' && k + 2 < s.length()) {
                try {
                    o.write(Integer.parseInt(s.substring(k + 1, k + 3), 16));
                    k += 2;
                } catch (RuntimeException e) {
                    o.write(c);
                }
            } else o.write(c);
        }
        return o.toByteArray();
    }

    /** UTF-8 when the bytes are valid UTF-8, else GBK (the forum calls send GBK-encoded forms). */
    static String decode(byte[] b) {
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(b)).toString();
        } catch (CharacterCodingException e) {
            try {
                return new String(b, Charset.forName("GBK"));
            } catch (RuntimeException e2) {
                return new String(b, StandardCharsets.ISO_8859_1);
            }
        }
    }

    private void parseMultipart(byte[] body, String ct) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = ct.substring(bi + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (name != null) {
                if (fileName != null) {
                    String key = name;
                    int n = 1;
                    while (files.containsKey(key)) key = name + "#" + (n++);
                    files.put(key, new Object[]{fileName, data});
                } else {
                    form.put(name, decode(data));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String a) {
        String key = a + "=\"";
        int k = -1;
        int from = 0;
        while ((k = head.indexOf(key, from)) >= 0) {
            if (k == 0 || !Character.isLetter(head.charAt(k - 1))) break;
            from = k + 1;
        }
        if (k < 0) return null;
        int e = head.indexOf('"', k + key.length());
        return e < 0 ? null : head.substring(k + key.length(), e);
    }

    private static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int k = from; k <= h.length - n.length; k++) {
            for (int j = 0; j < n.length; j++) if (h[k + j] != n[j]) continue outer;
            return k;
        }
        return -1;
    }
}
