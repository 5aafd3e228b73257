/*
 * Checks the feedback screen. An empty submit is refused with a toast and the screen stays open.
 * Filled content is sent, and the server's feedback store then holds it.
 */
package com.zalbera.cycling.module.person.controller;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** J47: Me → feedback: empty text refused, text sent. */
@RunWith(RobolectricTestRunner.class)
public class J47FeedbackTest {

    @Test
    public void J47_emptyFeedbackIsRefusedAndTextIsSent() throws Exception {
        prepare(true, true);
        BackendServer server = backend();
        MeLogin.login("骑行小李", "123456");
        PersonMineFragment me = MeLogin.meTab();
        MeLogin.tapRow(me, R.id.setting_item_feedback);
        PersonFeedBackActivity feedback = start(nextStarted(me.getActivity()));

        // Nothing has been typed, so the submit must be refused.
        AppDriver.tap(feedback.findViewById(R.id.iv_feedback_submit_btn));
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // Lets posted main-looper work run before the next submit.
        advance(100);

        // The full nanoTime makes the text distinct, so the dump check below finds this run's
        // feedback.
        String text = "希望骑行记录可以导出 " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText(text);
        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText("13800000001");
        AppDriver.tap(feedback.findViewById(R.id.iv_feedback_submit_btn));
        // Success finishes the screen, so the wait ends only after the server has answered.
        waitUntil("the feedback sent", feedback::isFinishing);
        assertEquals("反馈成功，感谢您的建议", ShadowToast.getTextOfLatestToast());
        // The text must be in the server's stored feedback, not only in a toast.
        assertTrue(server.dump("feedback").contains(text));
    }
}
