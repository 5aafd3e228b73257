/*
 * Checks Me → my posts with a seeded user: the threads tab lists the user's thread, and tapping it
 * fires an intent for the forum detail screen. The comments tab lists an article comment, and
 * tapping it fires an intent for the article detail screen. The intents are read but not started.
 */
package com.zalbera.cycling.module.person.controller;

import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.community.ui.ForumDetailActivity;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J45: Me → my posts: the user's threads open; the comments tab lists the article comments. */
@RunWith(RobolectricTestRunner.class)
public class J45MyPostsCommentsTest {

    @Test
    public void J45_myThreadsOpenAndMyCommentsAreListed() throws Exception {
        prepare(true, true);
        MeLogin.login("骑行小李", "123456");
        PersonMineFragment me = MeLogin.meTab();
        // Finds the my-posts row by item id in the Me list.
        MeLogin.tapRow(me, R.id.setting_item_issue);
        PersonIssueActivity issue = start(nextStarted(me.getActivity()));
        waitUntil("my thread", () -> MeLogin.shows(issue, "新手第一辆公路车求推荐"));
        // The threads fragment is found by type among the screen's fragments.
        PublishForumListFragment threads = (PublishForumListFragment) issue.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PublishForumListFragment).findFirst().get();
        AppDriver.tap(MeLogin.rowOf(threads.getView(), 0));
        Intent open = nextStarted(issue);
        // Without a started intent the class check below would fail on null rather than name the
        // wrong screen.
        assertNotNull(open);
        assertEquals(ForumDetailActivity.class.getName(), open.getComponent().getClassName());

        // Tab index 1 lists the user's comments.
        MeLogin.tab(issue, 1);
        waitUntil("my comment", () -> MeLogin.shows(issue, "预算五千还是选铝架吧"));
        // a comment opens the article it was made on
        PublishCommentListFragment comments = (PublishCommentListFragment) issue.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PublishCommentListFragment).findFirst().get();
        AppDriver.tap(MeLogin.rowOf(comments.getView(), 0));
        // A comment row opens the article it was made on.
        assertEquals(InformationDetailActivityV2.class.getName(), nextStarted(issue).getComponent().getClassName());
    }
}
