/*
 * Tests the Youzan shop screen. A seeded user logs in through the login screen, MainActivity
 * routes a type "13" ad through GotoManager to YouzanActivity, and the test acts as the shop
 * page's script by calling the object the WebView registered as "youzanBridge". The checks cover
 * the loaded URL, the browser's measured size, sharing from the title bar and from the page, the
 * shop login cookie, and closing. A second test routes a JPush "Goods" notification broadcast
 * straight to the shop.
 */
package com.zalbera.cycling.module.youzan;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import java.lang.reflect.Method;

/** J24: the Youzan shop from a type-13 ad: the shop page, login through the app (youzanLogin), share. */
@RunWith(RobolectricTestRunner.class)
public class J24YouzanShopTest {

    /** Logs a seeded user in on PersonLoginNewActivity as UserUtils.gotoLoginForResult opens it. */
    static void login(String name, String password) throws Exception {
        // Fills the same login screen as the discussion tests, but leaves its started intents in
        // place. The ad test skips them instead when it looks for the shop.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(login.findViewById(R.id.common_btn));
        waitUntil("login of " + name, () -> BtApplication.getInstance().isLogin());
        // 1500 ms for the work that follows login, before MainActivity is built.
        advance(1500);
    }

    /** A message of the shop page's script to the browser (youzanBridge.postMessage). */
    static void pagePosts(WebView browser, String type, String json) throws Exception {
        // The interface object is looked up by the name the page's script would use. Its class is
        // not known here, so the method is found by reflection.
        Object bridge = shadowOf(browser).getJavascriptInterface("youzanBridge");
        Method m = bridge.getClass().getMethod("postMessage", String.class, String.class);
        // getMethod finds only public methods, but a public method of a class that is not public
        // still throws IllegalAccessException without setAccessible.
        m.setAccessible(true);
        m.invoke(bridge, type, json);
        // Runs the main-thread work the message posted before the caller checks its effect.
        advance(100);
    }

    @Test
    public void J24_shopAdOpensTheShopLogsInThroughTheAppAndShares() throws Exception {
        prepare(true, true);
        login("13800000001", "123456");
        // Unlike the discussion test, adGoto gets an activity here, so its starts are read through
        // nextStarted(main).
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ADBean ad = new ADBean();
        ad.setType("13");
        ad.setAdid("9313");
        ad.setUrl("https://shop42.youzan.com/v2/goods/3ev8xyz");
        GotoManager.getInstance().adGoto(main, ad);
        // Pulls starts until one names YouzanActivity, skipping any queued before it.
        Intent i;
        do {
            i = nextStarted(main);
        } while (!i.getComponent().getClassName().equals(YouzanActivity.class.getName()));
        YouzanActivity shop = start(i);
        WebView browser = shop.findViewById(R.id.browser_youzan);
        // The shop must load the ad's URL unchanged.
        assertEquals(ad.getUrl(), shadowOf(browser).getLastLoadedUrl());
        // Robolectric's WebView takes no frame (its provider does nothing), so the size is the one
        // the layout measures for it, in the laid-out pull-to-refresh that holds it.
        assertTrue("the browser has a size", browser.getMeasuredWidth() > 0 && browser.getMeasuredHeight() > 0
                && shop.findViewById(R.id.swipe_youzan).getHeight() == browser.getMeasuredHeight());

        // the title bar's 分享 shares the page shown
        tap(shop.findViewById(R.id.btn_youzan_share));
        ShareDialogFragment pageShare = (ShareDialogFragment) shop.getSupportFragmentManager().findFragmentByTag("share");
        // The title-bar share passes the shown page's URL as "target_url".
        assertEquals(ad.getUrl(), pageShare.getArguments().getString("target_url"));
        pageShare.dismiss();
        // Runs the dismiss now, so the lookup by the same "share" tag below finds only the dialog
        // the page opens.
        shop.getSupportFragmentManager().executePendingTransactions();

        // the page asks for the shopper: the app's user gets a shop login cookie (youzanLogin)
        pagePosts(browser, "auth", "{\"needLogin\":true}");
        // String.valueOf turns a missing cookie into "null", which makes contains false instead of
        // throwing, so waitUntil keeps polling.
        waitUntil("the shop login cookie", () -> String.valueOf(CookieManager.getInstance().getCookie(ad.getUrl()))
                .contains("open_cookie_stand_in="));

        // the page's share: the app's share dialog
        pagePosts(browser, "share", "{\"link\":\"https://shop42.youzan.com/v2/goods/3ev8xyz\",\"title\":\"骑行头盔\",\"imgUrl\":\"\",\"desc\":\"轻量头盔\"}");
        // A new dialog under the same tag, whose "title" argument comes from the JSON the page
        // posted.
        ShareDialogFragment share = (ShareDialogFragment) shop.getSupportFragmentManager().findFragmentByTag("share");
        assertNotNull(share);
        assertEquals("骑行头盔", share.getArguments().getString("title"));
        share.dismiss();
        // Lets the dismiss finish before the close button is tapped.
        advance(100);

        // 关闭 leaves the shop
        tap(shop.findViewById(R.id.tv_youzan_close));
        // Closing only finishes the activity; the test checks isFinishing rather than a started
        // screen.
        assertTrue(shop.isFinishing());
    }

    @Test
    public void J24_goodsPushOpensTheShopAtItsGoods() throws Exception {
        // No login here: the payload alone must route to the shop.
        Application app = prepare(true, true);
        String url = "https://shop42.youzan.com/v2/goods/3ev8xyz";
        // setPackage sends the broadcast to the app's own receiver. The payload names the screen
        // by "type" and carries the goods URL.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"Goods\",\"url\":\"" + url + "\"}"));
        advance(100);
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(YouzanActivity.class.getName(), shop.getComponent().getClassName());
        // The URL reaches the shop unchanged under YouzanActivityKt.ARG_YOUZAN_URL.
        assertEquals(url, shop.getStringExtra(YouzanActivityKt.ARG_YOUZAN_URL));
    }
}
