/*
 * Drives the race tab under Robolectric. The test builds the main activity, selects the second
 * bottom tab and checks the web view's last loaded address and extra headers. The static bridge
 * helper plays the page's script by calling methods on the object registered under the name
 * ANDROID. The test then finds the share dialog in the fragment's child manager and the login
 * request in the activity's started-for-result queue.
 */
package com.zalbera.cycling.module.home.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.prepare;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** J22: the race tab, a web page with the app's headers and its JavaScript bridge (share, login). */
@RunWith(RobolectricTestRunner.class)
public class J22RaceTabTest {

    /** Calls a method of the page's JavaScript bridge object, as the page's script would. */
    static void bridge(WebView webView, String method, String... args) throws Exception {
        // Fetches the object that was registered on this web view under the script name ANDROID,
        // the same one the page's script would call.
        Object o = shadowOf(webView).getJavascriptInterface("ANDROID");
        // Each argument is typed as String, so a call with no arguments finds the no-argument
        // method and a single JSON argument finds the one-String overload.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        // getMethod sees only public methods and throws NoSuchMethodException when no method
        // matches both the name and the parameter count.
        Method m = o.getClass().getMethod(method, types);
        // If the bridge's class is not itself public, invoke refuses even its public methods, and
        // setAccessible lifts that check.
        m.setAccessible(true);
        // The cast to Object[] spreads the strings as separate parameters instead of passing the
        // whole array as one argument.
        m.invoke(o, (Object[]) args);
        // Runs the main looper for 100 ms, so work the bridge method posts, such as showing the
        // dialog or starting the login, is done before the caller asserts.
        advance(100);
    }

    @Test
    public void J22_raceTabLoadsTheRaceSiteAndSharesAndLogsInThroughItsBridge() throws Exception {
        prepare(true, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        // Selecting a tab commits its fragment through the looper, so the racegood tag is only
        // looked up after this advance.
        advance(100);
        WebviewFragment race = (WebviewFragment) main.getSupportFragmentManager().findFragmentByTag("racegood");
        WebView webView = race.getView().findViewById(R.id.webView);
        ShadowWebView sw = shadowOf(webView);
        assertEquals("https://www.race-site.example/mobile/#/index", sw.getLastLoadedUrl());
        // getLastAdditionalHttpHeaders holds the header map passed with the last loadUrl, so this
        // checks the channel header sent with the page itself.
        assertEquals("android", sw.getLastAdditionalHttpHeaders().get("zalbera-channel"));

        // the page's share button: the app's share dialog with the page's parameters
        bridge(webView, "didClickShareFromWebView",
                "{\"zalbera_url\":\"https://www.race-site.example/mobile/#/race/12\",\"zalbera_title\":\"环湖赛报名\"}");
        // The dialog lives in the race fragment's child manager, not the activity's, under the tag
        // share.
        ShareDialogFragment share = (ShareDialogFragment) race.getChildFragmentManager().findFragmentByTag("share");
        assertNotNull(share);
        assertEquals("https://www.race-site.example/mobile/#/race/12", share.getArguments().getString("target_url"));
        assertEquals("环湖赛报名", share.getArguments().getString("title"));

        // the page's login button: the login screen, for a result
        bridge(webView, "didClickLoginFromWebView");
        // The login screen is started for a result from the main activity, so its shadow's
        // for-result queue holds both the intent and the request code.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PersonLoginNewActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(50, login.requestCode);
    }
}
