/*
 * Exercises the main screen after a normal start. It covers the stored user rules and the banana
 * dialog, the five bottom tabs, and the unread-notice dot on the last tab. The first test waits on
 * stored preferences and the dialog fragment and follows the dialog's link into an article page.
 * It then walks the tabs from last to first and checks that only the selected tab's fragment is
 * visible. The second test logs in a seeded user before building the screen, so the user's notice
 * counts are available.
 */
package com.zalbera.cycling.module.home.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.settle;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.community.ui.CommunityActivity;
import com.zalbera.cycling.module.home.view.BananaRegisterDialogFragment;
import com.zalbera.cycling.module.person.view.J37LoginRegisterTest;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J3: the main shell with its five tabs and the start-up calls of HomePresenter. */
@RunWith(RobolectricTestRunner.class)
public class J3MainShellTest {

    @After
    public void closeTheHomeTip() {
        // Runs after every test, passing or failing, so a popup left by one test does not carry
        // over into the next.
        AppDriver.closePopup();
    }

    @Test
    public void J3_mainShowsFiveTabsLoadsUserRulesAndOffersTheBananaDialog() throws Exception {
        prepare(true, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // INIT_USER stores the coin rules; a first start then shows the "register for bananas" dialog.
        waitUntil("INIT_USER's rules", () -> SPreferencesUtils.getString(main, "KEY_USER_LOGIN") != null);
        waitUntil("the banana dialog", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BananaRegisterDialogFragment));
        assertNotNull(SPreferencesUtils.getString(main, "KEY_LOGIN_DATE"));

        // 香蕉币 in the dialog opens the banana explanation, article 34621.
        BananaRegisterDialogFragment banana = (BananaRegisterDialogFragment) main.getSupportFragmentManager().findFragmentByTag("banana_register");
        // The dialog has its own window, so the view is found through getDialog() and not through
        // the activity's view tree.
        tap(banana.getDialog().findViewById(R.id.tv_banana_coin));
        Intent explain = nextStarted(main);
        // The article id travels inside the nested bundle extra under detail_id, as the string
        // 34621.
        assertEquals("34621", explain.getBundleExtra("bundle").getString("detail_id"));
        InformationDetailActivityV2 article = start(explain);
        // The article's web view has no id of its own, so it is taken as the first child of its
        // container.
        WebView web = (WebView) ((ViewGroup) article.findViewById(R.id.fl_info_detail_webview_container)).getChildAt(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // getLastEvaluatedJavascript can be null before any script runs, and String.valueOf turns
        // that into the text null so contains does not throw.
        waitUntil("the banana explanation", () -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("香蕉币说明"));

        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_bar);
        String[] tags = {"info", "racegood", "mall", "community", "mine"};
        // tags[i] is the fragment tag for tab i. Tabs are selected from index 4 down to 0, and
        // each fragment is looked up right after its own selection.
        for (int i = tags.length - 1; i >= 0; i--) {
            bar.selectTab(i);
            advance(100);
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertNotNull("tab " + i + " is added", shown);
            assertFalse("tab " + i + " is shown", shown.isHidden());
            // Index 3 is the community tab, whose treasure list is checked while it is the shown
            // tab.
            if (i == 3) {
                // 百宝箱: its first entry, 社区 (after a divider), opens the community.
                tap(((ViewGroup) shown.getView().findViewById(R.id.ll_treasure)).getChildAt(1));
                assertEquals(CommunityActivity.class.getName(), nextStarted(main).getComponent().getClassName());
            }
            for (int j = 0; j < tags.length; j++) {
                Fragment other = main.getSupportFragmentManager().findFragmentByTag(tags[j]);
                // Walking down from the last tab, lower-index tabs have not been selected yet and
                // may have no fragment, so null entries are skipped.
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
        // The bar's first child holds the tab views, index 4 is the fifth tab, and that tab's
        // child 1 is the dot view checked below.
        ViewGroup me = (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar)).getChildAt(0)).getChildAt(4);
        waitUntil("the dot on Me", () -> me.getChildAt(1).isShown());
        // Confirms that the dot comes from a real unread system notice on the logged-in user and
        // not from a default state.
        assertTrue("the user's unread system notice", BtApplication.getInstance().getUserInfo().getNotice().getNumSystem() > 0);
        tap(me);
        assertTrue("opening Me keeps the dot", me.getChildAt(1).isShown());
    }
}
