/*
 * Robolectric tests of the search screen reached from the home toolbar: hot keywords, results with
 * several row types, and a history stored on the server. `openFromSearchBar` builds a fresh
 * `MainActivity`, taps the search bar and starts the `SearchActivity` it requested. `rowTexts` and
 * `collect` gather the visible, non-blank texts of laid-out rows in depth-first order. History
 * changes are checked both on screen and in `backend().dump("users")`. `call` and `enc` create and
 * remove a newsflash draft straight on the server and delete the history entry that search left.
 */
package com.zalbera.cycling.module.home.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J15: search from the home search bar, results by type, and the search history. */
@RunWith(RobolectricTestRunner.class)
public class J15SearchTest {

    @Test
    public void J15_keywordFromSearchBarShowsResultsByTypeAndHistoryIsKeptUntilCleared() throws Exception {
        prepare(true, true);
        login("骑行小李", "123456");
        SearchActivity search = openFromSearchBar();
        // Waits for the hot-keyword section to become visible, then requires one seeded keyword
        // among its rows.
        waitUntil("hot keywords", () -> search.findViewById(R.id.ll_search_host_hot).getVisibility() == View.VISIBLE);
        assertTrue(rowTexts(search, R.id.rv_search_host_hot).contains("公路车"));

        EditText box = search.findViewById(R.id.et_search_host_keyword);
        box.setText("骑行");
        // Sends the keyboard's search action, as pressing the search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_fragment_search);
        // The adapter is null until results arrive, so it is checked before its count; six rows
        // are needed for the checks below.
        waitUntil("results", () -> results.getAdapter() != null && results.getAdapter().getItemCount() >= 6);
        advance(100);
        // One row layout per table: news (0), flash account (3), forum thread (2).
        List<Integer> types = new ArrayList<>();
        // Only the first six rows are checked; each of the three view types must appear among
        // them.
        for (int i = 0; i < 6; i++) types.add(results.getAdapter().getItemViewType(i));
        assertTrue(types.toString(), types.contains(0) && types.contains(3) && types.contains(2));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Each row is scrolled into view first, because `findViewHolderForAdapterPosition`
            // only returns holders for rows that are laid out.
            results.scrollToPosition(i);
            advance(50);
            collect(results.findViewHolderForAdapterPosition(i).itemView, shown);
        }
        assertTrue(shown.toString(), shown.contains("骑行头盔安全标准解读") && shown.contains("骑行快讯") && shown.contains("川藏线骑行游记：第一周"));
        // The server's user record must hold exactly this one keyword as its history.
        assertTrue(backend().dump("users").contains("\"search_history\":[\"骑行\"]"));

