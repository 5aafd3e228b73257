/*
 * Builds and adjusts image URLs. producePic turns a bare path into a full URL through the
 * Url.PIC_ALIYUN format template. checkPictureUrl and urlWebpProcess append x-oss-process
 * parameters (resize or webp) to URLs on the recognized image hosts. The methods are independent
 * static helpers with no shared state.
 */
package com.zalbera.cycling.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.zalbera.cycling.overall.Url;

import java.util.Locale;

public class PictureUtil {
    /**
     * Null or empty input gives null. One leading slash is stripped, so "/a/b.jpg" becomes
     * "a/b.jpg" and is formatted with the width. Any string containing "http" is returned as it
     * is. Input "/" strips to "" and returns "" rather than null.
     */
    public static String producePic(String pic, int width) {
        if (TextUtils.isEmpty(pic))
            return null;
        if (pic.startsWith("/"))
            pic = pic.substring(1);
        if (!TextUtils.isEmpty(pic) && !pic.contains("http") && !pic.contains("https")) {
            return aliyun(pic, width);
        }
        return pic;
    }

    private static String qiniu(String pic, int width) {
        return String.format(Locale.getDefault(), "http://source.media.example/%s?imageView2/2/w/%d", pic, width);
    }

    private static String aliyun(String pic, int width) {
        return String.format(Locale.getDefault(), Url.PIC_ALIYUN, pic, width);
    }

    /**
     * Nothing is added unless the URL is non-empty and the width is positive. For IMAGE_SDN_HOST
     * the resize is appended even when a process parameter exists; for the other two hosts only
     * when none is present. Example: "x.jpg?a=1" with width 300 gives
     * "x.jpg?a=1&x-oss-process=image/resize,w_300".
     */
    public static String checkPictureUrl(String picUrl, int width) {
        if (!TextUtils.isEmpty(picUrl) && width > 0) {
            if (picUrl.contains(Url.IMAGE_SDN_HOST) ||
                    ((picUrl.contains("c2.media.example") || picUrl.contains("c3.media.example")) && !picUrl.contains("x-oss-process=image"))) {
                return picUrl + (picUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
            }
        }
        return picUrl;
    }

    public static String urlWebpProcess(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) return picUrl;
        // URLs already converted to webp and GIFs are left alone, so calling this twice does not
        // double the suffix and animations are not flattened.
        if (picUrl.contains("format,webp")) return picUrl;
        if (picUrl.contains(".gif")) {
            return picUrl;
        }
        if (picUrl.contains(Url.IMAGE_SDN_HOST) || picUrl.contains("c3.media.example") || picUrl.contains("c2.media.example")) {
            Uri uri = Uri.parse(picUrl);
            String endParam = uri.getQueryParameter("x-oss-process");
            if (TextUtils.isEmpty(endParam)) {
                picUrl += picUrl.contains("?") ? "&x-oss-process=image/format,webp" : "?x-oss-process=image/format,webp";
            } else {
                // The existing value is extended in place. For example "image/resize,w_300"
                // becomes "image/resize,w_300/format,webp", keeping one process parameter.
                // String.replace changes every occurrence of that text in the URL.
                picUrl = picUrl.replace(endParam, endParam + "/format,webp");
            }
        }
        return picUrl;
    }
}
