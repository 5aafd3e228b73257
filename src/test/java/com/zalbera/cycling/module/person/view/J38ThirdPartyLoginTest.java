/*
 * Tests of the QQ, Weibo and WeChat buttons on the login screen. Before tapping, each test sets an
 * account on the SDK class (Tencent, SsoHandler or WeChatApp), and the button signs in with it. An
 * identity unknown to the backend goes through a nickname step prefilled from its profile, which
 * registers and logs in. A known one logs straight in. The login helpers of J37LoginRegisterTest
 * are reused, and the account is cleared after each test so that it cannot reach the next one.
 */
package com.zalbera.cycling.module.person.view;

import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.wechat.WeChatApp;

/**
 * J38: QQ, Weibo and WeChat sign-in on the login screen (the QQ and Weibo stand-in SDKs and the
 * WeChat stand-in app sign in with the account set here).
 */
@RunWith(RobolectricTestRunner.class)
public class J38ThirdPartyLoginTest {

    /**
     * Runs after every test and clears the accounts of all three SDKs, whether or not the test set
     * one, then closes any popup through AppDriver.
     */
    @After
    public void signOutOfTheSdks() {
        Tencent.clearAccount();
        SsoHandler.clearAccount();
        WeChatApp.clearAccount();
        AppDriver.closePopup();
    }

    /** A new identity: THIRD_LOGIN does not know it, its profile prefills the nickname step, which registers and logs in. */
    private static void registersThroughTheNicknameStep(int button, String name) throws Exception {
        ActivityController<PersonLoginNewActivity> c = J37LoginRegisterTest.openLoginFromMeTab();
        PersonLoginNewActivity login = c.get();
        // The button id picks the provider; its sign-in runs after the tap, so the started screen
        // is waited for.
        AppDriver.tap(login.findViewById(button));
        waitUntil("the nickname step", () -> shadowOf(login).peekNextStartedActivity() != null);
        PersonFinalRegisterActivity nickname = Robolectric.buildActivity(PersonFinalRegisterActivity.class, nextStarted(login)).setup().get();
        // The nickname field must already hold the profile's name, before anything is typed.
        assertEquals(name, ((EditText) nickname.findViewById(R.id.et_final_register_name)).getText().toString());
        // Submits the prefilled name unchanged.
        shadowOf(nickname).clickMenuItem(R.id.menu_common);
        // The nickname screen starts the exit intent, so it is passed as the sender.
        J37LoginRegisterTest.finishLogin(c, nickname);
        assertEquals(name, BtApplication.getInstance().getUserInfo().getUsername());
    }

    @Test
    public void J38_newQqIdentityChoosesANicknameAndIsRegisteredAndLoggedIn() throws Exception {
        prepare(true, true);
        Tencent.setAccount("QQ-OPEN-0038", "qq-token-0038", "QQ骑士", "");
        registersThroughTheNicknameStep(R.id.qq, "QQ骑士");
        // The backend stores the QQ open id as the user's uid.
        assertTrue(backend().dump("users").contains("\"uid\":\"QQ-OPEN-0038\""));
    }

    @Test
    public void J38_newWeiboIdentityIsRegistered() throws Exception {
        prepare(true, true);
        SsoHandler.setAccount("5500000038", "wb-token-0038", "微博骑手");
        registersThroughTheNicknameStep(R.id.weibo, "微博骑手");
        assertTrue(backend().dump("users").contains("\"uid\":\"5500000038\""));
    }

    @Test
    public void J38_newWeChatIdentityIsRegisteredThenLogsStraightIn() throws Exception {
        prepare(true, true);
        WeChatApp.setAccount("wx-open-0038", "微信骑士", "");
        registersThroughTheNicknameStep(R.id.weixin, "微信骑士");
        // The app uid from the first login is saved, so the second login can be proved to reach
        // the same account.
        String uid = BtApplication.getInstance().getUserInfo().getUid();
        assertTrue(backend().dump("users").contains("\"uid\":\"wx-open-0038\""));

        // the same WeChat account again: THIRD_LOGIN knows it, no nickname step
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the new account's phone prompt
        // This time the login screen is built directly with an isReturn bundle, rather than
        // through the Me tab.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        ActivityController<PersonLoginNewActivity> c = Robolectric.buildActivity(PersonLoginNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle)).setup();
        ((CheckBox) c.get().findViewById(R.id.cb_protocol)).setChecked(true);
        AppDriver.tap(c.get().findViewById(R.id.weixin));
        // No nickname screen appears, so the login screen itself sends the exit intent.
        J37LoginRegisterTest.finishLogin(c, c.get());
        // An equal uid shows that no second account was made.
        assertEquals(uid, BtApplication.getInstance().getUserInfo().getUid());
    }

    @Test
    public void J38_boundWeiboIdentityLogsStraightIn() throws Exception {
        prepare(true, true);
        // Sets only an id and a token, with no nickname; this Weibo id is already bound to a
        // seeded user.
        SsoHandler.setAccount("5500000005", "wb-token-0038");
        ActivityController<PersonLoginNewActivity> c = J37LoginRegisterTest.openLoginFromMeTab();
        AppDriver.tap(c.get().findViewById(R.id.weibo));

        J37LoginRegisterTest.finishLogin(c, c.get());
        // The app's uid of the bound user is asserted, which is not the Weibo id that was set.
        assertEquals("5", BtApplication.getInstance().getUserInfo().getUid());
        assertEquals("公路阿杰", BtApplication.getInstance().getUserInfo().getUsername());
    }
}
