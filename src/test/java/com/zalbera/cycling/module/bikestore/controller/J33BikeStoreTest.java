package com.zalbera.cycling.module.bikestore.controller;

import static com.zalbera.cycling.AppDriver.advance;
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
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;


import com.baidu.location.LocationClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.bean.BrandBean;
import com.zalbera.cycling.module.bikestore.bean.StoreListItem;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.find.bean.ADBean;

import org.junit.Test;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J33: an ad of type 7 opens the nearby bike stores; tapping one opens its detail and its share; another city lists its stores. */
@RunWith(RobolectricTestRunner.class)
public class J33BikeStoreTest {

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The view under v showing exactly this text. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        return null;
    }

    @Test
    public void J33_storeAdListsNearbyStoresNearestFirstAndOpensTheTappedStore() throws Exception {
        prepare(true, true);
        // the user stands by West Lake in Hangzhou
        LocationClient.setPosition(30.2600, 120.1400, "杭州市", "浙江省杭州市西湖区");
        ADBean ad = new ADBean();
        ad.setType("7");
        Intent i = openAd(ad);
        assertEquals(BikeStoreMainActivity.class.getName(), i.getComponent().getClassName());
        BikeStoreMainActivity main = start(i);
        ListAdapter adapter = main.listView.getAdapter();
        waitUntil("the store list", () -> adapter.getCount() > 0);
        // nearest first; the Chengdu store is beyond the nearby radius; distances come in metres, shown in km,
        // and each store's category as the app's ConfigData names it, less its "车"
        assertEquals(2, adapter.getCount());
        waitUntil("the rows", () -> main.listView.getChildCount() == 2);
        View first = main.listView.getChildAt(0), second = main.listView.getChildAt(1);
        assertEquals("西湖单车工坊", text(first, R.id.title));
        assertEquals("综合店", text(first, R.id.brand_type));
        assertEquals("拱墅快修点", text(second, R.id.title));
        assertEquals("DIY店", text(second, R.id.brand_type));
        assertEquals("3.47km", text(second, R.id.from));
        // its rating averages the ratings (5 and 4) of its comments, not the reply among them
        assertEquals(4.5f, ((RatingBar) second.findViewById(R.id.stars)).getRating(), 0f);
        assertEquals("2评价", text(second, R.id.comment));

        // a list row is tapped through the list (AppDriver.tap clicks the view itself)
        assertTrue(second.isShown() && second.getHeight() > 0);
        main.listView.performItemClick(second, 1, adapter.getItemId(1));
        Intent d = nextStarted(main);
        assertEquals(StoreDetailActivity.class.getName(), d.getComponent().getClassName());
        StoreDetailActivity detail = start(d);
        waitUntil("the store detail", () -> "拱墅快修点".equals(text(detail.getWindow().getDecorView(), R.id.title)));
        assertEquals("杭州市拱墅区湖墅南路3号", text(detail.getWindow().getDecorView(), R.id.address));
        assertTrue(texts(detail).contains("08:00-18:00"));
        // sharing from the more menu (the share needs the store's first photo)
        tap(detail.findViewById(R.id.more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_info_more_share));
        waitUntil("the share dialog", () -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(ShareDialogFragment.class::isInstance));

        // another city from the nearby panel lists that city's stores, however far
        tap(main.findViewById(R.id.fl_nearby));
        View change = main.findViewById(R.id.tv_change_city);
        waitUntil("the areas", () -> main.findViewById(R.id.area_progress).getVisibility() != View.VISIBLE);
        tap(change);
        Intent c = nextStarted(main);
        CityListActivity cities = start(c);
        StickyListHeadersListView list = cities.findViewById(R.id.group_lv);
        int row = 0;
        while (!"成都".equals(((BrandBean) list.getAdapter().getItem(row)).getName())) row++;
        list.setSelection(row); // scrolled to, as a user would
        waitUntil("the row of 成都", () -> find(list, "成都") != null);
        View chengdu = find(list, "成都");
        while (!chengdu.hasOnClickListeners()) chengdu = (View) chengdu.getParent();
        tap(chengdu);
        shadowOf(main).receiveResult(c, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        waitUntil("the Chengdu store", () -> adapter.getCount() == 1 && "锦江山地车馆".equals(((StoreListItem) adapter.getItem(0)).getName()));
    }

    @Test
    public void J33_aBrandPickedInTheFilterListsItsStoresAndNoMatchLeavesTheFilterAndBackArrowUsable() throws Exception {
        prepare(true, true);
        LocationClient.setPosition(30.2600, 120.1400, "杭州市", "浙江省杭州市西湖区");
        BikeStoreMainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), BikeStoreMainActivity.class));
        ListAdapter adapter = main.listView.getAdapter();
        waitUntil("the store list", () -> adapter.getCount() == 2);
        // the panel's brands are the app's own list: of the two nearby stores only the Gongshu one carries 大行
        pickBrand(main, "大行");
        waitUntil("the stores of 大行", () -> adapter.getCount() == 1 && "拱墅快修点".equals(((StoreListItem) adapter.getItem(0)).getName()));
        // none carries 闪电: the message lies below the title bar and the 附近/筛选 row, whose filter then lists 大行 again
        pickBrand(main, "闪电");
        waitUntil("the empty result", () -> texts(main).contains("没有符合条件的车店"));
        Toolbar bar = main.findViewById(R.id.toolbar);
        View back = null;
        for (int k = 0; k < bar.getChildCount(); k++) if (bar.getChildAt(k) instanceof ImageButton) back = bar.getChildAt(k);
        Rect arrow = new Rect(), row = new Rect(), panel = new Rect();
        back.getGlobalVisibleRect(arrow);
        ((View) main.findViewById(R.id.fl_selector).getParent()).getGlobalVisibleRect(row);
        ((View) main.findViewById(R.id.error_msg).getParent()).getGlobalVisibleRect(panel);
        assertTrue(arrow.bottom <= panel.top && row.bottom <= panel.top);
        pickBrand(main, "大行");
        waitUntil("the stores of 大行 again", () -> adapter.getCount() == 1 && !main.findViewById(R.id.error_msg).isShown());
        tap(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void J33_nearbyTappedBeforeTheLocationIsFoundKeepsTheScreenAndTheStoresComeWithTheFix() throws Exception {
        prepare(true, true);
        // no fix yet: the user opens the stores and taps 附近 while the location is still being looked for
        BikeStoreMainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), BikeStoreMainActivity.class));
        tap(main.findViewById(R.id.fl_nearby));
        // its cities come in before the fix
        waitUntil("the cities", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        advance(100);
        // then the fix comes: the stores near it are listed
        LocationClient.setPosition(30.2600, 120.1400, "杭州市", "浙江省杭州市西湖区");
        advance(1500);
        ListAdapter adapter = main.listView.getAdapter();
        waitUntil("the store list", () -> adapter.getCount() == 2);
    }

    static void pickBrand(BikeStoreMainActivity main, String brand) {
        tap(main.findViewById(R.id.fl_selector));
        View cell = find(main.findViewById(R.id.gv_brand_select), brand);
        Rect r = new Rect();
        cell.getGlobalVisibleRect(r);
        assertTrue(brand + " is drawn on top", isOrIn(top(main.getWindow().getDecorView(), r.centerX(), r.centerY()), cell));
        tap(cell);
        tap(main.findViewById(R.id.confirm_btn));
    }

    /** The last-drawn shown view at this point of the window. */
    static View top(View v, int x, int y) {
        Rect r = new Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null;
        if (v instanceof ViewGroup)
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View t = top(((ViewGroup) v).getChildAt(i), x, y);
                if (t != null) return t;
            }
        return v;
    }

    static boolean isOrIn(View v, View ancestor) {
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == ancestor) return true;
        return false;
    }
}
