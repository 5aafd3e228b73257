/*
 * One Robolectric test that logs in through FlashDriver, builds MainActivity and taps the Home
 * fragment's 快讯 button. It then starts FlashActivity from the captured intent and checks a like
 * and a follow, each on screen and in the backend's marks collection. show scrolls the list until
 * a row containing the text is laid out, and the test looks the row up again after the follow.
 */
package com.zalbera.cycling.module.newsflash.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static com.zalbera.cycling.module.newsflash.ui.FlashDriver.show;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.home.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

/** J16: the newsflash feed opened from the Home tab's 快讯 button; like a post, follow its account. */
@RunWith(RobolectricTestRunner.class)
public class J16FlashFeedTest {

    @Test
    public void J16_homeButtonOpensFeedWhereLikeAndFollowReachTheServer() throws Exception {
        prepare(true, true);
        FlashDriver.login("骑友小周", "zhou2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        advance(400);
        // The Home fragment is looked up by its tag, info, once the 400 ms advance has let it
        // attach.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("info");
        tap(home.getView().findViewById(R.id.ll_home_flash));
        Intent toFeed = nextStarted(main);
        assertEquals(FlashActivity.class.getName(), toFeed.getComponent().getClassName());
        FlashActivity feed = start(toFeed);
        RecyclerView list = feed.findViewById(R.id.rvNewsFlash);
        waitUntil("the feed", () -> show(list, "今天环西湖40公里") != null);

        View item = show(list, "今天环西湖40公里");
        TextView likes = item.findViewById(R.id.tvLikeNum);
        // The count before the like is parsed from the row's text, so the check below does not
        // depend on the seeded number.
        int before = Integer.parseInt(likes.getText().toString());
        tap(item.findViewById(R.id.ivLikeNum));
        waitUntil("the like shown", () -> String.valueOf(before + 1).equals(likes.getText().toString()));
        BackendServer server = backend();
        // kind, uid and target must appear side by side in this order in a stored mark.
        waitUntil("the like on the server", () -> server.dump("marks").contains("\"kind\":\"flash_like\",\"uid\":4,\"target\":\"2002\""));

        advance(100);
        tap(item.findViewById(R.id.tvAction));
        // The follow mark has target 2, while the like mark has target 2002.
        waitUntil("the follow on the server", () -> server.dump("marks").contains("\"kind\":\"flash_follow\",\"uid\":4,\"target\":\"2\""));
        // A followed account's button hides.
        waitUntil("the follow button hidden",
                () -> show(list, "今天环西湖40公里").findViewById(R.id.tvAction).getVisibility() == View.GONE);
    }
}
