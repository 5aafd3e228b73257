/*
 * Binds a third-party login to an account given by username and password. Set-up reads a token and
 * a ThirdUserInfo from the launching intent's bundle, and text changes in either field enable the
 * login button only when both are filled. A login click checks the username and password locally,
 * calls thirdConnect with the typed credentials and the third-party details, and copies the
 * returned user and token into the application's user info. It then registers the token with the
 * forum, and only after that succeeds opens the main screen and closes this one.
 */
package com.zalbera.cycling.module.person.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.view.ClearableEditText;
import com.zalbera.cycling.module.forum.model.ForumModelImpl;
import com.zalbera.cycling.module.forum.model.IForumModel;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.person.bean.RegisterData;
import com.zalbera.cycling.module.person.bean.ThirdUserInfo;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.orhanobut.logger.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 连接第三方
 */
@EActivity(R.layout.activity_person_connect_third)
public class PersonConnectThirdActivity extends SlideFinishBaseActivity implements ClearableEditText.TextChangerListener {
    @ViewById(R.id.login_username)
    ClearableEditText userNameEditText;
    @ViewById(R.id.login_password)
    ClearableEditText passwordEditText;
    @ViewById(R.id.login_btn)
    Button login;

    private IPersonModel personModel;
    private String username;
    private String password;
    private String zalberaToken;
    private ThirdUserInfo userInfo;
    private IForumModel forumModel;

    /**
     * connectThrid reads userInfo, so this screen relies on the caller putting zalberaToken and
     * "userinfo" inside the "bundle" extra.
     */
    @AfterViews
    void init() {
        personModel = new PersonModelImpl();
        forumModel = new ForumModelImpl();
        // Both fields report to onTextChanged, so editing either one re-evaluates the button.
        userNameEditText.setListener(this);
        passwordEditText.setListener(this);
        // Returns early when there is no bundle, leaving zalberaToken and userInfo null while the
        // field listeners are already set.
        if (getIntent() == null || getIntent().getBundleExtra("bundle") == null) {
            return;
        }
        Bundle bundle = getIntent().getBundleExtra("bundle");
        zalberaToken = bundle.getString("zalberaToken");
        userInfo = (ThirdUserInfo) bundle.getSerializable("userinfo");
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the full text of both fields rather than s, since s belongs only to whichever
        // field fired; username "abc" with an empty password keeps the button disabled.
        if (userNameEditText.getText().toString().equals("") || passwordEditText.getText().toString().equals("")) {
            login.setEnabled(false);
            return;
        }
        login.setEnabled(true);
    }

    @Click({R.id.login_btn, R.id.login_forget})
    void click(View view) {
        if (view.getId() == R.id.login_btn) {
            connectThrid();
        } else if (view.getId() == R.id.login_forget) {
            IntentUtil.startActivity(this, PersonFindPasswordActivity_.class);
        }
    }

    private void connectThrid() {
        username = userNameEditText.getText().toString();
        password = passwordEditText.getText().toString();
        // The username must be 5 to 20 characters long: "abcd" fails, "abcde" passes.
        if (userNameEditText.getText().toString().length() > 20 || userNameEditText.getText().toString().length() < 5) {
            ToastUtils.showShort("用户名长度为5-20字符");
            return;
        }
        int passwordLength = password.length();
        if (passwordLength > 16 || passwordLength < 6) {
            ToastUtils.showShort("密码为6~16为字符！");
            return;
        }
        // Matches text made only of digits; as the length check has already passed, "123456" is
        // rejected while "abc123" goes through.
        String numberCheck = "^[0-9]*$";
        Pattern p1 = Pattern.compile(numberCheck);
        Matcher m1 = p1.matcher(password);
        boolean isNumberMatched = m1.matches();
        if (isNumberMatched) {
            ToastUtils.showShort("密码不能为纯数字！");
            return;
        }

        showLoadingDialog();
        // The loading dialog shown above is hidden in both callbacks.
        personModel.thirdConnect(zalberaToken, username, password, userInfo.getOwner(), userInfo.getOwner_token(), userInfo.getOwner_uid(), userInfo.getUnionid(), new ModelCallback<RegisterData>() {
            @Override
            public void onSuccess(RegisterData registerData, Object... args) {
                hideLoadingDialog();
                // A non-null errors object means the binding was refused even though the request
                // itself succeeded; its text is shown as it is.
                if (registerData.getErrors() != null) {
                    ToastUtils.showShort(registerData.getErrors().toString());
                } else {
                    ToastUtils.showShort("绑定成功");
                    // The forum step starts before the application's user info is filled in, and
                    // both use the same access token.
                    String forum_access_token = registerData.getToken().getAccess_token();
                    addTokenToForum(forum_access_token);
                    BtApplication.getInstance().getUserInfo().setUid(registerData.getUser().getId());
                    BtApplication.getInstance().getUserInfo().setAvatar(registerData.getUser().getAvatar());
                    BtApplication.getInstance().getUserInfo().setUsername(registerData.getUser().getUsername());
                    BtApplication.getInstance().getUserInfo().setAccess_token(registerData.getToken().getAccess_token());
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoadingDialog();
                // Failure is logged and the user is told the binding failed.
                Logger.i("onFailure: " + msg);
                ToastUtils.showShort("绑定失败");
            }
        });
    }

    private void addTokenToForum(String access_token) {
        forumModel.addTokenToForum(access_token, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... args) {
                hideLoadingDialog();
                ToastUtils.showShort(getString(R.string.login_success));
                // Navigation happens only here, so if the forum step fails the user stays on this
                // screen after an error toast.
                MainActivity.newInstance(PersonConnectThirdActivity.this, 0);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                hideLoadingDialog();
                ToastUtils.showShort("登录失败");
            }
        });
    }
}
