// Stand-in for Xiaomi push's PushMessageReceiver (com.xiaomi.mipush.sdk), which no registry
// serves. The app's subclass is registered for the actions below; a run broadcasts one of them and
// this base turns the intent into the matching callback:
//   ACTION_PASS_THROUGH, ACTION_ARRIVED, ACTION_CLICKED: extras content, topic, alias, user_account, extra
//   ACTION_COMMAND_RESULT: extras command, arguments (string list), result_code (long, 0 = success);
//   a "register" command also goes to onReceiveRegisterResult.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_PASS_THROUGH = "com.xiaomi.mipush.PASS_THROUGH";
    public static final String ACTION_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "com.xiaomi.mipush.MESSAGE_CLICKED";
    public static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.COMMAND_RESULT";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("mipush receive " + action);
        if (ACTION_PASS_THROUGH.equals(action)) {
            onReceivePassThroughMessage(context, new MiPushMessage(intent));
        } else if (ACTION_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, new MiPushMessage(intent));
        } else if (ACTION_CLICKED.equals(action)) {
            onNotificationMessageClicked(context, new MiPushMessage(intent));
        } else if (ACTION_COMMAND_RESULT.equals(action)) {
            MiPushCommandMessage message = new MiPushCommandMessage(intent);
            if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
                if (message.getResultCode() == ErrorCode.SUCCESS && message.getCommandArguments() != null
                        && !message.getCommandArguments().isEmpty()) {
                    MiPushClient.regId = message.getCommandArguments().get(0);
                }
                onReceiveRegisterResult(context, message);
            }
            onCommandResult(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
