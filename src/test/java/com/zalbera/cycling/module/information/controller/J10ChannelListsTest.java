/*
 * Checks under Robolectric that the Home tab opens the article lists of a column and of the
 * navigation dialog's channels, and that the dialog's shortcut grid switches to the server's
 * discovery entries. MainActivity is set up, and the Home fragment is found by its "info" tag.
 * Taps then start InformationChannelContainerActivity: started() pulls that start off the
 * activity's intent queue, and start() builds the screen from it. rows() and shortcuts() read what
 * the lists show. The tests poll them with waitUntil because the data arrives after the taps.
 */
package com.zalbera.cycling.module.information.controller;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.information.model.InformationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J10: the Home tab's column button and the channel navigation open their article lists. */
@RunWith(RobolectricTestRunner.class)
public class J10ChannelListsTest {

    @Test
    public void J10_columnButtonAndNavigationChannelsOpenTheirLists() throws Exception {
        prepare(true, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        advance(400);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("info");

        // "骑行头条" lists the articles of column 4 only (1002, of column 9, is newer than most of them).
        tap(home.getView().findViewById(R.id.ll_home_headline));
        // started() takes the channel screen's intent off MainActivity's queue of started
        // activities, and start() builds the screen from that intent.
        InformationChannelContainerActivity column = start(started(main));
        advance(400);
        waitUntil("the column's articles", () -> texts(column).contains("2024环法赛程全解析"));
        assertEquals("骑行头条", column.getSupportActionBar().getTitle());
        // This negative check only means something after the wait above, once the list has loaded
        // the column's articles.
        assertFalse(texts(column).contains("入门公路车怎么选？五千元预算推荐"));

        // The navigation dialog's "笛客" channel opens the self-media list, "专题" the topics.
        InformationChannelContainerActivity qike = start(fromNavigation(main, home, "笛客"));
        advance(400);
        // rows() is polled instead of texts() because the article may sit below the visible part
        // of the list.
        waitUntil("the authors' articles", () -> rows(qike).contains("山地车避震调校入门"));
        InformationChannelContainerActivity zt = start(fromNavigation(main, home, "专题"));
        advance(400);
        waitUntil("the topics", () -> rows(zt).contains("环法自行车赛全程报道"));
        assertTrue(rows(zt).contains("安全装备与骑行规范"));
    }

    @Test
    public void J10_navigationShortcutsFollowTheServersDiscovery() throws Exception {
        prepare(true, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        advance(400);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("info");
        // The dialog is opened only once InformationModel's navigation cache is non-null, the same
        // wait that fromNavigation uses.
        waitUntil("the cached navigation", () -> new InformationModel().getInfoNavigationCache() != null);
        advance(100);
        tap(home.getView().findViewById(R.id.iv_home_tab_navi));
        // The dialog is a child of the Home fragment, so it is found through the fragment's child
        // manager, not the activity's.
        DialogFragment dialog = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("navi_dialog");
        RecyclerView finds = dialog.getView().findViewById(R.id.rv_finds);
        // The fixed shortcuts give way to the server's discovery entries, with their descriptions.
        waitUntil("the discovery", () -> shortcuts(finds).contains("精选骑行路线"));
        // The list alternates name and description for each grid item, so six entries mean three
        // items, in grid order.
        assertEquals(Arrays.asList("车店库", "车店与维修", "路线库", "精选骑行路线", "产品库", "车型与报价"), shortcuts(finds));
        // The advance after dismissing lets the removal run before the test ends.
        dialog.dismissAllowingStateLoss();
        advance(100);
    }

    /** Name and description of each item of the shortcut grid, in order. */
    private static List<String> shortcuts(RecyclerView finds) {
        List<String> out = new ArrayList<>();
        // Only child views the RecyclerView has attached are read, so items it has not laid out
        // are not included.
        for (int i = 0; i < finds.getChildCount(); i++) {
            out.add(((TextView) finds.getChildAt(i).findViewById(R.id.tv_find_name)).getText().toString());
            out.add(((TextView) finds.getChildAt(i).findViewById(R.id.tv_find_des)).getText().toString());
        }
        return out;
    }

    /** Taps the channel of the Home tab's navigation dialog; returns the screen it starts. */
    private static Intent fromNavigation(MainActivity main, Fragment home, String name) throws Exception {
        waitUntil("the cached navigation", () -> new InformationModel().getInfoNavigationCache() != null);
        advance(100);
        tap(home.getView().findViewById(R.id.iv_home_tab_navi));
        advance(100);
        DialogFragment dialog = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("navi_dialog");
        ViewGroup channels = dialog.getView().findViewById(R.id.rv_channels);
        // When several rows match the name, the last one wins; when none matches, channel stays
        // null.
        View channel = null;
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (name.contentEquals(((TextView) channels.getChildAt(i).findViewById(R.id.tv_channel)).getText())) {
                channel = channels.getChildAt(i);
            }
        }
        tap(channel);
        // The intent is taken while the dialog is still up, right after the tap, so it is the
        // start that this tap caused.
        Intent intent = started(main);
        dialog.dismissAllowingStateLoss();
        advance(100);
        return intent;
    }

    /** Texts of all rows of the screen's list, scrolled through one by one. */
    static List<String> rows(AppCompatActivity screen) {
        // The channel screen's list lives in the fragment tagged "info_fragment".
        RecyclerView list = screen.getSupportFragmentManager().findFragmentByTag("info_fragment").getView().findViewById(R.id.recyclerview);
        List<String> out = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // Each position is scrolled to and the clock advanced by 10 so that the row is bound
            // before texts() reads the screen. Rows visible at several positions are therefore
            // collected more than once.
            list.scrollToPosition(p);
            advance(10);
            out.addAll(texts(screen));
        }
        return out;
    }

    /** The latest start of the channel screen. */
    private static Intent started(Activity from) {
        Intent i;
        // Starts of other screens are consumed and dropped. The first matching intent in the queue
        // is returned, so a later start of the same screen stays queued.
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (InformationChannelContainerActivity.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        // Reached when the queue runs out without a channel-screen start.
        throw new AssertionError("no channel screen started");
    }
}
