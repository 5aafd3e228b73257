/*
 * Drives the follow page of the home tab against the driver's backend. A seeded user logs in, the
 * home pager moves to its second page, and the test follows authors from the recommended strip,
 * checking both the screen and the backend's marks dump. Each list helper scrolls through every
 * adapter position and runs the looper for 10 ms, because a RecyclerView only has views for rows
 * on screen. strip finds a section by its title and returns its inner list, or null, and the
 * author helpers read that inner list row by row in the same way.
 */
package com.zalbera.cycling.module.home.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J5: the Home tab's "关注" page: authors' articles, follow an author and see their articles, unfollow. */
@RunWith(RobolectricTestRunner.class)
public class J5FollowedAuthorsTest {

    @Test
    public void J5_followingAnAuthorShowsTheirArticlesAndUnfollowReachesTheServer() throws Exception {
        prepare(true, true);
        login("骑行小李", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        advance(400);
        ((ViewPager) main.findViewById(R.id.vp_menu_info)).setCurrentItem(1, false);
        advance(100);
        // The authors' articles, and both authors recommended, since the user follows nobody yet.
        waitUntil("the authors' articles", () -> articleTitles(main).contains("山地车避震调校入门"));
        waitUntil("the recommended authors", () -> authorNames(strip(main, R.string.qike_recommend)).contains("山地老王"));
        // The user follows nobody yet, so no section carries the my-follow title and strip returns
        // null.
        assertTrue(strip(main, R.string.qike_my_follow) == null);

        // Follow 山地老王: the server keeps it and the page shows a strip with his article.
        tap(followButton(strip(main, R.string.qike_recommend), "山地老王"));
        waitUntil("the followed authors' strip", () -> strip(main, R.string.qike_my_follow) != null);
        assertTrue(textsIn(strip(main, R.string.qike_my_follow)).contains("山地车避震调校入门"));
        assertFalse(textsIn(strip(main, R.string.qike_my_follow)).contains("川藏线骑行装备清单"));
        // The mark is matched as a JSON fragment in which uid is a number and target is the author
        // id as a string, here 202.
        assertTrue(backend().dump("marks").contains("{\"kind\":\"qike\",\"uid\":1,\"target\":\"202\""));
        // Only authors not yet followed are recommended.
        assertFalse(authorNames(strip(main, R.string.qike_recommend)).contains("山地老王"));

        // Follow 骑行小李 and change one's mind: the second tap unfollows on the server.
        tap(followButton(strip(main, R.string.qike_recommend), "骑行小李"));
        // Waits until the backend's marks dump contains the follow mark with target 201.
        waitUntil("the follow of 201", () -> dump().contains("{\"kind\":\"qike\",\"uid\":1,\"target\":\"201\""));
        advance(100);
        // The second tap comes only after the follow mark exists and the looper has run, so the
        // button acts on the followed state.
        tap(followButton(strip(main, R.string.qike_recommend), "骑行小李"));
        waitUntil("the unfollow of 201", () -> !dump().contains("{\"kind\":\"qike\",\"uid\":1,\"target\":\"201\""));
    }

    /**
     * Wraps the dump so it can be called from waitUntil lambdas, which cannot throw the checked
     * exception; any failure becomes a RuntimeException.
     */
    private static String dump() {
        try {
            return backend().dump("marks");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The horizontal strip (followed articles or recommended authors) titled by the given string, or null. */
    private static RecyclerView strip(MainActivity main, int title) {
        // The title is resolved from the string resource and compared with contentEquals, because
        // getText returns a CharSequence that may not be a String.
        String want = main.getString(title);
        RecyclerView list = list(main);
        // Every position is scrolled into view, and after each scroll all attached rows are
        // checked, not only the row at p, so a section can match before p reaches it.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            advance(10);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.tv_item_qike_main_horizontal);
                if (t != null && want.contentEquals(t.getText())) {
                    // Returns the section's inner horizontal list rather than the row itself.
                    return list.getChildAt(i).findViewById(R.id.rv_qike);
                }
            }
        }
        // A null result means no row had the wanted title, which the tests use to assert that a
        // section is absent.
        return null;
    }

    /** The titles of the article rows, scrolled through one by one. */
    private static List<String> articleTitles(MainActivity main) {
        List<String> out = new ArrayList<>();
        RecyclerView list = list(main);
        // Rows stay on screen across several scroll positions and are read each time, so the list
        // can repeat titles; callers only test it with contains.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            advance(10);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.tv_qike_article_title);
                if (t != null) out.add(t.getText().toString());
            }
        }
        return out;
    }

    private static RecyclerView list(MainActivity main) {
        // The follow page is the InformationNoticeListFragment child of the info tab's fragment,
        // and the test fails if none is attached.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("info");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof InformationNoticeListFragment) return f.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no follow page");
    }

    private static List<String> textsIn(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    /**
     * Walks the view tree depth first and adds each TextView's text before visiting the children
     * of a ViewGroup. Subclasses such as EditText and Button also count as text views here.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static List<String> authorNames(RecyclerView authors) {
        List<String> out = new ArrayList<>();
        // A null strip yields an empty list, so callers can test a missing section with contains.
        // Every row must have an author-name view, or the cast line below throws.
        for (int p = 0; authors != null && p < authors.getAdapter().getItemCount(); p++) {
            authors.scrollToPosition(p);
            advance(10);
            for (int i = 0; i < authors.getChildCount(); i++) {
                out.add(((TextView) authors.getChildAt(i).findViewById(R.id.tv_author_name)).getText().toString());
            }
        }
        return out;
    }

    /**
     * Returns the follow view of the first row whose author name matches. The search scrolls the
     * strip just as the name lookup does, and fails the test when no row matches.
     */
    private static View followButton(RecyclerView authors, String name) {
        for (int p = 0; p < authors.getAdapter().getItemCount(); p++) {
            authors.scrollToPosition(p);
            advance(10);
            for (int i = 0; i < authors.getChildCount(); i++) {
                View row = authors.getChildAt(i);
                if (name.contentEquals(((TextView) row.findViewById(R.id.tv_author_name)).getText())) {
                    return row.findViewById(R.id.tv_qike_follow);
                }
            }
        }
        throw new AssertionError("no recommended author " + name);
    }

    /** Logs in through the app's login screen. */
    private static void login(String name, String password) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(login.findViewById(R.id.common_btn));
        waitUntil("login of " + name, () -> BtApplication.getInstance().isLogin());
        advance(1500);
        // Each getNextStartedActivity call removes the intent it returns, so the empty loop drains
        // the login screen's queue and stops at null.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the login screen's own closing intents
        }
    }
}
