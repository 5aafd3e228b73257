/*
 * Requests a password reset for an e-mail address in two chained calls. getAllowToken first
 * fetches a token, then findPassword sends the trimmed address with that token, and on success the
 * result screen opens with the address in its bundle. One loading dialog covers both calls; it is
 * hidden on either failure or on the final success.
 */
package com.zalbera.cycling.module.person.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.bean.Token;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.utils.IntentUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 找回密码
 */
@EActivity(R.layout.activity_person_find_password)
public class PersonFindPasswordActivity extends SlideFinishBaseActivity {
    @ViewById(R.id.find)
    Button button;
    @ViewById(R.id.email)
    EditText editText;
    private IPersonModel personModel;

    @AfterViews
    void init() {
        personModel = new PersonModelImpl();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only while the field holds at least one character.
                button.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Click(R.id.find)
    void click() {
        getAllow();
    }

    private void getAllow() {
        // Also guards the request here, so a click with an empty field shows a toast and sends
        // nothing.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtils.showShort("邮箱地址不能为空！");
            return;
        }
        showLoadingDialog();
        personModel.getAllowToken(new ModelCallback<Token>() {
            @Override
            public void onSuccess(Token token, Object... args) {
                // The dialog is not hidden here because findPassword continues the same operation
                // and hides it when it finishes.
                findPassword(token.getAccess_token());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort(msg);
                hideLoadingDialog();
            }
        });
    }

    private void findPassword(String access_token) {
        // The same trimmed text is sent and then passed on as "email", so the result screen gets
        // exactly the address that was used.
        personModel.findPassword(editText.getText().toString().trim(), access_token, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... args) {
                hideLoadingDialog();
                Bundle bundle = new Bundle();
                bundle.putString("email", editText.getText().toString().trim());
                IntentUtil.startActivity(PersonFindPasswordActivity.this, PersonFindPasswordResultActivity.class, bundle);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort(msg);
                hideLoadingDialog();
            }
        });
    }
}
