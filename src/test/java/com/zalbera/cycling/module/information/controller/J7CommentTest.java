package com.zalbera.cycling.module.information.controller;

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

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J7: from an article to its comments, then posting a comment (an empty one is refused) and replying to one. */
@RunWith(RobolectricTestRunner.class)
public class J7CommentTest {

    @Test
    public void J7_postedCommentAppearsInTheListAndAnEmptyOneIsRefused() throws Exception {
        prepare(true, true);
        login("骑行小李", "123456");
        Bundle bundle = new Bundle();
        bundle.putString("detail_id", "1001");
        bundle.putString("class_id", "1");
        InformationDetailActivityV2 detail = Robolectric.buildActivity(InformationDetailActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivityV2.class).putExtra("bundle", bundle)).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) detail.findViewById(R.id.fl_info_detail_webview_container)).getChildAt(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        waitUntil("the article", () -> shadowOf(web).getLastEvaluatedJavascript() != null);

        tap(detail.findViewById(R.id.iv_info_detail_comments));
        CommentListActivity comments = start(nextStarted(detail));
        waitUntil("the comments", () -> texts(comments).contains("今年的山地赛段很精彩！"));

        int count = Integer.parseInt(texts(comments).stream().filter(t -> t.startsWith("评论（")).findFirst().get().replaceAll("\\D", ""));
        tap(comments.findViewById(R.id.ll_info_comment));
        CommentImageReplyActivity reply = start(nextStarted(comments));
        String before = backend().dump("comments");
        tap(reply.findViewById(R.id.tv_comment_send));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
        assertEquals(before, backend().dump("comments"));

        advance(100);
        send(reply, "第三赛段的爬坡太精彩了");
        waitUntil("the comment count in the title", () -> texts(comments).contains("评论（" + (count + 1) + "）"));
        // the title counts up at once; the list is reloaded from the server after that
        waitUntil("the new comment in the list", () -> shown(comments, "第三赛段的爬坡太精彩了"));
        // Nothing is left unsent, so the bar asks for a comment again.
        assertEquals(comments.getString(R.string.txt_comment_default), ((TextView) comments.findViewById(R.id.tv_info_detail_comment)).getText().toString());

        // Tapping a comment offers 回复 in a popup, which opens the reply screen for its author.
        tap(comment(comments, "今年的山地赛段很精彩！"));
        tap(popupReply());
        CommentImageReplyActivity replyTo = start(nextStarted(comments));
        assertEquals("回复 山地老王：", ((EditText) replyTo.findViewById(R.id.et_comment_input)).getHint().toString());

        // Past three replies the list, opened again, offers 查看全部回复: the thread, whose 写评论… bar replies in it.
        send(replyTo, "回复一");
        for (String r : new String[]{"回复二", "回复三"}) {
            tap(comment(comments, "今年的山地赛段很精彩！"));
            tap(popupReply());
            send(start(nextStarted(comments)), r);
        }
        tap(detail.findViewById(R.id.iv_info_detail_comments));
        CommentListActivity again = start(nextStarted(detail));
        waitUntil("查看全部回复", () -> subAll(again) != null);
        settle(500); // the list ignores quicker taps
        tap(subAll(again));
        CommentSimpleActivity thread = start(nextStarted(again));
        assertEquals("全部回复", String.valueOf(thread.getSupportActionBar().getTitle()));
        waitUntil("the thread", () -> texts(thread).contains("今年的山地赛段很精彩！"));
        tap(thread.findViewById(R.id.rl_content_detail));
        tap(popupReply());
        send(start(nextStarted(thread)), "整个讨论都很有意思");
        assertTrue(backend().dump("comments").matches(".*\"saytext\":\"整个讨论都很有意思\",\"saytime\":\\d+,\"topid\":9001,.*"));
    }

    /** The listed comment with that text, scrolled to the top, half a second on (the list ignores quicker taps). */
    static TextView comment(CommentListActivity comments, String text) throws Exception {
        RecyclerView list = comments.findViewById(R.id.rv_common);
        list.scrollToPosition(0);
        settle(500);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_comment_text);
            if (t != null && text.contentEquals(t.getText())) return t;
        }
        return null;
    }

    /** The shown 查看全部回复 of the list, scrolled to. */
    static View subAll(CommentListActivity comments) {
        RecyclerView list = comments.findViewById(R.id.rv_common);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            advance(10);
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i).findViewById(R.id.tv_comment_sub_all);
                if (v != null && v.isShown()) return v;
            }
        }
        return null;
    }

    /** 回复 in the popup that a tapped comment or the 写评论… bar opens. */
    static View popupReply() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_reply);
    }

    /** Types the text into the reply screen and sends it. */
    static void send(CommentImageReplyActivity reply, String text) throws Exception {
        ((EditText) reply.findViewById(R.id.et_comment_input)).setText(text);
        tap(reply.findViewById(R.id.tv_comment_send));
        waitUntil("the reply screen to close", reply::isFinishing);
    }

    /** Scrolls the comment list row by row, as the user would, looking for the text. */
    static boolean shown(CommentListActivity comments, String text) {
        RecyclerView list = comments.findViewById(R.id.rv_common);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            advance(10);
            if (texts(comments).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Logs in through the app's login screen. */
    static void login(String name, String password) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(login.findViewById(R.id.common_btn));
        waitUntil("login of " + name, () -> BtApplication.getInstance().isLogin());
        advance(1500);
        while (nextStarted(login) != null) {
            // the login screen's own closing intents
        }
    }
}
