/*
 * Drives the route screens under Robolectric. A type-9 ad opens the route main screen, where
 * picking a city from its list shows that city's routes and a route opens its detail. A push of
 * type `Line` with an aid opens a route detail directly through `GotoManager`, where the like menu
 * item collects and then uncollects the route on the backend. `row`, `has` and `list` search
 * adapters and view trees, so that positions can be clicked and texts asserted.
 */
package com.zalbera.cycling.module.route.contorller;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.openAd;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.push.PushExtraDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J36: an ad of type 9 opens the routes: a city's routes, a route's detail; collect from the detail. */
@RunWith(RobolectricTestRunner.class)
public class J36RoutesTest {

    /** Logs in on PersonLoginNewActivity as UserUtils.gotoLoginForResult opens it. */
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

    @Test
    public void J36_routeAdListsACitysRoutesAndOpensTheRoute() throws Exception {
        prepare(true, true);
        // The position is set before the main screen opens, so the city list's header can show a
        // current city.
        LocationClient.setPosition(30.2600, 120.1400, "杭州市", "浙江省杭州市西湖区");
        ADBean ad = new ADBean();
        ad.setType("9");
        Intent i = openAd(ad);
        assertEquals(RouteMainActivity.class.getName(), i.getComponent().getClassName());
        RouteMainActivity main = start(i);
        // The city list fragment is found by the `city` tag in `RouteCityAllFragment`'s child
        // manager. The route fragment is later found by the `route` tag in the same parent's
        // manager.
        RouteCityFragment cities = (RouteCityFragment) ((RouteCityAllFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(RouteCityAllFragment.class::isInstance).findFirst().get()).getChildFragmentManager().findFragmentByTag("city");
        ListView cityList = cities.indexableStickyHeaderListView.getListView().getWrappedList();
        waitUntil("the cities", () -> { advance(20); return row(cityList, "杭州") >= 0; });
        // Row 0 is built from the adapter and its current city label is kept. The wait then polls
        // that same label until it has text.
        TextView current = cityList.getAdapter().getView(0, null, cityList).findViewById(R.id.tv_current_city);
        waitUntil("the current city in the header", () -> { advance(20); return current.getText().length() > 0; });
        // The position is cleared only after the header has shown the city.
        LocationClient.clearPosition();
        int hz = row(cityList, "杭州");
        // `performItemClick` with a null view and id 0 reaches the list's item click listener with
        // the position of the city row.
        cityList.performItemClick(null, hz, 0);
        advance(500);
        RouteClassicFragment routes = (RouteClassicFragment) cities.getParentFragment().getChildFragmentManager().findFragmentByTag("route");
        ListView routeList = list(routes.getView());
        waitUntil("the city's routes", () -> { advance(20); return row(routeList, "西湖环湖线") >= 0; });
        int xh = row(routeList, "西湖环湖线");
        // The route row is clicked by its adapter position, found the same way as the city.
        routeList.performItemClick(null, xh, 0);
        Intent d = nextStarted(main);
        assertEquals(RouteDetailActivity.class.getName(), d.getComponent().getClassName());
        RouteDetailActivity detail = start(d);
        waitUntil("the route detail", () -> { advance(20); return texts(detail).contains("西湖环湖线"); });
        assertTrue(texts(detail).contains("里程：15公里"));
    }

    @Test
    public void J36_collectThenUncollectARoutePushedToTheUser() throws Exception {
        prepare(true, true);
        login("骑行小李", "123456");
        PushExtraDataBean push = new PushExtraDataBean();
        push.setType("Line");
        push.setAid("4502");
        // A bare Activity hosts `pushGoto`, so the Intent it starts can be read with
        // `nextStarted`.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoManager.getInstance().pushGoto(host, push);
        Intent d = nextStarted(host);
        assertEquals(RouteDetailActivity.class.getName(), d.getComponent().getClassName());
        RouteDetailActivity detail = start(d);
        waitUntil("the route detail", () -> { advance(20); return texts(detail).contains("川藏线（成都—拉萨）"); });
        stubs.server.BackendServer server = backend();
        // Substring expected in the `marks` table for route 4502 and uid 1 after the like tap.
        String mark = "\"kind\":\"line_collect\",\"uid\":1,\"target\":\"4502\"";
        shadowOf(detail).clickMenuItem(R.id.route_detail_like);
        waitUntil("the collect on the server", () -> server.dump("marks").contains(mark));
        waitUntil("the collected notice", () -> { advance(20); return "收藏成功".equals(ShadowToast.getTextOfLatestToast()); });
        // The same menu item tapped a second time removes the mark.
        shadowOf(detail).clickMenuItem(R.id.route_detail_like);
        waitUntil("the collect removed on the server", () -> !server.dump("marks").contains(mark));
        waitUntil("the removed notice", () -> { advance(20); return "已取消收藏".equals(ShadowToast.getTextOfLatestToast()); });
    }

    /** The list position of the row showing this text, or -1. */
    static int row(ListView lv, String text) {
        // Returning -1 while no adapter is set lets a polling wait keep going instead of failing.
        if (lv.getAdapter() == null) return -1;
        for (int p = 0; p < lv.getAdapter().getCount(); p++) {
            // Each row is built anew with a null `convertView` on every call, so a check over 20
            // rows inflates 20 views. Positions count any header rows, matching what
            // `performItemClick` expects.
            View v = lv.getAdapter().getView(p, null, lv);
            if (has(v, text)) return p;
        }
        return -1;
    }

    /**
     * Exact-text depth-first search that stops at the first match.
     */
    static boolean has(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Returns the first `ListView` found depth-first, or null when the tree has none.
     */
    static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }
}
