/*
 * Chooses one push channel per device and exposes its alias/tag model through static state. init
 * first checks the stored user-agreement flag, then matches the device brand or manufacturer in a
 * fixed order (Huawei, Xiaomi, OPPO, otherwise JPush), records sBrand and sModel, and finally
 * stops whichever other channels should not run. getModel re-runs init while no real model exists,
 * so callers such as logout pick up the channel once the agreement is accepted. Opened
 * notifications arrive as JSON extras and are routed through GotoManager. The class also
 * rate-limits a notification-permission dialog and opens the matching system settings screen.
 */
package com.zalbera.cycling.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.forum.bean.Notice;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.information.event.InfoMessageEvent;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.push.huawei.HuaweiPushModel;
import com.zalbera.cycling.push.jpushapi.JPushSetAliasAndTagModelImpl;
import com.zalbera.cycling.push.oppo.OppoPushModel;
import com.zalbera.cycling.push.xiaomi.XiaomiPushClient;
import com.coloros.mcssdk.PushManager;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PushHelper {
    private static final String TAG = "haha";
    /**
     * Holds the model chosen by init. It is the no-op EmptyModel until the agreement is accepted.
     * It stays unchanged when Xiaomi or OPPO init runs outside the main process.
     */
    private static IPushSetAliasAndTagModel sModel;
    private static final int BRAND_OTHER = 0;
    private static final int BRAND_HW = 1;
    private static final int BRAND_XIAOMI = 2;
    private static final int BRAND_OPPO = 3;
    /**
     * Stays BRAND_OTHER (0) unless a vendor branch sets it. The JPush branch never writes it.
     * stopOtherPush and handlePushIntent both read it, so init must run before either of them.
     */
    public static int sBrand;
    /**
     * 14 days × 86,400,000 ms = 1,209,600,000, which still fits in an int.
     */
    private static final int MILLISECS_TWO_WEEKS =1209600000;
    private static final String MI_APP_ID = "MI_APP_ID_PLACEHOLDER";
    private static final String MI_APP_KEY = "MI_APP_KEY_PLACEHOLDER";
    private static final String OPPO_APP_KEY = "OPPO_APP_KEY_PLACEHOLDER";
    private static final String OPPO_APP_SECRET = "OPPO_APP_SECRET_PLACEHOLDER";

    public static void init(Context context) {
        // Without the accepted agreement, no push SDK is touched and stopOtherPush is skipped.
        // Only the no-op model is installed, so getModel will retry init later.
        if (!SPreferencesUtils.getBoolean(context, "KEY_SP_USER_AGREEMENT")){
            sModel = new EmptyModel();
            return;
        }
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        Log.e("push","推送 brand = " + brand
                + " MANUFACTURER = " + Build.MANUFACTURER
                + " display = " + Build.DISPLAY);
        // The order matters when several names could match: a device matching "huawei" never
        // reaches the Xiaomi or OPPO checks.
        if (isContainBrand("huawei")) {
            sBrand = BRAND_HW;
            sModel = new HuaweiPushModel();
        } else if (isContainBrand("xiaomi")) {
            sBrand = BRAND_XIAOMI;
            // In a secondary process, neither the Xiaomi SDK nor sModel is set up, but sBrand is
            // still marked Xiaomi.
            if (isMainProcess(context)) {
                //只允许小米推送在主进程初始化
                MiPushClient.registerPush(context, MI_APP_ID, MI_APP_KEY);
                MiPushClient.getRegId(context);
                // Forwards Xiaomi SDK log output to Log.d under TAG; the SDK's own tag is ignored.
                Logger.setLogger(context, new LoggerInterface() {
                    @Override
                    public void setTag(String tag) {
                    }

                    @Override
                    public void log(String s, Throwable throwable) {
                        Log.d(TAG, s, throwable);
                    }

                    @Override
                    public void log(String s) {
                        Log.d(TAG, s);
                    }

                });
                sModel = new XiaomiPushClient();
            }
        }else if (isContainBrand("oppo") && PushManager.isSupportPush(context)){
            sBrand = BRAND_OPPO;
            if (isMainProcess(context)){
                sModel = new OppoPushModel();
                // The model just created doubles as the registration callback, hence the cast of
                // sModel.
                PushManager.getInstance().register(context,OPPO_APP_KEY,OPPO_APP_SECRET , (OppoPushModel) sModel);
            }
        } else {//其他手机默认使用极光推送
            initJPush(context);
        }
        // Runs after every branch that passed the agreement check, including the JPush one.
        stopOtherPush(context);
    }

    private static void stopOtherPush(Context context) {
        //关闭极光推送
        if (sBrand != BRAND_OTHER && !JPushInterface.isPushStopped(context)) {//判断极光推送是否启动
            JPushInterface.stopPush(context);
        }
        Log.d(TAG, "is jpush stop:" + JPushInterface.isPushStopped(context));

        // MiPush is unregistered for every non-Xiaomi outcome, JPush devices included.
        if (sBrand != BRAND_XIAOMI) {
            //关闭小米推送
            MiPushClient.unregisterPush(context);
        }
    }

    private static boolean isContainBrand(String brand) {
        // Matches case-insensitively as a substring of either field. For example, BRAND "Redmi"
        // with MANUFACTURER "Xiaomi" lowercases to "xiaomi" and matches through the manufacturer.
        return (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase(Locale.ROOT).contains(brand)) ||
                (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(brand));
    }

    private static void initJPush(Context context) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        sModel = new JPushSetAliasAndTagModelImpl();
        Log.d(TAG, "jpush registrationId=" + JPushInterface.getRegistrationID(context));
    }

    public static IPushSetAliasAndTagModel getModel() {
        // Re-initialises with the application context until a real model exists. The return value
        // can still be null if init assigns nothing, as in a non-main Xiaomi or OPPO process.
        if (sModel == null || sModel instanceof EmptyModel) {
            init(BtApplication.getInstance());
        }
        return sModel;
    }

    public static void onReceiveNotification(Context context) {
        // Marks a pending push locally. onOpenNotification clears it again for logged-in users.
        SPreferencesUtils.setBoolean(context, "KEY_LOCAL_PUSH", true);
        Notice notice = BtApplication.getInstance().getUserInfo().getNotice();
        // Posts the user's total notice count on the event bus so that listeners can refresh
        // badges.
        InfoMessageEvent infoEvent = new InfoMessageEvent(notice.getNumLoginAll());
        BusProvider.getInstance().post(infoEvent);
    }

    public static void mainNewTask(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is required when the context is not an Activity, such as a receiver or service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void onOpenNotification(Context context, String extraStr) {
        Log.d(TAG, "extraStr:" + extraStr);
        try {
            // Any failure in parsing or navigation is caught below. In that case the
            // KEY_LOCAL_PUSH flag is left as it was.
            PushExtraDataBean extraData = JSON.parseObject(extraStr, PushExtraDataBean.class);
            GotoManager.getInstance().pushGoto(context,extraData);
            //判断账号是否登陆
            if (BtApplication.getInstance().isLogin()) {
                SPreferencesUtils.setBoolean(context, "KEY_LOCAL_PUSH", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only for OPPO and Huawei, and only for the com.zalbera.cycling.main action: copies the intent
     * extras into JSON and hands them to onOpenNotification. Returns false when the intent is not
     * handled or has no extras.
     */
    public static boolean handlePushIntent(Context context, Intent intent) {
        // sBrand must already have been set by init. With the default BRAND_OTHER, this method
        // always returns false.
        if (sBrand == BRAND_OPPO && "com.zalbera.cycling.main".equals(intent.getAction())){
            Bundle data = intent.getExtras();
            if (null == data) {
                return false;
            }
            Set<String> keyset = data.keySet();
            JSONObject jsonObject = new JSONObject();
            Iterator<String> iterator = keyset.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Bundle.getString yields null for values that are not Strings, so only string
                // extras keep their values.
                jsonObject.put(key, data.getString(key));
            }
            String extra = jsonObject.toJSONString();
            PushHelper.onOpenNotification(context,extra);
            return true;
        }else if (sBrand == BRAND_HW && "com.zalbera.cycling.main".equals(intent.getAction())){
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return false;
            }
            Set<String> keyset = bundle.keySet();
            JSONObject jsonObject = new JSONObject();
            Iterator<String> iterator = keyset.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                jsonObject.put(key, bundle.getString(key));
            }
            String extra = jsonObject.toJSONString();
            PushHelper.onOpenNotification(context,extra);
            return true;
        }
        return false;
    }

    /**
     * 判断当前application是否是main
     */
    private static boolean isMainProcess(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager, the process is treated as non-main, so Xiaomi and OPPO skip
        // their registration.
        if (activityManager == null) {
            return false;
        }
        final List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        final String mainProcessName = context.getApplicationContext().getPackageName();
        final int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Only the process whose name equals the package name counts. Processes named with a
            // suffix such as ":push" do not match.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void logout(String userId) {
        PushHelper.getModel().unsetAlias(userId);
    }

    public static boolean showPushPermissionDialog(Context context){
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (!notificationManager.areNotificationsEnabled()){
            long now = System.currentTimeMillis();
            long preTime = SPreferencesUtils.getLong(context, "key_noti_dialog_time");
            // With preTime set 15 days ago, now minus 14 days is still later, so the dialog shows.
            // With preTime set 13 days ago, it is earlier, so the method returns false.
            if (now-MILLISECS_TWO_WEEKS > preTime) {//两周弹一次消息通知权限设置
                // The time is saved before the dialog shows, so repeated calls inside the window
                // return false even if the user never answers.
                SPreferencesUtils.setLong(context, "key_noti_dialog_time",now);
                new AlertDialog.Builder(context)
                        .setTitle(R.string.txt_permission_noti_dialog_title)
                        .setMessage(R.string.txt_permission_noti_dialog_message)
                        .setPositiveButton(R.string.txt_go_setting,(dialog, which) -> toNotificationSetting(context))
                        .setNegativeButton(R.string.cancel,(dialog, which) -> dialog.dismiss())
                        .setCancelable(true)
                        .show();
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转到权限设置界面
     */

    private static void toNotificationSetting(Context context) {
        Intent localIntent = new Intent();
        //直接跳转到应用通知设置的代码：
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            localIntent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            // This model skips the notification screen and goes straight to the app details page.
            if ("MI 5".equals(Build.MODEL)) {//小米5跳转到应用详情设置
                toCommonSetting(context);
                return;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0-7.1
            // On Android 5.0 to 7.1, the same action is used, but the package and uid go in the
            // "app_package" and "app_uid" extras.
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra("app_package", context.getPackageName());
            localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {//universal catch all方法
            toCommonSetting(context);
            return;
        }
        // If no activity resolves the intent, or starting it throws, the app details page opens
        // instead.
        if (localIntent.resolveActivity(context.getPackageManager()) != null) {//能解析时直接跳通知设置界面
            try {
                context.startActivity(localIntent);
            } catch (Exception e) {
                e.printStackTrace();
                toCommonSetting(context);
            }
        } else {
            toCommonSetting(context);
        }
    }

    private static void toCommonSetting(Context context) {
        // A "package:" URI for this app opens its system details page. If starting it fails, the
        // exception is only printed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op model used before the agreement is accepted. getModel treats it like an absent model
     * and retries init.
     */
    static class EmptyModel implements IPushSetAliasAndTagModel {

        @Override
        public void setAlias(String alias) {

        }

        @Override
        public void setTags(Set<String> tags) {

        }

        @Override
        public void unsetAlias(String alias) {

        }
    }
}
