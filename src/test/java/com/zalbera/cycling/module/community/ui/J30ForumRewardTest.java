/*
 * Drives the thread detail screen through the banana reward dialog against the stubbed backend, as
 * a logged-in user on thread 5004. The balance line in the dialog is read before anything is
 * tapped. A choice above that balance must end in a refusal toast, with no rewards entry for uid
 * 4. A smaller choice is then sent on the same dialog and must leave a stored record that links
 * thread, user and amount.
 */
package com.zalbera.cycling.module.community.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalbera.cycling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** J30: rewarding a thread with bananas; an amount beyond the balance is refused. */
@RunWith(RobolectricTestRunner.class)
public class J30ForumRewardTest {

    @Test
    public void J30_rewardBeyondTheBalanceIsRefusedAndAnAffordableOneIsSent() throws Exception {
        Application app = prepare(true, true);
        BackendServer server = backend();
        ForumDriver.login("骑友小周", "zhou2024");
        ForumDetailActivity thread = J29ForumDetailTest.openThread(app, "5004");
        waitUntil("the thread", () -> texts(thread).contains("预算五千左右，主要通勤和周末骑行。"));
        tap(thread.findViewById(R.id.fl_reward));
        advance(100);
        Fragment page = thread.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The dialog is a child fragment of the page in fl_container, found by its tag, so the
        // lookup must come after the tap and the advance that add it.
        View dialog = page.getChildFragmentManager().findFragmentByTag("forum_reward_dialog").getView();
        TextView remain = dialog.findViewById(R.id.tv_reward_remain);
        waitUntil("the balance", () -> "剩余 10 香蕉币".contentEquals(remain.getText()));

        tap(dialog.findViewById(R.id.rb_reward_50));
        tap(dialog.findViewById(R.id.tv_reward));
        waitUntil("the refusal", () -> "香蕉不足".equals(ShadowToast.getTextOfLatestToast()));
        // The raw rewards dump has no entry with uid 4, so the refused choice never reached the
        // server.
        assertFalse(server.dump("rewards").contains("\"uid\":4"));

        // The dialog stays open after the refusal, so the same view tree is reused.
        tap(dialog.findViewById(R.id.rb_reward_5));
        advance(100);
        tap(dialog.findViewById(R.id.tv_reward));
        waitUntil("the reward sent", () -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The match depends on the dump's key order tid, uid, coin; coin 5 is the option just
        // chosen.
        assertTrue(server.dump("rewards").contains("\"tid\":5004,\"uid\":4,\"coin\":5"));
    }
}
