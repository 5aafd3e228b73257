/*
 * Receives WeChat's callbacks after a login or share request, and finishes itself once the outcome
 * is handled. A successful auth response hands its code to getAccessToken, which exchanges it for
 * a token. A PersonThirdLoginOrRegisterPresenter then logs in, or binds WeChat to the current
 * account when the state ends in "_true". The presenter answers through the View methods:
 * loginSuccess for a matched account, loginError to fetch the WeChat profile and open
 * registration, and onHideLoading to close the screen. isBind and token are set before the
 * presenter runs, and the later callbacks read them.
 */
package com.zalbera.cycling.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.home.event.LoginEvent;
import com.zalbera.cycling.module.home.event.ShareCompleteEvent;
import com.zalbera.cycling.module.person.bean.ThirdUserInfo;
import com.zalbera.cycling.module.person.bean.UserInfo;
import com.zalbera.cycling.module.person.contract.PersonThirdLoginContract;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.module.person.presenter.PersonThirdLoginOrRegisterPresenter;
import com.zalbera.cycling.module.person.view.PersonFinalRegisterActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.wxapi.bean.WXTokenResp;
import com.zalbera.cycling.wxapi.bean.WXUserInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录、分享结果回调（微信按 包名.wxapi.WXEntryActivity 打开此页）
 * 登录：用 code 换取 access_token 和 openid，然后像 QQ、微博一样登录（新账号取微信资料去填昵称注册），
 * 或为已登录的账号绑定微信（state 为 requestLogin 写下的 "login_" + isReturn + "_" + isBind）。
 * 分享成功发出 ShareCompleteEvent。
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, PersonThirdLoginContract.View {

    /**
     * Used both to exchange the code and to fetch the WeChat profile.
     */
    private final IPersonModel personModel = new PersonModelImpl();
    /**
     * Taken from the auth state; it chooses between binding and login in every later step.
     */
    private boolean isBind;
    /**
     * Set only after a successful exchange; loginError reads its access token, openid and unionid.
     */
    private WXTokenResp token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent is not a WeChat callback, and the screen then
        // closes at once.
        if (!WeChatUtils.getWXAPI(this).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current when WeChat delivers a new callback to this
        // instance.
        setIntent(intent);
        WeChatUtils.getWXAPI(this).handleIntent(intent, this);
    }

    /**
     * Requests from WeChat to the app are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Example: state "login_false_true" ends in "_true", so isBind is true;
            // "login_true_false" logs in.
            isBind = ((SendAuth.Resp) resp).state.endsWith("_true");
            getAccessToken(((SendAuth.Resp) resp).code);
            // The screen is not finished here; it stays open while the exchange and login run, and
            // later callbacks close it.
            return;
        }
        // Every other response, including a cancelled login or a failed share, just closes the
        // screen; only a successful share posts the event.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            BusProvider.getInstance().post(new ShareCompleteEvent());
        }
        finish();
    }

    //用 code 换取 access_token，再登录或绑定
    private void getAccessToken(String code) {
        // The dialog shows before the network call; the presenter's onHideLoading hides it.
        showLoadingDialog();
        personModel.getWechatAccessToken(code, new ModelCallback<WXTokenResp>() {
            @Override
            public void onSuccess(WXTokenResp resp, Object... args) {
                // WeChat answers an unknown or used code with errcode in the body.
                if (resp == null || resp.getErrcode() != 0) {
                    // This calls the callback's own onFailure, so a bad errcode shows the toast
                    // and closes the screen, like a network failure.
                    onFailure("登录失败");
                    return;
                }
                // Stored before the presenter runs, because loginError needs it.
                token = resp;
                PersonThirdLoginContract.Presenter presenter = new PersonThirdLoginOrRegisterPresenter(WXEntryActivity.this);
                if (isBind) {
                    // Binding authenticates with the logged-in user's own access token plus
                    // WeChat's token and openid. Login passes the unionid as well.
                    presenter.thirdConnect(BtApplication.getInstance().getUserInfo().getAccess_token(), "weixin", resp.getAccess_token(), resp.getOpenid());
                } else {
                    presenter.thirdLogin("weixin", resp.getAccess_token(), resp.getOpenid(), resp.getUnionid());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showShort(errorMsg);
                finish();
            }
        });
    }

    @Override
    public void loginSuccess() {
        // A bind success posts LoginEvent(true) for subscribers. A login success goes through
        // IntentUtil.finishLogin, which returns to the login screen with "exit".
        if (isBind) {
            ToastUtils.showShort(getString(R.string.bind_succeed));
            BusProvider.getInstance().post(new LoginEvent(true));
        } else {
            ToastUtils.showShort(getString(R.string.login_success));
            IntentUtil.finishLogin(this);
        }
        finish();
    }

    /**
     * No account has this WeChat identity yet: its WeChat profile prefills registration.
     */
    @Override
    public void loginError() {
        // Identity fields come from the token: the access token as owner_token, the openid as
        // owner_uid, and the unionid. The profile gives the avatar and nickname, and owner is
        // "weixin", as in thirdLogin.
        personModel.getWechatUserInfo(token.getAccess_token(), token.getOpenid(), new ModelCallback<WXUserInfo>() {
            @Override
            public void onSuccess(WXUserInfo info, Object... args) {
                ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
                thirdUserInfo.setAvatar(info.getHeadimgurl());
                thirdUserInfo.setOwner("weixin");
                thirdUserInfo.setOwner_token(token.getAccess_token());
                thirdUserInfo.setOwner_uid(token.getOpenid());
                thirdUserInfo.setUsername(info.getNickname());
                thirdUserInfo.setUnionid(token.getUnionid());
                // Registration opens in third-party mode, and this screen closes on both branches.
                PersonFinalRegisterActivity.newInstance(WXEntryActivity.this, PersonFinalRegisterActivity.TYPE_THIRD, thirdUserInfo);
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showShort(errorMsg);
                finish();
            }
        });
    }

    @Override
    public void onShowLoading() {
        // Called by the presenter; getAccessToken also shows the dialog itself before the
        // exchange.
        showLoadingDialog();
    }

    /**
     * The presenter hides loading when it is done, also when it fails: nothing is left to show here.
     */
    @Override
    public void onHideLoading() {
        hideLoadingDialog();
        finish();
    }

    /**
     * The bound account's new state goes to the binding screen (AccountBindActivity) on the bus.
     */
    @Override
    public void onSuccessUser(UserInfo info) {
        // The UserInfo object itself is the bus event, so subscribers receive it by type.
        BusProvider.getInstance().post(info);
    }
}
