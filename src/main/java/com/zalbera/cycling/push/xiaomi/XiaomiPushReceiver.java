/*
 * Handles Xiaomi push callbacks. Pass-through messages are only logged. An arrival is logged and
 * also triggers PushHelper.onReceiveNotification on the main thread. A clicked notification
 * restarts the main task and passes the message content to PushHelper.onOpenNotification. Command
 * and registration results update a static registration id and alias.
 */
package com.zalbera.cycling.push.xiaomi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zalbera.cycling.push.PushHelper;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米push 消息通道.
 */
public class XiaomiPushReceiver extends PushMessageReceiver {
    private static final String TAG = "haha";
    /**
     * Static, so the last successful registration id and alias carry over between callbacks even
     * when they run on different receiver instances.
     */
    private static String mRegId;
    private static String mAlias;

    /**
     * 消息透传到客户应用时调用上来
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String mTopic = null;
        // This local shadows the static field, so the alias read here is only logged and never
        // stored.
        String mAlias = null;
        String mUserAccount = null;
        String cont = null;    //消息内容
        cont = message.getContent();
        // Only the first non-empty value among topic, alias and user account is kept; a message
        // with a topic logs null for the other two.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Log.d(TAG, "onReceivePassThroughMessage topic:" + mTopic + " alias:" + mAlias + " userAccount:" + mUserAccount + " msg:"+cont);
    }

    /*
    当通知在'通知中心'被点击时调用
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        String cont = null;    //消息内容
        cont = message.getContent();
        String ext = message.getExtra();
        Log.d(TAG, "onNotificationMessageClicked msg:"+cont);

        PushHelper.mainNewTask(context);
        // onOpenNotification receives the message content, not its extra.
        PushHelper.onOpenNotification(context,cont);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.d(TAG, "onNotificationMessageArrived msg:" + message.getContent());
        // Posting to the main looper makes onReceiveNotification run on the main thread, whatever
        // thread delivered this callback.
        new Handler(Looper.getMainLooper()).post(() -> { //主线程中执行
            PushHelper.onReceiveNotification(context);
        });
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.d(TAG, "onCommandResult1:"+mRegId+","+mAlias);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A missing or short argument list gives null instead of an index error; a one-element
        // list fills cmdArg1 and leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mRegId = cmdArg1;
            }
        } else if (MiPushClient.COMMAND_SET_ALIAS.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mAlias = cmdArg1;
            }
        } else if (MiPushClient.COMMAND_UNSET_ALIAS.equals(command)) {
            // A successful unset also stores its argument, so mAlias then holds the alias that was
            // just removed.
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mAlias = cmdArg1;
            }
        }
        Log.d(TAG, "onCommandResult2:"+mRegId+","+mAlias);
    }

    /**
     * Push上注册
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Registration results here update the same mRegId as the register branch of
        // onCommandResult; a failure leaves the earlier value.
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mRegId = cmdArg1;
            }
        }
        Log.d(TAG, "onReceiveRegisterResult:"+mRegId);
    }

}
