package com.zalbera.cycling.module.person.controller;

import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import stubs.server.BackendServer;

/** J43: Me → notices: a reply made elsewhere to the user's comment shows, opening it marks it read. */
@RunWith(RobolectricTestRunner.class)
public class J43NoticesTest {

    @Test
    public void J43_replyToMyCommentShowsAsNoticeAndOpeningMarksItRead() throws Exception {
        prepare(true, true);
        BackendServer server = backend();
        // elsewhere: 山地老王 answers 骑行小李's comment 9003 on article 1002
        MeLogin.login("山地老王", "654321");
        String text = "铝架也能跑很快 " + System.nanoTime() % 10000;
        AtomicBoolean sent = new AtomicBoolean();
        UserInfo u = BtApplication.getInstance().getUserInfo();
        new CommentsModelImpl().sendComment(u.getAccess_token(), "1002", "1", text, "9003", new ModelCallback<com.zalbera.cycling.module.information.bean.CommentBean>() {
            @Override
            public void onSuccess(com.zalbera.cycling.module.information.bean.CommentBean o, Object... args) {
                sent.set(true);
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }
        });
        waitUntil("the reply", sent::get);

        MeLogin.login("骑行小李", "123456");
        PersonMineFragment me = MeLogin.meTab();
        MeLogin.meHeader(me).findViewById(R.id.ll_person_notify).performClick();
        PersonNoticeActivity notices = start(nextStarted(me.getActivity()));
        waitUntil("the notice", () -> MeLogin.shows(notices, text));
        PersonNoticeListFragment list = (PersonNoticeListFragment) notices.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonNoticeListFragment).findFirst().get();
        MeLogin.rowOf(list.getView(), 0).performClick();
        Intent open = nextStarted(notices);
        assertEquals(PersonReplyActivity.class.getName(), open.getComponent().getClassName());
        waitUntil("the notice read on the server", () -> !unread(server.dump("notices"), text));
    }

    /** Whether the stored notice with this text is still unread. */
    private static boolean unread(String dump, String text) {
        int i = dump.indexOf(text);
        int end = dump.indexOf('}', i);
        return dump.substring(i, end).contains("\"read\":false");
    }
}
