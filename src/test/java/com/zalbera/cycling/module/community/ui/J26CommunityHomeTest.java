/*
 * Tests the community home reached from the Treasure tab. openHome starts the screen from the
 * intent that MainActivity fires and waits until a seeded row is on screen; each test then reads
 * the header at row 0 or taps the first thread at row 1. Expected orderings are not fixed ids.
 * They are computed from the backend's "threads" dump by taking the greatest lastpost or dateline,
 * so they follow whatever data earlier tests added.
 */
package com.zalbera.cycling.module.community.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.community.bean.ForumBean;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.topic.ui.TopicDiscussActivity;
import com.zalbera.libadapter.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J26: the community home from the Treasure tab: threads by last reply, hot topics, the filter. */
@RunWith(RobolectricTestRunner.class)
public class J26CommunityHomeTest {

    static CommunityActivity openHome() throws Exception {
        prepare(true, true);
        MainActivity main = ForumDriver.tapTreasure("社区");
        Intent home = nextStarted(main);
        // The next intent started from main must be the community home; any other target fails
        // here.
        assertEquals(CommunityActivity.class.getName(), home.getComponent().getClassName());
        // a finger-driven phone: no view takes focus by itself (the banner would scroll the list back to it)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        CommunityActivity a = start(home);
        // the seeded thread 5002's first post
        ForumDriver.rowWith(a.getWindow().getDecorView(), "27.5寸，M码，骑行约500公里，价格面议。");
        return a;
    }

    /** tid of the thread the store holds with the greatest value of key (dateline or lastpost). */
    private static String newestTid(String key) throws Exception {
        JSONObject best = null;
        for (Object o : JSON.parseArray(backend().dump("threads"))) {
            JSONObject t = (JSONObject) o;
            // Only a strictly greater value replaces best, so ties keep the earlier thread: values
            // 10, 30, 30 select the first thread with 30.
            if (best == null || t.getLongValue(key) > best.getLongValue(key)) best = t;
        }
        return best.getString("tid");
    }

    @SuppressWarnings("unchecked")
    private static String firstTid(CommunityActivity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // The adapter's data is read instead of the views, so the order is visible before rows are
        // laid out; an empty list gives null, which keeps the filter wait polling.
        java.util.List<ForumBean> data = ((BaseQuickAdapter<ForumBean>) rv.getAdapter()).getData();
        return data.isEmpty() ? null : data.get(0).getTid();
    }

    /** Taps the first thread row (row 0 is the header) and returns the tid the thread screen gets. */
    private static String openFirstThread(CommunityActivity a) throws Exception {
        tap(ForumDriver.row(a, 1));
        Intent thread = nextStarted(a);
        assertEquals(ForumDetailActivity.class.getName(), thread.getComponent().getClassName());
        // The tid is taken from the started intent's nested bundle, which checks what the thread
        // screen will receive rather than what the row displays.
        return thread.getBundleExtra("bundle").getString("tid");
    }

    @Test
    public void J26_treasureCommunityShowsThreadsByLastReplyAndOpensOne() throws Exception {
        CommunityActivity home = openHome();
        View header = ForumDriver.row(home, 0);
        assertTrue(ForumDriver.texts(header).contains("# 你最难忘的一次骑行 #"));
        assertEquals("最新回复", ((TextView) header.findViewById(R.id.tv_filtrate)).getText().toString());
        // the thread replied to last comes first
        assertEquals(newestTid("lastpost"), openFirstThread(home));
    }

    @Test
    public void J26_aHeaderBoardOpensItsBoard() throws Exception {
        CommunityActivity home = openHome();
        // The search uses the board strip recyclerview_plate inside the header row, not the main
        // thread list.
        tap(ForumDriver.rowWith(ForumDriver.row(home, 0), R.id.recyclerview_plate, "公路车"));
        Intent board = nextStarted(home);
        assertEquals(ForumPlateActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("256", board.getBundleExtra("bundle").getString("fid"));
    }

    @Test
    public void J26_filterNewestPostReordersTheThreads() throws Exception {
        CommunityActivity home = openHome();
        String byPost = newestTid("dateline");
        // The filter label opens a popup; after 100 ms topWindow returns that popup so its option
        // can be tapped.
        tap(ForumDriver.row(home, 0).findViewById(R.id.tv_filtrate));
        advance(100);
        tap(ForumDriver.topWindow().findViewById(R.id.tv_filter_report));
        // byPost is computed before the tap, and the wait polls the adapter data until that thread
        // leads.
        waitUntil("threads by post time", () -> byPost.equals(firstTid(home)));
        // Row 0 is fetched again because the header is rebound after the reload.
        assertEquals("最新发表", ((TextView) ForumDriver.row(home, 0).findViewById(R.id.tv_filtrate)).getText().toString());
        assertEquals(byPost, openFirstThread(home));
    }

    @Test
    public void J26_moreTopicsListsTheTopicsAndOpensOne() throws Exception {
        CommunityActivity home = openHome();
        // The more-topics link starts the topic list, which is started here so that one of its
        // rows can be tapped.
        tap(ForumDriver.row(home, 0).findViewById(R.id.tv_more_topic));
        Intent more = nextStarted(home);
        assertEquals(TopicListActivity.class.getName(), more.getComponent().getClassName());
        TopicListActivity topics = start(more);
        tap(ForumDriver.rowWith(topics.getWindow().getDecorView(), "说说路上的故事"));
        Intent topic = nextStarted(topics);
        assertEquals(TopicDiscussActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("401", topic.getBundleExtra("bundle").getString("topic_id"));
    }
}
