/*
 * Robolectric tests for the two ways into the lottery web page, and for how the web page treats
 * its bridge and its token. `login` drives the real login screen until the application reports a
 * login. `started` then pulls queued start intents until one names the wanted activity. `token`
 * reads the current access token, which each test appends to the expected URL. One test goes from
 * the home lottery button to a web page. Another requests a chance, which opens `LotteryActivity`.
 * A third shows the page's close bridge is only obeyed while the lottery page is loaded. The last
 * shows the token is only appended on the app's own host.
 */
package com.zalbera.cycling.module.find.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.settle;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.constant.LotteryType;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;
import com.zalbera.cycling.module.find.presenter.LotteryPresenter;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** J25: the lottery: Home's lottery button (LOTTERY_SWITCH) and the popup after a new chance (LOTTERY_CHANCE) → web page. */
@RunWith(RobolectricTestRunner.class)
public class J25LotteryTest {

    /**
     * Already carries a query string, so the tests append the token with "&" rather than "?".
     */
    static final String LOTTERY_URL = "http://hd.cycleportal-cn.example/lottery/index.html?from=app";

    /** Logs a seeded user in on PersonLoginNewActivity as UserUtils.gotoLoginForResult opens it. */
    static void login(String name, String password) throws Exception {
        Bundle bundle = new Bundle();
        // `isReturn` set to true in the "bundle" extra matches the way the login screen is opened
        // for a result.
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.common_btn).performClick();
        // The test cannot go on until the application-wide login state flips; after that it
        // advances 1.5 s more before returning.
        waitUntil("login of " + name, () -> BtApplication.getInstance().isLogin());
        advance(1500);
    }

    /** The next started activity of this class; earlier ones are skipped. Null if none. */
    static Intent started(Activity from, Class<?> cls) {
        // Each intent that does not match is consumed and lost to later calls. For example, with a
        // login-screen intent and then a `CommonWebViewActivity` intent queued, asking for
        // `CommonWebViewActivity` drops the first one and returns the second.
        Intent i;
        do {
            i = nextStarted(from);
        } while (i != null && !i.getComponent().getClassName().equals(cls.getName()));
        return i;
    }

    /**
     * Read fresh on each call, so it reflects whoever logged in last in the running test.
     */
    static String token() {
        return BtApplication.getInstance().getUserInfo().getAccess_token();
    }

    @Test
    public void J25_homeLotteryButtonOpensTheLotteryPageWithTheToken() throws Exception {
        prepare(true, true);
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The home content sits in the fragment tagged "info"; the button is looked up in that
        // fragment's view, not the activity's.
        Fragment info = main.getSupportFragmentManager().findFragmentByTag("info");
        View button = info.getView().findViewById(R.id.iv_lottery);
        // HomePresenter's LOTTERY_SWITCH turns the button on
        waitUntil("the lottery button", () -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        // `started` skips any other intents `MainActivity` queued while starting, for example
        // after login.
        Activity page = start(started(main, CommonWebViewActivity.class));
        assertEquals(LOTTERY_URL + "&access_token=" + token(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void J25_aNewChancePopsUpTheLotteryOnceAndItsImageOpensTheLotteryPage() throws Exception {
        prepare(true, true);
        login("13800000003", "admin888");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Waits until the home screen has stored the lottery switch as on in shared preferences
        // before any chance is requested.
        waitUntil("the lottery switch", () -> SPreferencesUtils.getBoolean(main, "KEY_LOTTERY_SWITCH"));
        // Empties the queue so the popup search below only sees intents started after the chance
        // request.
        while (nextStarted(main) != null) {
            // earlier screens (the login screen's closing intent)
        }
        // a reply that earned bananas (as ForumDetailFragment does): LOTTERY_CHANCE grants a chance
        new LotteryPresenter().acquireChance(main, LotteryType.FORUM_BANANA, "880001");
        // A one-element array lets the lambda hand the found intent back, since it cannot assign a
        // local variable.
        Intent[] popup = new Intent[1];
        waitUntil("the lottery popup", () -> {
            // Each poll moves the clock 200 ms so a delayed popup start can happen.
            advance(200);
            return (popup[0] = started(main, LotteryActivity.class)) != null;
        });
        LotteryActivity lottery = start(popup[0]);
        lottery.findViewById(R.id.iv_lottery_img).performClick();
        // The popup's image opens `InsuranceWebViewActivity`, unlike the home button, yet the
        // expected URL and token are the same.
        Activity page = start(started(lottery, InsuranceWebViewActivity.class));
        assertEquals(LOTTERY_URL + "&access_token=" + token(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // the same reply again today: no new chance, no popup
        new LotteryPresenter().acquireChance(main, LotteryType.FORUM_BANANA, "880001");
        settle(1000);
        advance(1500);
        // After 1 s of settling and 1.5 s of clock, no `LotteryActivity` intent may be queued.
        assertNull(started(main, LotteryActivity.class));
    }

    @Test
    public void J25_aSiteALinkOnTheLotteryPageLeadsToCannotUseTheAppBridge() throws Exception {
        prepare(true, true);
        Bundle bundle = new Bundle();
        // Builds the popup directly from its "bundle" extra (image and target URL), without any
        // login.
        bundle.putString("lottery_img", "http://c5test.cycleportal.example/img/red.png");
        bundle.putString("lottery_url", LOTTERY_URL);
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class).putExtra("bundle", bundle)).setup().get();
        View image = lottery.findViewById(R.id.iv_lottery_img);
        // The image must be laid out (width above zero) before it is tapped.
        waitUntil("the lottery image", () -> {
            advance(100);
            return image.getWidth() > 0;
        });
        tap(image);
        Activity page = start(started(lottery, InsuranceWebViewActivity.class));
        WebView webView = page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The page exposes its bridge to scripts under the name "ANDROID"; the test fetches that
        // object to call it as a script would.
        Object bridge = shadowOf(webView).getJavascriptInterface("ANDROID");
        Method close = bridge.getClass().getMethod("didClickCloseFromWebView");
        // Java reflection refuses a public method on a non-public class from another package
        // unless accessibility is forced.
        close.setAccessible(true);
        // Tells the client the lottery page has started loading, which sets the page the bridge
        // checks against.
        client.onPageStarted(webView, LOTTERY_URL, null);
        // the user follows a link on the lottery page to another site, whose script calls the bridge
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://www.example.org/"));
        client.onPageStarted(webView, "http://www.example.org/", null);
        close.invoke(bridge);
        advance(100);
        // While the foreign page is current, the close call must leave the screen open.
        assertFalse(page.isFinishing());
        // back on the lottery page, its own close button still closes the screen
        client.onPageStarted(webView, LOTTERY_URL, null);
        close.invoke(bridge);
        advance(100);
        // The same call closes the screen once the lottery URL is the current page again.
        assertTrue(page.isFinishing());
    }

    @Test
    public void J25_theWebPageAddsTheTokenToATourPageOnlyOnTheAppsOwnHost() throws Exception {
        prepare(true, true);
        login("13800000001", "123456");
        // A bare `Activity` serves only as the context that `launchWithUrl` starts from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String other = "http://www.example.org/tourFrance2017/index.html";
        InsuranceWebViewActivity.launchWithUrl(host, other);
        Activity page = start(started(host, InsuranceWebViewActivity.class));
        // A page on a foreign host is loaded exactly as given, with no token.
        assertEquals(other, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        String own = Url.BT_HOME + "tourFrance2017/index.html";
        InsuranceWebViewActivity.launchWithUrl(host, own);
        page = start(started(host, InsuranceWebViewActivity.class));
        // This URL has no query string of its own, so the token is joined with "?".
        assertEquals(own + "?access_token=" + token(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
