package com.zalbera.cycling.module.home.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.settle;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.home.view.BananaRegisterDialogFragment;
import com.zalbera.cycling.module.person.view.J37LoginRegisterTest;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J3: the main shell with its five tabs and the start-up calls of HomePresenter. */
@RunWith(RobolectricTestRunner.class)
public class J3MainShellTest {

    @Test
    public void J3_mainShowsFiveTabsLoadsUserRulesAndOffersTheBananaDialog() throws Exception {
        prepare(true, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // INIT_USER stores the coin rules; a first start then shows the "register for bananas" dialog.
        waitUntil("INIT_USER's rules", () -> SPreferencesUtils.getString(main, "KEY_USER_LOGIN") != null);
        waitUntil("the banana dialog", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BananaRegisterDialogFragment));
        assertNotNull(SPreferencesUtils.getString(main, "KEY_LOGIN_DATE"));

        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_bar);
        String[] tags = {"info", "racegood", "mall", "community", "mine"};
        for (int i = tags.length - 1; i >= 0; i--) {
            bar.selectTab(i);
            advance(100);
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertNotNull("tab " + i + " is added", shown);
            assertFalse("tab " + i + " is shown", shown.isHidden());
            for (int j = 0; j < tags.length; j++) {
                Fragment other = main.getSupportFragmentManager().findFragmentByTag(tags[j]);
                if (j != i && other != null) {
                    assertTrue("tab " + j + " is hidden while " + i + " is shown", other.isHidden());
                }
            }
        }
        settle(300);
        assertEquals(5, tags.length);
    }

    @Test
    public void J3_unreadSystemNoticeKeepsTheDotOnMe() throws Exception {
        prepare(true, true);
        J37LoginRegisterTest.loginAs("林间小鹿", "lu123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ViewGroup me = (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar)).getChildAt(0)).getChildAt(4);
        waitUntil("the dot on Me", () -> me.getChildAt(1).isShown());
        assertTrue("the user's unread system notice", BtApplication.getInstance().getUserInfo().getNotice().getNumSystem() > 0);
        tap(me);
        assertTrue("opening Me keeps the dot", me.getChildAt(1).isShown());
    }
}
