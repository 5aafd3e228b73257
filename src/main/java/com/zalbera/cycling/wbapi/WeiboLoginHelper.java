/*
 * Drives Weibo authorization and sharing for a BaseActivity and reports login results through the
 * PersonThirdLoginContract view callbacks. Login or binding starts with requestLogin, which runs
 * the SSO authorize flow; the host must pass activity results to resultHandle for AuthListener to
 * fire. A valid token is saved and sent to the presenter as a bind or a login, chosen by
 * isNoLogin. If the presenter reports loginError, the Weibo profile is fetched with that token and
 * used to open the final registration screen. The two static share methods work on their own and
 * share only the static weiboShareAPI field.
 */
package com.zalbera.cycling.wbapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.home.event.LoginEvent;
import com.zalbera.cycling.module.home.event.ShareCompleteEvent;
import com.zalbera.cycling.module.person.bean.ThirdUserInfo;
import com.zalbera.cycling.module.person.contract.PersonThirdLoginContract;
import com.zalbera.cycling.module.person.presenter.PersonThirdLoginOrRegisterPresenter;
import com.zalbera.cycling.module.person.view.AccountBindActivity;
import com.zalbera.cycling.module.person.view.PersonFinalRegisterActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.wbapi.bean.ErrorInfo;
import com.zalbera.cycling.wbapi.bean.User;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class WeiboLoginHelper implements PersonThirdLoginContract.View {
    /**
     * Used for toasts, loading dialogs, and as the launching activity for the registration and
     * login-finish screens.
     */
    private BaseActivity activity;
    private boolean isNoLogin;
    private String TAG = "WeiboLoginHelper";
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;

    /**
     * Static and overwritten by every share call, so it holds the API object of the most recent
     * share rather than per-instance state.
     */
    private static IWeiboShareAPI weiboShareAPI;

    /**
     * Set only in AuthListener.onComplete; loginError and mListener read it later, so they depend
     * on authorization having completed first.
     */
    private Oauth2AccessToken mAccessToken;

    /**
     * Created lazily by loginToZalbera or thirdDisconnect, whichever runs first, and reused
     * afterwards.
     */
    private PersonThirdLoginContract.Presenter presenter = null;


    /**
     * Builds the auth info and SSO handler once for the given activity; shareToWeibo rebuilds the
     * same redirect URL and scope list for its own request.
     */
    public WeiboLoginHelper(BaseActivity activity) {
        this.activity = activity;
        mAuthInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(activity, mAuthInfo);
    }

    public void requestLogin(boolean isNoLogin) {
        // Stored before authorization starts because loginToZalbera and loginSuccess read it from
        // the asynchronous callbacks. True means bind, false means log in.
        this.isNoLogin = isNoLogin;
        // When the Weibo app is missing, only a toast appears and no callback follows, and no
        // loading dialog has been opened yet.
        if (mSsoHandler.isWeiboAppInstalled()) {
            mSsoHandler.authorize(new AuthListener());
        } else {
            ToastUtils.showShort(R.string.not_install_weibo);
        }
    }


    /**
     * The host activity must forward its results here; otherwise the SSO flow never reaches
     * AuthListener. The null check only guards the handler field.
     */
    public void resultHandle(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Recreated on every loginError with the current token.
     */
    private UsersAPI mUsersAPI;

    /**
     * 第三方登录
     *
     * @param accessToken
     */
    private void loginToZalbera(Oauth2AccessToken accessToken) {
        // The dialog opened here is closed in loginSuccess, in mListener's callbacks after
        // loginError, or through onHideLoading.
        activity.showLoadingDialog();
        if (presenter == null) {
            presenter = new PersonThirdLoginOrRegisterPresenter(this);
        }
        // A bind sends the app user's own access token plus the Weibo token and uid. A login sends
        // only the Weibo token and uid, with null as the last argument.
        if (isNoLogin) {
            UserInfo userInfo = BtApplication.getInstance().getUserInfo();
            presenter.thirdConnect(userInfo.getAccess_token(), "weibo", accessToken.getToken(), accessToken.getUid());
        } else {
            presenter.thirdLogin("weibo", accessToken.getToken(), accessToken.getUid(), null);
        }
    }

    /**
     * Unbinds Weibo using the current app user's access token; this method opens no dialog itself.
     */
    public void thirdDisconnect() {
        if (presenter == null) {
            presenter = new PersonThirdLoginOrRegisterPresenter(this);
        }
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        presenter.thirdDisConnect(userInfo.getAccess_token(), "weibo");
    }

    @Override
    public void loginSuccess() {
        // Mirrors the branch in loginToZalbera: a bind posts LoginEvent(true) on the bus, while a
        // login finishes the login flow through IntentUtil.
        if (isNoLogin) {
            ToastUtils.showShort(activity.getString(R.string.bind_succeed));
            BusProvider.getInstance().post(new LoginEvent(true));
        } else {
            ToastUtils.showShort(activity.getString(R.string.login_success));
            IntentUtil.finishLogin(activity);
        }
        activity.hideLoadingDialog();
    }

    @Override
    public void loginError() {
        // Instead of showing an error, this requests the Weibo profile for the authorized uid and
        // leaves the handling to mListener. Long.parseLong throws NumberFormatException if the uid
        // is not numeric.
        mUsersAPI = new UsersAPI(activity, "YOUR_WEIBO_APP_KEY", mAccessToken);
        long uid = Long.parseLong(mAccessToken.getUid());
        mUsersAPI.show(uid, mListener);
    }

    @Override
    public void onShowLoading() {
        activity.showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        activity.hideLoadingDialog();
    }

    /**
     * 微博认证授权回调类。
     * SSO 授权时，需要在 {@link #resultHandle} 中调用 {@link SsoHandler#authorizeCallBack} 后，该回调才会被执行。
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // An invalid session means the bundle held no usable token. If it held an
            // authorization code instead, that code is shown in the toast.
            if (mAccessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(activity, mAccessToken);
                // The token is saved before logging in, so shareToWeibo can later read it through
                // AccessTokenKeeper.
                loginToZalbera(mAccessToken);
            } else {
                String code = values.getString("code");
                if (!TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("授权失败\nObtained the code: " + code);
                }
            }
        }

        /**
         * Cancel and SDK errors only show a toast; no loading dialog has been opened at this
         * stage, so none needs hiding.
         */
        @Override
        public void onCancel() {
            ToastUtils.showShort("取消授权");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ToastUtils.showShort("授权过程出现异常");
        }
    }

    /**
     * 微博 OpenAPI 回调接口。
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            // An empty response skips parsing but still reaches the dialog hide below.
            if (!TextUtils.isEmpty(response)) {
                Log.e(TAG, response);
                // 调用 User#parse 将JSON串解析成User对象
                User user = User.parse(response);
                if (user != null) {
                    // Fills the third-party profile from the Weibo screen name and HD avatar plus
                    // the current token and uid, then opens the final registration screen in
                    // third-party mode.
                    ThirdUserInfo bindInfo = new ThirdUserInfo();
                    bindInfo.setAvatar(user.avatar_hd);
                    bindInfo.setOwner("weibo");
                    bindInfo.setOwner_token(mAccessToken.getToken());
                    bindInfo.setOwner_uid(mAccessToken.getUid());
                    bindInfo.setUsername(user.screen_name);

                    PersonFinalRegisterActivity.newInstance(activity, PersonFinalRegisterActivity.TYPE_THIRD, bindInfo);
                } else {
                    // If parsing fails, the raw response text is shown as the message.
                    ToastUtils.showLong(response);
                }
            }
            activity.hideLoadingDialog();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Log.e(TAG, e.getMessage());
            // The exception message is parsed as an error payload; if it cannot be parsed, nothing
            // is shown, but the dialog is still hidden.
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            if (info != null) {
                ToastUtils.showLong(info.toString());
            }
            activity.hideLoadingDialog();
        }
    };


    /**
     * Sends a text, and an image when the bitmap is non-null, through the Weibo app. The title
     * fills %1$s and the URL fills %2$s in a fixed template. The context is cast to Activity when
     * sending, so passing any other Context throws ClassCastException.
     */
    public static void shareToWeibo(Context context, String remoteUrl, String title, String description, Bitmap bitmap) {
        Log.i("shareToWeibo", "context:" + context + ",remoteUrl:" + remoteUrl);
        weiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        if (!weiboShareAPI.isWeiboAppInstalled()) {
            ToastUtils.showShort(context.getString(R.string.not_install_weibo));
            return;
        }
        weiboShareAPI.registerApp();
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();

        textObject.text = String.format("【%1$s】（分享自 @BIKETO美骑网 客户端）链接 %2$s", title, remoteUrl);
        multiMessage.textObject = textObject;
        if (bitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bitmap);
            multiMessage.imageObject = imageObject;
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction id is the current time in milliseconds, so two requests get the same id
        // only if they fall in the same millisecond.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = multiMessage;

        AuthInfo mAuthInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // The saved token is passed along if present; without one, an empty token is sent.
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(BtApplication.getInstance());
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        weiboShareAPI.sendRequest((Activity) context, request, mAuthInfo, token, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle bundle) {
                // On completion, a ShareCompleteEvent is posted and the token returned in the
                // bundle replaces the saved one.
                BusProvider.getInstance().post(new ShareCompleteEvent());
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(BtApplication.getInstance(), newToken);
            }

            @Override
            public void onWeiboException(WeiboException e) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Shares one image decoded from a local file path. Unlike shareToWeibo, it sends a
     * single-message request without auth info or a listener, so no completion event is posted.
     */
    public static void shareWeiboImage(Activity context, String picUrl) {
        weiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        if (!weiboShareAPI.isWeiboAppInstalled()) {
            ToastUtils.showShort(context.getString(R.string.not_install_weibo));
            return;
        }
        weiboShareAPI.registerApp();
        WeiboMessage weiboMessage = new WeiboMessage();
        Bitmap bitmap;
        // A decode exception, an out-of-memory error, or a null bitmap from an unreadable file all
        // end the share with no toast.
        try {
            bitmap = BitmapFactory.decodeFile(picUrl);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } catch (OutOfMemoryError oom) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        ImageObject mediaObject = new ImageObject();
        mediaObject.setImageObject(bitmap);
        weiboMessage.mediaObject = mediaObject;

        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        weiboShareAPI.sendRequest(context, request);
    }

    @Override
    public void onSuccessUser(com.zalbera.cycling.module.person.bean.UserInfo userInfo) {
        // Only an AccountBindActivity host receives the user info; with any other host the
        // callback has no effect.
        if (activity instanceof AccountBindActivity) {
            ((AccountBindActivity) activity).onSuccessUser(userInfo);
        }
    }
}
