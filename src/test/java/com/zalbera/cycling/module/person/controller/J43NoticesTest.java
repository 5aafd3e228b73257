/*
 * Checks the Me → notices screen against the stub backend's notices store. One test posts a reply
 * to a seeded comment as another user, then opens the notice and waits until the server marks it
 * read. It then uses 全部已读 on the rest. The other two tests use a user with no private messages:
 * one checks the empty 私信 tab, the other opens the system tab and checks that the unread count
 * held in BtApplication's UserInfo drops to zero. The reply helper calls the app's comment model
 * directly rather than going through the UI, and unread reads one record out of the server's text
 * dump.
 */
package com.zalbera.cycling.module.person.controller;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.settle;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.BackendServer;

/**
 * J43: Me → notices: a reply made elsewhere to the user's comment shows; opening it shows the
 * reply's thread and marks it read; 全部已读 marks the rest read.
 */
@RunWith(RobolectricTestRunner.class)
public class J43NoticesTest {

    @Test
    public void J43_replyToMyCommentShowsAsNoticeAndOpeningMarksItRead() throws Exception {
        prepare(true, true);
        BackendServer server = backend();
        // elsewhere: 山地老王 answers 骑行小李's comment 9003 on article 1002
        MeLogin.login("山地老王", "654321");
        String text = "铝架也能跑很快 " + System.nanoTime() % 10000;
        // The reply is made by the first login; the second login then sees it as a notice.
        reply(text);

        MeLogin.login("骑行小李", "123456");
        PersonMineFragment me = MeLogin.meTab();
        AppDriver.tap(MeLogin.meHeader(me).findViewById(R.id.ll_person_notify));
        PersonNoticeActivity notices = start(nextStarted(me.getActivity()));
        waitUntil("the notice", () -> MeLogin.shows(notices, text));
        // The list fragment is found by type because its tag and id are not used here.
        PersonNoticeListFragment list = (PersonNoticeListFragment) notices.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonNoticeListFragment).findFirst().get();
        // Opening is a tap on data row 0, the newest notice.
        AppDriver.tap(MeLogin.rowOf(list.getView(), 0));
        Intent open = nextStarted(notices);
        assertEquals(PersonReplyActivity.class.getName(), open.getComponent().getClassName());
        // The read mark is awaited before the reply screen is started, so it comes from tapping
        // the row, not from the thread screen.
        waitUntil("the notice read on the server", () -> !unread(server.dump("notices"), text));
        PersonReplyActivity thread = start(open);
        waitUntil("the reply's thread", () -> MeLogin.shows(thread, text));

        // 全部已读 marks the older (seeded) notice read too
        AppDriver.tap(list.getView().findViewById(R.id.btn_read_all));
        // The seeded notice stayed unread until 全部已读; its text picks its record in the dump.
        waitUntil("all notices read on the server", () -> !unread(server.dump("notices"), "碳架预算不够的话铝架确实更划算"));
    }

    @Test
    public void J43_privateMessagesTabOfAUserWithoutMessagesShowsItsEmptyMessage() throws Exception {
        prepare(true, true);
        MeLogin.login("骑友小周", "zhou2024");
        PersonMineFragment me = MeLogin.meTab();
        AppDriver.tap(MeLogin.meHeader(me).findViewById(R.id.ll_person_notify));
        PersonNoticeActivity notices = start(nextStarted(me.getActivity()));
        MeLogin.tab(notices, 2);
        // This user has no private messages, so the tab shows its empty text instead of rows.
        waitUntil("the empty 私信 tab", () -> MeLogin.shows(notices, "您暂时没有收到任何消息"));
    }

    @Test
    public void J43_openingTheSystemTabClearsTheOneUnreadSystemNotice() throws Exception {
        prepare(true, true);
        // 骑友小周's only unread notice is the seeded system notice
        MeLogin.login("骑友小周", "zhou2024");
        PersonMineFragment me = MeLogin.meTab();
        // the Home tab's first refresh fetches the unread counts before the notices open
        advance(1000);
        settle(1000);
        // Starts from exactly one unread system notice, so the later zero shows opening the tab
        // cleared it.
        waitUntil("the one unread system notice", () -> BtApplication.getInstance().getUserInfo().getNotice().getNumSystem() == 1);
        AppDriver.tap(MeLogin.meHeader(me).findViewById(R.id.ll_person_notify));
        PersonNoticeActivity notices = start(nextStarted(me.getActivity()));
        // Tab index 1 is the system notice tab.
        MeLogin.tab(notices, 1);
        waitUntil("the system notice", () -> MeLogin.shows(notices, "欢迎使用骑行资讯"));
        // Opening the tab clears the unread count kept in the application's UserInfo, not only on
        // the server.
        assertEquals(0, BtApplication.getInstance().getUserInfo().getNotice().getNumNoticeAll());
    }

    /** Sends a reply to comment 9003 as the logged-in user, through the app's comment model. */
    private static void reply(String text) throws Exception {
        // Carries the callback result out to the wait loop below; it stays null until onSuccess
        // runs.
        AtomicReference<CommentBean> sent = new AtomicReference<>();
        UserInfo u = BtApplication.getInstance().getUserInfo();
        // Uses the logged-in user's token; "1002" is the article and "9003" the comment replied
        // to, as the comment above this test says.
        new CommentsModelImpl().sendComment(u.getAccess_token(), "1002", "1", text, "9003", new ModelCallback<CommentBean>() {
            @Override
            public void onSuccess(CommentBean o, Object... args) {
                sent.set(o);
            }

            @Override
            public void onFailure(String msg) {
                // A failure from the backend ends the test with its message, instead of the wait
                // below timing out.
                throw new AssertionError(msg);
            }
        });
        waitUntil("the reply", () -> sent.get() != null);
    }

    /** Whether the stored notice with this text is still unread. */
    private static boolean unread(String dump, String text) {
        // Expects the text to be present in the dump, and expects the read flag to come after the
        // text within the same record.
        int i = dump.indexOf(text);
        int end = dump.indexOf('}', i);
        // Reads from the text up to the next closing brace, so only that record's fields are
        // checked, e.g. a record ending in "read":false} counts as unread.
        return dump.substring(i, end).contains("\"read\":false");
    }
}
