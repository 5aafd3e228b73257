/*
 * Drives the product library screens end to end under Robolectric. Each test opens an entry
 * screen, checks that each started Intent targets the expected activity, starts that activity
 * itself, and then waits on visible texts or adapter data while advancing the clock. The three
 * tests cover the brand page with keyword search and its two sorted tabs, a search that is cleared
 * and then retyped, and the filter screen, whose result count narrows with each choice before it
 * opens the filtered list. The helpers `names`, `find` and `recycler` read adapter data or walk
 * view trees, so the assertions can see what the screens show.
 */
package com.zalbera.cycling.module.product.controller;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.openAd;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.product.bean.ProductItemModel;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.libadapter.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J34: an ad of type 8 opens the product library: brands, then a keyword search lists matching bikes, newest or best rated first. */
@RunWith(RobolectricTestRunner.class)
public class J34ProductLibraryTest {

    @Test
    public void J34_productAdShowsBrandsAndKeywordSearchListsTheBrandsBikes() throws Exception {
        prepare(true, true);
        ADBean ad = new ADBean();
        ad.setType("8");
        Intent i = openAd(ad);
        assertEquals(ProductActivity.class.getName(), i.getComponent().getClassName());
        ProductActivity main = start(i);
        // the filter, rank and collect entries and the hot brands above, then the brands by letter
        waitUntil("the brands", () -> { advance(20); return texts(main).contains("F"); });
        // `subList(1, 8)` skips the first text and checks the next seven in order: the three
        // entries, the three hot brands, then the first letter heading. Any change in layout order
        // or in the seeded brands breaks this assertion.
        assertEquals(Arrays.asList("筛选", "排行榜", "收藏", "飞翼", "山行", "崔克", "C"), texts(main).subList(1, 8));
        // the search button of the bar opens the keyword search
        shadowOf(main).clickMenuItem(R.id.menu_common);
        // `nextStarted` returns the Intent that `main` asked to start. Robolectric does not launch
        // that activity on its own, so `start` builds it here.
        Intent s = nextStarted(main);
        assertEquals(ProductSearchActivity.class.getName(), s.getComponent().getClassName());
        ProductSearchActivity search = start(s);
        // Setting the text is what triggers the search, since no submit is tapped. The following
        // wait keeps advancing the clock until the result row appears.
        search.getEditTextKey().setText("飞翼");
        // newest first: both bikes of the brand, none of the others
        waitUntil("the bikes of the brand", () -> { advance(20); return texts(search).contains("飞翼R3 入门公路车"); });
        // The list is taken from the first `ProductSearchFragment` in the fragment manager's
        // order. That is the newest-first tab.
        RecyclerView list = recycler(search.getSupportFragmentManager().getFragments().stream().filter(ProductSearchFragment.class::isInstance).findFirst().get().getView());
        // The adapter data is counted rather than laid-out rows, so rows outside the screen still
        // count toward the 2.
        assertEquals(2, ((BaseQuickAdapter<?>) list.getAdapter()).getData().size());

        // 最新款 lists the newest years first; 热度高 the best rated first
        search.getEditTextKey().setText("车");
        // The broader keyword matches four bikes. In newest-first order the folding bike is
        // expected last, at index 3.
        waitUntil("the bikes by year", () -> names(list).size() == 4);
        assertEquals("折光F1 折叠车", names(list).get(3));
        // The tab strip's first child holds a container whose children are the tab views. Index 1
        // is the second tab, the best-rated one.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) search.findViewById(R.id.psts_product_main)).getChildAt(0)).getChildAt(0);
        tap(tabs.getChildAt(1));
        // `skip(1)` takes the second `ProductSearchFragment`, the one behind the tapped tab. Its
        // list is looked up only after the tap.
        RecyclerView hot = recycler(search.getSupportFragmentManager().getFragments().stream().filter(ProductSearchFragment.class::isInstance).skip(1).findFirst().get().getView());
        waitUntil("the bikes by rating", () -> names(hot).size() == 4);
        // The exact list pins the rating order, so two bikes with swapped ratings would fail here
        // even though the count still reads 4.
        assertEquals(Arrays.asList("飞翼R7 碳纤维公路车", "山行XC 越野山地车", "飞翼R3 入门公路车", "折光F1 折叠车"), names(hot));
    }

