/*
 * Signs a user in with a username and password through an OAuth2 password-grant request, then
 * passes the returned access token to ForumApi.addTokenToForum. Login counts as finished only
 * after both steps succeed, in that order. The tokens and username are written onto the UserInfo
 * held by BtApplication. After the forum step, the "isReturn" flag from the launching intent
 * decides the next step. When it is set, the activity fetches forum user info and returns
 * RESULT_OK to its caller. Otherwise it starts MainActivity. The Weibo, QQ and WeChat buttons hand
 * off to their helpers, and onTextChanged enables the login button only while both fields hold
 * text.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ForumApi;
import com.zalbera.cycling.api.UserApi;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.common.view.ClearableEditText;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.person.bean.Token;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.qqapi.TencentQQLoginHelper;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.utils.ToastUtil;
import com.zalbera.cycling.utils.http.HttpRequestCallback;
import com.zalbera.cycling.utils.http.HttpUtil;
import com.zalbera.cycling.wbapi.WeiboLoginHelper;
import com.zalbera.cycling.wxapi.WeChatUtils;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
public class PersonLoginActivity extends BaseActivity implements ClearableEditText.TextChangerListener{
    private static final String TAG = "PersonLoginActivity";

    @ViewById(R.id.login_username)
    ClearableEditText userNameEditText;
    @ViewById(R.id.login_password)
    ClearableEditText passwordEditText;
    @ViewById(R.id.login_btn)
    Button login;
    /**
     * Set from the launching intent's "bundle" extra. It stays false when no bundle is present.
     */
    boolean isReturn;

    private WeiboLoginHelper weiboLoginHelper;
    private TencentQQLoginHelper tencentQQLoginHelper;
    @AfterViews
    void init() {
        getSupportActionBar().setTitle(R.string.login);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        userNameEditText.setListener(this);
        passwordEditText.setListener(this);
        // Stays null only when there is no bundle. A bundle without "email" yields "", which fills
        // the field with an empty string instead of the saved username.
        String email = null;
        if (getIntent().getBundleExtra("bundle") != null) {
            email = getIntent().getBundleExtra("bundle").getString("email", "");
            isReturn = getIntent().getBundleExtra("bundle").getBoolean("isReturn", false);
        }
        if (email == null) {
            userNameEditText.setText(SPreferencesUtils.getString(this, "username"));
        } else {
            userNameEditText.setText(email);
        }
        // Created here so that click() and onActivityResult, which call them without null checks,
        // always find them set.
        weiboLoginHelper = new WeiboLoginHelper(this);
        tencentQQLoginHelper = new TencentQQLoginHelper(this);
    }

    /**
     * Reads both fields and posts the OAuth2 form. The loading dialog shown here is hidden only
     * when this request fails or when the forum step in addTokenToForum ends.
     */
    private void login() {
        // Hides the soft keyboard so the toast and dialog are not covered.
        SystemUtils.closeInput(this);
        final String name = userNameEditText.getText().toString();
        final String password = passwordEditText.getText().toString();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("grant_type", "password");
        paramsMap.put("client_id", "YOUR_CLIENT_ID");
        paramsMap.put("client_secret", "YOUR_CLIENT_SECRET");
        paramsMap.put("username", name);
        paramsMap.put("password", password);
        showLoadingDialog();
        HttpUtil.getInstance().sendPostRequest(TAG, "https://auth.example/oauth2/token", paramsMap, new HttpRequestCallback() {
            @Override
            public void onSucceed(String jsonObject) {
                super.onSucceed(jsonObject);
                // The token response is parsed into Token, and its access and refresh tokens are
                // stored before the forum step runs.
                Token data = JSON.parseObject(jsonObject, Token.class);
                Log.e(TAG, data.toString());
                BtApplication.getInstance().getUserInfo().setAccess_token(data.getAccess_token());
                BtApplication.getInstance().getUserInfo().setRefresh_token(data.getRefresh_token());
                // The username is read again from the field at response time, not from the name
                // captured when the request was sent.
                BtApplication.getInstance().getUserInfo().setUsername(userNameEditText.getText().toString());
                // Chains the second step. The dialog stays up until it completes.
                addTokenToForum(data.getAccess_token());
            }

            @Override
            public void onFailed(int errorType, String msg) {
                super.onFailed(errorType, msg);
                Log.e(TAG, String.valueOf(msg));
                // Stays null when msg is not JSON or has no "error_description". The parse
                // exception is only printed.
                String errorMsg = null;
                try {
                    errorMsg = JSON.parseObject(msg).getString("error_description");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This one known server description is replaced by a localized message. Any other
                // description is shown as the server sent it.
                if ("Invalid username and password combination".equals(errorMsg)) {
                    errorMsg = "用户名或者密码错误";
                }
                // Falls back to a generic network-error message when nothing usable was parsed.
                if (errorMsg == null) {
                    errorMsg = "网络出错了，请重新尝试";
                }
                ToastUtil.showErrorSuperToast(errorMsg);
                hideLoadingDialog();
            }
        });
    }

    /**
     * Registers the OAuth access token with the forum. If this fails, the user sees the login
     * error toast, although the tokens already set on UserInfo remain.
     */
    private void addTokenToForum(String access_token) {
        ForumApi.addTokenToForum(access_token, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.e(TAG, data);
                ToastUtil.showSuperToast(getString(R.string.login_success));
                hideLoadingDialog();
                // Callers that asked for a return get a result after the user-info check. Other
                // callers are sent to MainActivity.
                if (isReturn) {
                    getPersomUserCenterInfo();
                } else {
                    IntentUtil.startActivity(PersonLoginActivity.this,MainActivity.class);
                    finish();
                }
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                Log.e(TAG, msg);
                ToastUtil.showErrorSuperToast(getString(R.string.login_error_tip));
                hideLoadingDialog();
            }
        });
    }

    /**
     * Fetches forum user info with an empty uid. RESULT_OK is returned only if the response parses
     * as ForumDataBase. A parse exception or a failed request sends the user to MainActivity
     * instead, and every path finishes this activity.
     */
    private void getPersomUserCenterInfo(){
        UserApi.getForumUserInfo("", new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try {
                    ForumDataBase dataBase = JSON.parseObject(data, ForumDataBase.class);
                    setResult(RESULT_OK);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    IntentUtil.startActivity(PersonLoginActivity.this,MainActivity.class);
                    finish();
                }
            }
            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                IntentUtil.startActivity(PersonLoginActivity.this,MainActivity.class);
                finish();
            }
        });
    }
    /**
     * One handler for all six buttons, dispatched by view id.
     */
    @Click({R.id.login_forget,R.id.login_btn,R.id.weibo_login,R.id.qq_login,R.id.wechat_login,R.id.btn_register})
    void click(View view) {
        switch (view.getId()) {
            case R.id.login_forget:
                IntentUtil.startActivity(this,PersonFindPasswordActivity_.class);
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.weibo_login:
                weiboLoginHelper.requestLogin(false);
                break;
            case R.id.qq_login:
                tencentQQLoginHelper.requestLogin(false);
                break;
            case R.id.wechat_login:
                WeChatUtils.requestLogin(this);
                break;
            case R.id.btn_register:
                IntentUtil.startActivity(this,PersonRegister1Activity_.class);
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for edits in either field, because both were given this listener in init.
        if (userNameEditText.getText().toString().equals("") || passwordEditText.getText().toString().equals("")) {
            login.setEnabled(false);
        } else {
            login.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each activity result goes to the QQ helper and the Weibo helper before the superclass
        // handles it.
        tencentQQLoginHelper.resultHandle(requestCode,resultCode,data);
        weiboLoginHelper.resultHandle(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
