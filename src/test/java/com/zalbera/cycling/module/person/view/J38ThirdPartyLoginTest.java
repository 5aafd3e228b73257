package com.zalbera.cycling.module.person.view;

import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.zalbera.cycling.R;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J38: QQ and Weibo sign-in on the login screen (the stand-in SDKs sign in with the account set
 * here). WeChat is the real SDK, which finds no WeChat app on the host, so it cannot complete.
 */
@RunWith(RobolectricTestRunner.class)
public class J38ThirdPartyLoginTest {

    @After
    public void signOutOfTheSdks() {
        Tencent.clearAccount();
        SsoHandler.clearAccount();
    }

    @Test
    public void J38_newQqIdentityChoosesANicknameAndIsRegisteredAndLoggedIn() throws Exception {
        prepare(true, true);
        Tencent.setAccount("QQ-OPEN-0038", "qq-token-0038", "QQ骑士", "");
        ActivityController<PersonLoginNewActivity> c = J37LoginRegisterTest.openLoginFromMeTab();
        PersonLoginNewActivity login = c.get();
        login.findViewById(R.id.qq).performClick();

        // THIRD_LOGIN does not know the identity: the QQ profile prefills the nickname step.
        waitUntil("the nickname step", () -> shadowOf(login).peekNextStartedActivity() != null);
        PersonFinalRegisterActivity nickname = Robolectric.buildActivity(PersonFinalRegisterActivity.class, nextStarted(login)).setup().get();
        assertEquals("QQ骑士", ((EditText) nickname.findViewById(R.id.et_final_register_name)).getText().toString());
        shadowOf(nickname).clickMenuItem(R.id.menu_common);

        J37LoginRegisterTest.finishLogin(c, nickname);
        assertEquals("QQ骑士", BtApplication.getInstance().getUserInfo().getUsername());
        assertTrue(backend().dump("users").contains("\"uid\":\"QQ-OPEN-0038\""));
    }

    @Test
    public void J38_boundWeiboIdentityLogsStraightIn() throws Exception {
        prepare(true, true);
        SsoHandler.setAccount("5500000005", "wb-token-0038");
        ActivityController<PersonLoginNewActivity> c = J37LoginRegisterTest.openLoginFromMeTab();
        c.get().findViewById(R.id.weibo).performClick();

        J37LoginRegisterTest.finishLogin(c, c.get());
        assertEquals("5", BtApplication.getInstance().getUserInfo().getUid());
        assertEquals("公路阿杰", BtApplication.getInstance().getUserInfo().getUsername());
    }
}
