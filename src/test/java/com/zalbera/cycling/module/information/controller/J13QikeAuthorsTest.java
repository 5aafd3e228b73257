/*
 * Drives the Qike flow under Robolectric. The first test goes from the Qike channel list to all
 * authors, follows one author from the list and another from his page, turns on notices, and finds
 * the second author in "my follows". The second test opens an editor's article and follows its
 * author tap to InformationAuthorActivity. Both reuse J12ColumnFollowTest's login, started and
 * rows. Server-side results are checked through the "marks" dump, matching uid 4 and each author's
 * id. row() scrolls a list one position at a time to find a view by its text, so off-screen rows
 * can be reached.
 */
package com.zalbera.cycling.module.information.controller;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static com.zalbera.cycling.module.information.controller.J12ColumnFollowTest.rows;
import static com.zalbera.cycling.module.information.controller.J12ColumnFollowTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.adapter.QikeAllAuthorAdapter;
import com.zalbera.cycling.module.home.ui.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J13: Qike list → all authors → an author's page: follow and notify; "my follows" lists the author. */
@RunWith(RobolectricTestRunner.class)
public class J13QikeAuthorsTest {

    @Test
    public void J13_followAnAuthorFromTheAuthorListTurnNoticeOnAndSeeThemInMyFollows() throws Exception {
        Application app = prepare(true, true);
        J12ColumnFollowTest.login("骑友小周", "zhou2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // As the navigation's "笛客" channel opens it (J10 taps it).
        InformationChannelContainerActivity.newInstance(main, "qike", "0", "笛客");
        // The channel screen is built from the start that newInstance put on the Application's
        // queue.
        InformationChannelContainerActivity qike = start(started(app, InformationChannelContainerActivity.class));
        advance(400);
        // The list lives in the fragment tagged "info_fragment", as in J10ChannelListsTest.rows.
        RecyclerView list = qike.getSupportFragmentManager().findFragmentByTag("info_fragment").getView().findViewById(R.id.recyclerview);
        // The recommended-authors row is found by its heading text from resources, and its
        // view-more link is then tapped.
        waitUntil("the recommended authors", () -> row(list, R.id.tv_item_qike_main_horizontal, qike.getString(R.string.qike_recommend)) != null);
        tap(row(list, R.id.tv_item_qike_main_horizontal, qike.getString(R.string.qike_recommend)).findViewById(R.id.tv_item_qike_view_more));

        // All authors, by grade: tapping 山地老王 opens his page with his articles.
        QikeAllAuthorActivity all = start(started(app, QikeAllAuthorActivity.class));
        RecyclerView authors = all.findViewById(R.id.rv_qike_authors);
        waitUntil("the authors", () -> row(authors, R.id.tv_author_name, "山地老王") != null);
        // Following 骑行小李 from the list reloads it: each of the two authors still has one row, his followed.
        List<QikeAllAuthorAdapter.ItemWrapper> shown = all.mAdapter.getItemWrapperList();
        QikeAllAuthorAdapter.ItemWrapper last = shown.get(shown.size() - 1);
        tap(row(authors, R.id.tv_author_name, "骑行小李").findViewById(R.id.tv_qike_follow));
        waitUntil("the reloaded list", () -> dump().contains("{\"kind\":\"qike\",\"uid\":4,\"target\":\"201\"") && shown.get(shown.size() - 1) != last);
        // Counting TYPE_AUTHOR wrappers shows that the reload added no duplicate author rows: two
        // authors, two rows.
        assertEquals(2, shown.stream().filter(w -> w.type == QikeAllAuthorAdapter.TYPE_AUTHOR).count());
        assertEquals(all.getString(R.string.qike_followed), ((TextView) row(authors, R.id.tv_author_name, "骑行小李").findViewById(R.id.tv_qike_follow)).getText().toString());
        tap(row(authors, R.id.tv_author_name, "山地老王"));
        // Tapping the author's row, not his follow button, starts QikeAuthorDetailActivity.
        Intent page = started(app, QikeAuthorDetailActivity.class);
        QikeAuthorDetailActivity author = start(page);
        RecyclerView articles = author.findViewById(R.id.rv_author_articles);
        waitUntil("the author's articles", () -> rows(author, articles).contains("山地车避震调校入门"));
        assertTrue(texts(author).contains("山地老王"));

        // Follow, then turn on his notices: both reach the server.
        tap(author.findViewById(R.id.btn_author_header_subscribe));
        // The marks give 骑行小李 target 201 and 山地老王 target 202, which is why this wait looks for
        // 202.
        waitUntil("the follow", () -> dump().contains("{\"kind\":\"qike\",\"uid\":4,\"target\":\"202\""));
        waitUntil("the notice button", () -> author.findViewById(R.id.iv_author_header_push).isShown());
        // The extra advance after the button shows lets queued work run before the tap.
        advance(100);
        tap(author.findViewById(R.id.iv_author_header_push));
        waitUntil("the notice", () -> dump().contains("{\"kind\":\"qike_notice\",\"uid\":4,\"target\":\"202\""));

        // My follows → authors: 山地老王 and his article.
        MyFollowActivity.newInstance(main);
        MyFollowActivity follows = start(started(app, MyFollowActivity.class));
        ((ViewPager) follows.findViewById(R.id.vpMyFollow)).setCurrentItem(0, false);
        advance(100);
        RecyclerView mine = null;
        for (Fragment f : follows.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFollowQikeFragment) mine = f.getView().findViewById(R.id.rv_common);
        }
        RecyclerView followed = mine;
        // Both the author and his article must appear in the rows collected over the followed
        // list.
        waitUntil("the followed author", () -> rows(follows, followed).contains("山地老王") && rows(follows, followed).contains("山地车避震调校入门"));
    }

