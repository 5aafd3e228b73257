package com.zalbera.cycling.module.common.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.download.DownloadService;
import com.zalbera.cycling.module.download.TaskBean;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;

/** J21: the generic web page (insurance from Home): the address, headers, JS bridge (share, login), downloads. */
@RunWith(RobolectricTestRunner.class)
public class J21WebPagesTest {

    /** The next started activity of this class (earlier ones, e.g. a login screen's closing intent, are skipped). */
    static Intent startedIntent(Activity from, Class<?> cls) {
        Intent i;
        do {
            i = nextStarted(from);
        } while (i != null && !i.getComponent().getClassName().equals(cls.getName()));
        return i;
    }

    /** The insurance page as the Home tab's "保险" button opens it. */
    static CommonWebViewActivity openInsurance() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Fragment info = main.getSupportFragmentManager().findFragmentByTag("info");
        info.getView().findViewById(R.id.ll_home_insurance).performClick();
        return start(startedIntent(main, CommonWebViewActivity.class));
    }

    /** Calls a method of the page's JavaScript bridge object, as the page's script would. */
    static void bridge(WebView webView, String method, String... args) throws Exception {
        Object o = shadowOf(webView).getJavascriptInterface("ANDROID");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = o.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(o, (Object[]) args);
        advance(100);
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void J21_insurancePageLoadsWithTheAppHeadersAndItsShareAndLoginBridge() throws Exception {
        prepare(true, true);
        CommonWebViewActivity page = openInsurance();
        WebView webView = page.findViewById(R.id.webView);
        ShadowWebView sw = shadowOf(webView);
        assertEquals(Url.INSURANCE_HOME, sw.getLastLoadedUrl());
        assertEquals("5.8.2", sw.getLastAdditionalHttpHeaders().get("zalbera-version"));
        assertEquals(View.GONE, page.findViewById(R.id.toolbar).getVisibility()); // insurance pages hide the top bar
        // once loaded, the page fills the screen below the (hidden) title bar
        sw.getWebChromeClient().onProgressChanged(webView, 100);
        advance(100);
        View bar = page.findViewById(R.id.app_bar_layout);
        assertEquals(((View) webView.getParent()).getHeight() - bar.getBottom(), webView.getMeasuredHeight());

        // the page's share button hands its share parameters to the app's share dialog
        bridge(webView, "didClickShareFromWebView",
                "{\"zalbera_url\":\"http://www.dev.cycleportal.example/s/mqbx/mobile/\",\"zalbera_title\":\"骑行保险\"}");
        ShareDialogFragment share = (ShareDialogFragment) page.getSupportFragmentManager().findFragmentByTag("share");
        assertNotNull(share);
        assertEquals("http://www.dev.cycleportal.example/s/mqbx/mobile/", share.getArguments().getString("target_url"));
        assertEquals("骑行保险", share.getArguments().getString("title"));
        share.dismiss();
        advance(100);

        // the page's login button opens the login screen; after logging in the page gets the token
        bridge(webView, "didClickLoginFromWebView");
        ShadowActivity.IntentForResult forResult = shadowOf(page).peekNextStartedActivityForResult();
        assertEquals(PersonLoginNewActivity.class.getName(), forResult.intent.getComponent().getClassName());
        Intent loginIntent = forResult.intent;
        ActivityController<PersonLoginNewActivity> c = Robolectric.buildActivity(PersonLoginNewActivity.class, loginIntent).setup();
        PersonLoginNewActivity login = c.get();
        ((EditText) login.findViewById(R.id.username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.common_btn).performClick();
        waitUntil("the login", () -> BtApplication.getInstance().isLogin());
        // the login screen's closing intent (CLEAR_TOP | SINGLE_TOP) reaches it again; it then returns RESULT_OK
        Intent[] exit = new Intent[1];
        waitUntil("the login screen's closing intent", () -> {
            advance(100); // the screen closes a second after the forum took the token
            Intent i = startedIntent(login, PersonLoginNewActivity.class);
            if (i != null && i.getBooleanExtra("exit", false)) exit[0] = i;
            return exit[0] != null;
        });
        c.newIntent(exit[0]);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // the result goes back to the page under the request code the page used (receiveResult can't
        // be used: the closing intent has the same filter as the page's request)
        shadowOf(page).internalCallDispatchActivityResult(null, forResult.requestCode, shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
        String token = BtApplication.getInstance().getUserInfo().getAccess_token();
        assertEquals("javascript:refreshPage('" + token + "')", sw.getLastLoadedUrl());
    }

    @Test
    public void J21_aFileOfferedByThePageIsDownloadedAfterConfirming() throws Exception {
        prepare(true, true);
        CommonWebViewActivity page = openInsurance();
        WebView webView = page.findViewById(R.id.webView);
        String url = "http://www.dev.cycleportal.example/download/cycling-5.8.2.apk";
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        withText(ask.getWindow().getDecorView(), "确认").performClick();

        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !service.getComponent().getClassName().equals(DownloadService.class.getName()));
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        TaskBean task = (TaskBean) service.getSerializableExtra("taskBean");
        assertEquals(url, task.getNetPath());
        File file = new File(task.getLocalPath());
        file.delete();
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        waitUntil("the downloaded file", () -> file.length() > 0
                && file.length() == new File("stubs/server/data/download/cycling-5.8.2.apk").length());
    }
}
