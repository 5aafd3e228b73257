/*
 * Robolectric tests that drive a live room through the app's own screens. Each test calls prepare,
 * logs in through the login screen, and opens the room as an ad would, through GotoManager.adGoto
 * with a type 10 ad. It then waits for rows in the view pager's lists and checks both the screen
 * and the collections stored by backend(), read back as JSON text through dump. Waits go through
 * waitUntil and advance, so each check polls until the app's asynchronous work has shown up. The
 * helpers below find views by class or by exact text, and scroll a RecyclerView row by row until a
 * row is bound.
 */
package com.zalbera.cycling.module.live.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.live.widget.LiveReplyView;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J14: a live room opened from an ad (type 10): the timeline, a like, the discussion tab, admin posting and deleting. */
@RunWith(RobolectricTestRunner.class)
public class J14LiveTest {

    @Test
    public void J14_adOpensLiveTimelineLikeAndDiscussionReachTheServer() throws Exception {
        prepare(true, true);
        login("骑行小李", "123456");
        // zt_type 2: three tabs, 直播 / 讨论 / 资讯
        LiveMainActivity live = openFromAd("701", "2");
        // The pager's adapter count is the number of tabs that zt_type 2 produced.
        assertEquals(3, ((ViewPager) live.findViewById(R.id.viewPager)).getAdapter().getCount());
        // hasRow scrolls the whole list on every poll, so the wait also covers rows that are not
        // yet on screen.
        waitUntil("the timeline", () -> hasRow(list(live, 0), "距终点10公里，冲刺列车开始组织。"));

        // 赞 on post 752: the count goes up on the screen and in the store; no delete for a reader
        View row = rowWithText(list(live, 0), "距终点10公里，冲刺列车开始组织。");
        // This is a reader account, so the row's delete control stays GONE.
        assertEquals(View.GONE, row.findViewById(R.id.delete).getVisibility());
        tap(row.findViewById(R.id.iv_live_like));
        // likes reads likenum from the dumped store and returns -1 while post 752 is missing, so
        // the wait keeps polling until the stored count reads 21.
        waitUntil("the like in the store", () -> likes(752) == 21);
        // A TextSwitcher holds two TextViews, and only getCurrentView shows the count after the
        // switch.
        assertEquals("21", ((TextView) ((TextSwitcher) row.findViewById(R.id.ts_live_like)).getCurrentView()).getText().toString());

        // 讨论 tab: the room's discussion, then a new post through the reply bar
        ((ViewPager) live.findViewById(R.id.viewPager)).setCurrentItem(1);
        // list returns null until the second page's fragment has a view, and hasRow then gives
        // false, so the wait covers the page being created.
        waitUntil("the discussion", () -> hasRow(list(live, 1), "今年谁能拿黄衫？"));
        LiveReplyView reply = live.findViewById(R.id.reply_view);
        assertEquals(View.VISIBLE, reply.getVisibility());
        EditText input = find(reply, EditText.class);
        input.setText("黄衫属于波加查");
        // clickText is false when no TextView in the reply bar reads exactly 发送, so the assert
        // fails instead of the wait timing out.
        assertTrue(clickText(reply, "发送"));
        waitUntil("the new discussion in the list", () -> hasRow(list(live, 1), "黄衫属于波加查"));
        // The quoted key and value must sit side by side in the stored JSON, so a post with other
        // text does not match.
        assertTrue(dump("discuss").contains("\"saytext\":\"黄衫属于波加查\""));
        // The input is expected to be emptied after a successful send.
        assertEquals("", input.getText().toString());

        // 资讯 tab: the subject's articles
        ((ViewPager) live.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitUntil("the subject's articles", () -> hasRow(list(live, 2), "环法第一赛段图文直播回顾"));
    }

    @Test
    public void J14_onlyAnAdminDeletesADiscussionInTheLiveRoom() throws Exception {
        // An admin account, unlike the reader in the first test, is given delete controls.
        prepare(true, true);
        login("编辑部", "admin888");
        LiveMainActivity live = openFromAd("701", "1");
        waitUntil("the timeline", () -> hasRow(list(live, 0), "距终点10公里，冲刺列车开始组织。"));
        // For the admin, the same timeline row shows its delete control.
        assertEquals(View.VISIBLE, rowWithText(list(live, 0), "距终点10公里，冲刺列车开始组织。").findViewById(R.id.delete).getVisibility());

        ((ViewPager) live.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitUntil("the discussion", () -> hasRow(list(live, 1), "终点附近哪里能看冲刺？"));
        // long press on 骑友小周's post → 删除评论 → 确定
        rowWithText(list(live, 1), "终点附近哪里能看冲刺？").performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // The first menu entry is clicked with a view built by the adapter's getView, so it works
        // even if the dialog's list has not laid out its rows.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        // The click opens a second dialog, and it needs a looper tick before getLatestDialog
        // returns it.
        advance(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text, R.string.ok, anywhere in the dialog's decor
        // view.
        assertTrue(clickText(confirm.getWindow().getDecorView(), live.getString(R.string.ok)));
        waitUntil("the discussion gone from the list", () -> !hasRow(list(live, 1), "终点附近哪里能看冲刺？"));
        // The text is absent from the whole discuss collection, so the post is removed from the
        // store, not only hidden in the list.
        assertFalse(dump("discuss").contains("终点附近哪里能看冲刺？"));
    }

    @Test
    public void J14_adminShortTouchOnAReplyOffersNoDeleteMenuHalfASecondLater() throws Exception {
        prepare(true, true);
        login("编辑部", "admin888");
        LiveMainActivity live = openFromAd("701", "1");
        ((ViewPager) live.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        waitUntil("the discussion", () -> hasRow(list(live, 1), "终点附近哪里能看冲刺？"));
        advance(1000); // the list ignores quicker taps
        // Tapping the post's comment area makes the next send a reply to that post.
        tap(rowWithText(list(live, 1), "终点附近哪里能看冲刺？").findViewById(R.id.itemComment));
        LiveReplyView reply = live.findViewById(R.id.reply_view);
        find(reply, EditText.class).setText("去最后一个弯道");
        assertTrue(clickText(reply, "发送"));
        waitUntil("the reply in the store", () -> dump("discuss").contains("\"saytext\":\"去最后一个弯道\""));
        // A second room is opened, so the reply row comes from the store rather than from the
        // first screen's local list.
        LiveMainActivity again = openFromAd("701", "1");
        ((ViewPager) again.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        waitUntil("the reply under the post", () -> hasRow(list(again, 1), "编辑部 回复 骑友小周：去最后一个弯道"));

        // Down on 编辑部, a slide onto the reply's text, up there: a short touch, and no delete menu half a second later.
        TextView replyText = find(rowWithText(list(again, 1), "编辑部 回复 骑友小周：去最后一个弯道"), "编辑部 回复 骑友小周：去最后一个弯道");
        // getLayout below needs a laid-out, visible TextView.
        assertTrue(replyText.isShown() && replyText.getGlobalVisibleRect(new Rect()));
        Layout layout = replyText.getLayout();
        // y is the vertical middle of the first line: top padding plus the mean of the line's top
        // and bottom, for example 8 + (0 + 40) / 2 = 28.
        float y = replyText.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        // nameX sits one pixel inside the line's start, where 编辑部 is drawn, and textX one pixel
        // before the first line's right end, on the reply text.
        float nameX = replyText.getTotalPaddingLeft() + 1, textX = replyText.getTotalPaddingLeft() + layout.getLineRight(0) - 1;
        // The latest dialog is kept so that any new dialog after the touch shows up as a change.
        Dialog before = ShadowDialog.getLatestDialog();
        // The down, move and up events carry times of 0, 30 and 60 ms, so the whole touch lasts
        // well under a long press.
        replyText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, nameX, y, 0));
        replyText.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, textX, y, 0));
        replyText.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, textX, y, 0));
        // 600 ms passes the half second in which a delayed long press could still open a menu.
        advance(600);
        // An unchanged latest dialog means that no delete menu opened.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void J14_adminWritesALivePostThatTopsTheTimelineAndTooShortTextIsRefused() throws Exception {
        prepare(true, true);
        login("编辑部", "admin888");
        LiveMainActivity live = openFromAd("701", "1");
        // The write button shows only once the room has loaded for an admin, so it is waited for
        // rather than tapped at once.
        waitUntil("the write button", () -> live.findViewById(R.id.fab_write).getVisibility() == View.VISIBLE);
        tap(live.findViewById(R.id.fab_write));
        // The intent that the tap started is taken and run as a real activity.
        Activity post = start(nextStarted(live));
        assertEquals("com.zalbera.cycling.module.live.view.PostLiveActivity_", post.getClass().getName());
        assertEquals("环法专题", post.getTitle().toString());

