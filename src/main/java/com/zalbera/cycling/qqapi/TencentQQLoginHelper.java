/*
 * Wraps the Tencent SDK for QQ sign-in, binding QQ to the current app account, unbinding, and
 * sharing, and serves as the view for the third-party login presenter. requestLogin starts SDK
 * login with qqListener, which stores the token and openid on the shared static Tencent instance
 * and then either binds (thirdConnect) or signs in (thirdLogin), depending on isNoLogin. The
 * presenter reports back through loginSuccess or loginError; loginError fetches the QQ profile to
 * go on to registration. The host activity must pass its activity results to resultHandle, or the
 * SDK never delivers the login result. The static share methods post their SDK calls to the main
 * handler and report success as a ShareCompleteEvent on the bus.
 */
package com.zalbera.cycling.qqapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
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
import com.zalbera.cycling.qqapi.bean.QQUserInfo;
import com.zalbera.cycling.utils.IntentUtil;
import com.tencent.connect.UserInfo;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

public class TencentQQLoginHelper implements PersonThirdLoginContract.View {

    /**
     * Passed to Tencent.createInstance in getTencent.
     */
    public static final String AppID = "YOUR_QQ_APP_ID";
    public static final String AppKey = "YOUR_QQ_APP_KEY";

    private BaseActivity activity;
    private PersonThirdLoginContract.Presenter presenter;
    /**
     * True selects the bind flow, where the app user's own access token is sent with the QQ
     * credentials; false selects plain sign-in. Set in requestLogin and read later by asynchronous
     * callbacks.
     */
    private boolean isNoLogin;

    /**
     * Static, so every helper instance and the static share methods work on the same session.
     */
    private static Tencent tencent;

