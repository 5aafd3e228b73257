/*
 * Shows a contact screen whose two buttons either start a phone call or open an email composer.
 * The binding class sends clicks on both views to the click method.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.utils.IntentUtil;

public class PersonContactActivity extends SlideFinishBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_contact);
        ButterKnife.bind(this);
    }

    /**
     * Both buttons land here and the view id picks the action; any other id does nothing.
     */
    @OnClick({R.id.call, R.id.send})
    void click(View v) {
        if (v.getId() == R.id.call) {
            callToZalbeRa();
        } else if (v.getId() == R.id.send) {
            sendEmailToZalbeRa();
        }
    }

    private void sendEmailToZalbeRa() {
        try {
            // ACTION_SENDTO with a mailto URI offers only apps that handle email. If no app can
            // take it, startActivity throws and the catch shows a toast instead of crashing.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:support@company.example"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("打开邮箱失败，请使用其他邮箱联系");
        }
    }

    private void callToZalbeRa() {
        // Puts the +86 country calling code in front of the number from the string resource, then
        // hands it to the dialing helper.
        IntentUtil.startToCall(this, "+86" + getString(R.string.txt_zalbera_contacts));
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
