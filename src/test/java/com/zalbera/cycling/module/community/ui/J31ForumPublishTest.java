package com.zalbera.cycling.module.community.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.settle;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.forum.widget.PostPicEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** J31: a logged-in user posts a thread to a board (title and type rules), and replies to a thread. */
@RunWith(RobolectricTestRunner.class)
public class J31ForumPublishTest {

    /** A board from the Treasure tab, and its publish screen from the post button. */
    static ForumPublishActivity openPublish(String name, ForumPlateActivity[] board) throws Exception {
        ForumPlateActivity plate = start(nextStarted(ForumDriver.tapTreasure(name)));
        board[0] = plate;
        waitUntil("the board", () -> name.contentEquals(((TextView) plate.findViewById(R.id.tv_title)).getText()));
        tap(plate.findViewById(R.id.fab_forum));
        Intent publish = nextStarted(plate);
        assertEquals(ForumPublishActivity.class.getName(), publish.getComponent().getClassName());
        ForumPublishActivity p = start(publish);
        waitUntil("the title and text fields", () -> ((ViewGroup) p.findViewById(R.id.content_layout)).getChildCount() >= 2);
        // The board comes in from the server; until its name shows, the screen refuses to send.
        waitUntil("the board in the title", () -> name.contentEquals(((TextView) p.findViewById(R.id.tv_title)).getText()));
        return p;
    }

    /** The picture row's upload has finished (the screen refuses to send before). */
    static boolean uploaded(ForumPublishActivity p) {
        ViewGroup fields = p.findViewById(R.id.content_layout);
        for (int i = 0; i < fields.getChildCount(); i++) {
            View v = fields.getChildAt(i);
            if (v instanceof FrameLayout && ((PostPicEditView) ((FrameLayout) v).getChildAt(0)).getState() == PostPicEditView.STATE_FINISH) return true;
        }
        return false;
    }

    static void type(ForumPublishActivity p, int field, String text) {
        ViewGroup fields = p.findViewById(R.id.content_layout);
        ((EditText) fields.getChildAt(field).findViewById(R.id.et_content)).setText(text);
    }

    @Test
    public void J31_postAThreadWithItsTypeToABoardAndSeeItThere() throws Exception {
        prepare(true, true);
        BackendServer server = backend();
        ForumDriver.login("骑行小李", "123456");
        ForumPlateActivity[] board = new ForumPlateActivity[1];
        ForumPublishActivity p = openPublish("公路车", board);
        type(p, 0, "周末去千岛湖骑行的路线求推荐");
        type(p, 1, "计划两天，单程一百公里左右。");
        waitUntil("the board's thread types", () -> p.findViewById(R.id.tv_plate_type).getVisibility() == View.VISIBLE);
        tap(p.findViewById(R.id.tv_plate_type));
        advance(100);
        Fragment types = p.getSupportFragmentManager().findFragmentByTag("more");
        tap(types.getView().findViewById(R.id.tv_product_arg_positive));
        assertEquals("讨论", ((TextView) p.findViewById(R.id.tv_plate_type)).getText().toString());

        shadowOf(p).clickMenuItem(R.id.menu_common);
        waitUntil("the thread on the server", () -> server.dump("threads").contains("周末去千岛湖骑行的路线求推荐"));
        waitUntil("the publish screen closes", p::isFinishing);
        // posted with its title, which the board's row shows
        View row = ForumDriver.rowWith(board[0].getWindow().getDecorView(), "计划两天，单程一百公里左右。");
        assertTrue(ForumDriver.texts(row).contains("周末去千岛湖骑行的路线求推荐"));
    }

    @Test
    public void J31_aBoardWithoutTypesTakesAThreadWithoutOne() throws Exception {
        prepare(true, true);
        BackendServer server = backend();
        ForumDriver.login("骑行小李", "123456");
        ForumPublishActivity p = openPublish("山地车", new ForumPlateActivity[1]);
        type(p, 0, "第一次骑山地车上山的几点体会");
        type(p, 1, "坡陡的地方刹车要提前。");
        shadowOf(p).clickMenuItem(R.id.menu_common);
        waitUntil("the thread on the server", () -> server.dump("threads").contains("第一次骑山地车上山的几点体会"));
        assertEquals(View.GONE, p.findViewById(R.id.tv_plate_type).getVisibility());
    }

    @Test
    public void J31_aShortTitleOrAMissingTypeIsRefusedBeforeSending() throws Exception {
        prepare(true, true);
        BackendServer server = backend();
        ForumDriver.login("骑行小李", "123456");
        ForumPublishActivity p = openPublish("公路车", new ForumPlateActivity[1]);
        type(p, 0, "求推荐");
        type(p, 1, "计划两天。");
        shadowOf(p).clickMenuItem(R.id.menu_common);
        assertEquals(p.getString(R.string.title_not_standard), ShadowToast.getTextOfLatestToast());
        type(p, 0, "环太湖骑行需要准备什么装备");
        waitUntil("the board's thread types", () -> p.findViewById(R.id.tv_plate_type).getVisibility() == View.VISIBLE);
        shadowOf(p).clickMenuItem(R.id.menu_common);
        assertEquals(p.getString(R.string.choose_issue_typeid), ShadowToast.getTextOfLatestToast());
        settle(300);
        assertFalse(p.isFinishing());
        assertFalse(server.dump("threads").contains("环太湖"));
    }

    @Test
    public void J31_replyToAThreadShowsTheNewFloor() throws Exception {
        Application app = prepare(true, true);
        BackendServer server = backend();
        ForumDriver.login("山地老王", "654321");
        ForumDetailActivity thread = J29ForumDetailTest.openThread(app, "5004");
        waitUntil("the thread", () -> texts(thread).contains("预算五千左右，主要通勤和周末骑行。"));
        tap(thread.findViewById(R.id.view_comment_count));
        Intent reply = nextStarted(thread);
        assertEquals(ForumPublishActivity.class.getName(), reply.getComponent().getClassName());
        ForumPublishActivity p = start(reply);
        type(p, 0, "预算五千可以看看二手的中端车。");
        // with a picture, which the thread shows as a picture, not as its [attachimg] tag
        tap(p.findViewById(R.id.btn_take_image));
        shadowOf(p).receiveResult(nextStarted(p), Activity.RESULT_OK, ForumDriver.picked("bike.png"));
        waitUntil("the picture uploaded", () -> uploaded(p));
        shadowOf(p).clickMenuItem(R.id.menu_common);
        waitUntil("the reply on the server", () -> server.dump("posts").contains("预算五千可以看看二手的中端车。"));
        waitUntil("the reply screen closes", p::isFinishing);
        ForumDriver.rowWith(thread.getWindow().getDecorView(), "预算五千可以看看二手的中端车。");
        assertFalse(texts(thread).toString().contains("attachimg"));
    }
}
