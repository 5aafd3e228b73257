// Stand-in for okhttputils' PersistentCookieStore (com.zhy.http.okhttp.cookie.store): cookies
// kept in memory and in SharedPreferences, so they survive a restart until they expire.
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore {
    private static final String PREFS = "CookiePrefsFile";

    private final SharedPreferences prefs;
    /** name@domain@path -> cookie */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Each value is "host|Set-Cookie text"; the host is what the cookie is parsed against.
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String value = String.valueOf(e.getValue());
            int bar = value.indexOf('|');
            if (bar <= 0) continue;
            HttpUrl url = HttpUrl.parse("http://" + value.substring(0, bar) + "/");
            Cookie cookie = url == null ? null : Cookie.parse(url, value.substring(bar + 1));
            if (cookie != null) cookies.put(e.getKey(), cookie);
        }
        removeExpired();
    }

    private static String key(Cookie c) {
        return c.name() + "@" + c.domain() + "@" + c.path();
    }

    public synchronized void add(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : list) {
            String key = key(c);
            if (c.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, c);
                editor.putString(key, url.host() + "|" + c.toString());
            }
        }
        editor.apply();
    }

    /** The stored cookies that apply to this url. */
    public synchronized List<Cookie> get(HttpUrl url) {
        removeExpired();
        List<Cookie> result = new ArrayList<>();
        for (Cookie c : cookies.values()) {
            // A cookie is picked by Cookie.matches (domain, path, secure flag), whereas
            // okhttputils' store returns every cookie saved under the url's host.
            if (c.matches(url)) result.add(c);
        }
        return result;
    }

    public synchronized List<Cookie> getCookies() {
        removeExpired();
        return new ArrayList<>(cookies.values());
    }

    public synchronized boolean removeAll() {
        cookies.clear();
        prefs.edit().clear().apply();
        return true;
    }

    private void removeExpired() {
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = null;
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> e = it.next();
            if (e.getValue().expiresAt() < now) {
                it.remove();
                if (editor == null) editor = prefs.edit();
                editor.remove(e.getKey());
            }
        }
        if (editor != null) editor.apply();
    }
}