    /**
     * Created lazily with the application context so it does not hold any one activity; later
     * calls return the same instance.
     */
    public static Tencent getTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance(AppID, BtApplication.getInstance());
        }
        return tencent;
    }

    /**
     * Shared by all three share methods. Only completion posts an event; error and cancel post
     * nothing, so subscribers hear only of success.
     */
    private static IUiListener shareIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            BusProvider.getInstance().post(new ShareCompleteEvent());
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    };


    /**
     * Keeps the activity for dialogs, toasts and SDK calls, and makes sure the shared instance
     * exists before requestLogin uses it.
     */
    public TencentQQLoginHelper(BaseActivity activity) {
        super();
        this.activity = activity;
        tencent = TencentQQLoginHelper.getTencent();
    }

    //登录授权
    public void requestLogin(boolean isNoLogin) {
        // Stored before login starts because qqListener, getUserInfo and loginSuccess read it
        // later, after the SDK returns.
        this.isNoLogin = isNoLogin;
        // Without QQ single sign-on support the user gets a toast and the loading dialog is hidden
        // so the screen is not left waiting.
        if (tencent.isSupportSSOLogin(activity)) {
            // The result arrives in qqListener only if resultHandle forwards the host's activity
            // result.
            tencent.login(activity, "all", qqListener);
        } else {
            ToastUtils.showShort(activity.getString(R.string.not_install_qq));
            activity.hideLoadingDialog();
        }
    }

    //注销登录
    public void requestLogout(Activity activity) {
        tencent.logout(activity);
    }

    /**
     * On success the token and openid are stored on the shared Tencent instance first, because
     * loginToZalbera reads them back from it. Error and cancel do nothing.
     */
    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (response != null) {
                initOpenidAndToken((JSONObject) response);
                // Token and openid are read back from the instance, so if initOpenidAndToken
                // stored nothing they are whatever the instance held before.
                loginToZalbera(tencent.getAccessToken(), tencent.getOpenId());
            } else {
                ToastUtils.showShort("登录失败");
            }
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    };

    //获取登录相关的信息
    private void initOpenidAndToken(JSONObject jsonObject) {

        try {
            // getString throws when a key is missing; the catch below then skips storing, and the
            // instance keeps its old values.
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // All three fields must be non-empty, so a partial response never overwrites the
            // stored session.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取用户信息
    public void getUserInfo() {
        // Uses the token stored by initOpenidAndToken, so this works only after a QQ sign-in has
        // completed.
        UserInfo userInfo = new UserInfo(activity, tencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (response == null) {
                    return;
                }
                activity.hideLoadingDialog();
                // fastjson maps the raw profile JSON onto QQUserInfo; the avatar comes from its
                // figureurl_qq_2 field.
                QQUserInfo info = JSON.parseObject(response.toString(), QQUserInfo.class);
                ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
                thirdUserInfo.setAvatar(info.getFigureurl_qq_2());
                // "qqweb" is the same owner label the presenter calls in this class send.
                thirdUserInfo.setOwner("qqweb");
                thirdUserInfo.setOwner_token(tencent.getAccessToken());
                thirdUserInfo.setOwner_uid(tencent.getOpenId());
                thirdUserInfo.setUsername(info.getNickname());
                if (isNoLogin) {
                    if (presenter == null) {
                        thirdConnect();
                    }
                } else {
                    // Outside the bind flow the profile goes to the final registration screen as a
                    // third-party registration.
                    PersonFinalRegisterActivity.newInstance(activity, PersonFinalRegisterActivity.TYPE_THIRD, thirdUserInfo);
                }
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Binds QQ to the signed-in app user by sending the app access token with the QQ token and
     * openid from the shared instance. Each call replaces the presenter with a new one.
     */
    private void thirdConnect() {
        activity.showLoadingDialog();
        presenter = new PersonThirdLoginOrRegisterPresenter(this);
        com.zalbera.cycling.module.common.bean.UserInfo info = BtApplication.getInstance().getUserInfo();
        presenter.thirdConnect(info.getAccess_token(), "qqweb", tencent.getAccessToken(), tencent.getOpenId());
    }

    /**
     * Unbinds QQ from the signed-in app user; it sends only the app access token and the "qqweb"
     * label, so no QQ session is needed. Results return through this helper's view callbacks.
     */
    public void thirdDisConnect() {
        activity.showLoadingDialog();
        presenter = new PersonThirdLoginOrRegisterPresenter(this);
        com.zalbera.cycling.module.common.bean.UserInfo info = BtApplication.getInstance().getUserInfo();
        presenter.thirdDisConnect(info.getAccess_token(), "qqweb");
    }

    //处理返回信息
    public void resultHandle(int requestCode, int resultCode, Intent intent) {
        // Only this one request and result code pair reaches the SDK; everything else is ignored,
        // so the host can pass every result through.
        if (requestCode == 10100) {
            if (resultCode == 10101) {
                tencent.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    //登录到服务器
    private void loginToZalbera(String token, String uid) {
        // The loading dialog is shown here and is hidden through onHideLoading or the later
        // profile step.
        activity.showLoadingDialog();
        if (presenter == null) {
            presenter = new PersonThirdLoginOrRegisterPresenter(this);
        }
        // The bind flow goes through thirdConnect, which replaces the presenter just created.
        if (isNoLogin) {
            thirdConnect();
        } else {
            // Sign-in sends the "qqweb" label, the QQ token and the openid, with null as the last
            // argument.
            presenter.thirdLogin("qqweb", token, uid, null);
        }
    }

    /**
     * targetUrl is always set; title, imageUrl and summary are added only when non-empty. req_type
     * 1 and a fixed appName label go with every share. The SDK call is posted to the SDK main
     * handler, so callers on any thread are fine, and it is skipped if the context is not an
     * Activity.
     */
    public static void qqShare(final Context context, String targetUrl, String title, final String imageUrl, String summary) {
        final Bundle bundle = new Bundle();
        bundle.putString("targetUrl", targetUrl);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            bundle.putString("imageUrl", imageUrl);
        }
        if (!TextUtils.isEmpty(summary)) {
            bundle.putString("summary", summary);
        }
        bundle.putString("appName", "返回美骑");
        bundle.putInt("req_type", 1);

        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    // 分享到QQ
                    TencentQQLoginHelper.getTencent().shareToQQ((Activity) context, bundle, shareIUiListener);
                }
            }
        });
    }

    /**
     * Same pattern as qqShare, but targetUrl is optional, there is no appName, and the image goes
     * as a list holding zero or one URL.
     */
    public static void qzoneShare(final Context context, String targetUrl, String title, String imageUrl, String summary) {
        final Bundle params = new Bundle();
        //分享类型
        params.putInt("req_type", 1);
        //分享标题
        if (!TextUtils.isEmpty(title)) {
            params.putString("title", title);
        }
        //分享详情
        if (!TextUtils.isEmpty(summary)) {
            params.putString("summary", summary);
        }
        //点击后跳转链接
        if (!TextUtils.isEmpty(targetUrl)) {
            params.putString("targetUrl", targetUrl);
        }
        //分享图片
        ArrayList<String> imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrls.add(imageUrl);
        }
        params.putStringArrayList("imageUrl", imageUrls);
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    TencentQQLoginHelper.getTencent().shareToQzone((Activity) context, params, shareIUiListener);
                }
            }
        });
    }

    /**
     * Shares a local image file with req_type 5. An index of 0 sends cflag 2 and any other index
     * sends cflag 1. The context is already typed as an Activity, so there is no instanceof check.
     */
    public static void shareImageQQ(final Activity context, int index, String path) {
        final Bundle params = new Bundle();
        params.putString("imageLocalUrl", path);
        params.putInt("req_type", 5);
        //分享图片时的附加功能标志
        if (index == 0) {
            params.putInt("cflag", 2);
        } else {
            params.putInt("cflag", 1);
        }
        params.putString("appName", "返回美骑");
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                TencentQQLoginHelper.getTencent().shareToQQ(context, params, shareIUiListener);
            }
        });
    }

    /**
     * In the bind flow a LoginEvent(true) tells other screens the account changed; in sign-in the
     * login screens are closed through IntentUtil.finishLogin.
     */
    @Override
    public void loginSuccess() {
        if (isNoLogin) {
            ToastUtils.showShort(activity.getString(R.string.bind_succeed));
            BusProvider.getInstance().post(new LoginEvent(true));
        } else {
            ToastUtils.showShort(activity.getString(R.string.login_success));
            IntentUtil.finishLogin(activity);
        }
    }

    /**
     * A failed server login falls back to fetching the QQ profile, which then decides between
     * registration and binding.
     */
    @Override
    public void loginError() {
        getUserInfo();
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
     * Only an AccountBindActivity host receives the user; any other host ignores it.
     */
    @Override
    public void onSuccessUser(com.zalbera.cycling.module.person.bean.UserInfo userInfo) {
        if (activity instanceof AccountBindActivity) {
            ((AccountBindActivity) activity).onSuccessUser(userInfo);
        }
    }
}
