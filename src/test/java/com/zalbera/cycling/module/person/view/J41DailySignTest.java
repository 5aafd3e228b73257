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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J41: Me → 签到 signs in for the day; a second sign-in the same day is refused. */
@RunWith(RobolectricTestRunner.class)
public class J41DailySignTest {

    @After
    public void closeTheHomeTip() {
        AppDriver.closePopup();
    }

    @Test
    public void J41_openingSignInCreditsTheDayAndASecondTapIsRefused() throws Exception {
        prepare(true, true);
        J37LoginRegisterTest.loginAs("林间小鹿", "lu123456");
        MainActivity main = J37LoginRegisterTest.meTab("林间小鹿");
        TextView signed = main.findViewById(R.id.tv_signed);
        waitUntil("the sign state", () -> signed.getCompoundDrawables()[0] != null);
        assertEquals("签到", signed.getText().toString());
        AppDriver.tap(signed);
        PersonSignedActivity sign = Robolectric.buildActivity(PersonSignedActivity.class, nextStarted(main)).setup().get();

        // Opening the page submits the sign-in, then reloads the calendar: day 1 is got.
        TextView days = sign.findViewById(R.id.tv_signed_day);
        waitUntil("the calendar after signing", () -> "1/天".equals(days.getText().toString()));
        ViewGroup cells = sign.findViewById(R.id.layout_sign_days);
        assertEquals(7, cells.getChildCount());
        assertTrue(cells.getChildAt(0).findViewById(R.id.iv_got).isShown() && cells.getChildAt(0).findViewById(R.id.iv_got).getWidth() > 0);
        assertTrue(backend().dump("signs").contains("\"uid\":6"));

        advance(100);
        AppDriver.tap(cells.getChildAt(1).findViewById(R.id.tv_day));
        assertEquals("您今天已经签到了，明天再来吧", ShadowToast.getTextOfLatestToast());
        TextView again = J37LoginRegisterTest.meTab("林间小鹿").findViewById(R.id.tv_signed);
        waitUntil("the Me header signed", () -> "已签到".equals(again.getText().toString()));
    }
}
