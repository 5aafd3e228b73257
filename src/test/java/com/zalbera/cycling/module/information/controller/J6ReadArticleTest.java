/*
 * Opens article detail screens under Robolectric and checks what reaches the web page, the
 * on-screen counters and the test backend. open() builds InformationDetailActivityV2 from a
 * bundle, finishes the page load by hand through the WebView's client, and waits for the script
 * that passes in the article. webView() finds the WebView as the first child of its container. The
 * tests tap native buttons, call the JavaScript bridge by reflection, and read backend collections
 * with dump(). tourPage() sets a floating image on the shown article to see which URL its tap
 * opens, with or without the user's access token.
 */
package com.zalbera.cycling.module.information.controller;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.information.bean.Detail;
import com.zalbera.cycling.module.information.bean.DetailFloatBean;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** J6: reading an article: its body goes to the article page, like, collect, share and follow the author. */
@RunWith(RobolectricTestRunner.class)
public class J6ReadArticleTest {

    @Test
    public void J6_articleRendersAndLikeCollectFollowReachTheServer() throws Exception {
        prepare(true, true);
        login("骑行小李", "123456");
        InformationDetailActivityV2 detail = open("1003", "1");
        WebView web = webView(detail);
        // The last evaluated script is the init call, and its argument carries the article's title
        // and a newstext field.
        String init = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(init.startsWith("javascript:newsDetailInit("));
        assertTrue(init.contains("川藏线骑行装备清单"));
        assertTrue(init.contains("\"newstext\""));

        // Like: the count under the heart goes up, once.
        TextView likes = detail.findViewById(R.id.tv_info_detail_like_num);
        // The count is read before the tap so the wait can detect any change; the assert after it
        // pins the change to exactly one more.
        String before = likes.getText().toString();
        tap(detail.findViewById(R.id.iv_info_detail_fav));
        waitUntil("the like", () -> !before.equals(likes.getText().toString()));
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), likes.getText().toString());
        // The backend's article record must hold the new count as diggtop, so the change is
        // checked on the server as well as on screen.
        assertTrue(backend().dump("articles").contains("\"diggtop\":" + likes.getText()));

        // Collect, and follow the article's author from the page.
        tap(detail.findViewById(R.id.iv_info_detail_collect));
        // uid 1 is the logged-in user in the marks, and the target is the article id.
        waitUntil("the collect", () -> dump("marks").contains("{\"kind\":\"collect_article\",\"uid\":1,\"target\":\"1003\""));
        Object bridge = shadowOf(web).getJavascriptInterface("ANDROID");
        // The follow method is invoked as the page's script would invoke it. The screen answers by
        // loading a refreshAuthorFollowStatus script URL, which the wait reads through
        // getLastLoadedUrl.
        bridge.getClass().getMethod("didClickAuthorFollowBtnFromWebView").invoke(bridge);
        waitUntil("the follow shown on the page", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("refreshAuthorFollowStatus({'follow':'1'})"));
        // The author of article 1003 is recorded as qike target 201.
        assertTrue(dump("marks").contains("{\"kind\":\"qike\",\"uid\":1,\"target\":\"201\""));

        // Share: the article's own page on the site.
        tap(detail.findViewById(R.id.iv_info_detail_share));
        ShareDialogFragment share = (ShareDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("share");
        assertEquals("http://www.dev.cycleportal.example/news/1003.html", share.getArguments().getString("target_url"));
        // The share dialog is dismissed before a second detail screen is opened.
        share.dismissAllowingStateLoss();

        // Reading it again shows it collected.
        InformationDetailActivityV2 again = open("1003", "1");
        // A second screen for the same article receives isFavored "1" in its init data.
        assertTrue(shadowOf(webView(again)).getLastEvaluatedJavascript().contains("\"isFavored\":\"1\""));
    }

    @Test
    public void J6_followingAnAuthorLeavesAnArticleThatFailedToLoadStanding() throws Exception {
        prepare(true, true);
        login("骑行小李", "123456");
        // An article that no longer exists: its screen shows the error and holds no detail.
        Bundle bundle = new Bundle();
        // This detail id is one the backend does not have.
        bundle.putString("detail_id", "999999");
        bundle.putString("class_id", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivityV2.class).putExtra("bundle", bundle);
        InformationDetailActivityV2 gone = Robolectric.buildActivity(InformationDetailActivityV2.class, intent).setup().get();
        WebView goneWeb = webView(gone);
        // The page load is finished by hand here, as in open(), so the screen goes on to request
        // the article and then shows the error.
        shadowOf(goneWeb).getWebViewClient().onPageFinished(goneWeb, shadowOf(goneWeb).getLastLoadedUrl());
        TextView tips = gone.findViewById(R.id.tv_tips);
        waitUntil("the error", () -> tips.getText().toString().contains("点击重新加载"));

        // Another article is opened and its author followed: the follow event reaches both screens.
        InformationDetailActivityV2 detail = open("1003", "1");
        WebView web = webView(detail);
        Object bridge = shadowOf(web).getJavascriptInterface("ANDROID");
        bridge.getClass().getMethod("didClickAuthorFollowBtnFromWebView").invoke(bridge);
        waitUntil("the follow shown on the page", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("refreshAuthorFollowStatus({'follow':'1'})"));
        // The error text must still be there after the follow event has reached this screen, which
        // holds no article.
        assertTrue(tips.getText().toString().contains("点击重新加载"));
    }

    @Test
    public void J6_tourImageSendsTheTokenOnlyToTheSitesOwnPages() throws Exception {
        prepare(true, true);
        login("骑行小李", "123456");
        InformationDetailActivityV2 detail = open("1003", "1");
        // The token is read after login so that the expected own-site URL can include it.
        String token = BtApplication.getInstance().getUserInfo().getAccess_token();
        // The floating tour image that article data may carry, linking to another site and to the app's own.
        assertEquals("http://www.elsewhere.example/tour.html", tourPage(detail, "http://www.elsewhere.example/tour.html"));
        assertEquals("http://www.dev.cycleportal.example/tourFrance2017/?access_token=" + token,
                tourPage(detail, "http://www.dev.cycleportal.example/tourFrance2017/"));
    }

    /** Shows the article with a tour image to the link, taps it, and returns the page it opens. */
    static String tourPage(InformationDetailActivityV2 detail, String link) throws Exception {
        // curDetail is private. Reflection gets the article the screen currently shows, which is
        // edited and passed back to onUpdateUI.
        Field shown = InformationDetailActivityV2.class.getDeclaredField("curDetail");
        shown.setAccessible(true);
        Detail article = (Detail) shown.get(detail);
        DetailFloatBean tour = new DetailFloatBean();
        tour.setPicurl("http://c5test.cycleportal.example/img/blue.png");
        tour.setLink(link);
        article.setTagFloat(tour);
        detail.onUpdateUI(article);
        View image = detail.findViewById(R.id.iv_tour);
        // The tap waits until the image has a width, that is, until it has been laid out.
        waitUntil("the tour image", () -> image.getWidth() > 0);
        tap(image);
        // nextStarted returns the intent the tap started. The URL sits in its "bundle" extra under
        // CommonWebViewActivity.URL_KEY.
        return nextStarted(detail).getBundleExtra("bundle").getString(CommonWebViewActivity.URL_KEY);
    }

    static InformationDetailActivityV2 open(String id, String classId) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("detail_id", id);
        bundle.putString("class_id", classId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivityV2.class).putExtra("bundle", bundle);
        InformationDetailActivityV2 detail = Robolectric.buildActivity(InformationDetailActivityV2.class, intent).setup().get();
        // The article page's own HTML finishes loading; the activity then asks for the article.
        WebView web = webView(detail);
        // The callback is given the last loaded URL, as a real load of that page would pass it.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // webView(detail) is looked up again on each poll rather than reusing web.
        waitUntil("the article", () -> shadowOf(webView(detail)).getLastEvaluatedJavascript() != null);
        return detail;
    }

    static WebView webView(InformationDetailActivityV2 detail) {
        // The WebView is taken as the container's first child, and the cast fails if the layout
        // places another view first.
        return (WebView) ((android.view.ViewGroup) detail.findViewById(R.id.fl_info_detail_webview_container)).getChildAt(0);
    }

    static String dump(String coll) {
        try {
            // Checked exceptions are wrapped so that callers and waitUntil conditions need not
            // declare them.
            return backend().dump(coll);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in through the app's login screen. */
    static void login(String name, String password) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(login.findViewById(R.id.common_btn));
        waitUntil("login of " + name, () -> BtApplication.getInstance().isLogin());
        advance(1500);
        // Drains the intents the login screen started, so later nextStarted or started calls do
        // not see them.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the login screen's own closing intents
        }
    }
}
