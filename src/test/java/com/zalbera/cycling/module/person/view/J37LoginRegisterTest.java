/*
 * Robolectric tests that reach the login screen through the main screen's Me tab and cover three
 * flows: password login, SMS-code registration over three screens, and password reset by SMS code.
 * The helpers build on each other: openLoginFromMeTab, then submitLogin, then finishLogin, which
 * together make loginAs; meTab waits for the logged-in header. Other test classes reuse these
 * helpers. finishLogin needs two things: the controller of the login screen that was opened first,
 * and the activity that starts the "exit" intent. The reset test changes a seeded user's password
 * and sets it back in its last steps, so later logins of that user depend on those steps
 * completing.
 */
package com.zalbera.cycling.module.person.view;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.person.controller.PersonAlterPasswordActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** J37: login by password, registration by SMS code, password reset by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class J37LoginRegisterTest {

    /** The Me tab's header of a logged-out user opens the login screen (for a result). */
    public static ActivityController<PersonLoginNewActivity> openLoginFromMeTab() throws Exception {
        // A fresh MainActivity is built on every call, with an empty intent; setup() takes it
        // through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        // Queued work is let run after selectTab(4), so the Me tab's header view is in place
        // before it is tapped.
        advance(100);
        // For a logged-out user this tap starts the login screen; nextStarted takes that intent
        // off main's queue.
        tap(main.findViewById(R.id.tv_name));
        Intent toLogin = nextStarted(main);
        // Checks the target class first, so a wrong route fails here rather than with a null view
        // further on.
        assertEquals(PersonLoginNewActivity.class.getName(), toLogin.getComponent().getClassName());
        // The login screen is built from the very intent that was started, so it gets the Me tab's
        // extras. The controller is returned rather than the activity, because finishLogin must
        // deliver the exit intent through newIntent.
        ActivityController<PersonLoginNewActivity> c = Robolectric.buildActivity(PersonLoginNewActivity.class, toLogin).setup();
        // A tap toggles the agreement checkbox; the callers only press the login or third-party
        // buttons after this.
        tap(c.get().findViewById(R.id.cb_protocol));
        return c;
    }

    /** Types name and password and taps 登录. */
    static void submitLogin(PersonLoginNewActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Lets the text changes be processed before the button reads the fields.
        advance(100);
        tap(login.findViewById(R.id.common_btn));
    }

    /** After a login or registration: the "exit" intent back to the login screen, which returns RESULT_OK. */
    public static void finishLogin(ActivityController<PersonLoginNewActivity> c, Activity from) throws Exception {
        // loginSuccess is posted a second after the forum accepts the token: let the clock run meanwhile
        waitUntil("the end of the login", () -> {
            // Each poll moves the clock 100 ms, so the login success posted a second later runs
            // after about ten polls.
            advance(100);
            // Peeks rather than takes the intent, so nextStarted below still finds it.
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        // Login state is only checked once a screen was started, since the flag is set by the same
        // delayed success step.
        assertTrue(BtApplication.getInstance().isLogin());
        Intent exit = nextStarted(from);
        // The extra defaults to false, so an intent without "exit" fails this assertion.
        assertTrue(exit.getBooleanExtra("exit", false));
        // The intent is handed to the first login screen as a new intent; that screen must finish
        // with RESULT_OK for the Me tab that opened it.
        c.newIntent(exit);
        assertTrue(c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
    }

    /** Logs in a seeded user through the login screen, as the Me tab's header leads there. */
    public static void loginAs(String name, String password) throws Exception {
        ActivityController<PersonLoginNewActivity> c = openLoginFromMeTab();
        submitLogin(c.get(), name, password);
        // Password login starts the exit intent from the login screen itself, so that screen is
        // both the controller and the sender.
        finishLogin(c, c.get());
    }

    /** The main screen on the Me tab, once its header shows the logged-in user. */
    public static MainActivity meTab(String username) throws Exception {
        // A new MainActivity is built, so its header is filled from the login state kept in the
        // application, not from an earlier screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        advance(100);
        TextView name = main.findViewById(R.id.tv_name);
        // The header text can arrive after setup, so it is polled until it equals the expected
        // username.
        waitUntil("the Me tab's header", () -> username.equals(name.getText().toString()));
        return main;
    }

    /**
     * Registers an unused mobile with an SMS code, then sets a password, then has a taken nickname
     * refused, then registers with a free nickname.
     */
    @Test
    public void J37_registerBySmsCodeSetsPasswordAndNicknameAndLogsIn() throws Exception {
        prepare(true, true);
        String mobile = "13912340037";
        ActivityController<PersonLoginNewActivity> c = openLoginFromMeTab();
        PersonLoginNewActivity login = c.get();
        // Switches the screen into register mode, where the username field takes the mobile.
        tap(login.findViewById(R.id.register_text));
        ((EditText) login.findViewById(R.id.username)).setText(mobile);
        advance(100);
        tap(login.findViewById(R.id.send_validate));
        BackendServer server = backend();
        // The backend records the code it sends for each number; the test waits until one exists
        // for this number.
        waitUntil("the SMS code", () -> server.smsCode(mobile) != null);
        ((EditText) login.findViewById(R.id.validate)).setText(server.smsCode(mobile));
        advance(100);
        tap(login.findViewById(R.id.common_btn));

        // Step two starts only after the code is checked, so the test waits for the started
        // intent.
        waitUntil("step two", () -> shadowOf(login).peekNextStartedActivity() != null);
        PersonRegisterCommonActivity setPassword = Robolectric.buildActivity(PersonRegisterCommonActivity.class, nextStarted(login)).setup().get();
        // 设置密码 hides what is typed
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((EditText) setPassword.findViewById(R.id.text)).getInputType() & InputType.TYPE_MASK_VARIATION);
        ((EditText) setPassword.findViewById(R.id.text)).setText("ride2024");
        // The menu item submits the password; the nickname screen follows without a wait.
        shadowOf(setPassword).clickMenuItem(R.id.menu_common);
        PersonFinalRegisterActivity nickname = Robolectric.buildActivity(PersonFinalRegisterActivity.class, nextStarted(setPassword)).setup().get();
        // a taken nickname is refused and leaves the SMS code good for a free one
        ((EditText) nickname.findViewById(R.id.et_final_register_name)).setText("山地老王");
        // First try with a nickname that a seeded user already holds.
        shadowOf(nickname).clickMenuItem(R.id.menu_common);
        // The refusal is seen only through the latest toast text, so the test polls for it.
        waitUntil("the taken nickname's refusal", () -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) nickname.findViewById(R.id.et_final_register_name)).setText("新车友阿杰");
        shadowOf(nickname).clickMenuItem(R.id.menu_common);

        // The exit intent comes from the nickname screen, so that screen is passed as the sender.
        finishLogin(c, nickname);
        assertEquals("新车友阿杰", BtApplication.getInstance().getUserInfo().getUsername());
        // The stored users are dumped as JSON text; a plain substring match proves the mobile was
        // saved.
        assertTrue(backend().dump("users").contains("\"mobile\":\"" + mobile + "\""));
    }

    /**
     * Resets a seeded user's password by SMS code, checks that the old password fails and the new
     * one logs in, then restores the old password.
     */
    @Test
    public void J37_forgottenPasswordIsResetBySmsCodeAndOnlyTheNewOneLogsIn() throws Exception {
        prepare(true, true);
        String mobile = "13800000004";
        ActivityController<PersonLoginNewActivity> c = openLoginFromMeTab();
        PersonLoginNewActivity login = c.get();
        // The forget link opens the same single-field screen class as the password step, used here
        // to enter the mobile.
        tap(login.findViewById(R.id.forget));
        PersonRegisterCommonActivity find = Robolectric.buildActivity(PersonRegisterCommonActivity.class, nextStarted(login)).setup().get();
        ((EditText) find.findViewById(R.id.text)).setText(mobile);
        shadowOf(find).clickMenuItem(R.id.menu_common);

        // A registered number goes on to the code screen, which asks for a code at once.
        waitUntil("the code screen", () -> shadowOf(find).peekNextStartedActivity() != null);
        // The code screen sends the code on creation, so no send button is tapped before the wait
        // below.
        PersonPasswordFindActivity code = Robolectric.buildActivity(PersonPasswordFindActivity.class, nextStarted(find)).setup().get();
        BackendServer server = backend();
        waitUntil("the SMS code", () -> server.smsCode(mobile) != null);
        ((EditText) code.findViewById(R.id.validate)).setText(server.smsCode(mobile));
        shadowOf(code).clickMenuItem(R.id.menu_common);
        waitUntil("the reset screen", () -> shadowOf(code).peekNextStartedActivity() != null);
        PersonRegisterCommonActivity reset = Robolectric.buildActivity(PersonRegisterCommonActivity.class, nextStarted(code)).setup().get();
        ((EditText) reset.findViewById(R.id.text)).setText("zhou-new1");
        shadowOf(reset).clickMenuItem(R.id.menu_common);
        // The reset screen finishing is taken as the sign that the new password was stored.
        waitUntil("the reset", reset::isFinishing);

        // The login screen opened at the start is still alive and is reused for both tries.
        submitLogin(login, mobile, "zhou2024");
        waitUntil("the old password's refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The old password must leave the app logged out.
        assertFalse(BtApplication.getInstance().isLogin());
        submitLogin(login, mobile, "zhou-new1");
        finishLogin(c, login);
        assertEquals("骑友小周", BtApplication.getInstance().getUserInfo().getUsername());
        // the seeded password is restored for the other tests
        PersonAlterPasswordActivity back = Robolectric.buildActivity(PersonAlterPasswordActivity.class,
                new Intent(login, PersonAlterPasswordActivity.class)).setup().get();
        ((EditText) back.findViewById(R.id.oldpassword)).setText("zhou-new1");
        ((EditText) back.findViewById(R.id.newpassword1)).setText("zhou2024");
        ((EditText) back.findViewById(R.id.newpassword2)).setText("zhou2024");
        // Sets the seeded password back through the change-password screen, which needs the old
        // password and the new one twice.
        shadowOf(back).clickMenuItem(R.id.menu_common);
        waitUntil("the password back", back::isFinishing);
    }

    /**
     * A wrong password shows the server's message, and the login screen stays open and logged out.
     */
    @Test
    public void J37_wrongPasswordIsRefusedWithTheServersMessageAndStaysLoggedOut() throws Exception {
        prepare(true, true);
        PersonLoginNewActivity login = openLoginFromMeTab().get();
        submitLogin(login, "山地老王", "not-his-password");
        waitUntil("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Runs the clock past the one-second delay of a login success, so a late login would show
        // in the checks below.
        advance(1000);
        assertFalse(BtApplication.getInstance().isLogin());
        assertFalse(login.isFinishing());
        // The password field still being found shows the screen is still in password-login mode.
        assertNotNull(login.findViewById(R.id.password));
    }
}
