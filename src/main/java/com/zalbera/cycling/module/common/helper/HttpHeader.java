/*
 * Wraps an image URL as a GlideUrl whose User-Agent header carries the app's version name.
 */
package com.zalbera.cycling.module.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.AppUtils;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

public class HttpHeader {

    public static GlideUrl getUrl(String url,Context context) {
        AppUtils.AppInfo info = AppUtils.getAppInfo(context);
        // A null or empty URL gives null, and missing app info leaves the version part of the
        // agent empty.
        if(TextUtils.isEmpty(url)){
            return null;
        }
        return new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("User-Agent", "ZalbeRa/{v} (Droid)".replace("{v}", info==null?"":info.getVersionName()))
                .build());
    }
}
