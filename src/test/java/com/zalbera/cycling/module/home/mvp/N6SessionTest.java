/*
 * Robolectric tests of what `MainActivity` does at start when the stored login date is eight days
 * old. `login` signs in through the login screen and drains the start intents it leaves behind.
 * `aWeekLater` then rewrites `KEY_LOGIN_DATE` in shared preferences. One test first ends the
 * session on the server with a direct logout request, then expects the login screen, the expiry
 * toast and a logged-out application. The other expects a new access token, today's date back in
 * the preference, and no screen started.
 */
package com.zalbera.cycling.module.home.mvp;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** N6: a week-old session is renewed with the refresh token, or the user is sent to log in again. */
@RunWith(RobolectricTestRunner.class)
public class N6SessionTest {

    @Test
    public void N6_sessionTheServerNoLongerAcceptsLeadsToTheLoginScreen() throws Exception {
        prepare(true, true);
        login("山地老王", "654321");
        // Captured before the session is aged, so the logout request and the later inequality
        // check use the original token.
        String token = BtApplication.getInstance().getUserInfo().getAccess_token();
        aWeekLater();
        // Meanwhile the user logged out of the forum elsewhere, which ends every session of the account.
        HttpURLConnection c = (HttpURLConnection) new URL("http://bbs.dev.cycleportal.example/api/mobile/index.php"
                + "?module=login&action=logout&access_token=" + token).openConnection();
        // Requires HTTP 200 from the logout request, so a failed logout cannot pass as a rejected
        // session.
        assertEquals(HttpURLConnection.HTTP_OK, c.getResponseCode());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // `peekNextStartedActivity` does not remove the intent, so the following
        // `getNextStartedActivity` still gets it.
        waitUntil("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonLoginNewActivity.class.getName(), login.getComponent().getClassName());
        // The login screen must be opened in return mode, as the "bundle" extra's `isReturn` flag
        // shows.
        assertTrue(login.getBundleExtra("bundle").getBoolean("isReturn"));
        // The exact expiry toast text must be the latest toast shown.
        assertEquals("当前登录用户已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(BtApplication.getInstance().isLogin());
    }

    @Test
    public void N6_weekOldSessionIsRenewedWithTheRefreshToken() throws Exception {
        prepare(true, true);
        login("山地老王", "654321");
        String token = BtApplication.getInstance().getUserInfo().getAccess_token();
        aWeekLater();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Renewal is observed through `KEY_LOGIN_DATE` being reset to today's date string.
        waitUntil("the renewed token", () -> DateUtils.currentDate().equals(SPreferencesUtils.getString(main, "KEY_LOGIN_DATE")));
        assertNotEquals(token, BtApplication.getInstance().getUserInfo().getAccess_token());
        assertTrue(BtApplication.getInstance().isLogin());
        // Passes only because `login` drained its own intents; otherwise they would be seen here.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Logs in on PersonLoginNewActivity as UserUtils.gotoLoginForResult opens it. */
    private static void login(String name, String password) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.common_btn).performClick();
        waitUntil("login of " + name, () -> BtApplication.getInstance().isLogin());
        advance(1500);
        // The login screen's own closing intents are not what the tests look at.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The session was last confirmed eight days ago. */
    private static void aWeekLater() {
        // 8 × 24 × 3600 × 1000 = 691,200,000 ms; the `8L` makes the product a long. The date is
        // formatted with `DateUtils.DATE_FORMAT` in the China locale.
        String eightDaysAgo = new SimpleDateFormat(DateUtils.DATE_FORMAT, Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 8L * 24 * 3600 * 1000));
        // Written on the application context, so `MainActivity` created later reads this value.
        SPreferencesUtils.setString(RuntimeEnvironment.getApplication(), "KEY_LOGIN_DATE", eightDaysAgo);
    }
}
