/*
 * Tells the user that a password-reset email was sent and shows the address from the launching
 * intent. A button opens the device's email app.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;

public class PersonFindPasswordResultActivity extends SlideFinishBaseActivity {
    @BindView(R.id.result)
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_result);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        // The address comes from a nested Bundle under the bundle extra. When that Bundle is
        // missing, str stays empty and the message ends after the line break.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String str = "";
        if (bundle != null) {
            str = bundle.getString("email");
        }
        textView.setText("已发送重置密码邮件至您的邮箱\n" + str);
    }

    @OnClick(R.id.goto_email)
    void click(View v) {
        try {
            // makeMainSelectorActivity targets the main entry of an app with the email category.
            // If there is none, startActivity throws and a toast is shown.
            startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("未能找到邮件客户端！");
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
