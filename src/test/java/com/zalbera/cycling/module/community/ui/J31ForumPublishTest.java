/*
 * Exercises the thread publish screen end to end against the stubbed backend. openPublish reaches
 * the screen from a board, type fills the title and body rows of content_layout by index, and
 * uploaded counts finished picture rows so a test can wait for each upload before sending. The
 * tests cover a board with thread types, where a type must be chosen, and a board without them.
 * They also cover refusal of a short title or a missing type with nothing stored, a quick post
 * whose three pictures must keep their order, and a reply whose picture must not show as its raw
 * tag.
 */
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.github.clans.fab.FloatingActionButton;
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
        // The Treasure tab's row starts the board screen; the caller's one-slot array keeps the
        // board so its list can be read after the publish screen closes.
        ForumPlateActivity plate = start(nextStarted(ForumDriver.tapTreasure(name)));
        board[0] = plate;
        waitUntil("the board", () -> name.contentEquals(((TextView) plate.findViewById(R.id.tv_title)).getText()));
        tap(plate.findViewById(R.id.fab_forum));
        Intent publish = nextStarted(plate);
        // Checks the target before starting it, so a post button that leads elsewhere fails here
        // and not on a missing view.
        assertEquals(ForumPublishActivity.class.getName(), publish.getComponent().getClassName());
        ForumPublishActivity p = start(publish);
        // Index 0 is the title row and index 1 the body row that type writes to, so both rows must
        // exist before any typing.
        waitUntil("the title and text fields", () -> ((ViewGroup) p.findViewById(R.id.content_layout)).getChildCount() >= 2);
        // The board comes in from the server; until its name shows, the screen refuses to send.
        waitUntil("the board in the title", () -> name.contentEquals(((TextView) p.findViewById(R.id.tv_title)).getText()));
        return p;
    }

    /** How many picture rows have finished their upload (the screen refuses to send before). */
    static int uploaded(ForumPublishActivity p) {
        // Both text rows and picture rows sit in content_layout, in the order they were placed.
        ViewGroup fields = p.findViewById(R.id.content_layout);
        int done = 0;
        for (int i = 0; i < fields.getChildCount(); i++) {
            View v = fields.getChildAt(i);
            // Picture rows are FrameLayouts that wrap a PostPicEditView as child 0, and other rows
            // are skipped; a row counts only in STATE_FINISH, so two done and one still uploading
            // gives 2.
            if (v instanceof FrameLayout && ((PostPicEditView) ((FrameLayout) v).getChildAt(0)).getState() == PostPicEditView.STATE_FINISH) done++;
        }
        return done;
    }

    /**
     * field is a child index in content_layout; that child must hold an et_content EditText, else
     * findViewById gives null and setText throws.
     */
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
        // The type label only becomes visible once the board's thread types have come, so tapping
        // earlier would hit a hidden view.
        waitUntil("the board's thread types", () -> p.findViewById(R.id.tv_plate_type).getVisibility() == View.VISIBLE);
        tap(p.findViewById(R.id.tv_plate_type));
        advance(100);
        // The picker is the fragment tagged more; confirming it must leave 讨论 on the type label.
        Fragment types = p.getSupportFragmentManager().findFragmentByTag("more");
        tap(types.getView().findViewById(R.id.tv_product_arg_positive));
        assertEquals("讨论", ((TextView) p.findViewById(R.id.tv_plate_type)).getText().toString());

        // Sending is the menu_common item, clicked through the shadow.
        shadowOf(p).clickMenuItem(R.id.menu_common);
        waitUntil("the thread on the server", () -> server.dump("threads").contains("周末去千岛湖骑行的路线求推荐"));
        waitUntil("the publish screen closes", p::isFinishing);
        // posted with its title, which the board's row shows
        View row = ForumDriver.rowWith(board[0].getWindow().getDecorView(), "计划两天，单程一百公里左右。");
        assertTrue(ForumDriver.texts(row).contains("周末去千岛湖骑行的路线求推荐"));
    }

    @Test
    public void J31_quickPostFromTheCommunityHomeKeepsItsPicturesInOrder() throws Exception {
        CommunityActivity home = J26CommunityHomeTest.openHome();
        BackendServer server = backend();
        ForumDriver.login("骑行小李", "123456");
        // the publish menu's own button opens it: 快速发帖, 发主题帖
        ViewGroup fam = home.findViewById(R.id.fam_menu);
        // Taps only the menu's own button, skipping the publish_new and publish_post items, so the
        // menu opens.
        for (int i = 0; i < fam.getChildCount(); i++) {
            View b = fam.getChildAt(i);
            if (b instanceof FloatingActionButton && b.getId() != R.id.publish_new && b.getId() != R.id.publish_post) tap(b);
        }
        // The long advance lets the menu finish opening before publish_new is tapped.
        advance(1000);
        tap(fam.findViewById(R.id.publish_new));
        ForumPublishActivity p = start(nextStarted(home));
        waitUntil("the quick-post board in the title", () -> "骑友杂谈".contentEquals(((TextView) p.findViewById(R.id.tv_title)).getText()));
        type(p, 0, "清晨绕西湖一圈的三张照片");
        type(p, 1, "断桥、苏堤、雷峰塔。");
        // one at a time, so that the server numbers the pictures in the order they are placed
        for (int i = 1; i <= 3; i++) {
            tap(p.findViewById(R.id.btn_take_image));
            shadowOf(p).receiveResult(nextStarted(p), Activity.RESULT_OK, ForumDriver.picked("lake" + i + ".png"));
            // n is an effectively final copy of i for the lambda; waiting for exactly i finished
            // rows keeps each upload apart from the next pick.
            int n = i;
            waitUntil("picture " + i + " uploaded", () -> uploaded(p) == n);
        }
        shadowOf(p).clickMenuItem(R.id.menu_common);
        waitUntil("the publish screen closes", p::isFinishing);
        // The quick post must be stored with fid 454.
        assertTrue(server.dump("threads").contains("\"fid\":454"));
        // read back from the home's list: the thread's pictures open in the order they were placed
        tap(ForumDriver.rowWith(home.getWindow().getDecorView(), "断桥、苏堤、雷峰塔。"));
        ForumDetailActivity thread = start(nextStarted(home));
        waitUntil("the thread's pictures", () -> thread.findViewById(R.id.image) != null && thread.findViewById(R.id.image).isShown());
        tap(thread.findViewById(R.id.image));
        // Tapping the picture starts a viewer whose bundle carries the thread's picture URLs in
        // display order.
        java.util.List<String> photos = nextStarted(thread).getBundleExtra("bundle").getStringArrayList("photo_url_list");
        JSONArray stored = JSON.parseArray(server.dump("attachments"));
        assertEquals(3, photos.size());
        // Photo i must end with the path of stored attachment i, so lake1, lake2 and lake3 open in
        // the order they were placed.
        for (int i = 0; i < 3; i++) assertTrue(photos.get(i).endsWith(stored.getJSONObject(i).getString("path")));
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
        // This board has no types, so the label stays GONE and the thread was sent without one.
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
        // 求推荐 is refused at once for its length, so the toast is read with no wait.
        shadowOf(p).clickMenuItem(R.id.menu_common);
        assertEquals(p.getString(R.string.title_not_standard), ShadowToast.getTextOfLatestToast());
        type(p, 0, "环太湖骑行需要准备什么装备");
        // A valid title is not enough on this board: once the types show, sending without picking
        // one gives choose_issue_typeid.
        waitUntil("the board's thread types", () -> p.findViewById(R.id.tv_plate_type).getVisibility() == View.VISIBLE);
        shadowOf(p).clickMenuItem(R.id.menu_common);
        assertEquals(p.getString(R.string.choose_issue_typeid), ShadowToast.getTextOfLatestToast());
        // settle gives a late send time to happen; the screen must still be open and no thread
        // with 环太湖 stored.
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
        // The comment count starts the same publish screen, here as a reply to thread 5004.
        tap(thread.findViewById(R.id.view_comment_count));
        Intent reply = nextStarted(thread);
        assertEquals(ForumPublishActivity.class.getName(), reply.getComponent().getClassName());
        ForumPublishActivity p = start(reply);
        type(p, 0, "预算五千可以看看二手的中端车。");
        // with a picture, which the thread shows as a picture, not as its [attachimg] tag
        tap(p.findViewById(R.id.btn_take_image));
        shadowOf(p).receiveResult(nextStarted(p), Activity.RESULT_OK, ForumDriver.picked("bike.png"));
        waitUntil("the picture uploaded", () -> uploaded(p) == 1);
        shadowOf(p).clickMenuItem(R.id.menu_common);
        waitUntil("the reply on the server", () -> server.dump("posts").contains("预算五千可以看看二手的中端车。"));
        waitUntil("the reply screen closes", p::isFinishing);
        // The return value is unused; the call stands as the check that the thread screen lists
        // the reply.
        ForumDriver.rowWith(thread.getWindow().getDecorView(), "预算五千可以看看二手的中端车。");
        // texts gathers the screen's strings; no attachimg may appear, because the picture must be
        // rendered.
        assertFalse(texts(thread).toString().contains("attachimg"));
    }
}
