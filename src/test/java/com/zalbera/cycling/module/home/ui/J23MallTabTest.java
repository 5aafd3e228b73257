/*
 * Checks two flows against the driver's backend: the third bottom tab loading its web page, and
 * the banana reward for reading a page opened from a feed ad. The login helper opens the login
 * screen in the for-result form, fills in and submits the form, then waits for the application's
 * login flag. coin reads one user's balance from the backend's users dump. The reward test logs in
 * and records the balance before it opens the ad, and compares the balance against that value as
 * the clock advances.
 */
package com.zalbera.cycling.module.home.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J23: the mall tab (a web page) and the banana reward for reading a web page opened from a feed ad. */
@RunWith(RobolectricTestRunner.class)
public class J23MallTabTest {

    /** Logs a seeded user in on PersonLoginNewActivity as UserUtils.gotoLoginForResult opens it. */
    static void login(String name, String password) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        // The flag sits in a nested Bundle stored under the extra key bundle, not directly on the
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(login.findViewById(R.id.common_btn));
        // Polls until the application reports a logged-in user; a failure message names the user
        // whose login did not finish.
        waitUntil("login of " + name, () -> BtApplication.getInstance().isLogin());
        // Runs the looper a further 1500 ms so that work posted after the login flag is set has
        // finished before the caller continues.
        advance(1500);
    }

    /**
     * Parses the whole users dump as a JSON array and returns the coin field of the entry whose id
     * equals uid. getLongValue gives 0 for a missing field, and an unknown uid fails the test with
     * an AssertionError rather than returning a value.
     */
    static long coin(long uid) throws Exception {
        for (Object u : JSON.parseArray(backend().dump("users")))
            if (((JSONObject) u).getLongValue("id") == uid) return ((JSONObject) u).getLongValue("coin");
        throw new AssertionError("no user " + uid);
    }

    @Test
    public void J23_mallTabLoadsTheMallPageWithTheAppHeadersAndItsTitle() throws Exception {
        prepare(true, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The bar's first child holds the tab views in order, so child 2 is the third tab. Tapping
        // the view goes through the bar's own click handling instead of selectTab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar)).getChildAt(0);
        tap(tabs.getChildAt(2)); // 购物
        advance(100);
        HomeBuyFragment mall = (HomeBuyFragment) main.getSupportFragmentManager().findFragmentByTag("mall");
        WebView webView = mall.getView().findViewById(R.id.webView);
        ShadowWebView sw = shadowOf(webView);
        assertEquals("https://mall.example/", sw.getLastLoadedUrl());
        assertEquals("5.8.2", sw.getLastAdditionalHttpHeaders().get("zalbera-version"));
        // the first page of the mall (nothing to go back to) is titled "商城"
        sw.getWebViewClient().onPageFinished(webView, "https://mall.example/");
        assertEquals("商城", ((TextView) mall.getView().findViewById(R.id.tv_home_tab_title)).getText().toString());
    }

    @Test
    public void J23_readingAFeedAdPageForTenSecondsEarnsOneBanana() throws Exception {
        prepare(true, true);
        login("13800000001", "123456");
        long before = coin(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ADBean ad = new ADBean();
        ad.setType("6");
        ad.setAdid("9301");
        ad.setUrl("http://m.cycleportal-cn.example/activity/ride.html");
        // a feed ad (InfoNewAdapter) opens its page with the ad id for the reading reward
        GotoManager.getInstance().adCoinGoto(main, ad);
        // adCoinGoto can start more than one activity, so started intents are taken one by one and
        // skipped until one targets CommonWebViewActivity.
        Intent i;
        do {
            i = nextStarted(main);
        } while (!i.getComponent().getClassName().equals(CommonWebViewActivity.class.getName()));
        Activity page = start(i);
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(ad.getUrl(), shadowOf(webView).getLastLoadedUrl());
        // The page-finished callback starts the count. The balance is still unchanged after 9000
        // ms and is one higher once 10000 ms have passed in total.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, ad.getUrl());
        advance(9_000);
        assertEquals(before, coin(1)); // not before ten seconds
        advance(1_000);
        // Waiting for the reward toast makes sure the reward call has completed before the balance
        // is read again.
        waitUntil("the reading reward", () -> "阅读奖励，香蕉+1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, coin(1));
    }
}
