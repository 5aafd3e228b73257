/*
 * Handles JPush broadcasts by their action. Registration and custom-message actions are only
 * logged. A received notification sets a local-push flag in preferences and posts the current
 * user's notice count on the event bus. An opened notification parses its extra JSON into a bean
 * and hands it to GotoManager for navigation. Any other action is logged as unhandled.
 */
package com.zalbera.cycling.jpushapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.forum.bean.Notice;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.information.event.InfoMessageEvent;
import com.zalbera.cycling.overall.BtApplication;
import com.orhanobut.logger.Logger;

public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Of the branches below, only the opened-notification one checks this bundle for null
        // before reading extras from it.
        Bundle bundle = intent.getExtras();
        Logger.d("onReceive - " + intent.getAction());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Logger.i("JPush用户注册成功！" + "bundle.id=" + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID) + ",JPush.id=" + JPushInterface.getRegistrationID(context));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.i("onReceive: 收到了自定义消息=" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.i("onReceive: 接收到的通知=" + bundle.getString(JPushInterface.EXTRA_EXTRA));
            // The notification text itself is only logged; the work done here does not depend on
            // the payload.
            receiveNotification(context);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {//点开通知
            if (bundle != null) {
                String extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
                String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                openNotification(context, extraStr, title);
            }
        } else {
            Logger.d("Unhandled intent - " + intent.getAction());
        }
    }

    private void receiveNotification(Context context) {
        // This flag is set to true for every received notification, but openNotification clears it
        // only when a user is logged in.
        SPreferencesUtils.setBoolean(context, "KEY_LOCAL_PUSH", true);
        Notice notice = BtApplication.getInstance().getUserInfo().getNotice();
        // The count posted comes from the cached user's Notice object, not from the push payload.
        BusProvider.getInstance().post(new InfoMessageEvent(notice.getNumLoginAll()));
    }

    private void openNotification(Context context, String extraStr, String title) {
        try {
            // A malformed extra JSON, or an exception thrown during navigation, is caught below
            // and printed. In that case the local-push flag is left unchanged.
            JPushExtraDataBean dataBean = JSON.parseObject(extraStr, JPushExtraDataBean.class);
            GotoManager.getInstance().pushGoto(context, dataBean);
            if (BtApplication.getInstance().isLogin()) {
                SPreferencesUtils.setBoolean(context, "KEY_LOCAL_PUSH", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