        // A snapshot of lives lets the refused post be checked as leaving the store unchanged.
        String before = dump("lives");
        ((EditText) post.findViewById(R.id.et_live_text)).setText("冲");
        // The menu item submits the post, and one character is below the two-character minimum
        // shown in the toast.
        shadowOf(post).clickMenuItem(R.id.menu_common);
        assertEquals("不能少于2个字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, dump("lives"));

        // A photo from the album goes with the post: uploaded first, then named as picid1.
        RecyclerView grid = post.findViewById(R.id.rv_live_photo);
        // The grid's first cell opens the photo picker, whose start intent is answered below.
        tap(grid.getChildAt(0));
        File photo = new File(post.getCacheDir(), "j14.png");
        // The fixture image is copied into the cache dir so the picked path points at a real file.
        Files.copy(Paths.get("stubs/server/data/img/red.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<ImageInfo> picked = new ArrayList<>(List.of(new ImageInfo(photo.getPath())));
        // The result is delivered to the picker request that the tap started, with a "data" extra
        // holding a list of ImageInfo, in the form the picker returns.
        shadowOf(post).receiveResult(nextStarted(post), Activity.RESULT_OK, new Intent().putExtra("data", picked));
        // A count of 2 is the picked photo plus the grid's other cell.
        waitUntil("the photo in the grid", () -> grid.getAdapter().getItemCount() == 2);
        ((EditText) post.findViewById(R.id.et_live_text)).setText("集团冲线，绿衫车手夺得赛段冠军。");
        shadowOf(post).clickMenuItem(R.id.menu_common);
        // The screen finishing is the sign that upload and post have completed.
        waitUntil("the post screen to close", post::isFinishing);
        // The text is followed directly by a pics array whose first entry starts with upload/, so
        // the stored post names the uploaded file, not the local path.
        assertTrue(dump("lives").contains("\"text\":\"集团冲线，绿衫车手夺得赛段冠军。\",\"pics\":[\"upload/"));
        waitUntil("the new post on the timeline", () -> hasRow(list(live, 0), "集团冲线，绿衫车手夺得赛段冠军。"));
    }

    /** GotoManager.adGoto with a type 10 ad, as the feed and banners call it. */
    static LiveMainActivity openFromAd(String ztid, String ztType) throws Exception {
        ADBean ad = new ADBean();
        ad.setType("10");
        ad.setId(ztid);
        ad.setZt_type(ztType);
        ad.setAdid("1");
        // adGoto starts the activity from the application context, so the intent is read from the
        // application's shadow.
        GotoManager.getInstance().adGoto(RuntimeEnvironment.getApplication(), ad);
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** likenum of a live post in the store. */
    static long likes(int liveid) {
        // The regex starts at "id":752, and the comma stops 7520 from matching. It then skips
        // non-brace characters lazily up to the first likenum. For example,
        // {"id":752,"text":"x","likenum":21} yields 21.
        Matcher m = Pattern.compile("\"id\":" + liveid + ",[^}]*?\"likenum\":(\\d+)").matcher(dump("lives"));
        // -1 stands for a post that is not in the store.
        return m.find() ? Long.parseLong(m.group(1)) : -1;
    }

    static String dump(String collection) {
        try {
            // The checked exception is wrapped in an AssertionError so that dump can be called
            // inside waitUntil lambdas.
            return backend().dump(collection);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The RecyclerView of the page at index in the view pager. */
    static RecyclerView list(LiveMainActivity live, int page) {
        ViewPager pager = live.findViewById(R.id.viewPager);
        // instantiateItem asks the pager's adapter for the page's fragment rather than searching
        // the view tree.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        // null while the fragment has no view yet, which hasRow treats as no row.
        return f.getView() == null ? null : find(f.getView(), RecyclerView.class);
    }

    /** Scrolls the list row by row, as the user would, to the row showing the text, or null. */
    static View row(RecyclerView list, String text) {
        // The adapter is checked on each step because it may be absent or change size while the
        // list loads.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Advancing after the scroll lets the list bind the holder at position i.
            advance(10);
            // The holder is null if position i was not laid out, and the loop then moves on.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, text) != null) return holder.itemView;
        }
        return null;
    }

    static boolean hasRow(RecyclerView list, String text) {
        // A list that is not created yet counts as having no row.
        return list != null && row(list, text) != null;
    }

    static View rowWithText(RecyclerView list, String text) {
        View row = row(list, text);
        if (row == null) throw new AssertionError("no row with " + text);
        return row;
    }

    static <T extends View> T find(View v, Class<T> type) {
        // The search is depth first and includes v itself, returning the first match in child
        // order.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static TextView find(View v, String text) {
        // contentEquals compares the characters, so a styled text matches only when its whole
        // content equals the text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean clickText(View v, String text) {
        TextView view = find(v, text);
        if (view != null) tap(view);
        return view != null;
    }

    /** Logs in through the app's login screen. */
    static void login(String name, String password) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        // setup takes the login screen through create, start and resume before its fields are
        // filled.
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(login.findViewById(R.id.common_btn));
        waitUntil("login of " + name, () -> BtApplication.getInstance().isLogin());
        // After isLogin turns true, 1500 ms more lets the login screen's follow-up work run.
        advance(1500);
        // The loop ends only when nextStarted returns null, so every intent the login screen
        // started is dropped before the test goes on.
        while (nextStarted(login) != null) {
            // the login screen's own closing intents
        }
    }
}
