/*
 * Walks from the community home's first row through its 更多精选 entry to the reading-list screen, and
 * then into the 新手入门专题 list. That list's screen must show its title, its description line and a
 * thread row. Tapping the row must start the detail screen with tid 5004 in its bundle.
 */
package com.zalbera.cycling.module.community.ui;

import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalbera.cycling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J32: the reading lists as the community home opens them; a list opens its threads. */
@RunWith(RobolectricTestRunner.class)
public class J32ReadListTest {

    @Test
    public void J32_readingListsOpenAListWithItsThreads() throws Exception {
        CommunityActivity home = J26CommunityHomeTest.openHome();
        // The 更多精选 entry is searched only inside recyclerview_plate of the home's row 0.
        tap(ForumDriver.rowWith(ForumDriver.row(home, 0), R.id.recyclerview_plate, "更多精选"));
        ReadListActivity lists = start(nextStarted(home));
        tap(ForumDriver.rowWith(lists.getWindow().getDecorView(), "新手入门专题"));
        Intent read = nextStarted(lists);
        assertEquals(ForumReadActivity.class.getName(), read.getComponent().getClassName());
        ForumReadActivity threads = start(read);
        waitUntil("the list's title", () -> texts(threads).contains("新手入门专题"));
        // The return value is unused; finding the description row is the check.
        ForumDriver.rowWith(threads.getWindow().getDecorView(), "1. 标题写清楚内容；2. 求助请附车型与预算。");
        tap(ForumDriver.rowWith(threads.getWindow().getDecorView(), "预算五千左右，主要通勤和周末骑行。"));
        // The tid travels as a string inside the bundle extra named bundle.
        assertEquals("5004", nextStarted(threads).getBundleExtra("bundle").getString("tid"));
    }
}
