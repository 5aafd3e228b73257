/*
 * Wraps one process-wide IWXAPI for login, sharing and unbinding. getWXAPI creates it lazily, and
 * every WeChat request first goes through checkInstalled. If the WeChat app is missing,
 * checkInstalled shows a toast and stops; otherwise it registers the app ID. Login then sends an
 * auth request. Sharing builds a WXMediaMessage, adds an optional JPEG thumbnail from thumbData,
 * and hands it to send, which picks the scene and a transaction id. thirdDisconnect does not talk
 * to WeChat; it calls the presenter with the logged-in user's token.
 */
package com.zalbera.cycling.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.person.contract.PersonThirdLoginContract;
import com.zalbera.cycling.module.person.presenter.PersonThirdLoginOrRegisterPresenter;
import com.zalbera.cycling.overall.BtApplication;

import java.io.ByteArrayOutputStream;

/**
 * 微信开放平台：登录、分享、解绑
 * 微信把登录、分享结果回调到 包名.wxapi.WXEntryActivity，支付结果回调到 WXPayEntryActivity。
 */
public class WeChatUtils {

    /**
     * The same ID is used when the shared API is created and on every registration.
     */
    public static final String AppID = "YOUR_WECHAT_APP_ID";
    public static final String AppSecret = "YOUR_WECHAT_APP_SECRET";

    /**
     * 微信要求缩略图不超过 32KB
     */
    private static final int THUMB_SIZE = 100;

    /**
     * Created by the first getWXAPI call and reused by all later calls, whatever context they
     * pass.
     */
    private static IWXAPI api;

    public static IWXAPI getWXAPI(Context context) {
        if (api == null) {
            // Built from the application context, so the static field does not keep the first
            // calling activity alive.
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), AppID, true);
        }
        return api;
    }

    public static void regToWx(Context context) {
        getWXAPI(context).registerApp(AppID);
    }

    /**
     * Returns false after showing the toast when WeChat is not installed. Returns true after
     * registering the app, so callers never need to call regToWx themselves.
     */
    private static boolean checkInstalled(Context context) {
        if (!getWXAPI(context).isWXAppInstalled()) {
            ToastUtils.showShort(context.getString(R.string.not_install_wechat));
            // A screen that showed its loading dialog for the request (account binding) closes it.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).hideLoadingDialog();
            }
            return false;
        }
        regToWx(context);
        return true;
    }

    public static void requestLogin(Activity activity) {
        requestLogin(activity, false, false);
    }

    /**
     * 微信授权登录
     *
     * @param isReturn 登录后返回调用页（否则进入首页）
     * @param isBind   为已登录的账号绑定微信
     *                 两者写在 state 中（"login_" + isReturn + "_" + isBind），随授权结果一起回来
     */
    public static void requestLogin(Activity activity, boolean isReturn, boolean isBind) {
        if (!checkInstalled(activity)) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // For example, requestLogin(activity, true, false) sends the state "login_true_false".
        req.state = "login_" + isReturn + "_" + isBind;
        getWXAPI(activity).sendReq(req);
    }

    /**
     * 解除当前账号与微信的绑定，结果回到 view
     */
    public static void thirdDisconnect(PersonThirdLoginContract.View view) {
        PersonThirdLoginOrRegisterPresenter presenter = new PersonThirdLoginOrRegisterPresenter(view);
        // Needs a logged-in user, because getUserInfo() is dereferenced without a null check.
        presenter.thirdDisConnect(BtApplication.getInstance().getUserInfo().getAccess_token(), "weixin");
    }

    /**
     * 分享网页
     *
     * @param thumb   缩略图，可为 null
     * @param friends true 分享到朋友圈，false 发送给好友
     */
    public static void requestShareWebpage2(Activity activity, String url, String title, String summary,
                                            Bitmap thumb, boolean friends) {
        if (!checkInstalled(activity)) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = summary;
        // Without a thumbnail the page is shared with no preview image.
        if (thumb != null) {
            msg.thumbData = thumbData(thumb);
        }
        send(activity, "webpage", msg, friends);
    }

    /**
     * 分享本地图片
     */
    public static void requestShareImage(Context context, String imagePath, boolean friends) {
        if (!checkInstalled(context)) {
            return;
        }
        WXImageObject image = new WXImageObject();
        image.imagePath = imagePath;
        WXMediaMessage msg = new WXMediaMessage(image);
        // The full file is decoded only to build the thumbnail. If decoding returns null, the
        // image is still sent, just without a thumbnail.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            msg.thumbData = thumbData(bitmap);
        }
        send(context, "img", msg, friends);
    }

    private static void send(Context context, String type, WXMediaMessage msg, boolean friends) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each request a distinct id, such as "img" followed by the current time in
        // milliseconds.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // true sends to the timeline and false to a chat session.
        req.scene = friends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        getWXAPI(context).sendReq(req);
    }

    private static byte[] thumbData(Bitmap bitmap) {
        // Filtering is on, so the downscale is smoothed; the aspect ratio is not kept.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 85; the byte size still depends on the picture.
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