    @Test
    public void J13_anEditorsArticleOpensTheAuthorPageOfTheirTypeWithTheirArticles() throws Exception {
        Application app = prepare(true, true);
        // J6ReadArticleTest.open builds the detail screen and waits until the article has been
        // passed to the web page.
        InformationDetailActivityV2 detail = J6ReadArticleTest.open("1008", "1");
        WebView web = J6ReadArticleTest.webView(detail);
        // The page's author tap sends the id and type (1: not a qike) of the author the page was given.
        String init = shadowOf(web).getLastEvaluatedJavascript();
        // The injected script is a newsDetailInit(...) call. The JSON between the first '(' and
        // the last ')' is parsed to read details.author.
        JSONObject writer = JSON.parseObject(init.substring(init.indexOf('(') + 1, init.lastIndexOf(')'))).getJSONObject("details").getJSONObject("author");
        assertEquals(1, (int) writer.getInteger("type"));
        // The bridge registered under "ANDROID" is called by reflection, the way the page's script
        // would call it, with the author's id and type as JSON.
        Object bridge = shadowOf(web).getJavascriptInterface("ANDROID");
        bridge.getClass().getMethod("didClickArticleAuthorIntroFromWebView", String.class)
                .invoke(bridge, "{\"id\":\"" + writer.getString("id") + "\",\"type\":" + writer.getInteger("type") + "}");
        InformationAuthorActivity author = start(started(app, InformationAuthorActivity.class));
        RecyclerView articles = author.findViewById(R.id.recyclerview);
        waitUntil("the author's articles", () -> rows(author, articles).contains("骑行头盔安全标准解读"));
        assertTrue(texts(author).containsAll(List.of("装备老陈", "装备编辑，专写头盔、车灯和安全")));
    }

    /** The row (scrolled into view) whose text view of the given id reads text, or null. */
    private static View row(RecyclerView list, int id, String text) {
        // Each position is scrolled to and the clock advanced by 10 so that its row is laid out.
        // All attached children are then searched, not only the row at p.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            advance(10);
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i);
                TextView t = v.findViewById(id);
                // contentEquals compares the CharSequence from getText character by character;
                // rows without a view of that id are skipped.
                if (t != null && text.contentEquals(t.getText())) return v;
            }
        }
        return null;
    }

    private static String dump() {
        try {
            return backend().dump("marks");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
