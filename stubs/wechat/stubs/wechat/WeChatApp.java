// Stand-in for the WeChat app (package com.tencent.mm), a host app that can't be had here. The app
// talks to it through the real served OpenSDK; this class plays the installed app on the
// Robolectric device: install() makes com.tencent.mm present as the SDK checks it (package, the
// signature the SDK compares, the pay entry and SDK level it reads from the app's meta-data), takes
// what the SDK sends to it, and answers in the SDK's own message form: a sign-in with a one-time
// code for the account a run sets with setAccount (cancelled when none is set), a share with
// success, a pay request with "cancelled" (no payment here). Answers go, on the main thread, to
// the calling app's exported .wxapi.WXEntryActivity / .wxapi.WXPayEntryActivity.
package stubs.wechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WeChatApp {
    public static final String PACKAGE = "com.tencent.mm";

    /** The WeChat account a run signs in with: open id, nickname, head image URL. */
    public static final class Account {
        public final String openId, nickname, headImgUrl;

        Account(String openId, String nickname, String headImgUrl) {
            this.openId = openId;
            this.nickname = nickname;
            this.headImgUrl = headImgUrl;
        }
    }

    private static volatile Account account;
    /** Sign-in codes handed out and not yet exchanged (the sign-in server takes each once). */
    private static final Map<String, Account> codes = new ConcurrentHashMap<>();

    private WeChatApp() {
    }

    public static void setAccount(String openId, String nickname, String headImgUrl) {
        account = new Account(openId, nickname, headImgUrl);
    }

    public static void clearAccount() {
        account = null;
    }

    /** The account a sign-in code was handed out for, once; null for an unknown or used code. */
    public static Account redeem(String code) {
        return code == null ? null : codes.remove(code);
    }

    /** Installs WeChat on the current test's device and starts answering what the SDK sends it. */
    public static void install(Application app) throws Exception {
        PackageInfo wx = new PackageInfo();
        wx.packageName = PACKAGE;
        wx.signatures = new Signature[]{new Signature(sdkSignature())};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = PACKAGE;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PACKAGE + ".plugin.base.stub.WXPayEntryActivity");
        shadowOf(app.getPackageManager()).installPackage(wx);

        // each test has its own instrumentation: the SDK's start requests pass its monitors
        ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                if (intent.getComponent() == null || !PACKAGE.equals(intent.getComponent().getPackageName())) return null;
                // WeChat takes the intent: it is not left among the app's started activities
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                new Handler(Looper.getMainLooper()).post(() -> answer(intent));
                return new Instrumentation.ActivityResult(Activity.RESULT_OK, null);
            }
        });
    }

    /** The WeChat certificate that the SDK compares the installed app's signature with. */
    private static String sdkSignature() throws Exception {
        java.lang.reflect.Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        return (String) f.get(null);
    }

    private static void answer(Intent sent) {
        Bundle req = sent.getExtras();
        String caller = sent.getStringExtra("_mmessage_appPackage");
        String entry = ".wxapi.WXEntryActivity";
        BaseResp resp;
        switch (req.getInt("_wxapi_command_type")) {
            case ConstantsAPI.COMMAND_SENDAUTH: {
                SendAuth.Req auth = new SendAuth.Req(req);
                SendAuth.Resp r = new SendAuth.Resp();
                r.state = auth.state;
                Account a = account;
                if (a == null) {
                    r.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                } else {
                    r.code = UUID.randomUUID().toString().replace("-", "");
                    codes.put(r.code, a);
                }
                resp = r;
                break;
            }
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX: {
                PayReq pay = new PayReq();
                pay.fromBundle(req);
                PayResp r = new PayResp();
                r.prepayId = pay.prepayId;
                r.extData = pay.extData;
                r.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                resp = r;
                entry = ".wxapi.WXPayEntryActivity";
                break;
            }
            default:
                return;
        }
        resp.transaction = req.getString("_wxapi_basereq_transaction");
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?package=" + caller;
        Intent answer = new Intent().setClassName(caller, caller + entry).putExtras(extras)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, PACKAGE))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        try {
            // as on a device, only an entry the app's manifest exports can be reached
            if (!RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(new ComponentName(caller, caller + entry), 0).exported) return;
            Robolectric.buildActivity(Class.forName(caller + entry).asSubclass(Activity.class), answer).setup();
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // no such entry: the answer goes nowhere
        }
    }
}
