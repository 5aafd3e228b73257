/*
 * Percent-encodes and decodes URL text through android.net.Uri.
 */
package com.zalbera.cycling.lib.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * url类型编解码
 */

public class URLCoderUtils {
    public static String encode(String entry) {
        // Null and empty input both give an empty string, so callers never get null back.
        if (TextUtils.isEmpty(entry))
            return "";
        return Uri.encode(entry, "UTF-8");
    }

    public static String decode(String entry) {
        if (TextUtils.isEmpty(entry))
            return "";
        return Uri.decode(entry);
    }

}
