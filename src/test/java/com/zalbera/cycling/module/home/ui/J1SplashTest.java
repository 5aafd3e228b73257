/*
 * Robolectric tests of `WelcomeActivityV2` started from the launcher intent. They cover the start
 * beacon recorded in the backend's "stats" table, the splash ad kept in a `CacheHelper` under
 * "welcome_page", and the move to `MainActivity` after 4 s with `main_index` 0. The skip button
 * starts `MainActivity` at once, and the delayed jump must not start it a second time. A deep link
 * with `aid` opens the article with `aid` and `classid` passed as strings; a link without `aid`
 * falls back to `MainActivity`.
 */
package com.zalbera.cycling.module.home.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.launcherIntent;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.bean.CacheHelper;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the launcher's splash, its ad, the skip button and the deep link. */
@RunWith(RobolectricTestRunner.class)
public class J1SplashTest {

    @Test
    public void J1_splashFetchesAdSendsStartAndMovesToMainAfterFourSeconds() throws Exception {
        prepare(true, true);
        WelcomeActivityV2 welcome = start(launcherIntent());
        waitUntil("the start beacon", () -> {
            try {
                // `dump` throws checked exceptions, which the condition lambda cannot declare, so
                // they are rethrown as a `RuntimeException`.
                return backend().dump("stats").contains("\"start\"");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The latest splash ad is saved for the next launch.
        CacheHelper<ADBean> cache = new CacheHelper<>(welcome.getApplicationContext(), "welcome_page");
        // Non-null cache data means the ad fetched on this launch has been stored.
        waitUntil("the splash ad to be cached", () -> cache.getCacheData() != null);
        assertNull("nothing is started before the 4 s", nextStarted(welcome));
        // Exactly 4000 ms of clock must be enough for the start of `MainActivity`.
        advance(4000);
        Intent next = nextStarted(welcome);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getBundleExtra("bundle").getInt("main_index"));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void J1_skipGoesToMainAtOnceAndOnlyOnce() throws Exception {
        prepare(true, true);
        WelcomeActivityV2 welcome = start(launcherIntent());
        tap(welcome.findViewById(R.id.tv_jump));
        Intent next = nextStarted(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        advance(4000);
        // Advancing the full 4 s after the skip shows the scheduled jump adds no second start.
        assertNull("the delayed jump does not start Main again", nextStarted(welcome));
    }

    @Test
    public void J1_deepLinkWithAidOpensTheArticleAndWithoutAidOpensMain() throws Exception {
        prepare(true, true);
        // Both `aid` and `classid` arrive as query parameters and are expected back as the strings
        // "101" and "7".
        Intent link = launcherIntent().setAction(Intent.ACTION_VIEW).setData(Uri.parse("zalbera://detail?aid=101&classid=7"));
        WelcomeActivityV2 welcome = start(link);
        advance(4000);
        Intent next = nextStarted(welcome);
        assertEquals(InformationDetailActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getBundleExtra("bundle").getString(InformationDetailActivityV2.KEY_DETAIL_ID));
        assertEquals("7", next.getBundleExtra("bundle").getString(InformationDetailActivityV2.KEY_CLASS_ID));

        Intent noAid = launcherIntent().setAction(Intent.ACTION_VIEW).setData(Uri.parse("zalbera://detail?classid=7"));
        // A second splash instance has its own intent queue, so what the first one started does
        // not interfere.
        WelcomeActivityV2 second = start(noAid);
        advance(4000);
        assertEquals(MainActivity.class.getName(), nextStarted(second).getComponent().getClassName());
    }
}
