package com.zalbera.cycling.module.version;

import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.settle;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** N3: the version check when the main screen resumes, the update prompt and the APK download. */
@RunWith(RobolectricTestRunner.class)
public class N3VersionUpdateTest {

    /** Leaves no roots of this test's folders behind for the tests after it. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        freshFileProviderRoots();
    }

    @Test
    public void N3_olderInstallSeesThePromptAndDownloadsTheApkFromTheServer() throws Exception {
        Application app = prepare(true, true);
        installedVersion(app, 20220101);
        freshFileProviderRoots();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();

        waitUntil("the update prompt", () -> dialogWith("发现新版本") != null);
        AlertDialog prompt = dialogWith("发现新版本");
        String message = ((TextView) prompt.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("v5.8.2") && message.contains("首页资讯改版"));
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // Robolectric's device is on mobile data: the app asks before spending traffic.
        AlertDialog mobile = dialogWith("下载新版本");
        assertNotNull(mobile);
        click(mobile.getButton(DialogInterface.BUTTON_POSITIVE));

        File apk = new File(app.getExternalCacheDir(), "cycling-5.8.2.apk");
        waitUntil("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/download/cycling-5.8.2.apk")), Files.readAllBytes(apk.toPath()));
        settle(200);
    }

    @Test
    public void N3_aFailedDownloadEndsItsNotificationThread() throws Exception {
        Application app = prepare(true, true);
        installedVersion(app, 20220101);
        freshFileProviderRoots();
        // A folder already stands where the package is saved, so the download fails.
        assertTrue(new File(app.getExternalCacheDir(), "cycling-5.8.2.apk").mkdirs());
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        waitUntil("the update prompt", () -> dialogWith("发现新版本") != null);
        click(dialogWith("发现新版本").getButton(DialogInterface.BUTTON_POSITIVE));
        click(dialogWith("下载新版本").getButton(DialogInterface.BUTTON_POSITIVE));

        waitUntil("the notification thread to end", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getSimpleName().equals("NotificationUpdaterThread")));
    }

    @Test
    public void N3_anUpdateTheSystemDownloaderSavesIsInstalled() throws Exception {
        Application app = prepare(true, true);
        installedVersion(app, 20220101);
        freshFileProviderRoots();
        // The device has its downloads provider and lets the app write to shared storage, so the
        // system DownloadManager saves the package.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloads);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the shared Download folder lies in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        waitUntil("the update prompt", () -> dialogWith("发现新版本") != null);
        click(dialogWith("发现新版本").getButton(DialogInterface.BUTTON_POSITIVE));
        click(dialogWith("下载新版本").getButton(DialogInterface.BUTTON_POSITIVE));

        // The device's downloader saves the server's package where it was asked to and says so.
        ShadowDownloadManager downloader = shadowOf(app.getSystemService(DownloadManager.class));
        assertEquals(1, downloader.getRequestCount());
        DownloadManager.Request request = downloader.getRequest(0);
        File saved = new File(shadowOf(request).getDestination().getPath());
        assertTrue(saved.getParentFile().isDirectory() || saved.getParentFile().mkdirs());
        Files.write(saved.toPath(), Files.readAllBytes(Paths.get("stubs/server/data/download/cycling-5.8.2.apk")));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        waitUntil("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void N3_sameVersionAsTheServerShowsNoPrompt() throws Exception {
        Application app = prepare(true, true);
        installedVersion(app, app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        waitUntil("the version check", () -> BtApplication.getInstance().getVersionUpdateModelCache().getVersionCode() != 0);
        settle(200);
        assertNull(dialogWith("发现新版本"));
    }

    /**
     * The build installed on the device; and the version service bound as the system would bind
     * it (Robolectric does not create bound services by itself). A new process starts with no
     * cancelled check.
     */
    private static void installedVersion(Application app, int versionCode) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = versionCode;
        VersionUpdateHelper.resetCancelFlag();
        VersionUpdateService service = Robolectric.buildService(VersionUpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VersionUpdateService.class), service.onBind(null));
    }

    private static AlertDialog dialogWith(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
                if (t != null && title.contentEquals(t.getText())) return (AlertDialog) d;
            }
        }
        return null;
    }

    private static void click(Button button) {
        button.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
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
