package com.zalbera.cycling.module.bikestore.controller;

import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.baidu.location.LocationClient;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.utils.LocationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J33: an ad of type 7 opens the nearby bike stores; tapping one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class J33BikeStoreTest {

    /** LocationUtils keeps its first fix for the process; forget it so this test's position is used. */
    static void forgetFix() throws Exception {
        Field fix = LocationUtils.class.getDeclaredField("mBDLocation");
        fix.setAccessible(true);
        fix.set(null, null);
    }

    @Test
    public void J33_storeAdListsNearbyStoresNearestFirstAndOpensTheTappedStore() throws Exception {
        prepare(true, true);
        try {
            forgetFix();
            // the user stands by West Lake in Hangzhou
            LocationClient.setPosition(30.2600, 120.1400, "杭州市", "浙江省杭州市西湖区");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ADBean ad = new ADBean();
            ad.setType("7");
            GotoManager.getInstance().adGoto(host, ad);
            Intent i = nextStarted(host);
            assertEquals(BikeStoreMainActivity.class.getName(), i.getComponent().getClassName());
            BikeStoreMainActivity main = start(i);
            ListAdapter adapter = main.listView.getAdapter();
            waitUntil("the store list", () -> adapter.getCount() > 0);
            // nearest first; the Chengdu store is beyond the nearby radius
            assertEquals(2, adapter.getCount());
            View first = adapter.getView(0, null, main.listView);
            assertEquals("西湖单车工坊", ((TextView) first.findViewById(R.id.title)).getText().toString());
            View second = adapter.getView(1, null, main.listView);
            assertEquals("拱墅快修点", ((TextView) second.findViewById(R.id.title)).getText().toString());

            main.listView.performItemClick(second, 1, adapter.getItemId(1));
            Intent d = nextStarted(main);
            assertEquals(StoreDetailActivity.class.getName(), d.getComponent().getClassName());
            StoreDetailActivity detail = start(d);
            waitUntil("the store detail", () -> "拱墅快修点".equals(((TextView) detail.findViewById(R.id.title)).getText().toString()));
            assertEquals("杭州市拱墅区湖墅南路3号", ((TextView) detail.findViewById(R.id.address)).getText().toString());
            assertTrue(texts(detail).contains("08:00-18:00"));
        } finally {
            LocationClient.clearPosition();
            forgetFix();
        }
    }
}
