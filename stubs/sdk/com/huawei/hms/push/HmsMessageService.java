// Stand-in for Huawei HMS push's HmsMessageService (com.huawei.hms.push), which no registry
// serves. The app's subclass is a started service; a run starts it with an intent carrying
// EXTRA_TOKEN (a new push token, the other extras go along as the bundle) or EXTRA_DATA (a data
// message), and this base calls onNewToken or onMessageReceived on the main thread.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_DATA = "data";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String token = intent.getStringExtra(EXTRA_TOKEN);
            String data = intent.getStringExtra(EXTRA_DATA);
            if (token != null) {
                onNewToken(token, intent.getExtras());
            } else if (data != null) {
                onMessageReceived(new RemoteMessage(data));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
