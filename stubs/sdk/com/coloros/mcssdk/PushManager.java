// Stand-in for Oppo push's PushManager (com.coloros.mcssdk), which no registry serves. Push is
// supported when the Oppo push service package is on the device. There is no push server: the
// register id is the one a run sets with setRegisterId, reported to the callback on the main
// thread by register and getRegister; with none set nothing is reported.
package com.coloros.mcssdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.coloros.mcssdk.callback.PushAdapter;

public class PushManager {
    /** Package of the Oppo push service that isSupportPush looks for. */
    public static final String SERVICE_PACKAGE = "com.coloros.mcs";

    private static final PushManager instance = new PushManager();
    private static volatile String registerId;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PushAdapter callback;

    public static PushManager getInstance() {
        return instance;
    }

    public static void setRegisterId(String id) {
        registerId = id;
    }

    public static boolean isSupportPush(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void register(Context context, String appKey, String appSecret, PushAdapter callback) {
        this.callback = callback;
        getRegister();
    }

    public void getRegister() {
        final PushAdapter cb = callback;
        final String id = registerId;
        if (cb != null && id != null) main.post(() -> cb.onRegister(0, id));
    }

    public void unsetAlias(String alias) {
    }
}
