package com.zalbera.cycling.module.person.controller;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.waitUntil;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.person.bean.SettingSectionBean;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper of the Me-tab jobs: logs a seeded user in through the login screen, opens the Me tab. */
final class MeLogin {

    private MeLogin() {
    }

    /**
     * ButterKnife's click debounce is a static flag that a runnable posted to the main looper sets
     * back; when an earlier test ended before that runnable ran, the reset looper dropped it and every
     * later ButterKnife click would be ignored.
     */
    static void clicksOn() throws Exception {
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /** Logs in on PersonLoginNewActivity as UserUtils.gotoLoginForResult opens it. */
    static void login(String name, String password) throws Exception {
        clicksOn();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        com.zalbera.cycling.AppDriver.tap(login.findViewById(R.id.common_btn));
        waitUntil("login of " + name, () -> BtApplication.getInstance().isLogin());
        // the login ends (a second after the forum accepts the token) by starting the login screen
        // again with "exit": drop it, so that no later tap reads it as the screen it opened
        waitUntil("the end of the login", () -> {
            advance(100);
            return org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null;
        });
        while (com.zalbera.cycling.AppDriver.nextStarted(login) != null) {
            // the login screen's own closing intents
        }
    }

    /** MainActivity with the Me tab (4) selected; returns its PersonMineFragment. */
    static PersonMineFragment meTab() throws Exception {
        clicksOn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        advance(100);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("mine");
        waitUntil("PersonMineFragment", () -> mine.getChildFragmentManager().findFragmentById(R.id.fl_container) != null);
        PersonMineFragment f = (PersonMineFragment) mine.getChildFragmentManager().findFragmentById(R.id.fl_container);
        // The tab shows "注册/登录" and sends taps to the login screen until USER_INFORMATION has
        // answered; a logged-in user waits for the own name in the header, as on the phone.
        if (BtApplication.getInstance().isLogin()) {
            String name = BtApplication.getInstance().getUserInfo().getUsername();
            waitUntil("the Me header of " + name, () -> {
                android.widget.TextView tvName = f.getView().findViewById(R.id.tv_name);
                return tvName != null && name.equals(String.valueOf(tvName.getText()));
            });
        }
        return f;
    }

    /** Whether a visible text of the activity contains this one, after a frame of app time (for lists filled later). */
    static boolean shows(android.app.Activity a, String text) {
        advance(20);
        return com.zalbera.cycling.AppDriver.texts(a).stream().anyMatch(t -> t.contains(text));
    }

    /** The Me tab's header (avatar, name, friends, notices), laid out. */
    static android.view.View meHeader(PersonMineFragment f) throws Exception {
        RecyclerView rv = f.getView().findViewById(R.id.recyclerview);
        rv.scrollToPosition(0);
        advance(100);
        waitUntil("the Me header", () -> rv.findViewHolderForAdapterPosition(0) != null);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps the Me list row with the given item id, as the user would after scrolling to it. */
    static void tapRow(PersonMineFragment f, int itemId) throws Exception {
        RecyclerView rv = f.getView().findViewById(R.id.recyclerview);
        waitUntil("the Me rows", () -> rowOf(f, itemId) >= 0);
        int pos = rowOf(f, itemId);
        rv.scrollToPosition(pos);
        advance(100);
        com.zalbera.cycling.AppDriver.tap(rv.findViewHolderForAdapterPosition(pos).itemView);
    }

    /** Taps a ListView row as a user would; the list hands the row's click to its item listener. */
    static void tapItem(android.widget.ListView list, int i) {
        list.setSelection(i);
        advance(10);
        android.view.View row = list.getChildAt(i - list.getFirstVisiblePosition());
        com.zalbera.cycling.AppDriver.tap(row);
        list.performItemClick(row, i, list.getItemIdAtPosition(i));
    }

    /** Taps the tab at this index above the screen's pager, and lets its page scroll in. */
    static void tab(android.app.Activity a, int i) {
        android.view.ViewGroup scroll = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.viewpager_title)).getChildAt(0);
        com.zalbera.cycling.AppDriver.tap(((android.view.ViewGroup) scroll.getChildAt(0)).getChildAt(i));
        advance(1000);
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewpager)).computeScroll();
    }

    /** Taps the view showing exactly this text in the latest dialog. */
    static void clickInDialog(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View v = find(d.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        // a tap on a label lands on the row that listens
        while (!v.hasOnClickListeners() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent();
        com.zalbera.cycling.AppDriver.tap(v);
    }

    static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()))) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The item view of the list's data row (after its header views), laid out. */
    static android.view.View rowOf(android.view.View root, int dataRow) throws Exception {
        RecyclerView rv = root.findViewById(R.id.recyclerview);
        com.zalbera.libadapter.BaseQuickAdapter<?> a = (com.zalbera.libadapter.BaseQuickAdapter<?>) rv.getAdapter();
        int pos = dataRow + a.getHeaderViewsCount();
        rv.scrollToPosition(pos);
        advance(100);
        waitUntil("row " + dataRow, () -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static int rowOf(PersonMineFragment f, int itemId) {
        RecyclerView rv = f.getView().findViewById(R.id.recyclerview);
        com.zalbera.libadapter.BaseQuickAdapter<?> a = (com.zalbera.libadapter.BaseQuickAdapter<?>) rv.getAdapter();
        for (int i = 0; i < a.getData().size(); i++) {
            SettingSectionBean s = (SettingSectionBean) a.getData().get(i);
            if (!s.isHeader && s.t.getId() == itemId) return i + a.getHeaderViewsCount();
        }
        return -1;
    }
}
