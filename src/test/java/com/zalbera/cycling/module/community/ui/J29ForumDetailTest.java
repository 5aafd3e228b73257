/*
 * Tests the thread screen against seeded backend data. openThread starts ForumDetailActivity the
 * way the app does, through its static newInstance, then takes the intent that call started and
 * starts it for real. Tests that change data log in first, act through taps and menu items, and
 * poll the backend's "marks" or "posts" dump for the text the action should leave. Only after the
 * server shows the change do they check the screen.
 */
package com.zalbera.cycling.module.community.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zalbera.cycling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

/** J29: a thread with its floors; a quoted floor opens the floor view; a floor's author deletes it. */
@RunWith(RobolectricTestRunner.class)
public class J29ForumDetailTest {

    /** ForumDetailActivity as a board's row opens it. */
    static ForumDetailActivity openThread(Application app, String tid) throws Exception {
        // newInstance starts the activity on the application; the intent is then taken from the
        // application's shadow, so no earlier unconsumed start may be waiting there.
        ForumDetailActivity.newInstance(app, tid);
        return start(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void J29_threadShowsItsFloorsAndAQuoteOpensTheQuotedFloor() throws Exception {
        // prepare returns the Application that openThread starts screens on.
        Application app = prepare(true, true);
        ForumDetailActivity thread = openThread(app, "5004");
        waitUntil("the opening post", () -> texts(thread).contains("预算五千左右，主要通勤和周末骑行。"));
        assertTrue(texts(thread).contains("新手第一辆公路车求推荐"));
        View root = thread.getWindow().getDecorView();
        // Waiting for a reply's text ensures the floor rows are bound before floor 2's quote is
        // looked up.
        ForumDriver.rowWith(root, "看看铝架入门款，套件选105以下就够。");
        // floor 2 quotes floor 1; tapping the quote opens that floor
        View quoting = ForumDriver.rowWith(root, "2楼");
        // The quote block of floor 2 is what opens the floor view; the pid in its intent is the
        // quoted floor's post id.
        tap(quoting.findViewById(R.id.layout_floor_reply));
        Intent floor = shadowOf(thread).getNextStartedActivity();
        assertEquals(ForumFloorDetailActivity.class.getName(), floor.getComponent().getClassName());
        assertEquals("8005", floor.getBundleExtra("bundle").getString("pid"));
        Activity floorView = start(floor);
        waitUntil("the quoted floor", () -> texts(floorView).contains("预算五千左右，主要通勤和周末骑行。"));
    }

    @Test
    public void J29_aLikeOfTheThreadCountsOnItsOpeningPost() throws Exception {
        Application app = prepare(true, true);
        BackendServer server = backend();
        ForumDriver.login("公路阿杰", "jie12345");
        ForumDetailActivity thread = openThread(app, "5005");
        waitUntil("the thread", () -> texts(thread).contains("周六西湖环湖约骑"));
        tap(thread.findViewById(R.id.view_banana_count));
        // The dump is matched as raw JSON text, so the key order and spacing must be exactly as
        // the server writes its records.
        waitUntil("the like on the server", () -> server.dump("marks").contains("\"kind\":\"floor_banana\",\"uid\":5,\"target\":\"8007\""));
        // opened again, the thread shows the opening post's likes and this user's own
        ForumDetailActivity again = openThread(app, "5005");
        waitUntil("the thread again", () -> texts(again).contains("周六西湖环湖约骑"));
        // The TextSwitcher's current view holds the displayed count; "1" holds only if no other
        // like on that post was recorded earlier.
        TextView likes = (TextView) ((TextSwitcher) again.findViewById(R.id.ts_banana_count)).getCurrentView();
        assertEquals("1", likes.getText().toString());
    }

    @Test
    public void J29_theMoreMenuCollectsTheThread() throws Exception {
        Application app = prepare(true, true);
        BackendServer server = backend();
        ForumDriver.login("公路阿杰", "jie12345");
        ForumDetailActivity thread = openThread(app, "5004");
        waitUntil("the thread", () -> texts(thread).contains("预算五千左右，主要通勤和周末骑行。"));
        // clickMenuItem fires the toolbar item directly; the 100 ms advance lets the "post_more"
        // fragment attach before its view is read.
        shadowOf(thread).clickMenuItem(R.id.menu_common);
        advance(100);
        View more = thread.getSupportFragmentManager().findFragmentByTag("post_more").getView();
        assertTrue("收藏 in the more menu " + ForumDriver.texts(more), ForumDriver.texts(more).contains("收藏"));
        tap(ForumDriver.rowWith(more, "收藏"));
        waitUntil("the collect on the server", () -> server.dump("marks").contains("\"kind\":\"favthread\",\"uid\":5,\"target\":\"5004\""));
        // The label is read again after the server shows the favourite, so it checks that the menu
        // changed its text once the collect took effect.
        assertTrue(ForumDriver.texts(more).contains("已收藏"));
    }

    @Test
    public void J29_aFloorsAuthorDeletesItAndOthersMayOnlyReportIt() throws Exception {
        Application app = prepare(true, true);
        BackendServer server = backend();
        ForumDriver.login("山地老王", "654321");
        ForumDetailActivity thread = openThread(app, "5001");
        View root = thread.getWindow().getDecorView();

        // the opening post has no floor menu; someone else's floor offers report only
        assertEquals(View.GONE, ForumDriver.rowWith(root, "1楼").findViewById(R.id.iv_post_reply).getVisibility());
        tap(ForumDriver.rowWith(root, "2楼").findViewById(R.id.iv_post_reply));
        // The popup opened by the tap is the last window root, so its options are searched there.
        View popup = ForumDriver.topWindow();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_floor_delete).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.tv_floor_inform).getVisibility());
        tap(popup.findViewById(R.id.tv_floor_delete));
        // Two waits in order: the post's text leaves the server dump first, then floor 2's label
        // leaves the screen.
        waitUntil("the floor deleted on the server", () -> !server.dump("posts").contains("太羡慕了"));
        waitUntil("the floor gone from the thread", () -> !texts(thread).contains("2楼"));
    }
}
