// Stand-in for Xiaomi push's Logger (com.xiaomi.mipush.sdk), which no registry serves: keeps the
// app's logger, to which the stand-in's push classes write.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }

    static void log(String content) {
        if (logger != null) logger.log(content);
    }
}
