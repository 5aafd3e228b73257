/*
 * Second step of e-mail registration. It reads the email and password passed by the first step,
 * lets the user type a username, and keeps the register button enabled only while that field has
 * text. A click runs two requests in sequence: getAllowToken fetches an access token, parsed from
 * JSON into Token, and register then sends the token with username, email and password. The
 * loading dialog stays up across both calls and is hidden on either failure or on success, which
 * opens the login screen and closes this one.
 */
package com.zalbera.cycling.module.person.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.UserApi;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.view.ClearableEditText;
import com.zalbera.cycling.module.person.bean.Token;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 邮箱注册第二步：第一步传来 email 和 password，这里填用户名后先取授权 token 再注册，
 * 成功后带着 email 打开登录页。
 */
@EActivity(R.layout.activity_person_register2)
public class PersonRegister2Activity extends BaseActivity implements ClearableEditText.TextChangerListener {

    @ViewById(R.id.register_username)
    ClearableEditText usernameEditText;
    @ViewById(R.id.register_btn)
    Button register;
    private String email;
    private String password;

    /**
     * Runs after view injection, so usernameEditText and register are already set. The caller must
     * supply the "bundle" extra; without it bundle is null and getString throws.
     */
    @AfterViews
    void init() {
        getSupportActionBar().setTitle("注册");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        email = bundle.getString("email");
        password = bundle.getString("password");
        // Until the first text change the button keeps its layout state; from then on the listener
        // tracks whether the username is empty.
        usernameEditText.setListener(this);
    }

    @Click(R.id.register_btn)
    void onClick(View view) {
        showLoadingDialog();
        UserApi.getAllowToken(new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                // Only access_token is used; the dialog is not hidden here because the register
                // request takes over.
                register(JSON.parseObject(data, Token.class).getAccess_token());
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                ToastUtil.showErrorSuperToast("网络出错了，请重新尝试");
                hideLoadingDialog();
            }
        });
    }

    private void register(String token) {
        UserApi.register(token, usernameEditText.getText().toString(), email, password, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                hideLoadingDialog();
                ToastUtil.showSuperToast("注册成功");
                Bundle bundle = new Bundle();
                bundle.putString("email", email);
                // Only the email is forwarded, and finish removes this step from the back stack.
                IntentUtil.startActivity(PersonRegister2Activity.this, PersonLoginActivity_.class, bundle);
                finish();
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                hideLoadingDialog();
                // 失败时服务器返回 JSON 的 error_description
                String errorMsg = null;
                try {
                    // If msg is not JSON or lacks the key, errorMsg stays null and the generic
                    // failure text is shown instead.
                    errorMsg = JSON.parseObject(msg).getString("error_description");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.showErrorSuperToast(TextUtils.isEmpty(errorMsg) ? "注册失败" : errorMsg);
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts raw length, so a username made only of spaces also enables the button.
        register.setEnabled(usernameEditText.getText().toString().length() > 0);
    }
}
