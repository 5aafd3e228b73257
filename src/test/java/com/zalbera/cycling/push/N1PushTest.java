/*
 * Checks how push is started and how a notification's payload picks a screen. Each test prepares
 * the app and starts the launcher intent. Three send JPush broadcasts whose EXTRA_EXTRA JSON
 * carries a "type" and an "aid", then read the activity started for it. The HUAWEI test instead
 * starts HuaweiHmsMessageService with a token, reads the backend's "push_tokens" dump, and opens
 * MainActivity with the payload as plain extras. drainStarted empties the application's queue of
 * started activities before a check, so only starts the push caused are examined.
 */
package com.zalbera.cycling.push;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.launcherIntent;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.community.ui.ForumDetailActivity;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashDetailActivity;
import com.zalbera.cycling.module.person.controller.FeedBackListActivity;
import com.zalbera.cycling.push.huawei.HuaweiHmsMessageService;
import com.huawei.hms.push.HmsMessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import cn.jpush.android.api.JPushInterface;

/** N1: push channel chosen by brand; a notification's payload opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class N1PushTest {

    @Test
    public void N1_jpushNotificationArrivesAndItsTapOpensTheArticle() throws Exception {
        Application app = prepare(true, true);
        start(launcherIntent());
        // JPushInterface.getRegistrationID returns an empty string until init stores an id, so a
        // non-empty id proves init ran on the default brand.
        assertFalse("JPush is started on a device of another brand", JPushInterface.getRegistrationID(app).isEmpty());
        drainStarted(app);

        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"News\",\"aid\":\"1001\"}"));
        advance(100);
        // Receiving alone, before any tap, must set the "KEY_LOCAL_PUSH" flag.
        assertTrue("arrival marks a local push", SPreferencesUtils.getBoolean(app, "KEY_LOCAL_PUSH"));

        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"News\",\"aid\":\"1001\"}"));
        advance(100);
        // Robolectric hands back the latest start first: the article, above the main screen.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(InformationDetailActivityV2.class.getName(), detail.getComponent().getClassName());
        // A News payload's "aid" becomes the "detail_id" string in the "bundle" extra.
        assertEquals("1001", detail.getBundleExtra("bundle").getString("detail_id"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void N1_noPushBeforeTheUserAgreement() throws Exception {
        // With prepare's first flag false, the case the test name calls before the user agreement.
        Application app = prepare(false, true);
        start(launcherIntent());
        assertTrue(JPushInterface.getRegistrationID(app).isEmpty());
        // isPushStopped reads true and the id reads empty until init writes them, so both hold
        // only if init never ran.
        assertTrue(JPushInterface.isPushStopped(app));
    }

    @Test
    public void N1_huaweiTokenReachesTheServerAndATapOpensTheThread() throws Exception {
        // The brand is set before prepare, so app start-up already sees it.
        ShadowBuild.setBrand("HUAWEI");
        Application app = prepare(true, true);
        start(launcherIntent());
        // True if stopPush was called or init never ran; either way JPush does not deliver here.
        assertTrue("the vendor channel stops JPush", JPushInterface.isPushStopped(app));

        // nanoTime makes the token unique, so a match in the dump cannot come from earlier data.
        String token = "hms-token-" + System.nanoTime();
        Robolectric.buildService(HuaweiHmsMessageService.class,
                new Intent(app, HuaweiHmsMessageService.class).putExtra(HmsMessageService.EXTRA_TOKEN, token)).create().startCommand(0, 1);
        waitUntil("HUAWEI_TOKEN", () -> dump("push_tokens").contains(token));
        // The stored record carries the "huaweiToken" field name besides the value.
        assertTrue(dump("push_tokens").contains("huaweiToken"));
        drainStarted(app);

        // The tap arrives at MainActivity with the payload as plain extras.
        Intent tap = new Intent("com.zalbera.cycling.main").setClass(app, MainActivity.class)
                .putExtra("type", "Forum").putExtra("aid", "5001");
        // setup() runs onCreate, where the extras are read and the thread screen is started.
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        Intent thread = shadowOf(app).getNextStartedActivity();
        assertNotNull(thread);
        assertEquals(ForumDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("5001", thread.getBundleExtra("bundle").getString("tid"));
        // Exactly one start: the thread, with no extra main screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void N1_newsflashAndFeedbackPushesOpenTheirScreens() throws Exception {
        Application app = prepare(true, true);
        start(launcherIntent());
        drainStarted(app);
        Intent flash = opened(app, "{\"type\":\"NewsFlash\",\"aid\":\"2001\"}");
        assertEquals(NewsFlashDetailActivity.class.getName(), flash.getComponent().getClassName());
        // The "aid" string "2001" reaches the screen as a long. The default 0 makes a missing
        // extra fail.
        assertEquals(2001L, flash.getLongExtra("detail_id", 0));
        // A lowercase "feedback" type must still route to the feedback list.
        Intent feedback = opened(app, "{\"type\":\"feedback\",\"aid\":\"7\"}");
        assertEquals(FeedBackListActivity.class.getName(), feedback.getComponent().getClassName());
    }

    /** Opens a JPush notification with this payload: the screen it started above the main screen. */
    private static Intent opened(Application app, String extra) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        advance(100);
        // Keeps only the first start handed back, the screen the payload chose.
        Intent screen = shadowOf(app).getNextStartedActivity();
        // Drops the rest, the main screen started with it, so the next call starts from an empty
        // queue.
        drainStarted(app);
        return screen;
    }

    private static void drainStarted(Application app) {
        // Pops starts until the queue returns null.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier starts of the launcher are not part of this check
        }
    }

    private static String dump(String collection) {
        try {
            return backend().dump(collection);
        } catch (Exception e) {
            // Wrapped unchecked so the waitUntil lambda can call dump.
            throw new RuntimeException(e);
        }
    }
}
