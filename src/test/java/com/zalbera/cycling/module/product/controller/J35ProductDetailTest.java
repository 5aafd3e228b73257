/*
 * Exercises the bike detail opened from a type-8 ad carrying product id 4001. The tests cover the
 * specs, the nearby sellers, posting or refusing a review, collecting from the more dialog,
 * loading after a location failure, and switching to another bike of the same serial. Tests that
 * need a user call `login` after `prepare` and before opening any screen. Tests that need a
 * position set it through `LocationClient` before the detail opens. Server effects are checked by
 * matching substrings in `backend().dump` of named tables, and dialog rows are located with
 * `MoreRow.find`, which does not advance the clock.
 */
package com.zalbera.cycling.module.product.controller;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.openAd;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;


import com.baidu.location.LocationClient;
import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.controller.StoreIssueCommentActivity;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J35: a product ad opens the bike's detail: specs, nearby sellers, reviews, collect. */
@RunWith(RobolectricTestRunner.class)
public class J35ProductDetailTest {

    /** Logs in on PersonLoginNewActivity as UserUtils.gotoLoginForResult opens it. */
    static void login(String name, String password) throws Exception {
        // The Intent is shaped as its documented caller builds it: a Bundle under the `bundle`
        // extra with `isReturn` set to true.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        // `setup()` takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(login.findViewById(R.id.common_btn));
        // After the application reports a login, 1500 more is advanced so that work following the
        // login runs before the caller opens screens.
        waitUntil("login of " + name, () -> BtApplication.getInstance().isLogin());
        advance(1500);
    }

    /** The detail of product 4001 as a product ad with that id opens it. */
    static ProductDetailActivity openFromAd() throws Exception {
        ADBean ad = new ADBean();
        ad.setType("8");
        // The id 4001 is what the seller, review and collect assertions below refer to, including
        // the `product:4001` and target 4001 entries on the server.
        ad.setId("4001");
        Intent i = openAd(ad);
        assertEquals(ProductDetailActivity.class.getName(), i.getComponent().getClassName());
        return start(i);
    }

