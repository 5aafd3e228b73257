/*
 * Drives the thread share flow under Robolectric. A user logs in through the real login screen,
 * then ForumDetailActivity is opened for a thread id carried in a nested Bundle under the "bundle"
 * extra. The share sheet is opened by tapping the share icon until the "share" fragment exists,
 * and its visible labels are gathered by a recursive walk of the sheet's window. A channel is then
 * tapped, and the test polls the backend's "marks" dump until a share_thread record for that user
 * and thread shows up. Login must come first, because every report is matched on the uid read
 * right after it.
 */
package com.zalbera.cycling.module.common.view;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.community.ui.ForumDetailActivity;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** N2: the share sheet of a thread offers the channels; a QQ share and a WeChat share complete and are reported. */
@RunWith(RobolectricTestRunner.class)
public class N2ShareTest {

    @Test
    public void N2_threadShareSheetOffersTheChannelsAndAQqShareCompletes() throws Exception {
        prepare(true, true);
        login("山地老王", "654321");
        // The uid is read once and reused for both reports, since both shares run in the same
        // logged-in session.
        String uid = BtApplication.getInstance().getUserInfo().getUid();
        Bundle bundle = new Bundle();
        bundle.putString("tid", "5001");
        // The tid goes inside a nested Bundle rather than as a direct extra, which is where the
        // thread screen reads it from.
        ForumDetailActivity thread = Robolectric.buildActivity(ForumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumDetailActivity.class).putExtra("bundle", bundle)).setup().get();

        ShareDialogFragment sheet = openSheet(thread);
        List<String> labels = new ArrayList<>();
        collect(sheet.getDialog().getWindow().getDecorView(), labels);
        // containsAll accepts extra labels in any order; the message prints every label found, so
        // a failing run shows what the sheet actually offered.
        assertTrue(labels.toString(), labels.containsAll(List.of("微信", "朋友圈", "微博", "QQ", "QQ空间", "复制链接")));

        try {
            // The account is set before the tap so the QQ share has one to use; the finally block
            // clears it even when an assertion fails.
            Tencent.setAccount("qq-open-id-2", "qq-token-2", "山地老王", "");
            sheet.getDialog().findViewById(R.id.share_qq).performClick();
            advance(100);
            // After the tap and 100 ms of advance, the "share" tag must no longer resolve to a
            // fragment.
            assertNull("the sheet closes", thread.getSupportFragmentManager().findFragmentByTag("share"));
            // The completed share is reported for the thread's reward.
            waitUntil("the share report", () -> shared(uid, "5001"));
        } finally {
            Tencent.clearAccount();
        }

        // WeChat (the real SDK, the WeChat stand-in answering) shares another thread: reported too.
        Bundle bundle2 = new Bundle();
        bundle2.putString("tid", "5002");
        ForumDetailActivity other = Robolectric.buildActivity(ForumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumDetailActivity.class).putExtra("bundle", bundle2)).setup().get();
        // A second activity with its own sheet is used, and the wait is on tid 5002, so the record
        // left by the first share cannot satisfy it.
        AppDriver.tap(openSheet(other).getDialog().findViewById(R.id.share_wchat));
        waitUntil("the WeChat share report", () -> shared(uid, "5002"));
    }

    /** Taps the share button once the thread has loaded (taps before are ignored by the screen). */
    private static ShareDialogFragment openSheet(ForumDetailActivity thread) throws Exception {
        // The click is repeated inside the wait because taps before the thread has loaded are
        // ignored; each round advances 100 ms and then checks for the fragment.
        waitUntil("the share sheet", () -> {
            thread.findViewById(R.id.iv_share).performClick();
            advance(100);
            return thread.getSupportFragmentManager().findFragmentByTag("share") != null;
        });
        return (ShareDialogFragment) thread.getSupportFragmentManager().findFragmentByTag("share");
    }

    /**
     * Walks every mark in the backend's JSON dump and returns true on the first whose kind, uid
     * and target all match; it returns false when none match.
     */
    private static boolean shared(String uid, String tid) {
        try {
            for (Object o : JSON.parseArray(backend().dump("marks"))) {
                JSONObject m = (JSONObject) o;
                if ("share_thread".equals(m.getString("kind")) && uid.equals(m.getString("uid")) && tid.equals(m.getString("target")))
                    return true;
            }
            return false;
        } catch (Exception e) {
            // Checked exceptions from the dump or the parse are rethrown unchecked, so the method
            // needs no throws clause.
            throw new RuntimeException(e);
        }
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped along with all its children, so both INVISIBLE and
        // GONE share buttons are left out of the labels.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are added too; the list is only checked with containsAll, so blanks do no
        // harm.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Logs in on PersonLoginNewActivity as UserUtils.gotoLoginForResult opens it. */
    private static void login(String name, String password) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.common_btn).performClick();
        waitUntil("login of " + name, () -> BtApplication.getInstance().isLogin());
        // The clock is advanced 1.5 s past the moment the app reports being logged in, before
        // checking that the stored username is the one just typed.
        advance(1500);
        assertEquals(name, BtApplication.getInstance().getUserInfo().getUsername());
    }
}
