/*
 * First registration step: validates the email and password fields locally, requires the agreement
 * checkbox, then asks the server to check the email before opening the second step with both
 * values in a Bundle. The register button is enabled only while both fields are non-empty, kept
 * current by the text listener registered on each field. Failures surface as error toasts, and the
 * loading dialog brackets the network call.
 */
package com.zalbera.cycling.module.person.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.UserApi;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.controller.WebViewActivity_;
import com.zalbera.cycling.module.common.view.ClearableEditText;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_person_register1)
public class PersonRegister1Activity extends BaseActivity implements ClearableEditText.TextChangerListener {

    @ViewById(R.id.register_email)
    ClearableEditText emailEditText;
    @ViewById(R.id.register_password)
    ClearableEditText passwordEditText;
    @ViewById(R.id.register_btn)
    Button register;
    @ViewById(R.id.checkbox)
    CheckBox checkBox;
    @ViewById(R.id.agreement)
    TextView agreement;

    @AfterViews
    void init(){
        getSupportActionBar().setTitle("注册");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        emailEditText.setListener(this);
        passwordEditText.setListener(this);
        // The agreement box starts checked, so the agreement toast in checkEmail appears only
        // after the user unticks it.
        checkBox.setChecked(true);
    }

    private void checkEmail(){
        // When local checks fail, textCheck has already shown its toast, so nothing else happens
        // and no request is sent.
        if(textCheck()){
            if(!checkBox.isChecked()){
                ToastUtil.showErrorSuperToast("请您阅读示例用户协议");
            }else{
                HashMap<String,String> paramsMap = new HashMap<>() ;
                paramsMap.put("email",emailEditText.getText().toString());
                showLoadingDialog();
                UserApi.checkEmail(emailEditText.getText().toString(), new BtHttpCallBack() {
                    @Override
                    public void onSucceed(String data) {
                        super.onSucceed(data);
                        Bundle bundle = new Bundle();
                        // The email and password are read again from the fields when the reply
                        // arrives.
                        bundle.putString("email", emailEditText.getText().toString());
                        bundle.putString("password", passwordEditText.getText().toString());
                        IntentUtil.startActivity(PersonRegister1Activity.this, PersonRegister2Activity_.class, bundle);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailed(Throwable throwable, String msg) {
                        super.onFailed(throwable, msg);
                        // The failure body is parsed as JSON for error_description; an empty body
                        // or one that fails to parse falls back to the email_registered string.
                        if(!TextUtils.isEmpty(msg)){
                            try{
                                ToastUtil.showErrorSuperToast(JSON.parseObject(msg).getString("error_description"));
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtil.showErrorSuperToast(getString(R.string.email_registered));
                            }
                        }else{
                            ToastUtil.showErrorSuperToast(getString(R.string.email_registered));
                        }
                        // The dialog is hidden on both the success and failure paths.
                        hideLoadingDialog();
                    }
                });
            }
        }
    }

    @Click({R.id.register_btn,R.id.agreement})
    void onClick(View view){
        // The same handler serves both views, told apart by view id.
        if(view.getId() == R.id.register_btn){
            checkEmail();
        }else if(view.getId() == R.id.agreement) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://www.cycling-app.example/m-law.html");
            bundle.putString("title", "用户协议");
            IntentUtil.startActivity(this, WebViewActivity_.class, bundle);
        }
    }

    /**
     * 校验邮箱输入框以及密码输入框是否合法
     * @return
     */
    private boolean textCheck(){
        boolean emailCheckResult = false;
        String emailCheck = "^[a-z0-9A-Z]([-|_\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern emailPattern = Pattern.compile(emailCheck);
        Matcher emailMatcher = emailPattern.matcher(emailEditText.getText().toString());
        boolean emailMatched = emailMatcher.matches();
        // Checks stop at the first failure, so only one toast is shown per attempt.
        if(!emailMatched){
            ToastUtil.showErrorSuperToast("邮箱地址格式有误！");
        }else{
            int passwordLength = passwordEditText.getText().toString().length();
            // Length 6 to 16 inclusive: 5 or 17 characters are rejected.
            if(passwordLength>16 || passwordLength<6 ){
                ToastUtil.showErrorSuperToast("密码为6~16为字符！");
            }else{
                // Runs after the length check, so the empty string this pattern also matches never
                // reaches it; 123456 is rejected, abc123 passes.
                String numberCheck = "^[0-9]*$";
                Pattern numberPattern = Pattern.compile(numberCheck);
                Matcher numberMatcher = numberPattern.matcher(passwordEditText.getText().toString());
                boolean numberMatched = numberMatcher.matches();
                if(numberMatched){
                    ToastUtil.showErrorSuperToast("密码不能为纯数字！");
                }else{
                    emailCheckResult = true;
                }
            }
        }
        return emailCheckResult;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this listener, so it re-reads both on every change; the password
        // counts as filled at one character and no format checks run here.
        int passwordLength = passwordEditText.getText().toString().length();
        if(emailEditText.getText().toString().equals("") || passwordLength<=0){
            register.setEnabled(false);
        }else{
            register.setEnabled(true);
        }
    }
}
