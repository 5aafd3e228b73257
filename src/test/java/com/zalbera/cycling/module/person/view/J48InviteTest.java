/*
 * Tests of the Me tab's invitation code row. The first test registers a new user through the login
 * screen's SMS path, opens the 邀请码 row and checks the empty and five-digit refusals. It then sends
 * an inviter's code and finds "refer":1 in that user's stored record. The second test logs in an
 * old user and finds no such row. The helpers depend on call order: meList stores the built
 * MainActivity in the static field main, which tap then reads, so meList must run before tap. tap
 * also asserts that the row opens PersonRecommendActivity, so it only serves that row.
 */
package com.zalbera.cycling.module.person.view;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.person.bean.SettingSectionBean;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.libadapter.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J48: Me → 邀请码 (only within two hours of registering): the inviter's code is sent with REFER_URL. */
@RunWith(RobolectricTestRunner.class)
public class J48InviteTest {

    @Test
    public void J48_newUserEntersTheInvitationCode() throws Exception {
        prepare(true, true);
        // a user registered just now, through the login screen's register path
        String mobile = "13912340048";
        // Registers the same way as the J37 registration test, with a fresh mobile, so that the
        // user was created just now.
        ActivityController<PersonLoginNewActivity> c = J37LoginRegisterTest.openLoginFromMeTab();
        PersonLoginNewActivity login = c.get();
        AppDriver.tap(login.findViewById(R.id.register_text));
        ((EditText) login.findViewById(R.id.username)).setText(mobile);
        advance(100);
        AppDriver.tap(login.findViewById(R.id.send_validate));
        stubs.server.BackendServer server = backend();
        waitUntil("the SMS code", () -> server.smsCode(mobile) != null);
        ((EditText) login.findViewById(R.id.validate)).setText(server.smsCode(mobile));
        advance(100);
        AppDriver.tap(login.findViewById(R.id.common_btn));
        waitUntil("step two", () -> shadowOf(login).peekNextStartedActivity() != null);
        PersonRegisterCommonActivity setPassword = Robolectric.buildActivity(PersonRegisterCommonActivity.class, nextStarted(login)).setup().get();
        ((EditText) setPassword.findViewById(R.id.text)).setText("xia12345");
        shadowOf(setPassword).clickMenuItem(R.id.menu_common);
        PersonFinalRegisterActivity nickname = Robolectric.buildActivity(PersonFinalRegisterActivity.class, nextStarted(setPassword)).setup().get();
        ((EditText) nickname.findViewById(R.id.et_final_register_name)).setText("新人小夏");
        shadowOf(nickname).clickMenuItem(R.id.menu_common);
        J37LoginRegisterTest.finishLogin(c, nickname);
        // Looks up the row by its item id rather than its title; -1 means the row is absent.
        int pos = row(meList("新人小夏"), R.id.setting_item_recommend);
        assertTrue("no 邀请码 row", pos >= 0);
        PersonRecommendActivity invite = Robolectric.buildActivity(PersonRecommendActivity.class, tap(pos)).setup().get();

        // An empty code is refused before any request is sent.
        AppDriver.tap(invite.findViewById(R.id.complete));
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        advance(100);
        ((EditText) invite.findViewById(R.id.code_input)).setText("12345");
        AppDriver.tap(invite.findViewById(R.id.complete));
        assertEquals("请输入6位的邀请码", ShadowToast.getTextOfLatestToast());
        // After a refusal the screen stays open.
        assertFalse(invite.isFinishing());
        advance(100);

        // The inviter's code: 骑行小李's number.
        ((EditText) invite.findViewById(R.id.code_input)).setText("13800000001");
        AppDriver.tap(invite.findViewById(R.id.complete));
        // The screen finishing marks the code as accepted.
        waitUntil("the invitation code sent", invite::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String users = backend().dump("users");
        // Finds the new user's mobile in the dump, then cuts out that user's object. The slice
        // runs from the last "{"id"" before the mobile up to the next one, or to the end of the
        // text. For example, if the user is last in "[{"id":1,…},{"id":9,"mobile":…}]", the slice
        // starts at {"id":9 and runs to the end.
        int at = users.indexOf("\"mobile\":\"" + mobile + "\"");
        int next = users.indexOf("{\"id\"", at);
        String me = users.substring(users.lastIndexOf("{\"id\"", at), next < 0 ? users.length() : next);
        // The slice is the failure message, so a failed check shows the whole record.
        assertTrue(me, me.contains("\"refer\":1"));
    }

    @Test
    public void J48_userRegisteredLongAgoHasNoInvitationRow() throws Exception {
        prepare(true, true);
        login("骑友小周", "zhou2024");
        RecyclerView list = meList("骑友小周");
        // The collect row being present shows that the list has loaded, so the -1 below means the
        // invitation row is absent, not that the list is still empty.
        assertTrue(row(list, R.id.setting_item_collect) >= 0);
        assertEquals(-1, row(list, R.id.setting_item_recommend));
    }

    // ---- helpers

    private static MainActivity main;

    /**
     * Logs in through a login screen built directly, not through the Me tab, and drops the closing
     * intents.
     */
    static void login(String name, String password) throws Exception {
        PersonLoginNewActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        advance(100);
        AppDriver.tap(login.findViewById(R.id.common_btn));
        endOfLogin(login);
    }

    private static PersonLoginNewActivity loginScreen() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        // The bundle extra carries isReturn=true, as in the WeChat straight-login test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        return login;
    }