    static String text(Activity a, int id) {
        // Throws a `ClassCastException` if the id does not name a `TextView`, and returns the text
        // as shown.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void J35_productAdShowsSpecsSellersNearbyAndAReviewIsPosted() throws Exception {
        prepare(true, true);
        login("骑行小李", "123456");
        AppDriver.forgetLocation();
        LocationClient.setPosition(30.2600, 120.1400, "杭州市", "浙江省杭州市西湖区");
        ProductDetailActivity detail = openFromAd();
        waitUntil("the product", () -> "飞翼R3 入门公路车".equals(text(detail, R.id.tv_product_detail_name)));
        advance(100);
        // This spec is visible before the detailed specs are opened.
        assertTrue(texts(detail).contains("9.5kg"));
        // the detailed specs open for a logged-in user
        tap(detail.findViewById(R.id.tv_product_switch));
        advance(100);
        assertTrue(texts(detail).contains("铝合金"));
        // The sellers entry is expected to be visible for this logged-in user with a position set.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_product_shop).getVisibility());

        // the sellers of the brand near the user
        tap(detail.findViewById(R.id.tv_product_shop));
        Intent s = nextStarted(detail);
        assertEquals(ProductLocalStoreActivity.class.getName(), s.getComponent().getClassName());
        ProductLocalStoreActivity stores = start(s);
        waitUntil("the sellers", () -> { advance(20); return texts(stores).contains("西湖单车工坊"); });

        // a review: the comment list, the writing screen, back with the text
        advance(100);
        // The review entry is tapped on the detail itself. The stores screen was only built by
        // `start` and stays a separate object.
        tap(detail.findViewById(R.id.comment));
        Intent c = nextStarted(detail);
        assertEquals(ProductCommentActivity.class.getName(), c.getComponent().getClassName());
        ProductCommentActivity comments = start(c);
        advance(100);
        tap(comments.findViewById(R.id.btn_issue_comment));
        Intent w = nextStarted(comments);
        assertEquals(StoreIssueCommentActivity.class.getName(), w.getComponent().getClassName());
        StoreIssueCommentActivity write = start(w);
        ((EditText) write.findViewById(R.id.edittext)).setText("轻快好骑，通勤很合适");
        ((RatingBar) write.findViewById(R.id.stars)).setRating(3);
        advance(100);
        tap(write.findViewById(R.id.send));
        // Robolectric does not carry results between activities on its own, so `receiveResult`
        // hands the writer's result Intent to the comment list as the answer to `w`.
        shadowOf(comments).receiveResult(w, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        waitUntil("the review on the list", () -> { advance(20); return texts(comments).contains("轻快好骑，通勤很合适"); });
        // The dump is matched as one substring, so the key order and the `3.0` form of the star
        // must appear exactly as written.
        assertTrue(backend().dump("shop_comments").contains("\"target\":\"product:4001\",\"uid\":1,\"content\":\"轻快好骑，通勤很合适\",\"star\":3.0"));
        // 3 stars read back as 3 on the list's five-star bar
        assertEquals(3f, ((RatingBar) comments.hasCommentlayout.getChildAt(0).findViewById(R.id.stars)).getRating(), 0);
    }

    @Test
    public void J35_emptyReviewIsRefusedAndNothingIsSent() throws Exception {
        prepare(true, true);
        login("骑行小李", "123456");
        Bundle b = new Bundle();
        b.putString("PRODUCT_ID_KEY", "4001");
        ProductCommentActivity comments = start(new Intent(RuntimeEnvironment.getApplication(), ProductCommentActivity.class).putExtra("bundle", b));
        // The seeded review must be listed before the writing screen opens, so the refusal below
        // is not confused with a list still loading.
        waitUntil("the reviews", () -> { advance(20); return texts(comments).contains("入门够用，重量略重。"); });
        tap(comments.findViewById(R.id.btn_issue_comment));
        StoreIssueCommentActivity write = start(nextStarted(comments));
        advance(300);
        // Send is tapped with the text box never filled.
        tap(write.findViewById(R.id.send));
        advance(300);
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        // A null result Intent means the comment list would receive nothing to post.
        assertNull(shadowOf(write).getResultIntent());
    }

    @Test
    public void J35_collectThenUncollectFromTheMoreMenu() throws Exception {
        prepare(true, true);
        login("骑行小李", "123456");
        LocationClient.setPosition(30.2600, 120.1400, "杭州市", "浙江省杭州市西湖区");
        ProductDetailActivity detail = openFromAd();
        waitUntil("the product", () -> "飞翼R3 入门公路车".equals(text(detail, R.id.tv_product_detail_name)));
        stubs.server.BackendServer server = backend();
        // Substring expected in the `marks` table, with uid 1 being what the server records for
        // the user logged in above.
        String mark = "\"kind\":\"product_collect\",\"uid\":1,\"target\":\"4001\"";
        advance(100);
        tap(detail.findViewById(R.id.more));
        advance(100);
        // The same dialog row is tapped twice: the first tap adds the mark, the second removes it.
        clickInDialog("收藏");
        waitUntil("the collect on the server", () -> server.dump("marks").contains(mark));
        waitUntil("the switch on", () -> collectSwitchOn());
        clickInDialog("收藏");
        waitUntil("the collect removed on the server", () -> !server.dump("marks").contains(mark));
        waitUntil("the switch off", () -> !collectSwitchOn());
    }

    @Test
    public void J35_withoutAPositionTheDetailLoadsAfterTheLocationFailureNotice() throws Exception {
        prepare(true, true);
        ProductDetailActivity detail = openFromAd();
        advance(1000);
        // After 1000 the name is still empty, because the detail waits for a position that never
        // comes.
        assertEquals("", text(detail, R.id.tv_product_detail_name));
        // no fix within 6 s: the notice, then the detail with the fallback position
        advance(5500);
        assertEquals("定位失败，请检查定位权限后重试", ShadowToast.getTextOfLatestToast());
        waitUntil("the product", () -> "飞翼R3 入门公路车".equals(text(detail, R.id.tv_product_detail_name)));
    }

    @Test
    public void J35_pickingAnotherBikeOfTheSerialShowsOnlyItsSpecs() throws Exception {
        prepare(true, true);
        LocationClient.setPosition(30.2600, 120.1400, "杭州市", "浙江省杭州市西湖区");
        ProductDetailActivity detail = openFromAd();
        waitUntil("the product", () -> "飞翼R3 入门公路车".equals(text(detail, R.id.tv_product_detail_name)));
        advance(100);
        // the name opens the serial's bikes; pick the R7
        tap(detail.findViewById(R.id.tv_product_detail_name));
        advance(400);
        // The serial's bikes are looked up under `fl_layout` after the name tap.
        tap(MoreRow.find(detail.findViewById(R.id.fl_layout), "飞翼R7 碳纤维公路车"));
        waitUntil("the R7", () -> "飞翼R7 碳纤维公路车".equals(text(detail, R.id.tv_product_detail_name)));
        advance(100);
        ListAdapter basic = ((ListView) detail.findViewById(R.id.layout_product_arg0).findViewById(R.id.islv_list)).getAdapter();
        // The basic-spec list has exactly 4 rows for the R7. A list holding both bikes' rows would
        // count more.
        assertEquals("rows of the basic specs", 4, basic.getCount());
        assertTrue(texts(detail).contains("22速"));
        assertFalse("the R3's 18速 still shown", texts(detail).contains("18速"));
    }

    /**
     * Advances 20 and then finds the label in the latest dialog. It climbs parents until one holds
     * `ss_more_switch`, so the label and its switch must share a row.
     */
    private static boolean collectSwitchOn() {
        advance(20);
        View row = MoreRow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏");
        while (row.findViewById(R.id.ss_more_switch) == null) row = (View) row.getParent();
        return ((com.zalbera.cycling.module.common.view.SlideSwitch) row.findViewById(R.id.ss_more_switch)).getState();
    }

    /** Taps the row showing this text in the latest dialog. */
    static void clickInDialog(String text) {
        // The label may not be clickable itself, so the loop climbs to the nearest ancestor with a
        // click listener and taps that.
        View v = MoreRow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    static final class MoreRow {
        /**
         * Exact-text depth-first search that, unlike the library test's `find`, does not advance
         * the clock. Returns null when nothing matches.
         */
        static View find(View v, String text) {
            if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View f = find(((ViewGroup) v).getChildAt(i), text);
                    if (f != null) return f;
                }
            }
            return null;
        }
    }
}
