/*
 * Calls LocationUtils.getLocationInfo twice in one process. The first call has no position, and
 * the test checks that nothing is reported for 5 s, then one fallback result with no city and a
 * toast by 6.5 s. After LocationClient.setPosition, the second call must report the fix within 100
 * ms, save it under "CACHE_LOCATION" as a string that BDLocation can read back, and not be
 * followed by a fallback.
 */
package com.zalbera.cycling.utils;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.prepare;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * N8: LocationUtils without a fix falls back after 6 s with a toast; with a position it reports
 * and keeps it. (LocationUtils keeps one fix per process, so both steps run in one test.)
 */
@RunWith(RobolectricTestRunner.class)
public class N8LocationTest {

    @Test
    public void N8_noFixFallsBackAfterSixSecondsThenAPositionIsReportedAndKept() throws Exception {
        prepare(true, true);
        List<BDLocation> results = new ArrayList<>();
        LocationUtils.getLocationInfo(results::add);
        advance(5000);
        assertTrue("nothing is reported while there is no fix", results.isEmpty());
        // 5000 + 1500 = 6500 ms, just past the 6 s limit, so exactly one fallback has arrived.
        advance(1500);
        assertEquals(1, results.size());
        assertNull(results.get(0).getCity());
        assertEquals(23.123456, results.get(0).getLatitude(), 1e-6);
        assertEquals("定位失败，请检查定位权限后重试", ShadowToast.getTextOfLatestToast());

        LocationClient.setPosition(22.543099, 114.057868, "深圳市", "广东省深圳市福田区");
        // The same list is reused, so the fix is expected at index 1.
        LocationUtils.getLocationInfo(results::add);
        advance(100);
        assertEquals(2, results.size());
        assertEquals("深圳市", results.get(1).getCity());
        assertEquals(114.057868, results.get(1).getLongitude(), 1e-6);
        String kept = SPreferencesUtils.getString(RuntimeEnvironment.getApplication(), "CACHE_LOCATION");
        assertNotNull(kept);
        // The kept string must rebuild into a BDLocation with the same city.
        assertEquals("深圳市", new BDLocation(kept).getCity());
        // Another 6000 ms covers a second full fallback window; the size staying 2 shows the fix
        // cancelled it.
        advance(6000);
        assertEquals("the fallback does not follow a fix", 2, results.size());
    }
}
