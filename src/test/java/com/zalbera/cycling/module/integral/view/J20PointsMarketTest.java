/*
 * Drives the banana market against the backend. Helpers log in, open the market from
 * MainActivity's "info" fragment, wait for a fragment's list to fill, tap rows into
 * JfMarketDetailActivity, and run the exchange through the confirm, address and area dialogs.
 * Balances and order progress are checked on screen and also in the server's "users" and "orders"
 * collections, which dump returns and fastjson parses. The tests cover a banana-only exchange that
 * completes and charges at once, and a product costing more than the balance. They also cover a
 * mixed order whose payments leave it pending until it is cancelled and refunded, and recreation
 * closing the confirm and pay dialogs.
 */
package com.zalbera.cycling.module.integral.view;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.integral.bean.BanananRecord;
import com.zalbera.cycling.module.integral.bean.v2.JfOrderBeanV2;
import com.zalbera.cycling.module.integral.bean.v2.JfProductBeanV2;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.libadapter.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J20: the points (banana) market (balance, goods, address and area picker, orders, cancel); N7: payment. */
@RunWith(RobolectricTestRunner.class)
public class J20PointsMarketTest {

    /** Logs a seeded user in on PersonLoginNewActivity as UserUtils.gotoLoginForResult opens it. */
    static void login(String name, String password) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(login.findViewById(R.id.common_btn));
        waitUntil("login of " + name, () -> BtApplication.getInstance().isLogin());
        // After isLogin turns true, the clock is advanced 1.5 s so the login screen's follow-up
        // work can run; its queued starts are left in place, and started skips them.
        advance(1500);
    }

    /** The next started activity of this class (earlier ones, e.g. the login screen's closing intent, are skipped). */
    static <T extends Activity> T started(Activity from, Class<T> cls) throws Exception {
        Intent i;
        // Intents are taken off the queue until one targets cls, and any earlier ones are dropped;
        // if none matches, i ends up null and is passed to start.
        do {
            i = nextStarted(from);
        } while (i != null && !i.getComponent().getClassName().equals(cls.getName()));
        return cls.cast(start(i));
    }

    /** The market as the Home tab's "积分" button opens it, with its balance loaded. */
    static JfMarketActivity openMarket() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The Home tab fragment is found by the tag "info", and ll_home_jf inside it is the points
        // button.
        Fragment info = main.getSupportFragmentManager().findFragmentByTag("info");
        tap(info.getView().findViewById(R.id.ll_home_jf));
        JfMarketActivity market = started(main, JfMarketActivity.class);
        // The balance is loaded once getUserBanana is no longer null, and the assertion on
        // tv_total relies on that.
        waitUntil("the balance", () -> market.getUserBanana() != null);
        return market;
    }

    /** The list of the market's fragment of this class, once its adapter holds at least n rows. */
    static RecyclerView rows(JfMarketActivity market, Class<? extends Fragment> cls, int n) throws Exception {
        // The one-element array lets the lambda store the fragment it finds, since a local
        // variable captured by a lambda can't be reassigned; if several fragments match, the last
        // one with a view is kept.
        Fragment[] f = new Fragment[1];
        waitUntil(cls.getSimpleName(), () -> {
            for (Fragment x : market.getSupportFragmentManager().getFragments())
                if (cls.isInstance(x) && x.getView() != null) f[0] = x;
            return f[0] != null;
        });
        RecyclerView rv = f[0].getView().findViewById(R.id.recyclerview);
        // The wait counts the adapter's data rather than laid-out children, because a row can be
        // in the data before the RecyclerView lays it out.
        waitUntil(n + " rows of " + cls.getSimpleName(), () -> ((BaseQuickAdapter<?>) rv.getAdapter()).getData().size() >= n);
        return rv;
    }

    /** Taps list row i as the user would, and returns the detail screen it opens, loaded. */
    static JfMarketDetailActivity tapRow(JfMarketActivity market, RecyclerView rv, int i) throws Exception {
        // Adapter positions include header views, so data index i is shifted by the header count;
        // with one header, row 0 is at position 1.
        int pos = i + ((BaseQuickAdapter<?>) rv.getAdapter()).getHeaderViewsCount();
        rv.scrollToPosition(pos);
        advance(100);
        // findViewHolderForAdapterPosition returns a holder only after the scroll has been laid
        // out, which the advance above allows.
        tap(rv.findViewHolderForAdapterPosition(pos).itemView);
        JfMarketDetailActivity d = started(market, JfMarketDetailActivity.class);
        waitUntil("the detail", () -> text(d, R.id.tv_market_detail_title).length() > 0);
        return d;
    }

    /** Index of the "已兑换" row of this product's order in this progress, or -1. */
    static int rowOf(RecyclerView rv, long pid, int progress) {
        // Both the product id and the order progress must match, so the row picked is the order in
        // the wanted state; -1 means it is not listed yet, which the wait in openOrder uses.
        java.util.List<?> data = ((BaseQuickAdapter<?>) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            JfProductBeanV2 p = (JfProductBeanV2) data.get(i);
            if (p.getId() == pid && p.getOrderBean().getProgress() == progress) return i;
        }
        return -1;
    }

    /** Opens the order of this product and progress from the market's "已兑换" list, once it is listed. */
    static JfMarketDetailActivity openOrder(JfMarketActivity market, long pid, int progress) throws Exception {
        // The tab strip's first child holds the tab views, and index 1 is the second tab, whose
        // label is asserted before it is tapped.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) market.findViewById(R.id.psts_market)).getChildAt(0)).getChildAt(0);
        assertEquals("已兑换", ((TextView) tabs.getChildAt(1)).getText().toString());
        tap(tabs.getChildAt(1));
        // no frames are drawn here: run the pager's smooth scroll to its end as a frame would
        advance(1000);
        ((ViewPager) market.findViewById(R.id.vp_market_products)).computeScroll();
        RecyclerView exchanged = rows(market, JfExchangedProductListFragment.class, 1);
        waitUntil("the order of " + pid, () -> rowOf(exchanged, pid, progress) >= 0);
        // rowOf is called again after the wait, because the list may have been rebound since the
        // wait passed.
        return tapRow(market, exchanged, rowOf(exchanged, pid, progress));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The title bar's 取消订单 as the user sees it, or null. */
    static View cancelItem(Activity a) {
        // The clock is advanced so that the toolbar's menu has been updated before it is searched.
        advance(100);
        return shown(a.findViewById(R.id.toolbar), "取消订单");
    }

    /**
     * The search is depth-first over visible views only, so a hidden parent hides its whole
     * subtree, and the TextView found must match the text exactly.
     */
    private static View shown(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = shown(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static DialogFragment dialog(FragmentActivity a, String tag) throws Exception {
        waitUntil("dialog " + tag, () -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // Once the fragment exists, the clock is advanced so its view has been created before
        // callers use getView.
        advance(100);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Exchange on the detail screen: confirm, then fill the address dialog, the area from the picker. */
    static void exchange(JfMarketDetailActivity d) throws Exception {
        tap(d.findViewById(R.id.btn_market_detail_post));
        tap(dialog(d, "confirm_dialog").getView().findViewById(R.id.btn_confirm));
        // The address dialog is a plain Dialog rather than a fragment, so it is found as the
        // latest shown dialog.
        waitUntil("the address dialog", () -> ShadowDialog.getLatestDialog() instanceof JfAddressDialog);
        Dialog addr = ShadowDialog.getLatestDialog();
        ((EditText) addr.findViewById(R.id.et_address_name)).setText("李雷");
        ((EditText) addr.findViewById(R.id.et_address_mobile)).setText("13800000001");
        ((EditText) addr.findViewById(R.id.et_address_detail)).setText("文三路 100 号");
        tap(addr.findViewById(R.id.rl_address_choose_area));
        Dialog area = ShadowDialog.getLatestDialog();
        assertTrue(area instanceof JfAreaDialog);
        // The picker is committed without any change to its selection, which fills the area field
        // with 北京市北京市东城区; the order's thoroughfare checked in the first test comes from this step.
        tap(area.findViewById(R.id.btn_area_commit));
        advance(100);
        assertEquals("北京市北京市东城区", ((TextView) addr.findViewById(R.id.tv_address_area)).getText().toString());
        tap(addr.findViewById(R.id.btn_address_commit));
    }

    static String dump(String collection) {
        try {
            return backend().dump(collection);
        } catch (Exception e) {
            // An AssertionError makes a failed dump fail the test, and because it is unchecked,
            // dump can be used inside lambdas.
            throw new AssertionError(e);
        }
    }

    static long coin(long uid) {
        for (Object u : JSON.parseArray(dump("users")))
            if (((JSONObject) u).getLongValue("id") == uid) return ((JSONObject) u).getLongValue("coin");
        // Reaching this line means no user with that id is stored.
        throw new AssertionError("no user " + uid);
    }

    /** The user's newest order of the product, from the server store. */
    static JSONObject order(long uid, long pid) {
        // Every match replaces the previous one, so the order stored last in the array is
        // returned, and null is returned when there is none.
        JSONObject last = null;
        for (Object o : JSON.parseArray(dump("orders")))
            if (((JSONObject) o).getLongValue("uid") == uid && ((JSONObject) o).getLongValue("pid") == pid) last = (JSONObject) o;
        return last;
    }

    @Test
    public void J20_exchangeForBananasCompletesTheOrderAndChargesTheBalance() throws Exception {
        prepare(true, true);
        login("13800000003", "admin888");
        // The balance is read from the store before anything changes, so the later checks work on
        // differences: a balance B must become B - 50 after the bottle.
        long before = coin(3);
        JfMarketActivity market = openMarket();
        assertEquals(String.valueOf(before), text(market, R.id.tv_total));

        // At least two rows are awaited because row 0 is the bottle used here and row 1 is the
        // gloves used by the payment tests.
        JfMarketDetailActivity d = tapRow(market, rows(market, JfExchangeableProductListFragment.class, 2), 0);
        assertEquals("骑行水壶", text(d, R.id.tv_market_detail_title));
        exchange(d);
        // bananas only: the order is complete at once, with the address, and the success dialog shows
        dialog(d, "success_dialog");
        // 7001 is the bottle's product id and 3 the logged-in user's id in the store.
        JSONObject o = order(3, 7001);
        assertEquals(JfOrderBeanV2.PROGRESS_PAID_SUCCESS, o.getIntValue("progress"));
        assertEquals("东城区", o.getJSONObject("address").getString("thoroughfare"));
        assertEquals(before - 50, coin(3));

        // the market's balance and its "已兑换" tab follow the exchange
        waitUntil("the new balance", () -> String.valueOf(before - 50).equals(text(market, R.id.tv_total)));
        // the balance history ("查看详情", at the top, scrolled back to) lists the exchange
        ((AppBarLayout) market.findViewById(R.id.collapsing_toolbar_layout).getParent()).setExpanded(true, false);
        tap(market.findViewById(R.id.tv_detail));
        BananaDetailActivity history = started(market, BananaDetailActivity.class);
        RecyclerView rv = history.findViewById(R.id.rv_common);
        // Each history row is a BanananRecord, and the charge shows as -50 under the title "兑换
        // 骑行水壶".
        waitUntil("the exchange in the history", () -> {
            for (Object r : ((BaseQuickAdapter<?>) rv.getAdapter()).getData())
                if (((BanananRecord) r).getTitle().equals("兑换 骑行水壶") && ((BanananRecord) r).getNum() == -50) return true;
            return false;
        });

        JfMarketDetailActivity orderPage = openOrder(market, 7001, JfOrderBeanV2.PROGRESS_PAID_SUCCESS);
        assertEquals("兑换成功", text(orderPage, R.id.tv_market_detail_exchanged));
        assertNull("a done order can't be cancelled", cancelItem(orderPage));
    }

    @Test
    public void J20_goodsBeyondTheBalanceCannotBeExchanged() throws Exception {
        prepare(true, true);
        login("13800000005", "jie12345"); // 10 bananas; the bottle costs 50
        JfMarketActivity market = openMarket();
        JfMarketDetailActivity d = tapRow(market, rows(market, JfExchangeableProductListFragment.class, 2), 0);
        Button post = d.findViewById(R.id.btn_market_detail_post);
        // With 10 bananas against a price of 50, the post button is disabled and its label changes
        // to 香蕉不足.
        assertFalse(post.isEnabled());
        assertEquals("香蕉不足", post.getText().toString());

        // the market's more menu: 我的地址 opens the address dialog
        shadowOf(market).clickMenuItem(R.id.menu_common);
        tap(dialog(market, "more_integral").getView().findViewById(R.id.ll_my_address));
        waitUntil("the address dialog", () -> ShadowDialog.getLatestDialog() instanceof JfAddressDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void N7_moneyOrderStaysUnpaidWithTheRealPaySdksAndCanBeCancelled() throws Exception {
        prepare(true, true);
        login("13800000003", "admin888");
        // Only the banana part of the order, 30, is taken from the balance and it is returned on
        // cancellation, so the balance is B - 30 while the order is unpaid and B again once it is
        // cancelled.
        long before = coin(3);
        JfMarketActivity market = openMarket();
        JfMarketDetailActivity d = tapRow(market, rows(market, JfExchangeableProductListFragment.class, 2), 1);
        assertEquals("骑行手套", text(d, R.id.tv_market_detail_title));
        exchange(d);

        // 30 bananas + 19.9 yuan: the order waits for payment; Alipay (the real PayTask) answers unpaid
        DialogFragment pay = dialog(d, "pay_dialog");
        // The order is already stored as pending straight after the address is committed, before
        // any payment method is chosen.
        assertEquals(JfOrderBeanV2.PROGRESS_PAID_PENDING, order(3, 7002).getIntValue("progress"));
        tap(pay.getView().findViewById(R.id.layout_alipay));
        tap(pay.getView().findViewById(R.id.btn_confirm));
        waitUntil("the pay result", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        // After the failure toast, an alert dialog appears about the unpaid order; the order stays
        // pending.
        waitUntil("the unpaid prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(JfOrderBeanV2.PROGRESS_PAID_PENDING, order(3, 7002).getIntValue("progress"));

        // the product page from the market list shows 支付中… and opens the unpaid order
        RecyclerView goods = rows(market, JfExchangeableProductListFragment.class, 2);
        // The list row of the gloves has to reload with its unpaid order before the product page
        // can show 支付中….
        waitUntil("the list's unpaid order", () -> ((JfProductBeanV2) ((BaseQuickAdapter<?>) goods.getAdapter()).getData().get(1)).hasOrder());
        JfMarketDetailActivity product = tapRow(market, goods, 1);
        assertEquals("支付中…", text(product, R.id.btn_market_detail_post));
        // On the product page the button opens a second detail screen for the order itself, which
        // has the pay row.
        tap(product.findViewById(R.id.btn_market_detail_post));
        JfMarketDetailActivity unpaid = started(product, JfMarketDetailActivity.class);
        waitUntil("the unpaid order", () -> unpaid.findViewById(R.id.rl_market_detail_pay).isShown());
        // The order number on screen must equal the out_trade_no stored for the order.
        assertEquals("订单号：" + order(3, 7002).getString("out_trade_no"), text(unpaid, R.id.tv_market_detail_order_id));

        // the order page from "已兑换": WeChat pay (the WeChat stand-in answers cancelled) leaves it unpaid, then it is cancelled
        JfMarketDetailActivity orderPage = openOrder(market, 7002, JfOrderBeanV2.PROGRESS_PAID_PENDING);
        tap(orderPage.findViewById(R.id.rl_market_detail_pay));
        DialogFragment pay2 = dialog(orderPage, "pay_dialog");
        tap(pay2.getView().findViewById(R.id.layout_weixin));
        tap(pay2.getView().findViewById(R.id.btn_confirm));
        waitUntil("the WeChat pay result", () -> ShadowToast.showedToast("订单未支付"));
        assertEquals(JfOrderBeanV2.PROGRESS_PAID_PENDING, order(3, 7002).getIntValue("progress"));
        assertEquals(before - 30, coin(3));

        // The 取消订单 item is waited for until it appears in the visible toolbar, and its
        // confirmation is accepted through the alert's positive button.
        waitUntil("取消订单 in the title bar", () -> cancelItem(orderPage) != null);
        tap(cancelItem(orderPage));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("the cancel", () -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(JfOrderBeanV2.PROGRESS_CANCELED, order(3, 7002).getIntValue("progress"));
        waitUntil("the cancelled order", () -> "已取消".equals(text(orderPage, R.id.tv_market_detail_exchanged)));
        // The cancellation returns the 30 bananas, so the balance is back to the starting value.
        assertEquals(before, coin(3));
    }

    @Test
    public void N7_turningTheScreenWhileTheConfirmOrPayChoiceShowsClosesItAndLeavesTheOrderUnpaid() throws Exception {
        prepare(true, true);
        login("13800000003", "admin888");
        JfMarketActivity market = openMarket();
        // The intent of the gloves detail opened from the list is reused to build a fresh detail
        // under an ActivityController, since recreate needs that controller.
        Intent toGloves = tapRow(market, rows(market, JfExchangeableProductListFragment.class, 2), 1).getIntent();
        ActivityController<JfMarketDetailActivity> c = Robolectric.buildActivity(JfMarketDetailActivity.class, toGloves).setup();
        waitUntil("the detail", () -> text(c.get(), R.id.tv_market_detail_title).length() > 0);
        tap(c.get().findViewById(R.id.btn_market_detail_post));
        dialog(c.get(), "confirm_dialog");
        // recreate tears the activity down and builds it again, and the confirm dialog must not
        // come back afterwards.
        c.recreate();
        waitUntil("the detail after turning", () -> text(c.get(), R.id.tv_market_detail_title).length() > 0);
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("confirm_dialog"));
        // The exchange runs on the new instance, which creates order 7002 in the pending state and
        // shows the pay choice.
        exchange(c.get());
        dialog(c.get(), "pay_dialog");

        c.recreate();
        JfMarketDetailActivity again = c.get();
        waitUntil("the detail again", () -> text(again, R.id.tv_market_detail_title).length() > 0);
        // After a second recreate, the pay dialog is gone and no payment was made, so the stored
        // order is still pending.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("pay_dialog"));
        assertEquals(JfOrderBeanV2.PROGRESS_PAID_PENDING, order(3, 7002).getIntValue("progress"));
    }
}
