/*
 * Static helpers for the community tests, each driving real screens under Robolectric. tapTreasure
 * builds MainActivity, switches the bottom bar to tab index 3 and taps the entry with a given
 * title. login fills and submits the login form, then waits on the application's login flag. row,
 * rowWith and findRow scroll a RecyclerView to each position in turn until the wanted holder is
 * laid out, and they match rows through texts, which flattens the visible, non-blank text of a
 * view tree in layout order. picked builds a picture result, and topWindow finds the last window
 * root so that popups and dialogs can be searched.
 */
package com.zalbera.cycling.module.community.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/** Test helper of the community jobs: the Treasure tab, list rows, and a login as the app asks for one. */
final class ForumDriver {

    /**
     * The private constructor keeps this holder of static helpers from being instantiated.
     */
    private ForumDriver() {
    }

    /** MainActivity on the Treasure tab (3); taps the entry with this title there. */
    static MainActivity tapTreasure(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        // The 100 ms advance lets the "community" fragment create its view before the lookup
        // below.
        advance(100);
        ViewGroup list = main.getSupportFragmentManager().findFragmentByTag("community").getView().findViewById(R.id.ll_treasure);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_treasure_title);
            // contentEquals compares the whole text, so a title that merely contains the wanted
            // one does not match; children without tv_treasure_title give null and are skipped.
            if (t != null && title.contentEquals(t.getText())) {
                tap(list.getChildAt(i));
                return main;
            }
        }
        // Reaching the end without a match fails the test and names the wanted title.
        throw new AssertionError("no treasure entry " + title);
    }

    /** Logs in on PersonLoginNewActivity as UserUtils.checkLoginForResult opens it. */
    static void login(String name, String password) throws Exception {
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
    }

    /** The laid-out item view of adapter position pos of the list under root. */
    static View row(View root, int listId, int pos) throws Exception {
        RecyclerView rv = root.findViewById(listId);
        // Scrolling asks the list to lay out position pos; the wait then covers layout that
        // finishes later. If pos is past the end of the list, the wait never succeeds.
        rv.scrollToPosition(pos);
        advance(100);
        waitUntil("row " + pos, () -> rv.findViewHolderForAdapterPosition(pos) != null);
        // The holder is looked up again because the lambda's result is not kept.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static View row(Activity a, int pos) throws Exception {
        // Activity shortcut: searches the whole window for the list with id recyclerview.
        return row(a.getWindow().getDecorView(), R.id.recyclerview, pos);
    }

    /** Texts of the visible text views under v, in layout order. */
    static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, java.util.List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Text is trimmed and blank texts are dropped, so a view showing " 2楼 " yields "2楼".
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The laid-out row of the list under root that shows this text, once the list has it. */
    static View rowWith(View root, String text) throws Exception {
        return rowWith(root, R.id.recyclerview, text);
    }

    static View rowWith(View root, int listId, String text) throws Exception {
        // A one-element array carries the match out of the lambda, which can only capture
        // effectively final locals; each poll rescans the whole list, so rows that load late are
        // still found.
        View[] found = new View[1];
        waitUntil("a row with " + text, () -> (found[0] = findRow(root, listId, text)) != null);
        return found[0];
    }

    private static View findRow(View root, int listId, String text) {
        RecyclerView rv = root.findViewById(listId);
        // The loop ends at once if the list or its adapter is missing. The item count is reread on
        // every step, so items added during the scan are still visited. A null result makes
        // rowWith poll again.
        for (int i = 0; rv != null && rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            // With only 20 ms per position a full scan stays short; a holder that is not yet bound
            // at that moment is skipped until the next round.
            advance(20);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // The match is on whole trimmed strings from texts, not on substrings.
            if (h != null && texts(h.itemView).contains(text)) return h.itemView;
        }
        return null;
    }

    /** A picture on the device, as PhotoPickActivity returns it. */
    static Intent picked(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // REPLACE_EXISTING lets a name be reused across calls; the image comes from a path
        // relative to the working directory.
        Files.copy(Paths.get("stubs/server/data/img/red.png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<ImageInfo> list = new ArrayList<>();
        list.add(new ImageInfo(f.getPath()));
        // The picture list goes under the "data" extra of a plain Intent, ready to hand to the
        // screen as a result.
        return new Intent().putExtra("data", list);
    }

    /** The root view of the newest window (a popup or dialog just shown). */
    static View topWindow() throws Exception {
        // Reflection on the hidden WindowManagerGlobal reaches the process's window roots. The
        // last name returned by getViewRootNames is taken, so the code relies on that list being
        // in the order the windows were added.
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Object global = g.getMethod("getInstance").invoke(null);
        String[] names = (String[]) g.getMethod("getViewRootNames").invoke(global);
        return (View) g.getMethod("getRootView", String.class).invoke(global, names[names.length - 1]);
    }
}
