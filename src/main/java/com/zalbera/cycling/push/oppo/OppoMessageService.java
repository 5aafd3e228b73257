/*
 * Receives three kinds of OPPO push message: command, notification-bar and pass-through data. Each
 * handler first hands the message to the base PushService and then logs; notification and data
 * handlers also log the message content.
 */
package com.zalbera.cycling.push.oppo;

import android.content.Context;
import android.util.Log;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public class OppoMessageService extends PushService {
    private static final String TAG = "haha";

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
        Log.d(TAG, "processMessage");
    }

    /**
     * 通知栏消息
     */
    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        Log.d(TAG, "Receive AppMessage:" + appMessage.getContent());
    }

    /**
     * 数据透传
     */
    @Override
    public void processMessage(Context context, SptDataMessage messageDte) {
        // Only the pass-through handler gives the base class the application context instead of
        // the context it received.
        super.processMessage(context.getApplicationContext(), messageDte);
        Log.d(TAG, "Receive SptDataMessage:" + messageDte.getContent());
    }
}
