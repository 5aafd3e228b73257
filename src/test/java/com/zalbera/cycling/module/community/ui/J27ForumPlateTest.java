/*
 * Opens a board from the Treasure tab and starts ForumPlateActivity from the intent that
 * MainActivity fires. It then checks the title bar, checks that row 0 holds the pinned rules text,
 * and taps a seeded thread to check that its tid arrives in the "bundle" extra.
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
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.home.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J27: a forum board opened from the Treasure tab shows the board's threads, pinned ones first. */
@RunWith(RobolectricTestRunner.class)
public class J27ForumPlateTest {

    @Test
    public void J27_treasureBoardShowsItsThreadsAndOpensOne() throws Exception {
        prepare(true, true);
        MainActivity main = ForumDriver.tapTreasure("公路车");
        Intent board = nextStarted(main);
        assertEquals(ForumPlateActivity.class.getName(), board.getComponent().getClassName());

        ForumPlateActivity plate = start(board);
        // The wait for the pinned text anywhere on the screen comes first, so the list has data
        // before row 0 is read.
        waitUntil("the board's threads", () -> texts(plate).contains("1. 标题写清楚内容；2. 求助请附车型与预算。"));
        assertEquals("公路车", ((TextView) plate.findViewById(R.id.tv_title)).getText().toString());
        // the pinned rules thread comes first, then the board's threads (newest first, so other tests' posts may lead)
        assertTrue(ForumDriver.texts(ForumDriver.row(plate, 0)).contains("1. 标题写清楚内容；2. 求助请附车型与预算。"));

        // The thread is found by its content rather than by position, because newer posts can push
        // it down the list.
        tap(ForumDriver.rowWith(plate.getWindow().getDecorView(), "预算五千左右，主要通勤和周末骑行。"));
        Intent thread = nextStarted(plate);
        assertEquals(ForumDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("5004", thread.getBundleExtra("bundle").getString("tid"));
    }
}
