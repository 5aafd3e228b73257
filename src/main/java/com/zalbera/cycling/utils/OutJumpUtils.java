/*
 * Hands an external URL to whichever app handles ACTION_VIEW.
 */
package com.zalbera.cycling.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 站外链接：交给系统浏览器打开
 */
public class OutJumpUtils {

    public static void jump(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The new-task flag lets any Context, including a non-Activity one, start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
