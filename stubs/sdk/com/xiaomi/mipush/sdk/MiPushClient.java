// Stand-in for Xiaomi push's MiPushClient (com.xiaomi.mipush.sdk), which no registry serves. There
// is no push server: registration and alias requests are only recorded; results reach the app's
// receiver when a run broadcasts them (see PushMessageReceiver), and getRegId returns the id of
// the last successful "register" result it saw.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";

    static volatile String regId;
    private static volatile boolean registered;
    private static volatile String alias;

    public static void registerPush(Context context, String appId, String appKey) {
        registered = true;
        Logger.log("registerPush " + appId);
    }

    public static void unregisterPush(Context context) {
        registered = false;
        regId = null;
    }

    public static String getRegId(Context context) {
        return registered ? regId : null;
    }

    public static void setAlias(Context context, String newAlias, String category) {
        alias = newAlias;
        Logger.log("setAlias " + newAlias);
    }

    public static void unsetAlias(Context context, String oldAlias, String category) {
        if (oldAlias != null && oldAlias.equals(alias)) alias = null;
        Logger.log("unsetAlias " + oldAlias);
    }
}
