/*
 * Sends Umeng analytics events for the welcome and registration screens, but only once the
 * KEY_SP_USER_AGREEMENT preference is true; until then every method returns without sending
 * anything.
 */
package com.zalbera.cycling.utils;

import android.content.Context;

import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MobclickAgentUtils {

    /**
     * Event ids passed to MobclickAgent.onEvent.
     */
    private static String register_1 = "register_1";
    private static String unlogin_temp = "unlogin_temp";

    //注册/登录事件
    public static void registerEventInWelcome(Context context) {
        if (!SPreferencesUtils.getBoolean(context, "KEY_SP_USER_AGREEMENT")) {
            return;
        }
        MobclickAgent.onEvent(context, register_1);
    }

    public static void unloginEventInWelcome(Context context) {
        if (!SPreferencesUtils.getBoolean(context, "KEY_SP_USER_AGREEMENT")) {
            return;
        }
        MobclickAgent.onEvent(context, unlogin_temp);
    }

    private static String register_finish = "register_finish";

    /**
     * The given type is sent as the "type" attribute of the register_finish event.
     */
    public static void registerFinishEventWithType(Context context, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        if (!SPreferencesUtils.getBoolean(context, "KEY_SP_USER_AGREEMENT")) {
            return;
        }
        MobclickAgent.onEvent(context, register_finish, map);
    }

}
