/*
 * Checks that a tap on the splash ad reaches the backend both as a click count and as a statistics
 * event. The first launch stores the ad under the "welcome_page" cache and records the ad's
 * current click total and ad-event count from the backend dumps. The second launch shows the
 * stored ad, and the test taps it and expects the article screen. It then waits until both counts
 * rise by exactly one and checks the fields of the last ad event.
 */
package com.zalbera.cycling.module.common.mvp.statistics;

import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.launcherIntent;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.bean.CacheHelper;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.home.ui.WelcomeActivityV2;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** N9: a tap on the splash ad is counted by AD_CLICK and reported by the statistics beacon. */
@RunWith(RobolectricTestRunner.class)
public class N9StatisticsTest {

    @Test
    public void N9_splashAdTapIsCountedAndReportedToTheStatsHost() throws Exception {
        prepare(true, true);
        WelcomeActivityV2 first = start(launcherIntent());
        assertTrue("Umeng is initialised once the user has agreed", UMConfigure.getInitStatus());
        CacheHelper<ADBean> cache = new CacheHelper<>(first.getApplicationContext(), "welcome_page");
        waitUntil("the splash ad to be kept for the next launch", () -> cache.getCacheData() != null);
        String adid = cache.getCacheData().getAdid();
        // Comparing against these baselines, rather than against fixed numbers, keeps the checks
        // independent of the seed data.
        long clicks = clicks(adid);
        int adEvents = adEvents(adid);

        // The next launch shows the kept ad; the user taps it.
        WelcomeActivityV2 second = start(launcherIntent());
        tap(second.findViewById(R.id.image_welcome));
        Intent article = nextStarted(second);
        assertEquals(InformationDetailActivityV2.class.getName(), article.getComponent().getClassName());

        // The counts arrive over the network after the tap, so they are polled rather than read
        // once.
        waitUntil("AD_CLICK counted", () -> clicks(adid) == clicks + 1);
        waitUntil("the ad click beacon", () -> adEvents(adid) == adEvents + 1);
        JSONObject last = null;
        // Keeps the last event whose category ec is "ad". The wait above has already seen such an
        // event, so last is not null here.
        for (Object o : JSON.parseArray(dump("stats"))) {
            JSONObject ev = (JSONObject) o;
            if ("ad".equals(ev.getString("ec"))) last = ev;
        }
        assertEquals("event", last.getString("t"));
        assertEquals("click", last.getString("ea"));
        assertEquals(cache.getCacheData().getText(), last.getString("el"));
        assertEquals("android 5.8.2", last.getString("v"));
    }

    /**
     * Reads the click total of the ad with this adid from the backend's ads collection, and fails
     * the test if no such ad exists.
     */
    private static long clicks(String adid) {
        for (Object o : JSON.parseArray(dump("ads"))) {
            JSONObject ad = (JSONObject) o;
            if (adid.equals(ad.getString("adid"))) return ad.getLongValue("clicks");
        }
        throw new AssertionError("no ad " + adid);
    }

    /**
     * Counts the statistics events that have category "ad" and whose ed field holds this ad's id.
     */
    private static int adEvents(String adid) {
        int n = 0;
        for (Object o : JSON.parseArray(dump("stats"))) {
            JSONObject ev = (JSONObject) o;
            if ("ad".equals(ev.getString("ec")) && adid.equals(ev.getString("ed"))) n++;
        }
        return n;
    }

    /**
     * Wraps the checked exception so that the BooleanSupplier lambdas passed to waitUntil can call
     * this method.
     */
    private static String dump(String collection) {
        try {
            return backend().dump(collection);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
