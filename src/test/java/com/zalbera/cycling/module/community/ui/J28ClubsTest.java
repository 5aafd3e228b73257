/*
 * Opens the club list from the Treasure tab, waits for a seeded club, checks that a club and an
 * area heading are shown together, then taps that club and checks that the board intent carries
 * its fid.
 */
package com.zalbera.cycling.module.community.ui;

import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J28: the club list from the Treasure tab, grouped into clubs and areas; a club opens its board. */
@RunWith(RobolectricTestRunner.class)
public class J28ClubsTest {

    @Test
    public void J28_clubListShowsClubsAndAreasAndOpensAClubsBoard() throws Exception {
        prepare(true, true);
        Intent clubs = nextStarted(ForumDriver.tapTreasure("俱乐部"));
        assertEquals(PlateSubListActivity.class.getName(), clubs.getComponent().getClassName());
        PlateSubListActivity list = start(clubs);
        // The later containsAll check runs only after this wait, so the list has already been
        // filled.
        waitUntil("the clubs", () -> texts(list).contains("杭州骑行俱乐部"));
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("地区", "成都车友会")));

        // The row is found by its text, so the check does not depend on how the clubs and areas
        // are ordered.
        tap(ForumDriver.rowWith(list.getWindow().getDecorView(), "杭州骑行俱乐部"));
        Intent board = nextStarted(list);
        assertEquals(ForumPlateActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("301", board.getBundleExtra("bundle").getString("fid"));
    }
}
