/*
 * Opens an account's page from a feed item, then follows the account and switches its push on. The
 * test taps the account area of the item, builds NewsFlashAccountActivity from the recorded
 * intent, waits for the header name and the account's posts, and then checks each button by
 * polling the backend's marks table for the expected row. After each test AppDriver.closePopup
 * runs.
 */
package com.zalbera.cycling.module.newsflash.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.BackendServer;

/** J18: an account's page opened from a feed item; follow it and switch its push on. */
@RunWith(RobolectricTestRunner.class)
public class J18FlashAccountTest {

    /**
     * JUnit runs this after every test, failed ones included.
     */
    @After
    public void closeTheHomeTip() {
        AppDriver.closePopup();
    }

    @Test
    public void J18_accountPageFollowsAndSwitchesPushOn() throws Exception {
        prepare(true, true);
        FlashDriver.login("林间小鹿", "lu123456");
        FlashActivity feed = FlashDriver.feed("环法第一赛段今晚开赛");
        // The tap targets rlNewsFlashItemAccount inside the row; J17 taps the row itself, which
        // opens the detail instead.
        tap(FlashDriver.show(feed.findViewById(R.id.rvNewsFlash), "环法第一赛段今晚开赛").findViewById(R.id.rlNewsFlashItemAccount));
        Intent toAccount = nextStarted(feed);
        assertEquals(NewsFlashAccountActivity.class.getName(), toAccount.getComponent().getClassName());
        ActivityController<NewsFlashAccountActivity> page = Robolectric.buildActivity(NewsFlashAccountActivity.class, toAccount).setup();
        NewsFlashAccountActivity account = page.get();
        // The header (tag/name, followers, follow and push buttons) heads the account's list.
        TextView name = account.findViewById(R.id.tv_news_flash_author_header_name);
        // endsWith lets text such as a tag stand before the account name.
        waitUntil("the account", () -> name.getText().toString().endsWith("骑行快讯"));
        RecyclerView posts = account.findViewById(R.id.rvList);
        waitUntil("the account's posts", () -> FlashDriver.show(posts, "环法第一赛段今晚开赛") != null);

        BackendServer server = backend();
        tap(account.findViewById(R.id.btn_news_flash_author_header_subscribe));
        // The match is on an exact JSON fragment, so the field order kind, uid, target and the
        // string form of target must stay as written.
        waitUntil("the follow", () -> server.dump("marks").contains("\"kind\":\"flash_follow\",\"uid\":6,\"target\":\"1\""));
        advance(100);
        // The push switch is tapped only once it is shown, which the test waits for after the
        // follow.
        waitUntil("the push switch", () -> account.findViewById(R.id.iv_news_flash_author_header_push).isShown());
        tap(account.findViewById(R.id.iv_news_flash_author_header_push));
        waitUntil("the push on", () -> server.dump("marks").contains("\"kind\":\"flash_push\",\"uid\":6,\"target\":\"1\""));
        // Leaving the page ends its pending image loads (their callbacks show a dialog).
        page.pause().stop().destroy();
    }
}
