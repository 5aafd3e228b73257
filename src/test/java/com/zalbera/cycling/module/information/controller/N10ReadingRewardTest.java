/*
 * Checks the reading reward on a topic page against the backend's "marks" and "coinlog"
 * collections. Each test logs in, builds MainActivity, and from it opens CommonListActivity for
 * topic 702 with an article id. The simulated clock is then moved with advance. Ten seconds on the
 * page must produce a read mark for that article and a reward toast, and a second read must add no
 * further reward entry. A page destroyed after five seconds must leave no mark even once the full
 * time has passed.
 */
package com.zalbera.cycling.module.information.controller;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.settle;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static com.zalbera.cycling.module.information.controller.J12ColumnFollowTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.zalbera.cycling.module.home.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** N10: ten seconds on a topic opened from a feed article earns the reading reward, once; leaving earlier earns none. */
@RunWith(RobolectricTestRunner.class)
public class N10ReadingRewardTest {

    @Test
    public void N10_tenSecondsOfReadingEarnBananasOnce() throws Exception {
        Application app = prepare(true, true);
        J12ColumnFollowTest.login("骑行小李", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();

        ActivityController<CommonListActivity> first = read(app, main, "1008");
        // The action bar title appears only when the topic has loaded, so the ten-second count is
        // measured from a loaded page.
        waitUntil("the topic", () -> "骑行安全".contentEquals(first.get().getSupportActionBar().getTitle()));
        // No mark may exist yet, which shows the reward is not granted on opening the page.
        assertFalse(marks().contains(read("1008")));
        advance(10000);
        waitUntil("the reward", () -> marks().contains(read("1008")));
        waitUntil("the reward's toast", () -> "阅读奖励，香蕉+1".equals(ShadowToast.getTextOfLatestToast()));
        // The number of reward entries for uid 1 is taken now, so the second read can be shown to
        // add none.
        int coins = coins();

        // Reading it again earns nothing more.
        ActivityController<CommonListActivity> again = read(app, main, "1008");
        advance(10000);
        // settle gives any request that is still pending time to reach the backend before the
        // count is compared.
        settle(1000);
        assertEquals(coins, coins());
        again.destroy();
    }

    @Test
    public void N10_leavingBeforeTenSecondsEarnsNothing() throws Exception {
        Application app = prepare(true, true);
        J12ColumnFollowTest.login("骑行小李", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ActivityController<CommonListActivity> page = read(app, main, "1007");
        advance(5000);
        // The pause, stop and destroy sequence is how leaving the page is simulated, and the 10 s
        // advance afterwards shows that no reward arrives later.
        page.pause().stop().destroy();
        advance(10000);
        settle(1000);
        assertFalse(marks().contains(read("1007")));
    }

    /** Topic 702, as the feed's topic article row opens it (its ztid and the row's article id). */
    private static ActivityController<CommonListActivity> read(Application app, MainActivity main, String rssId) {
        // newInstance only queues a start from main, and started picks that queued intent up so it
        // can be built under a controller that the tests can destroy.
        CommonListActivity.newInstance(main, "702", rssId, false);
        return Robolectric.buildActivity(CommonListActivity.class, started(app, CommonListActivity.class)).setup();
    }

    private static String read(String id) {
        // The string is left without a closing brace so contains matches a mark whatever fields
        // follow it; read("1008") gives {"kind":"read","uid":1,"target":"1:1008".
        return "{\"kind\":\"read\",\"uid\":1,\"target\":\"1:" + id + "\"";
    }

    private static int coins() {
        int n = 0;
        // Splitting on "{" gives roughly one piece per stored object, and a piece counts when it
        // holds both "uid":1, and the reward text.
        for (String line : dump("coinlog").split("\\{")) {
            if (line.contains("\"uid\":1,") && line.contains("阅读奖励")) n++;
        }
        return n;
    }

    private static String marks() {
        return dump("marks");
    }

    /**
     * The checked exception is wrapped in a RuntimeException so that marks and coins can be called
     * inside the lambdas passed to waitUntil.
     */
    private static String dump(String coll) {
        try {
            return backend().dump(coll);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
