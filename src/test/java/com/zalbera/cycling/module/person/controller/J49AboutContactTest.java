/*
 * Checks the about screen without a logged-in user. It shows the version text, and the contact row
 * opens a page whose send button fires an email intent. The mail intent is read but not started.
 */
package com.zalbera.cycling.module.person.controller;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J49: Me → about: the version shows; contact opens and mails the support address. */
@RunWith(RobolectricTestRunner.class)
public class J49AboutContactTest {

    @Test
    public void J49_aboutShowsTheVersionAndContactMailsSupport() throws Exception {
        // No login follows; the about screen is reachable logged out.
        prepare(true, true);
        PersonMineFragment me = MeLogin.meTab();
        MeLogin.tapRow(me, R.id.setting_item_about);
        PersonAboutActivity about = start(nextStarted(me.getActivity()));
        // The version line must show in full, with its label.
        assertTrue(texts(about).contains("版本号：5.8.2"));

        ListView list = about.findViewById(R.id.listview);
        // The index is the row's position in the about list, as the trailing comment orders the
        // rows.
        int contact = 2; // 欢迎页, 给飞轮打分, 联系飞轮, …
        assertTrue(texts(about).contains("联系飞轮"));
        // Selects the row and then performs the item click, so the list's item listener runs.
        MeLogin.tapItem(list, contact);
        PersonContactActivity page = start(nextStarted(about));
        AppDriver.tap(page.findViewById(R.id.send));
        Intent mail = nextStarted(page);
        // SENDTO with a mailto URI is the standard way to hand a message to an email app.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@company.example", mail.getDataString());
        // Lets posted main-looper work run before the test ends.
        advance(100);
    }
}
