/*
 * Appends request-signing query parameters to API URLs. A preference picks the mode: debug mode
 * computes a SHA-1 over the sorted secret, device id, timestamp and nonce in Java, while any other
 * value, including the default, appends a string made by the native library from the device id. Ad
 * URLs always use the native ad variant. The device id is resolved once into a static field.
 */
package com.zalbera.cycling.utils;

import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.DecryptUtils;
import com.zalbera.cycling.lib.utils.RandomUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.overall.BtApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZalbeRaUtil {

    static {
        // Loaded when the class initialises, before any native method can run; if the library is
        // missing, class initialisation fails.
        System.loadLibrary("native-lib");
    }

    private static native String createSingStr(String imei);

    private static native String createAdSignStr(String imei);

    /**
     * Shared by all sign methods and filled on first use, from the device id or, if that is empty,
     * six random letters; once set it is never re-read.
     */
    public static String IMEI;
    public static String CLIENT_SECRET_DEBUG_CENTER = "YOUR_DEBUG_CLIENT_SECRET";//测试环境签名密钥

    private static String createDebugSign(StringBuilder url) {
        if (TextUtils.isEmpty(IMEI)) {
            IMEI = SystemUtils.deviceId(BtApplication.getInstance());
        }
        if (TextUtils.isEmpty(IMEI)) {
            IMEI = RandomUtils.getRandomLetters(6);
        }

        String nonce = RandomUtils.getRandomLetters(6);
        // Unix time in seconds, as a string.
        String timestamp = "" + System.currentTimeMillis() / 1000;
        List<String> list = new ArrayList<>();
        list.add(CLIENT_SECRET_DEBUG_CENTER);
        list.add(IMEI);
        list.add(timestamp);
        list.add(nonce);

        // Sorting fixes the order of the four values, so the signature does not depend on the
        // order they were added in.
        Collections.sort(list);
        String signature = DecryptUtils.SHA1(DecryptUtils.arrayToString(list));

        // The URL already ends with "?" or "&" from createSignUrl, so the parameters attach
        // directly.
        url.append("signature=").append(signature).append("&timestamp=").append(timestamp)
                .append("&device=").append(IMEI).append("&nonce=").append(nonce);
        return url.toString();
    }

    private static String createReleaseSign(StringBuilder url) {
        if (TextUtils.isEmpty(IMEI)) {
            IMEI = SystemUtils.deviceId(BtApplication.getInstance());
        }
        if (TextUtils.isEmpty(IMEI)) {
            IMEI = RandomUtils.getRandomLetters(6);
        }
        url.append(createSingStr(IMEI));
        return url.toString();
    }

    private static String createAdReleaseSign(StringBuilder url) {
        if (TextUtils.isEmpty(IMEI)) {
            IMEI = SystemUtils.deviceId(BtApplication.getInstance());
        }
        if (TextUtils.isEmpty(IMEI)) {
            IMEI = RandomUtils.getRandomLetters(6);
        }
        url.append(createAdSignStr(IMEI));
        return url.toString();
    }

    private static String createSign(StringBuilder url) {
        // 1 selects debug signing; a missing key gives 2, which selects release signing like any
        // other value.
        int type = SPreferencesUtils.getInt(BtApplication.getInstance().getApplicationContext(), "KEY_DEBUG_URL", 2);
        if (type == 1) {
            return createDebugSign(url);
        } else {
            return createReleaseSign(url);
        }
    }

    public static String createSignUrl(String url) {
        // "/api/list" becomes "/api/list?" before signing, and "/api/list?page=2" becomes
        // "/api/list?page=2&", so the signature is always a valid extra parameter.
        return createSign(new StringBuilder().append(url).append(url.contains("?") ? "&" : "?"));
    }

    public static String createSignUrl(String url, String token) {
        // The token goes first and ends with "&" so the signing parameters follow it.
        return createSign(new StringBuilder().append(url).append(url.contains("?") ? "&" : "?")
                .append("access_token=").append(token).append("&"));
    }

    /**
     * Always uses the native ad signer, whatever the debug preference says.
     */
    public static String createAdSignUrl(String url, String token) {
        return createAdReleaseSign(new StringBuilder().append(url).append(url.contains("?") ? "&" : "?")
                .append("access_token=").append(token).append("&"));
    }


}
