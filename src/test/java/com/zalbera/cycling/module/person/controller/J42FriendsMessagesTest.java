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
        MeLogin.meHeader(me).findViewById(R.id.ll_person_friend).performClick();
        PersonFriendsActivity friends = start(nextStarted(me.getActivity()));
        waitUntil("the friend list", () -> MeLogin.shows(friends, name));
        MeLogin.rowOf(friends.getWindow().getDecorView(), 2).performClick();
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
        page.findViewById(R.id.ll_person_message).performClick();
        PersonMessageDetailActivity chat = start(nextStarted(page));
        waitUntil("the conversation loaded",
                () -> chat.swipeRefreshLayout.getVisibility() == View.VISIBLE);

        chat.findViewById(R.id.tv_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        advance(100);
        String text = "周六一起骑西湖？" + System.nanoTime() % 10000;
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        chat.findViewById(R.id.tv_send).performClick();
        waitUntil("the message stored", () -> server.dump("pms").contains(text));
        waitUntil("the message in the conversation", () -> MeLogin.shows(chat, text));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_input)).getText().toString());
    }

    @Test
    public void J42_removedFriendAsksAgainAndTheOtherAgrees() throws Exception {
        prepare(true, true);
        BackendServer server = backend();
        MeLogin.login("骑行小李", "123456");
        PersonFriendDetailActivity page = friendPage("山地老王");
        assertTrue(texts(page).contains("已是好友"));
        page.findViewById(R.id.ll_person_add).performClick();
        MeLogin.clickInDialog("确定");
        waitUntil("the friend removed", () -> texts(page).contains("加好友"));
        assertFalse(server.dump("marks").contains("\"kind\":\"friend\",\"uid\":1,"));
        advance(100);
        page.findViewById(R.id.ll_person_add).performClick();
        waitUntil("the request sent", () -> server.dump("marks").contains("\"kind\":\"friend_req\",\"uid\":1,\"target\":\"2\""));

        // the other side: Me → friends → 新的好友 → 通过
        MeLogin.login("山地老王", "654321");
        PersonMineFragment me = MeLogin.meTab();
        MeLogin.meHeader(me).findViewById(R.id.ll_person_friend).performClick();
        PersonFriendsActivity friends = start(nextStarted(me.getActivity()));
        waitUntil("the friend list", () -> texts(friends).contains("新的好友"));
        MeLogin.rowOf(friends.getWindow().getDecorView(), 0).performClick();
        Activity newFriends = start(nextStarted(friends));
        waitUntil("the request", () -> texts(newFriends).stream().anyMatch(t -> t.contains("骑行小李")));
        MeLogin.rowOf(newFriends.getWindow().getDecorView(), 0).findViewById(R.id.tv_pass).performClick();
        waitUntil("friends again", () -> server.dump("marks").contains("\"kind\":\"friend\",\"uid\":1,\"target\":\"2\""));
        assertFalse(server.dump("marks").contains("\"kind\":\"friend_req\",\"uid\":1,\"target\":\"2\""));
    }
}
