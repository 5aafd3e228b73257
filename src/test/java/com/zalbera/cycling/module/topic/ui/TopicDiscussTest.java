/*
 * Drives the topic discussion screen under Robolectric: a seeded user logs in through the login
 * screen, a type "11" ad is routed through GotoManager to open the discussion, and comments are
 * typed into the emoji input bar and sent. Each result is checked in two places. One is the
 * comment list, found by scrolling its RecyclerView row by row and searching each row's view tree
 * for the exact text. The other is the backend's "discuss" collection, read as a dump string.
 */
package com.zalbera.cycling.module.topic.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Topic discussion opened from an ad (type 11): comment, and delete one's own comment. */
@RunWith(RobolectricTestRunner.class)
public class TopicDiscussTest {

    @Test
    public void Topic_adOpensDiscussionCommentIsPostedAndOwnCommentDeleted() throws Exception {
        prepare(true, true);
        login("山地老王", "654321");
        TopicDiscussActivity topic = openFromAd("401");
        // Both the topic title and a seeded comment must show before anything is sent, so the
        // adapter has loaded before the test adds to it.
        waitUntil("the topic and its comments", () -> texts(topic).contains("你最难忘的一次骑行") && row(topic, "第一次骑到海边，终生难忘。") != null);

        send(topic, "海边的日落最美");
        // Matches the JSON fragment "saytext":"…" with its quotes, so the text must be stored as
        // that field's whole value.
        waitUntil("the new comment in the store", () -> dump("discuss").contains("\"saytext\":\"海边的日落最美\""));
        // The list is waited for separately, because a comment in the store does not prove the
        // adapter shows it.
        waitUntil("the new comment in the list", () -> row(topic, "海边的日落最美") != null);

        // the own comment has 删除; the answer removes it from the list and the store
        View own = row(topic, "海边的日落最美");
        assertEquals(View.VISIBLE, own.findViewById(R.id.tv_discuss_delete).getVisibility());
        tap(own.findViewById(R.id.tv_discuss_delete));
        waitUntil("the comment gone from the list", () -> row(topic, "海边的日落最美") == null);
        // After the row is gone, the text must not appear anywhere in the dump, not only in the
        // saytext field.
        assertFalse(dump("discuss").contains("海边的日落最美"));
    }

    @Test
    public void Topic_emptyCommentIsRefusedAndOthersCommentsHaveNoDelete() throws Exception {
        prepare(true, true);
        login("山地老王", "654321");
        TopicDiscussActivity topic = openFromAd("401");
        waitUntil("the comments", () -> row(topic, "第一次骑到海边，终生难忘。") != null);
        // 骑行小李's comment: 回复, but no 删除 for another user's comment
        View other = row(topic, "第一次骑到海边，终生难忘。");
        // GONE rather than INVISIBLE: the delete action takes no space in another user's row.
        assertEquals(View.GONE, other.findViewById(R.id.tv_discuss_delete).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_discuss_rep).getVisibility());

        // The snapshot is taken before sending, so any write caused by the refused send would make
        // the two strings differ.
        String before = dump("discuss");
        // Whitespace only must be refused like empty text, with the toast checked next.
        send(topic, "   ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, dump("discuss"));
    }

    /** GotoManager.adGoto with a type 11 ad, as the feed and banners call it. */
    static TopicDiscussActivity openFromAd(String id) throws Exception {
        ADBean ad = new ADBean();
        ad.setType("11");
        ad.setId(id);
        ad.setAdid("1");
        GotoManager.getInstance().adGoto(RuntimeEnvironment.getApplication(), ad);
        // Takes the start that adGoto queued on the application, since adGoto was given the
        // application and not an activity.
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static void send(TopicDiscussActivity topic, String text) {
        ((EditText) topic.findViewById(R.id.et_emoji_main_input)).setText(text);
        tap(topic.findViewById(R.id.tv_emoji_main_send));
        // 100 ms lets the tap's main-thread work run; callers still wait for the backend's answer.
        advance(100);
    }

    /** Scrolls the comment list row by row, as the user would, to the row showing the text, or null. */
    static View row(TopicDiscussActivity topic, String text) {
        RecyclerView list = topic.findViewById(R.id.rv_topic_discuss);
        // The item count is re-read on every pass. An empty adapter returns null at once.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // The 10 ms let layout bind the row scrolled to; otherwise the holder lookup below
            // finds nothing for it.
            advance(10);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Rows that are not laid out give a null holder and are skipped. If the text is in row
            // 3, rows 0 to 2 are scanned and row 3's itemView is returned.
            if (holder != null && shows(holder.itemView, text)) return holder.itemView;
        }
        return null;
    }

    /**
     * A depth-first search of the view tree for a TextView whose text is exactly the string.
     * contentEquals compares whole text, so "海边" does not match a row showing "海边的日落最美".
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static String dump(String collection) {
        try {
            return backend().dump(collection);
        } catch (Exception e) {
            // Checked failures become an AssertionError, so the waitUntil lambdas can call dump
            // and a backend failure fails the test.
            throw new AssertionError(e);
        }
    }

    /** Logs in through the app's login screen. */
    static void login(String name, String password) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        // setup() runs the screen's lifecycle up to resumed, so its views exist before they are
        // filled.
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        // The protocol box is checked first, because the login button is tapped with it set.
        tap(login.findViewById(R.id.common_btn));
        waitUntil("login of " + name, () -> BtApplication.getInstance().isLogin());
        // The extra 1500 ms let the work that follows login run before the test goes on.
        advance(1500);
        // Drains the login screen's starts so they are not taken later for the discussion screen.
        while (nextStarted(login) != null) {
            // the login screen's own closing intents
        }
    }
}
