package com.zalbera.cycling;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.baidu.location.LocationClient;
import com.squareup.otto.Bus;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.utils.LocationUtils;
import com.zalbera.cycling.utils.SettingUtil;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;
import stubs.wechat.WeChatApp;

/**
 * Test helper: starts the backend replacement, prepares the app's own settings, launches the
 * manifest's launcher and follows the activities the app starts, running the main looper and
 * the network in between.
 */
public final class AppDriver {

    private static BackendServer backend;

    private AppDriver() {
    }

    /** The backend replacement on port 80 of the loopback, started once per JVM. */
    public static synchronized BackendServer backend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(80);
        }
        return backend;
    }

    /**
     * The backend replacement back at its seed data, the app's test-host setting (read once by
     * Url's static block), storage permission, the WeChat stand-in installed, and, as asked, the
     * user agreement and the first-run guide already done.
     */
    public static Application prepare(boolean agreed, boolean guideDone) throws Exception {
        // Answers to an earlier test's requests may still come in on the main looper: let them,
        // and drop the screens they start, so that this test sees only its own. A call still
        // running is waited for, else its "not logged in" answer could log this test's user out.
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil("an earlier test's requests", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        settle(500);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        backend().reset();
        // The app's event bus is static and still holds the screens of earlier tests (a test
        // never destroys its activities); their handlers would answer this test's events.
        Field handlers = Bus.class.getDeclaredField("handlersByType");
        handlers.setAccessible(true);
        ((Map<?, ?>) handlers.get(BusProvider.getInstance())).clear();
        // Likewise the location an earlier test's process found, and the fix it set.
        forgetLocation();
        Application app = RuntimeEnvironment.getApplication();
        SPreferencesUtils.setInt(app, "KEY_DEBUG_URL", 1);
        if (agreed) {
            SPreferencesUtils.setBoolean(app, "KEY_SP_USER_AGREEMENT", true);
        }
        if (guideDone) {
            SettingUtil.hideGuide(app);
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // ButterKnife's click debounce is a static flag that a posted task turns back on; a test
        // that ended before that task ran would leave clicks off for the tests after it.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // FileProvider keeps the paths it read, which name an earlier test's own storage folders.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        WeChatApp.install(app);
        return app;
    }

    /** No location: neither the fix that the app keeps for its process nor a position set on the stand-in. */
    public static void forgetLocation() throws Exception {
        Field located = LocationUtils.class.getDeclaredField("mBDLocation");
        located.setAccessible(true);
        located.set(null, null);
        LocationClient.clearPosition();
    }

    /** The launcher intent that the manifest declares. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper (and its clock) for the given milliseconds of app time. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the network and the main looper run until the condition holds, or fails after 15 s. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Lets the network and the main looper run for a while of real time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Dismisses a popup still showing (the Home tip for a user without a phone), so it lays out in no later test. */
    public static void closePopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Taps a view as a user would: fails unless it is shown, has a width and a height, and (once
     * scrolled to, as a user would) lies inside its window; only then clicks it.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name + " can't be seen: shown " + view.isShown() + ", " + view.getWidth() + "x" + view.getHeight());
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError(name + " lies outside its window");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that this one started, or null. */
    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the ad as a feed banner does (GotoManager.adGoto from a plain activity) and returns the screen it starts. */
    public static Intent openAd(ADBean ad) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoManager.getInstance().adGoto(host, ad);
        return nextStarted(host);
    }

    /** Texts of the visible text views of the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
