/*
 * Routes JPush broadcasts by their intent action. Registration and custom-message intents are only
 * logged. An arrived notification is logged and handed to PushHelper.onReceiveNotification. An
 * opened notification restarts the main task and then passes the notification's extra payload to
 * PushHelper.onOpenNotification. Any other action is logged as unhandled.
 */
package com.zalbera.cycling.push.jpushapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.zalbera.cycling.push.PushHelper;
import com.orhanobut.logger.Logger;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The extras may be null, so the first three branches log the literal text "null" in place
        // of a missing value.
        Bundle bundle = intent.getExtras();
        Logger.d("onReceive - " + intent.getAction());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle == null ? "null" : bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Logger.i("JPush用户注册成功！" + "bundle.id=" + regId + ",JPush.id=" + JPushInterface.getRegistrationID(context) );
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String s = bundle == null ? "null" : bundle.getString(JPushInterface.EXTRA_MESSAGE);
            Logger.i("onReceive: 收到了自定义消息=" + s);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            //收到推送
            String s = bundle == null ? "null" : bundle.getString(JPushInterface.EXTRA_EXTRA);
            Logger.i("onReceive: 接收到的通知=" + s);
            PushHelper.onReceiveNotification(context);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // With no extras, an opened notification is ignored and neither PushHelper call runs;
            // mainNewTask always runs before onOpenNotification.
            if (bundle != null) {
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                PushHelper.mainNewTask(context);
                PushHelper.onOpenNotification(context, extra);
            }

        } else {
            Logger.d("Unhandled intent - " + intent.getAction());
        }
    }

}
