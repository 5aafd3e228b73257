/*
 * Follows the first-run path while the guide is pending. The launcher intent starts the welcome
 * screen, the welcome screen starts the chooser, and the chooser starts the guide. Each screen is
 * built from the intent its predecessor started. The guide's RESULT_OK is handed to the chooser
 * through its shadow, and then the chooser's login and next buttons are checked in that order,
 * with looper advances around the taps.
 */
package com.zalbera.cycling.module.home.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.launcherIntent;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.utils.SettingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2: the first-run chooser that the splash opens while the guide is pending. */
@RunWith(RobolectricTestRunner.class)
public class J2WhereToGoTest {

    @Test
    public void J2_pendingGuideLeadsThroughGuideToTheChooserAndOnToMainOrLogin() throws Exception {
        prepare(true, false);
        WelcomeActivityV2 welcome = start(launcherIntent());
        // nextStarted takes the next intent the given activity started, or null when it started
        // none.
        Intent where = nextStarted(welcome);
        assertEquals(WhereToGoActivity.class.getName(), where.getComponent().getClassName());

        WhereToGoActivity chooser = start(where);
        Intent guideIntent = nextStarted(chooser);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        // The guide's last page marks the guide as seen and returns RESULT_OK.
        GuideActivity guide = start(guideIntent);
        ViewPager pages = guide.findViewById(R.id.vp_guide);
        // getCount() - 1 is the index of the last guide page, and the enter button is only tapped
        // once that page is current.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        tap(guide.findViewById(R.id.tv_guide_enter));
        assertFalse(SettingUtil.isShowGuide(guide));
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        // The guide was built on its own, so its result reaches the chooser only through this
        // call, with no data intent.
        shadowOf(chooser).receiveResult(guideIntent, Activity.RESULT_OK, null);
        // A null here means the chooser started nothing after the guide's result.
        assertNull("a logged-out user stays on the chooser", nextStarted(chooser));

        tap(chooser.findViewById(R.id.login_btn));
        assertEquals(PersonLoginNewActivity.class.getName(), nextStarted(chooser).getComponent().getClassName());
        advance(100); // ButterKnife ignores a second click until the main looper runs
        tap(chooser.findViewById(R.id.next_btn));
        assertEquals(MainActivity.class.getName(), nextStarted(chooser).getComponent().getClassName());
        // Moving on to the main screen also finishes the chooser, so the back button cannot return
        // to it.
        assertTrue(chooser.isFinishing());
        advance(100); // lets ButterKnife take clicks again for the tests that follow
    }
}
