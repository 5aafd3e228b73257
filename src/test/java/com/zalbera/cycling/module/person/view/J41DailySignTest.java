package com.zalbera.cycling.module.person.view;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.utils.UserUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;
import stubs.server.Store;

/** J41: Me → 签到 signs in for the day; a second sign-in the same day is refused. */
@RunWith(RobolectricTestRunner.class)
public class J41DailySignTest {

    @After
    public void closeTheHomeTip() {
        AppDriver.closePopup();
    }

    /** Logs in, taps the Me header's 签到 and waits for the page's calendar to show this streak. */
    static PersonSignedActivity signIn(String name, String password, String streak) throws Exception {
        J37LoginRegisterTest.loginAs(name, password);
        MainActivity main = J37LoginRegisterTest.meTab(name);
        while (nextStarted(main) != null) {
            // the bind-phone page that the Home opens on the login of a user without a phone
        }
        TextView signed = main.findViewById(R.id.tv_signed);
        waitUntil("the sign state", () -> signed.getCompoundDrawables()[0] != null);
        assertEquals("签到", signed.getText().toString());
        AppDriver.tap(signed);
        PersonSignedActivity sign = Robolectric.buildActivity(PersonSignedActivity.class, nextStarted(main)).setup().get();
        TextView days = sign.findViewById(R.id.tv_signed_day);
        waitUntil("the calendar after signing", () -> streak.equals(days.getText().toString()));
        return sign;
    }

    @Test
    public void J41_openingSignInCreditsTheDayAndASecondTapIsRefused() throws Exception {
        prepare(true, true);
        // Opening the page submits the sign-in, then reloads the calendar: day 1 is got.
        PersonSignedActivity sign = signIn("林间小鹿", "lu123456", "1/天");
        ViewGroup cells = sign.findViewById(R.id.layout_sign_days);
        assertEquals(7, cells.getChildCount());
        assertTrue(cells.getChildAt(0).findViewById(R.id.iv_got).isShown() && cells.getChildAt(0).findViewById(R.id.iv_got).getWidth() > 0);
        assertTrue(backend().dump("signs").contains("\"uid\":6"));

        advance(100);
        AppDriver.tap(cells.getChildAt(1).findViewById(R.id.tv_day));
        assertEquals("您今天已经签到了，明天再来吧", ShadowToast.getTextOfLatestToast());
        TextView again = J37LoginRegisterTest.meTab("林间小鹿").findViewById(R.id.tv_signed);
        waitUntil("the Me header signed", () -> "已签到".equals(again.getText().toString()));

        // The tip follows the streak: a user who also signed in yesterday is a day nearer the higher reward.
        TextView tip = sign.findViewById(R.id.tv_sign_tips);
        assertEquals("再连续签到2天，签到奖励升至2个香蕉", tip.getText().toString());
        UserUtils.logout();
        Field store = BackendServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Map<String, Object> wang = ((Store) store.get(backend())).find("users", "username", "山地老王");
        wang.put("last_sign", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)));
        wang.put("sign_continue", 1);
        TextView other = signIn("山地老王", "654321", "2/天").findViewById(R.id.tv_sign_tips);
        assertEquals("再连续签到1天，签到奖励升至2个香蕉", other.getText().toString());
    }
}
