// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. There is no map engine on the
// host: initialize only keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }
}
