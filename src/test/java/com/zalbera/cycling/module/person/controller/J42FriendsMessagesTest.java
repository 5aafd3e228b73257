/*
 * Drives the Me tab's friend journeys in Robolectric against the stub backend, checking the
 * results both on screen and in the backend's stored records. Each test first calls prepare and
 * logs in through MeLogin. friendPage then walks Me → friends → a friend row → user page, starting
 * each screen from the intent the previous one fired. The first test sends private messages and
 * checks the conversation list. The second removes a friend, sends a new request, logs in as the
 * other user and accepts it.
 */
package com.zalbera.cycling.module.person.controller;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** J42: Me → friends → user page: private messages; remove a friend, ask again, the other agrees. */
@RunWith(RobolectricTestRunner.class)
public class J42FriendsMessagesTest {

    /** Me → friends → the friend's row → the user page. */
    private static PersonFriendDetailActivity friendPage(String name) throws Exception {
        PersonMineFragment me = MeLogin.meTab();
        // The tap only records an intent; nextStarted pops it and start builds the friend list
        // activity from it.
        AppDriver.tap(MeLogin.meHeader(me).findViewById(R.id.ll_person_friend));
        PersonFriendsActivity friends = start(nextStarted(me.getActivity()));
        waitUntil("the friend list", () -> MeLogin.shows(friends, name));
        // The row index picks the tap, not the name: the seeded list must put the friend at data
        // row 2, counted after the adapter's header views.
        AppDriver.tap(MeLogin.rowOf(friends.getWindow().getDecorView(), 2));
        PersonFriendDetailActivity page = start(nextStarted(friends));
        waitUntil("the user page", () -> texts(page).contains(name));
        return page;
    }

    @Test
    public void J42_messageToAFriendShowsInTheConversationAndEmptyIsRefused() throws Exception {
        prepare(true, true);
        BackendServer server = backend();
        MeLogin.login("骑行小李", "123456");
        PersonFriendDetailActivity page = friendPage("山地老王");
        // The user page's message entry opens the conversation screen.
        AppDriver.tap(page.findViewById(R.id.ll_person_message));
        PersonMessageDetailActivity chat = start(nextStarted(page));
        // Sending only after the refresh layout is visible keeps the first taps from landing
        // before the conversation has loaded.
        waitUntil("the conversation loaded",
                () -> chat.swipeRefreshLayout.getVisibility() == View.VISIBLE);

        // The input is still empty, so send must be refused with a toast and nothing stored.
        AppDriver.tap(chat.findViewById(R.id.tv_send));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Lets posted main-looper work run before the next tap, such as the click debounce reset
        // that MeLogin describes.
        advance(100);
        // The suffix is in 0..9999 (a nanoTime ending in 123456 gives 3456), so the text is
        // unlikely to match an earlier run's message in the store or on screen.
        String text = "周六一起骑西湖？" + System.nanoTime() % 10000;
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        AppDriver.tap(chat.findViewById(R.id.tv_send));
        // Waits for the backend's pms store first, then for the screen, so a failure shows which
        // side did not get the message.
        waitUntil("the message stored", () -> server.dump("pms").contains(text));
        waitUntil("the message in the conversation", () -> MeLogin.shows(chat, text));
        // A successful send clears the input.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_input)).getText().toString());

        // two more within about a second: the conversation list (Me → 通知 → 私信) shows the latter
        String first = "七点断桥集合" + System.nanoTime() % 10000, latest = "记得带头灯" + System.nanoTime() % 10000;
        // Each message waits until it is stored before the next is typed, which fixes their order
        // on the server.
        for (String t : new String[] {first, latest}) {
            ((EditText) chat.findViewById(R.id.et_input)).setText(t);
            AppDriver.tap(chat.findViewById(R.id.tv_send));
            waitUntil("the message stored", () -> server.dump("pms").contains(t));
        }
        PersonMineFragment me = MeLogin.meTab();
        AppDriver.tap(MeLogin.meHeader(me).findViewById(R.id.ll_person_notify));
        PersonNoticeActivity notices = start(nextStarted(me.getActivity()));
        // Tab index 2 is the 私信 tab of the notices pager.
        MeLogin.tab(notices, 2);
        waitUntil("the latest message in the list", () -> MeLogin.shows(notices, latest));
        // The list keeps one row per conversation holding only its latest message, so the earlier
        // one must be absent.
        assertFalse(MeLogin.shows(notices, first));
    }

    @Test
    public void J42_removedFriendAsksAgainAndTheOtherAgrees() throws Exception {
        prepare(true, true);
        BackendServer server = backend();
        MeLogin.login("骑行小李", "123456");
        PersonFriendDetailActivity page = friendPage("山地老王");
        // The seeded friendship must show before removal, or the later checks would pass
        // trivially.
        assertTrue(texts(page).contains("已是好友"));
        AppDriver.tap(page.findViewById(R.id.ll_person_add));
        // Removal asks for confirmation in a dialog; clicking 确定 sends it.
        MeLogin.clickInDialog("确定");
        waitUntil("the friend removed", () -> texts(page).contains("加好友"));
        // The trailing comma after the uid keeps the match from also hitting uid 10 or 11.
        assertFalse(server.dump("marks").contains("\"kind\":\"friend\",\"uid\":1,"));
        advance(100);
        // 山地老王 shows his friend list to friends only (seed data); that refuses no friend request
        AppDriver.tap(page.findViewById(R.id.ll_person_add));
        // The same button now sends a friend request, stored as a friend_req mark from uid 1 to
        // target "2".
        waitUntil("the request sent", () -> server.dump("marks").contains("\"kind\":\"friend_req\",\"uid\":1,\"target\":\"2\""));

        // the other side: Me → friends → 新的好友 → 通过
        MeLogin.login("山地老王", "654321");
        PersonMineFragment me = MeLogin.meTab();
        AppDriver.tap(MeLogin.meHeader(me).findViewById(R.id.ll_person_friend));
        PersonFriendsActivity friends = start(nextStarted(me.getActivity()));
        waitUntil("the friend list", () -> texts(friends).contains("新的好友"));
        // Data row 0 of this user's friend list is the 新的好友 entry, not a friend.
        AppDriver.tap(MeLogin.rowOf(friends.getWindow().getDecorView(), 0));
        Activity newFriends = start(nextStarted(friends));
        waitUntil("the request", () -> texts(newFriends).stream().anyMatch(t -> t.contains("骑行小李")));
        // 通过 on the first request row accepts it.
        AppDriver.tap(MeLogin.rowOf(newFriends.getWindow().getDecorView(), 0).findViewById(R.id.tv_pass));
        waitUntil("friends again", () -> server.dump("marks").contains("\"kind\":\"friend\",\"uid\":1,\"target\":\"2\""));
        // Accepting replaces the request: the friend mark exists and the friend_req mark is gone.
        assertFalse(server.dump("marks").contains("\"kind\":\"friend_req\",\"uid\":1,\"target\":\"2\""));
    }
}
