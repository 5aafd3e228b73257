// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * In-memory state of the backend stand-in. Each data/NAME.json holding an array becomes the
 * collection NAME; one holding an object becomes the document NAME. Writes change these in place.
 * Callers hold the store's monitor (the server dispatches inside synchronized(store)).
 */
public final class Store {
    final Path dataDir;
    private final Map<String, List<Map<String, Object>>> colls = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> docs = new LinkedHashMap<>();
    /** access or refresh token → uid (0 for a client token). */
    private final Map<String, Long> tokens = new LinkedHashMap<>();
    /** Uploaded files by name, served back under /upload/NAME. */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();

    Store(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        reload();
    }

    /**
     * Drops every write and upload, and loads data/*.json again. The tokens given out stay valid,
     * so a request still on its way from an earlier client is answered as it was before.
     */
    @SuppressWarnings("unchecked")
    synchronized void reload() throws IOException {
        colls.clear();
        docs.clear();
        uploads.clear();
        if (Files.isDirectory(dataDir)) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dataDir, "*.json")) {
                for (Path f : ds) {
                    String name = f.getFileName().toString().replaceAll("\\.json$", "");
                    Object v = Json.parse(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                    if (v instanceof List) colls.put(name, (List<Map<String, Object>>) v);
                    else if (v instanceof Map) docs.put(name, (Map<String, Object>) v);
                }
            }
        }
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public List<Map<String, Object>> all(String coll) {
        return colls.computeIfAbsent(coll, k -> new ArrayList<>());
    }

    public Map<String, Object> doc(String name) {
        return docs.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public Map<String, Object> byId(String coll, Object id) {
        return find(coll, "id", id);
    }

    public Map<String, Object> find(String coll, String key, Object value) {
        if (value == null) return null;
        String v = String.valueOf(value);
        for (Map<String, Object> m : all(coll)) if (v.equals(Part.s(m.get(key)))) return m;
        return null;
    }

    public List<Map<String, Object>> where(String coll, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        String v = String.valueOf(value);
        for (Map<String, Object> m : all(coll)) if (v.equals(Part.s(m.get(key)))) out.add(m);
        return out;
    }

    public long nextId(String coll) {
        long max = 0;
        for (Map<String, Object> m : all(coll)) max = Math.max(max, Part.n(m.get("id")));
        return max + 1;
    }

    /** Adds the object, giving it the next numeric id when it has none. */
    public Map<String, Object> insert(String coll, Map<String, Object> m) {
        if (!m.containsKey("id")) m.put("id", nextId(coll));
        all(coll).add(m);
        return m;
    }

    public boolean remove(String coll, Object id) {
        return all(coll).removeIf(m -> String.valueOf(id).equals(Part.s(m.get("id"))));
    }

    /** Newest first by a numeric key. */
    public static List<Map<String, Object>> newest(List<Map<String, Object>> l, String key) {
        List<Map<String, Object>> c = new ArrayList<>(l);
        c.sort(Comparator.comparingLong((Map<String, Object> m) -> Part.n(m.get(key))).reversed());
        return c;
    }

    // ---- relations (collect, like, follow …): rows {kind, uid, target, time} in collection "marks"

    public boolean marked(String kind, long uid, Object target) {
        return mark(kind, uid, target) != null;
    }

    private Map<String, Object> mark(String kind, long uid, Object target) {
        for (Map<String, Object> m : all("marks"))
            if (kind.equals(m.get("kind")) && uid == Part.n(m.get("uid")) && String.valueOf(target).equals(Part.s(m.get("target"))))
                return m;
        return null;
    }

    /** Sets or clears a mark; returns whether the state changed. */
    public boolean setMark(String kind, long uid, Object target, boolean on) {
        Map<String, Object> m = mark(kind, uid, target);
        if (on && m == null) {
            all("marks").add(Part.obj("kind", kind, "uid", uid, "target", String.valueOf(target), "time", now()));
            return true;
        }
        if (!on && m != null) {
            all("marks").remove(m);
            return true;
        }
        return false;
    }

    /** Targets a user marked with this kind, newest first. */
    public List<String> marks(String kind, long uid) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> m : newest(all("marks"), "time"))
            if (kind.equals(m.get("kind")) && uid == Part.n(m.get("uid"))) out.add(Part.s(m.get("target")));
        return out;
    }

    /** Users who marked this target with this kind. */
    public List<Long> markers(String kind, Object target) {
        List<Long> out = new ArrayList<>();
        for (Map<String, Object> m : all("marks"))
            if (kind.equals(m.get("kind")) && String.valueOf(target).equals(Part.s(m.get("target")))) out.add(Part.n(m.get("uid")));
        return out;
    }

    public int markCount(String kind, Object target) {
        return markers(kind, target).size();
    }

    // ---- sessions

    public String newToken(long uid, String prefix) {
        String t = prefix + uid + "x" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        tokens.put(t, uid);
        return t;
    }

    public Long tokenUid(String token) {
        return token == null ? null : tokens.get(token);
    }

    public void dropTokens(long uid) {
        tokens.values().removeIf(v -> v == uid);
    }

    /** The signed-in user: access_token (query, form) first, then the session cookie. */
    public Map<String, Object> user(Req r) {
        Long uid = tokenUid(r.p("access_token"));
        if (uid == null || uid == 0) uid = tokenUid(r.cookies.get(Part.COOKIE));
        if (uid == null || uid == 0) return null;
        return byId("users", uid);
    }
}
