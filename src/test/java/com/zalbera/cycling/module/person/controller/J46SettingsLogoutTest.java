/*
 * Checks Me → settings: changing the message privacy setting, logging out, and changing the
 * password. openSettings opens the screen from the Me list and waits for the privacy values to
 * load. tapSetting finds a row by its title, not its position. The password test sets a new
 * password and then sets the old one back.
 */
package com.zalbera.cycling.module.person.controller;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J46: Me → settings: privacy values and their change, change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class J46SettingsLogoutTest {

    private static PersonSettingActivity openSettings() throws Exception {
        PersonMineFragment me = MeLogin.meTab();
        MeLogin.tapRow(me, R.id.setting_item_set);
        Intent intent = nextStarted(me.getActivity());
        // Checks which screen the tap fired before building it, so a wrong target fails here.
        assertEquals(PersonSettingActivity.class.getName(), intent.getComponent().getClassName());
        PersonSettingActivity settings = start(intent);
        assertEquals("设置", String.valueOf(settings.getSupportActionBar().getTitle()));
        // Waits until the loading text is gone and the list is filled, so the privacy values read
        // from the server show.
        waitUntil("the privacy values", () -> !texts(settings).contains("正在获取") && texts(settings).contains("消息设置"));
        return settings;
    }

    private static void tapSetting(PersonSettingActivity settings, String title) {
        ListView list = settings.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches the row's title exactly, so the row order in the list does not matter.
            if (title.equals(((com.zalbera.cycling.module.person.bean.SettingItem) list.getAdapter().getItem(i)).getTitle())) {
                MeLogin.tapItem(list, i);
                return;
            }
        }
        // Fails with the missing title rather than tapping a wrong row.
        throw new AssertionError("no setting " + title);
    }

    @Test
    public void J46_messageSettingIsSavedAndLogoutEndsTheSession() throws Exception {
        prepare(true, true);
        MeLogin.login("骑行小李", "123456");
        PersonSettingActivity settings = openSettings();
        // The seeded user starts with all messages accepted.
        assertTrue(texts(settings).contains("全部接收"));

        tapSetting(settings, "消息设置");
        MeLogin.clickInDialog("只接收好友消息");
        // The choice takes effect only after the dialog's OK.
        MeLogin.clickInDialog(settings.getString(R.string.ok));
        waitUntil("the new message setting", () -> texts(settings).contains("只接收好友"));
        // The saved choice is stored on the user as onlyacceptfriendpm 1.
        assertTrue(backend().dump("users").contains("\"onlyacceptfriendpm\":1"));
        tapSetting(settings, "消息设置");
        // Sets the default back in the same test.
        MeLogin.clickInDialog("全部接收");
        MeLogin.clickInDialog(settings.getString(R.string.ok));
        waitUntil("the setting back", () -> texts(settings).contains("全部接收"));

        AppDriver.tap(settings.findViewById(R.id.btn_logout));
        // Logout finishes the screen and hands back a result with action LOGOUT.
        waitUntil("logout", settings::isFinishing);
        assertFalse(BtApplication.getInstance().isLogin());
        assertEquals("LOGOUT", shadowOf(settings).getResultIntent().getAction());
    }

    @Test
    public void J46_passwordChangeNeedsTheOldPasswordThenLogsOut() throws Exception {
        prepare(true, true);
        MeLogin.login("山地老王", "654321");
        PersonSettingActivity settings = openSettings();
        tapSetting(settings, "修改密码");
        PersonAlterPasswordActivity alter = start(nextStarted(settings));
        ((EditText) alter.findViewById(R.id.oldpassword)).setText("000000");
        ((EditText) alter.findViewById(R.id.newpassword1)).setText("abc12345");
        ((EditText) alter.findViewById(R.id.newpassword2)).setText("abc12345");
        // The toolbar menu item submits the form.
        shadowOf(alter).clickMenuItem(R.id.menu_common);
        // A wrong old password is refused with a toast and the session is kept.
        waitUntil("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(BtApplication.getInstance().isLogin());

        ((EditText) alter.findViewById(R.id.oldpassword)).setText("654321");
        shadowOf(alter).clickMenuItem(R.id.menu_common);
        // A correct change finishes the screen, opens the login screen and ends the session.
        waitUntil("the change", alter::isFinishing);
        assertEquals(PersonLoginNewActivity.class.getName(), nextStarted(alter).getComponent().getClassName());
        assertFalse(BtApplication.getInstance().isLogin());
        // the new password logs in; the old one is restored for the other tests
        MeLogin.login("山地老王", "abc12345");
        // Starts the password screen straight from an intent, without the settings menu, to put
        // the old password back.
        PersonAlterPasswordActivity back = start(new Intent(settings, PersonAlterPasswordActivity.class));
        ((EditText) back.findViewById(R.id.oldpassword)).setText("abc12345");
        ((EditText) back.findViewById(R.id.newpassword1)).setText("654321");
        ((EditText) back.findViewById(R.id.newpassword2)).setText("654321");
        shadowOf(back).clickMenuItem(R.id.menu_common);
        waitUntil("the change back", back::isFinishing);
        // Lets main-looper work left from the change run before the test ends.
        advance(100);
    }
}
