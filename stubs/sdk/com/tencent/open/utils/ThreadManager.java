// Stand-in for Tencent QQ's ThreadManager (com.tencent.open.utils), which no registry serves.
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadManager {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return main;
    }
}
