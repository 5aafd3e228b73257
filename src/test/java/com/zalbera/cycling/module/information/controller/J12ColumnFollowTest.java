/*
 * Logs a seeded user in through the real login screen, then drives the column page and the "my
 * follows" screen under Robolectric. Follow and push taps are checked against the test backend:
 * dump() reads its "marks" collection as text, and the tests wait until a record with the kind,
 * user id 4 and the column id appears. A column id the server lacks must show its error and keep
 * it after a share tap. rows(), login() and started() are package-visible, and J13QikeAuthorsTest
 * reuses them.
 */
package com.zalbera.cycling.module.information.controller;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J12: a column page lists its articles; follow and push reach the server; "my follows" lists the column. */
@RunWith(RobolectricTestRunner.class)
public class J12ColumnFollowTest {

    @Test
    public void J12_followAColumnTurnPushOnAndSeeItInMyFollows() throws Exception {
        Application app = prepare(true, true);
        // The user logs in before any screen opens, and the marks checked below carry that user's
        // uid 4.
        login("骑友小周", "zhou2024");
        // As the Home navigation's column page opens it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // newInstance starts the screen from main; the intent is then taken from the Application's
        // queue, and start() builds the activity from it.
        ColumnDetailActivity.newInstance(main, "19");
        ColumnDetailActivity column = start(started(app, ColumnDetailActivity.class));
        waitUntil("the column", () -> texts(column).contains("骑行攻略"));
        waitUntil("the column's articles", () -> rows(column, column.findViewById(R.id.rv_column_articles)).contains("川藏线骑行装备清单"));

        tap(column.findViewById(R.id.btn_column_header_subscribe));
        // The record is matched only up to its target field, so any fields after it do not affect
        // the check.
        waitUntil("the follow", () -> dump().contains("{\"kind\":\"column\",\"uid\":4,\"target\":\"19\""));
        // The push button is polled until it is shown and only then tapped.
        waitUntil("the push button", () -> column.findViewById(R.id.iv_column_header_push).isShown());
        tap(column.findViewById(R.id.iv_column_header_push));
        waitUntil("the push", () -> dump().contains("{\"kind\":\"column_push\",\"uid\":4,\"target\":\"19\""));

        // My follows → columns: the followed column and its articles.
        MyFollowActivity.newInstance(main);
        MyFollowActivity follows = start(started(app, MyFollowActivity.class));
        assertEquals("我的关注", ((Toolbar) follows.findViewById(R.id.toolbar)).getTitle());
        ((ViewPager) follows.findViewById(R.id.vpMyFollow)).setCurrentItem(1, false);
        advance(100);
        RecyclerView articles = null;
        for (Fragment f : follows.getSupportFragmentManager().getFragments()) {
            if (f instanceof ColumnMyFollowFragment) articles = f.getView().findViewById(R.id.rv_common);
        }
        // The result is copied to a final local so that the lambdas below can capture it.
        RecyclerView list = articles;
        waitUntil("the followed column", () -> texts(follows).contains("骑行攻略"));
        waitUntil("its articles", () -> rows(follows, list).contains("视频：三分钟学会补胎"));
    }

    @Test
    public void J12_shareAColumnWhoseLoadFailed() throws Exception {
        Application app = prepare(true, true);
        login("骑友小周", "zhou2024");
        // An old link to a column the server no longer has.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ColumnDetailActivity.newInstance(main, "999");
        ColumnDetailActivity column = start(started(app, ColumnDetailActivity.class));
        waitUntil("the error", () -> texts(column).contains("栏目不存在"));
        tap(column.findViewById(R.id.iv_fading_toolbar_share));
        // After the share tap on a page that failed to load, the error text must still be on
        // screen.
        assertTrue(texts(column).contains("栏目不存在"));
    }

    /** Texts of the screen while its list is scrolled through row by row. */
    static List<String> rows(Activity screen, RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Each position is scrolled into view and the clock advanced by 10 before the whole
        // screen's texts are added, so rows and anything else visible may appear more than once.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            advance(10);
            out.addAll(texts(screen));
        }
        // The pass ends scrolled back to position 0, so callers find the list at its top.
        rv.scrollToPosition(0);
        advance(10);
        return out;
    }

    /** Logs a seeded user in through the app's login screen. */
    static void login(String name, String password) throws Exception {
        Bundle bundle = new Bundle();
        // The login screen gets a "bundle" extra with isReturn set, in the same bundle-in-extra
        // form that the detail screens receive.
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(login.findViewById(R.id.common_btn));
        waitUntil("login of " + name, () -> BtApplication.getInstance().isLogin());
        // After login is reported, the clock is advanced by 1500 and the intents the login screen
        // started are drained, so a later started() call does not meet them.
        advance(1500);
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the login screen's own closing intents
        }
    }

    static Intent started(Application app, Class<?> screen) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("no " + screen.getSimpleName() + " started");
    }

    private static String dump() {
        try {
            // Checked exceptions from the backend are wrapped in a RuntimeException, so callers,
            // including waitUntil conditions, need not declare them.
            return backend().dump("marks");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
