/*
 * Checks two ways of reaching CommonListActivity. In the first, tapping the first picked tag in
 * the Home feed opens the tag's article list, and the list's menu shares a page for that tag id.
 * In the second, an opened "Special" push notification, sent as an app broadcast, opens a topic
 * list whose menu shares the topic page and title. started() reads the Application's intent queue
 * rather than an activity's, so starts made by the broadcast are found too. latest() finds the
 * feed fragment among the Home fragment's children.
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

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.home.ui.InformationLatestListFragment;
import com.zalbera.cycling.module.home.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

/** J11: a picked tag of the feed lists its guide articles and shares; a "Special" push opens the topic, which shares. */
@RunWith(RobolectricTestRunner.class)
public class J11TopicTagListTest {

    @Test
    public void J11_feedTagListsItsArticlesAndTopicPushOpensTheSharedTopic() throws Exception {
        Application app = prepare(true, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        advance(400);
        waitUntil("the feed", () -> texts(main).contains("2024环法赛程全解析"));
        // The feed's first header row is the strip of picked tags; the first is "公路车" (301).
        RecyclerView feed = latest(main).getView().findViewById(R.id.recyclerview);
        // The tag strip is taken to be the first child of the feed's first row, and the cast fails
        // if that row's layout puts another view first.
        RecyclerView tags = (RecyclerView) ((ViewGroup) feed.getChildAt(0)).getChildAt(0);
        tap(tags.getChildAt(0));
        CommonListActivity tag = start(started(app));
        waitUntil("the tag's articles", () -> texts(tag).contains("入门公路车怎么选？五千元预算推荐"));
        assertEquals("公路车", tag.getSupportActionBar().getTitle());
        // One article inside the tag and one outside it: the list must include the first and leave
        // out the second.
        assertTrue(texts(tag).contains("2024环法赛程全解析"));
        assertFalse(texts(tag).contains("川藏线骑行装备清单"));
        // clickMenuItem fires the toolbar item as a tap would, and the advance lets the share
        // dialog be added under the "share" tag before its arguments are read.
        shadowOf(tag).clickMenuItem(R.id.menu_common);
        advance(100);
        assertEquals("http://www.dev.cycleportal.example/page/tag/index.html?id=301",
                ((ShareDialogFragment) tag.getSupportFragmentManager().findFragmentByTag("share")).getArguments().getString("target_url"));

        // A "Special" push opens topic 701 with its intro and articles; the menu shares its page.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"Special\",\"aid\":\"701\"}"));
        // The broadcast is limited to the app's package. Its extra is a JSON payload with type
        // Special and aid 701, which is the topic id that the share URL below must carry.
        advance(100);
        CommonListActivity topic = start(started(app));
        // The title is compared with contentEquals because getTitle returns a CharSequence, which
        // may not be a String.
        waitUntil("the topic", () -> "环法专题".contentEquals(topic.getSupportActionBar().getTitle()));
        assertTrue(texts(topic).contains("环法自行车赛全程报道"));
        assertTrue(texts(topic).contains("环法第一赛段图文直播回顾"));
        shadowOf(topic).clickMenuItem(R.id.menu_common);
        advance(100);
        ShareDialogFragment share = (ShareDialogFragment) topic.getSupportFragmentManager().findFragmentByTag("share");
        assertEquals("http://www.dev.cycleportal.example/page/ztShare/index.html?id=701", share.getArguments().getString("target_url"));
        assertEquals("环法专题", share.getArguments().getString("title"));
    }

    /** The latest start of the list screen. */
    private static Intent started(Application app) {
        Intent i;
        // Starts of other screens are consumed until the list screen's intent appears; the first
        // matching one is returned.
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (CommonListActivity.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("no list screen started");
    }

    private static InformationLatestListFragment latest(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("info");
        // Returns the first child fragment that is an InformationLatestListFragment, and throws if
        // the Home fragment has none.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof InformationLatestListFragment) {
                return (InformationLatestListFragment) f;
            }
        }
        throw new AssertionError("no latest list");
    }
}
