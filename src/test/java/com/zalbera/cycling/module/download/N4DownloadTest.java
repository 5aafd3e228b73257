package com.zalbera.cycling.module.download;

import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** N4: a download link in a web page, confirmed by the user, is fetched by DownloadService. */
@RunWith(RobolectricTestRunner.class)
public class N4DownloadTest {

    /** Leaves no roots of this test's folders behind for the tests after it. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        freshFileProviderRoots();
    }

    @Test
    public void N4_webPageDownloadIsConfirmedAndTheFileLandsOnDisk() throws Exception {
        Application app = prepare(true, true);
        freshFileProviderRoots();
        CommonWebViewActivity.launchNewTaskWithUrl(app, "http://www.dev.cycleportal.example/page/download.html");
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // The page's link is a file: the WebView hands it to the download listener.
        String url = "http://www.dev.cycleportal.example/download/cycling-5.8.2.apk";
        WebView webView = web.findViewById(R.id.webView);
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(find(ask.getWindow().getDecorView(), "是否下载文件？"));
        find(ask.getWindow().getDecorView(), "确认").performClick();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

        File file = new File(app.getExternalCacheDir(), "cycling-5.8.2.apk");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("the finished download", () -> shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> "下载完成".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/download/cycling-5.8.2.apk")), Files.readAllBytes(file.toPath()));
        // An APK is handed to the installer at once.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Robolectric gives every test new storage folders, while androidx FileProvider keeps the roots
     * it read first in a static cache: forget them, as a new process would.
     */
    static void freshFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
