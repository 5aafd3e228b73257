// Stand-in for Huawei HMS push's HmsMessaging (com.huawei.hms.push), which no registry serves:
// keeps the auto-init switch; tokens come only from a run (see HmsMessageService).
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
    private static HmsMessaging instance;
    private boolean autoInitEnabled;

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) instance = new HmsMessaging();
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