        // Next visit: the keyword is in the history; 清空 clears it on the server too.
        search.finish();
        SearchActivity again = openFromSearchBar();
        waitUntil("history", () -> again.findViewById(R.id.ll_search_host_history).getVisibility() == View.VISIBLE);
        assertEquals("[骑行]", rowTexts(again, R.id.rv_search_host_history).toString());
        tap(again.findViewById(R.id.tv_search_host_history_clear));
        // The history section is hidden at once on tap, before the server has confirmed the clear.
        assertEquals(View.GONE, again.findViewById(R.id.ll_search_host_history).getVisibility());
        waitUntil("history cleared on the server", () -> {
            // `dump` throws checked exceptions, which the condition lambda cannot declare, so they
            // are rethrown as an `AssertionError`.
            try {
                return backend().dump("users").contains("\"search_history\":[]");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // A newsflash draft is found by no search: its own words give the empty state.
        String token = "&access_token=" + BtApplication.getInstance().getUserInfo().getAccess_token();
        call("http://www.dev.cycleportal.example/app.php?m=client&a=flashArticleDraftSave&news_flash_id=2&newstext=" + enc("草稿里的千岛湖计划") + token);
        // `[^{}]*` on both sides keeps the match inside one flat JSON object, the one holding this
        // draft text.
        Matcher draft = Pattern.compile("\\{[^{}]*\"newstext\":\"草稿里的千岛湖计划\"[^{}]*\\}").matcher(backend().dump("flashes"));
        assertTrue(draft.find());
        box = again.findViewById(R.id.et_search_host_keyword);
        box.setText("千岛湖计划");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty-state text is expected, showing that search skips drafts.
        waitUntil("the empty state", () -> texts(again).contains("没有相关搜索内容"));
        // The draft's numeric id is read from the matched object, for the cleanup call.
        Matcher id = Pattern.compile("\"id\":(\\d+)").matcher(draft.group());
        assertTrue(id.find());
        // Deletes the draft and the history entry this search added.
        call("http://www.dev.cycleportal.example/app.php?m=client&a=flashArticleDraftDel&article_id=" + id.group(1) + token);
        call("http://c.cycleportal.example/v2/Search/search_history_del?keyword=" + enc("千岛湖计划") + token);
    }

    private static void call(String url) throws Exception {
        // The body is read to the end so the request completes; try-with-resources closes the
        // stream even on failure.
        try (InputStream in = new URL(url).openStream()) {
            in.readAllBytes();
        }
    }

    private static String enc(String s) {
        // Form encoding, so spaces become "+" and each non-ASCII character becomes its UTF-8 bytes
        // as %XX.
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    @Test
    public void J15_historyRowIsDeletedAloneInEditMode() throws Exception {
        prepare(true, true);
        login("山地老王", "654321");
        // Two searches, each on its own screen; the later keyword must head the history list.
        for (String word : new String[]{"环法", "山地"}) {
            SearchActivity s = openFromSearchBar();
            EditText box = s.findViewById(R.id.et_search_host_keyword);
            box.setText(word);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView results = s.findViewById(R.id.rv_fragment_search);
            // At least one result marks the search as done before the screen is closed.
            waitUntil("results of " + word, () -> results.getAdapter().getItemCount() > 0);
            s.finish();
        }
        SearchActivity search = openFromSearchBar();
        waitUntil("history", () -> rowTexts(search, R.id.rv_search_host_history).size() == 2);
        assertEquals("[山地, 环法]", rowTexts(search, R.id.rv_search_host_history).toString());
        RecyclerView history = search.findViewById(R.id.rv_search_host_history);
        // Row 1 is the older keyword.
        View del = history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_search_history_del);
        // Outside edit mode the delete icon is not shown; `isShown` also counts hidden ancestors.
        assertFalse(del.isShown());
        tap(search.findViewById(R.id.tv_search_host_history_edit));
        advance(100);
        // Looked up again after entering edit mode, since the row may have been rebound.
        del = history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_search_history_del);
        assertTrue(del.isShown());
        tap(del);
        advance(500);
        // The list drops the row locally; the server update is awaited separately below.
        assertEquals("[山地]", rowTexts(search, R.id.rv_search_host_history).toString());
        waitUntil("环法 deleted on the server", () -> {
            try {
                String users = backend().dump("users");
                return users.contains("\"search_history\":[\"山地\"]");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The home tab's search bar opens SearchActivity, started here. */
    private static SearchActivity openFromSearchBar() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        tap(main.findViewById(R.id.ll_toolbar_search));
        Intent intent = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /** Texts of the laid-out rows of a list. */
    private static List<String> rowTexts(SearchActivity a, int listId) {
        // Only rows currently attached as children are read, after 50 ms of clock for layout.
        advance(50);
        RecyclerView rv = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) collect(rv.getChildAt(i), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not visible is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Text is trimmed, and blank text views add nothing.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Logs in on PersonLoginNewActivity as UserUtils.checkLoginForResult opens it. */
    private static void login(String name, String password) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        // `tap` is used here, where the other test classes call `performClick` on the same button.
        tap(login.findViewById(R.id.common_btn));
        waitUntil("login of " + name, () -> BtApplication.getInstance().isLogin());
        advance(1500);
    }
}