    @Test
    public void J34_clearingTheSearchThenTypingTheSameKeywordListsTheBikesAgain() throws Exception {
        prepare(true, true);
        ProductSearchActivity search = start(new Intent(RuntimeEnvironment.getApplication(), ProductSearchActivity.class));
        search.getEditTextKey().setText("飞翼");
        RecyclerView list = recycler(search.getSupportFragmentManager().getFragments().stream().filter(ProductSearchFragment.class::isInstance).findFirst().get().getView());
        // The wait does not advance the clock itself, so it relies on `waitUntil` letting the
        // search run.
        waitUntil("the bikes of the brand", () -> names(list).size() == 2);
        search.getEditTextKey().setText("");
        // Clearing the text must empty the same adapter. Retyping the same keyword then has to
        // search again rather than leave the list empty.
        advance(100);
        assertEquals(0, names(list).size());
        search.getEditTextKey().setText("飞翼");
        waitUntil("the bikes of the brand again", () -> { advance(20); return names(list).size() == 2; });
    }

    @Test
    public void J34_filterCountFollowsTheChoicesAndTheResultListsThoseBikes() throws Exception {
        prepare(true, true);
        ProductActivity main = start(new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class));
        waitUntil("the brands", () -> { advance(20); return texts(main).contains("F"); });
        tap(main.findViewById(R.id.tv_filter));
        Intent f = nextStarted(main);
        assertEquals(ProductFilterActivity.class.getName(), f.getComponent().getClassName());
        ProductFilterActivity filter = start(f);
        TextView result = filter.findViewById(R.id.btn_filter_result);
        // The count label and the entry-level option are both awaited, because the options load
        // separately from the count of all four bikes.
        waitUntil("the count of all bikes", () -> "查看4款车型".equals(result.getText().toString()) && find(filter.findViewById(R.id.layout_product_arg1), "入门") != null);
        // 定位 入门: two bikes; then 类型 公路车: one
        tap(find(filter.findViewById(R.id.layout_product_arg1), "入门"));
        waitUntil("the count of entry bikes", () -> "查看2款车型".equals(result.getText().toString()));
        View road = find(filter.findViewById(R.id.layout_product_arg0), "公路车");
        while (!road.hasOnClickListeners()) road = (View) road.getParent();
        tap(road);
        waitUntil("the count of entry road bikes", () -> "查看1款车型".equals(result.getText().toString()));
        advance(100);
        tap(result);
        Intent r = nextStarted(filter);
        assertEquals(FilterResultActivity.class.getName(), r.getComponent().getClassName());
        FilterResultActivity list = start(r);
        waitUntil("the filtered bike", () -> { advance(20); return texts(list).contains("飞翼R3 入门公路车"); });
        FilterResultListFragment newest = (FilterResultListFragment) list.getSupportFragmentManager().getFragments().stream().filter(FilterResultListFragment.class::isInstance).findFirst().get();
        // `xListView` has a header around its adapter, so the wrapped adapter is counted. Its
        // count of 1 matches the final filter count.
        assertEquals(1, ((HeaderViewListAdapter) newest.xListView.getAdapter()).getWrappedAdapter().getCount());
    }

    /**
     * Casts every data item to `ProductItemModel`, so this needs a `BaseQuickAdapter` holding only
     * product items.
     */
    static java.util.List<String> names(RecyclerView rv) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?>) rv.getAdapter()).getData()) out.add(((ProductItemModel) o).getName());
        return out;
    }

    /** The view under root showing exactly this text, laid out. */
    static View find(View v, String text) {
        // Every visited view advances the clock by 20. A search over 30 views therefore moves time
        // forward by 600, which also lets pending layout run before the text is compared.
        advance(20);
        // The match is exact, so a label with extra text around the word does not count.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            // The search is depth-first in child order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The first RecyclerView under the view. */
    static RecyclerView recycler(View v) {
        // Depth-first search returning the first `RecyclerView` found, or null when the tree has
        // none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
