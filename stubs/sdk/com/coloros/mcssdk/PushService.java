// Stand-in for Oppo push's PushService (com.coloros.mcssdk), which no registry serves. The app's
// subclass is a started service; a run starts it with EXTRA_TYPE (TYPE_COMMAND, TYPE_APP or
// TYPE_SPT_DATA) and EXTRA_CONTENT, and this base calls the matching processMessage.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public class PushService extends Service {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CONTENT = "content";
    public static final String TYPE_COMMAND = "command";
    public static final String TYPE_APP = "app";
    public static final String TYPE_SPT_DATA = "spt_data";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String type = intent.getStringExtra(EXTRA_TYPE);
            String content = intent.getStringExtra(EXTRA_CONTENT);
            if (TYPE_COMMAND.equals(type)) processMessage(this, new CommandMessage(content));
            else if (TYPE_APP.equals(type)) processMessage(this, new AppMessage(content));
            else if (TYPE_SPT_DATA.equals(type)) processMessage(this, new SptDataMessage(content));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, CommandMessage message) {
    }

    public void processMessage(Context context, AppMessage message) {
    }

    public void processMessage(Context context, SptDataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