    /** The login ends by starting the login screen again with "exit"; those intents are dropped. */
    private static void endOfLogin(Activity from) throws Exception {
        // Polls in 100 ms steps until the login screen starts something, as finishLogin in
        // J37LoginRegisterTest does.
        waitUntil("the end of the login", () -> {
            advance(100);
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        assertTrue(BtApplication.getInstance().isLogin());
        // Drains every intent the screen started, so later nextStarted calls see none of them.
        while (nextStarted(from) != null) {
            // the login screen's own closing intents
        }
    }

    /** The Me tab's list, once its header shows the user. */
    static RecyclerView meList(String name) throws Exception {
        // Stores the built screen in the static field main; tap reads it later.
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        advance(100);
        TextView header = main.findViewById(R.id.tv_name);
        waitUntil("the Me header", () -> name.equals(String.valueOf(header.getText())));
        // The list's fragment is looked up by its container id inside the fragment tagged "mine".
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("mine").getChildFragmentManager().findFragmentById(R.id.fl_container);
        return mine.getView().findViewById(R.id.recyclerview);
    }

    /** Adapter position of the Me row with this id, or -1. */
    static int row(RecyclerView rv, int itemId) {
        BaseQuickAdapter<?> a = (BaseQuickAdapter<?>) rv.getAdapter();
        for (int i = 0; i < a.getData().size(); i++) {
            SettingSectionBean s = (SettingSectionBean) a.getData().get(i);
            // Section headers are skipped. The header view count is added because adapter
            // positions count the adapter's header views before the data; with one header view,
            // data index 3 is position 4.
            if (!s.isHeader && s.t.getId() == itemId) return i + a.getHeaderViewsCount();
        }
        return -1;
    }

    /** Taps the Me row at this position; returns the screen it starts. */
    static Intent tap(int pos) throws Exception {
        // Looks the list up again from main, so the position from row refers to the same adapter.
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("mine").getChildFragmentManager().findFragmentById(R.id.fl_container);
        RecyclerView rv = mine.getView().findViewById(R.id.recyclerview);
        // Scrolling and advancing lay the row out, so its view holder exists before it is tapped.
        rv.scrollToPosition(pos);
        advance(100);
        AppDriver.tap(rv.findViewHolderForAdapterPosition(pos).itemView);
        Intent intent = nextStarted(main);
        // Fails unless the tapped row opened the invitation screen.
        assertEquals(PersonRecommendActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
