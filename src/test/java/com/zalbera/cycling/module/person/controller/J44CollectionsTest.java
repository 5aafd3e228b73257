/*
 * Checks the Me → collections screen, where items collected outside this screen appear in their
 * tabs. The test first adds an article, a store and a route through the app's own model calls,
 * counting their callbacks until all three arrive. It then opens the collections screen and checks
 * the article tab, where tapping a row opens the article detail, and the store and route tabs.
 * Last it uncollects the route from its row and waits for both the backend and the row's selected
 * state to change. The fragment and likeSelected helpers find the pager fragments by type and read
 * the route row.
 */
package com.zalbera.cycling.module.person.controller;

import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.model.StoreCollectModelImpl;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.information.model.InformationModelImpl;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.route.model.RouteCollectModelImpl;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** J44: Me → collections: what was collected elsewhere shows per tab, opens, and can be removed. */
@RunWith(RobolectricTestRunner.class)
public class J44CollectionsTest {

    @Test
    public void J44_collectedArticleStoreAndRouteShowOpenAndRouteCanBeRemoved() throws Exception {
        prepare(true, true);
        MeLogin.login("骑行小李", "123456");
        // collected elsewhere, through the app's own collect calls
        UserInfo u = BtApplication.getInstance().getUserInfo();
        // Counts successful collect callbacks; all three calls share one callback.
        AtomicInteger done = new AtomicInteger();
        ModelCallback<Object> cb = new ModelCallback<Object>() {
            @Override
            public void onSuccess(Object o, Object... args) {
                done.incrementAndGet();
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }
        };
        // The raw ModelCallback casts let one Object-typed callback serve models typed for
        // different beans.
        new InformationModelImpl().collect(u.getAccess_token(), u.getUsername(), u.getUid(), "1002", "1", "add", (ModelCallback) cb);
        new StoreCollectModelImpl().addOrDelStoreCollect("3102", (ModelCallback) cb);
        new RouteCollectModelImpl().collectRoute("4502", u.getAccess_token(), (ModelCallback) cb);
        // The three calls run at once; the test goes on only after all three have succeeded.
        waitUntil("the three collects", () -> done.get() == 3);

        PersonMineFragment me = MeLogin.meTab();
        // Finds the collections row by item id in the Me list and scrolls to it before tapping.
        MeLogin.tapRow(me, R.id.setting_item_collect);
        PersonCollectActivity collect = start(nextStarted(me.getActivity()));
        waitUntil("the collected article", () -> texts(collect).contains("入门公路车怎么选？五千元预算推荐"));
        CollectInfoListFragment info = fragment(collect, CollectInfoListFragment.class);
        AppDriver.tap(MeLogin.rowOf(info.getView(), 0));
        // The intent is only read, not started, so the detail screen never runs.
        Intent open = nextStarted(collect);
        assertEquals(InformationDetailActivityV2.class.getName(), open.getComponent().getClassName());

        // Tab 1 is stores and tab 3 is routes.
        MeLogin.tab(collect, 1);
        waitUntil("the collected store", () -> texts(collect).contains("锦江山地车馆"));
        MeLogin.tab(collect, 3);
        waitUntil("the collected route", () -> texts(collect).contains("川藏线（成都—拉萨）"));
        CollectLineListFragment lines = fragment(collect, CollectLineListFragment.class);
        // The like view on a collected route row toggles its collect; tapping it removes the
        // route.
        View like = MeLogin.rowOf(lines.getView(), 0).findViewById(R.id.tv_like);
        AppDriver.tap(like);
        stubs.server.BackendServer server = backend();
        // The server's line_collect mark for uid 1 and route 4502 must disappear.
        waitUntil("the route removed on the server", () -> !server.dump("marks").contains("\"kind\":\"line_collect\",\"uid\":1,\"target\":\"4502\""));
        // The row must also show as not collected once the server has answered.
        waitUntil("the route shown as not collected",
                () -> !likeSelected(lines));
    }

    /**
     * Wraps rowOf's checked exception so the check can run inside a waitUntil lambda.
     */
    private static boolean likeSelected(CollectLineListFragment lines) {
        try {
            return MeLogin.rowOf(lines.getView(), 0).findViewById(R.id.tv_like).isSelected();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static <T> T fragment(PersonCollectActivity a, Class<T> c) {
        // Takes the first fragment of that type; get() throws if the pager has not created one.
        return c.cast(a.getSupportFragmentManager().getFragments().stream().filter(c::isInstance).findFirst().get());
    }
}
