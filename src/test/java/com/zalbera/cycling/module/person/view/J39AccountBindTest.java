/*
 * Tests of the account binding screen for a logged-in user. The screen is reached by tapping its
 * row on the Me tab, through tapMeRow. The first test binds a phone by SMS code, after a blank
 * number has been refused, and then binds QQ. The second test binds WeChat, unbinds it after a
 * confirm dialog, and then taps again with WeChat removed from the package manager. Rows read 未绑定
 * until bound, and the backend's users dump is checked for the mobile or uid. QQ is cleared after
 * each test; the WeChat account is cleared inside its own test.
 */
package com.zalbera.cycling.module.person.view;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.tauth.Tencent;
import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.home.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;
import stubs.wechat.WeChatApp;

/** J39: Me → 账号绑定: bind a phone by SMS code and a QQ account (the stand-in QQ signs in as set here). */
@RunWith(RobolectricTestRunner.class)
public class J39AccountBindTest {

    /**
     * Clears the QQ account and closes any popup after each test; WeChat is not cleared here.
     */
    @After
    public void signOutOfQq() {
        Tencent.clearAccount();
        AppDriver.closePopup();
    }

    /** Taps the Me tab's list row with this title. */
    static Intent tapMeRow(MainActivity main, String title) {
        // Takes the first child fragment of the fragment tagged "mine" as the list's host.
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("mine").getChildFragmentManager().getFragments().get(0);
        RecyclerView list = mine.getView().findViewById(R.id.recyclerview);
        // RecyclerView only binds rows near the screen, so each position is scrolled to before its
        // view holder is looked up.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Lets the scroll lay out, so findViewHolderForAdapterPosition can return a holder.
            advance(10);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // Rows without a title view, such as section headers, are skipped, as are holders
            // still null.
            if (h != null && h.itemView.findViewById(R.id.bga_tv_title) != null
                    && title.equals(((TextView) h.itemView.findViewById(R.id.bga_tv_title)).getText().toString())) {
                AppDriver.tap(h.itemView);
                // Returns the intent the row started, taken off main's queue.
                return nextStarted(main);
            }
        }
        // Going through every position without a match fails the test and names the missing title.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void J39_bindsAPhoneBySmsCodeAndAQqAccount() throws Exception {
        prepare(true, true);
        J37LoginRegisterTest.loginAs("林间小鹿", "lu123456");
        MainActivity main = J37LoginRegisterTest.meTab("林间小鹿");
        AccountBindActivity bind = Robolectric.buildActivity(AccountBindActivity.class, tapMeRow(main, "账号绑定")).setup().get();
        TextView phoneRow = bind.findViewById(R.id.tv_phone_bind), qqRow = bind.findViewById(R.id.tv_qq_bind);
        // Both rows start unbound for this seeded user.
        assertEquals("未绑定", phoneRow.getText().toString());
        assertEquals("未绑定", qqRow.getText().toString());

        // Phone: SMS code → BIND_MOBILE → the row shows the number.
        String mobile = "13900000039";
        AppDriver.tap(bind.findViewById(R.id.layout_phone));
        Intent toPhone = nextStarted(bind);
        BindPhoneActivity phone = Robolectric.buildActivity(BindPhoneActivity.class, toPhone).setup().get();
        // a blank number (the button takes it as text) is refused as malformed, not matched to a user without a phone
        ((EditText) phone.findViewById(R.id.et_phone)).setText(" ");
        ((EditText) phone.findViewById(R.id.et_code)).setText("123456");
        advance(100);
        AppDriver.tap(phone.findViewById(R.id.btn_ok));
        waitUntil("the blank number's refusal", () -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open for a valid number.
        assertFalse(phone.isFinishing());
        ((EditText) phone.findViewById(R.id.et_phone)).setText(mobile);
        // Asks for a code; the backend records it for the number.
        AppDriver.tap(phone.findViewById(R.id.tv_code));
        BackendServer server = backend();
        waitUntil("the SMS code", () -> server.smsCode(mobile) != null);
        ((EditText) phone.findViewById(R.id.et_code)).setText(server.smsCode(mobile));
        advance(100);
        AppDriver.tap(phone.findViewById(R.id.btn_ok));
        // The phone screen finishing marks a successful bind.
        waitUntil("the binding", phone::isFinishing);
        // Robolectric does not return the result on its own, so the phone screen's result code and
        // intent are handed to the bind screen here; that updates the row.
        shadowOf(bind).receiveResult(toPhone, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals(mobile, phoneRow.getText().toString());

        // QQ: authorise → THIRD_CONNECT → the row shows the bound account.
        Tencent.setAccount("QQ-OPEN-0039", "qq-token-0039", "小鹿QQ", "");
        advance(100);
        AppDriver.tap(bind.findViewById(R.id.layout_qq));
        // The row changes once the connect call returns; the toast is checked after that.
        waitUntil("the QQ row", () -> !"未绑定".equals(qqRow.getText().toString()));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        String users = backend().dump("users");
        assertTrue(users.contains("\"mobile\":\"" + mobile + "\""));
        // Both the mobile and the QQ open id must be stored in the users dump.
        assertTrue(users.contains("\"uid\":\"QQ-OPEN-0039\""));
    }

    @Test
    public void J39_bindsThenUnbindsWeChatAndWithoutWeChatTheLoadingCloses() throws Exception {
        prepare(true, true);
        WeChatApp.setAccount("wx-open-0039", "小鹿微信", "");
        J37LoginRegisterTest.loginAs("林间小鹿", "lu123456");
        MainActivity main = J37LoginRegisterTest.meTab("林间小鹿");
        AccountBindActivity bind = Robolectric.buildActivity(AccountBindActivity.class, tapMeRow(main, "账号绑定")).setup().get();
        TextView row = bind.findViewById(R.id.tv_weixin_bind);
        // The finally clears the WeChat account even when an assertion fails, because @After does
        // not clear it.
        try {
            // the stand-in WeChat signs in → THIRD_CONNECT → the row shows the bound account
            AppDriver.tap(bind.findViewById(R.id.layout_weixin));
            // After binding, the row shows the logged-in user's name.
            waitUntil("the WeChat row", () -> "林间小鹿".equals(row.getText().toString()));
            assertTrue(backend().dump("users").contains("\"uid\":\"wx-open-0039\""));
            // tapped again: confirm → THIRD_DISCONNECT → not bound
            AppDriver.tap(bind.findViewById(R.id.layout_weixin));
            // Tapping a bound row opens a confirm dialog; its confirm button is found in the
            // latest dialog.
            TextView sure = ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure);
            assertEquals("确定", sure.getText().toString());
            AppDriver.tap(sure);
            waitUntil("the unbinding", () -> "未绑定".equals(row.getText().toString()));
            // Unbinding removes the WeChat open id from the stored users.
            assertFalse(backend().dump("users").contains("\"uid\":\"wx-open-0039\""));
            // without WeChat: the toast says so and the loading dialog closes again
            shadowOf(bind.getPackageManager()).removePackage(WeChatApp.PACKAGE);
            AppDriver.tap(bind.findViewById(R.id.layout_weixin));
            assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
            // The loading dialog that the tap opened must already be closed when the toast is
            // shown.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            WeChatApp.clearAccount();
        }
    }
}
