/*
 * Shows the brand index screen: a header with navigation buttons and a grid of hot brands above a
 * list of all brands grouped by initial. init reads a cached copy from shared preferences on an
 * I/O thread; checkCache shows it on the main thread if present and then always asks the network.
 * Fresh network data is drawn only when nothing was cached, but it is always written back to the
 * cache. Clicks on the buttons, the hot brands and the search menu item open other screens and
 * send statistics events, and a bus subscription reports when the product menu entry is chosen.
 */
package com.zalbera.cycling.module.product.controller;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseLazyFragment;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListView;
import com.zalbera.cycling.module.home.event.MenuViewEvent;
import com.zalbera.cycling.module.person.controller.PersonCollectActivity;
import com.zalbera.cycling.module.product.adapter.BrandListAdapter;
import com.zalbera.cycling.module.product.bean.BrandData1;
import com.zalbera.cycling.module.product.bean.BrandData2;
import com.zalbera.cycling.module.product.bean.BrandListItemData;
import com.zalbera.cycling.module.product.model.BrandModelImpl;
import com.zalbera.cycling.module.product.model.IBrandModel;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 品牌首页
 */
public class BrandFragment extends BaseLazyFragment {
    @BindView(R.id.ishlv_brand)
    IndexableStickyHeaderListView headerListView;

    private Activity mActivity;
    /**
     * Filled in onCreateOptionsMenu; null until then.
     */
    MenuItem menuItem;

    private IBrandModel brandModel;
    /**
     * Only checkCache sets this; non-null means cached data is already on screen.
     */
    private BrandData1 mBrandData;

    private List<BrandListItemData> hotBrandList;
    private List<BrandListItemData> brandListItemDatas;

    private StatisticsContract.Presenter statisticsPresenter;

    public static BrandFragment newInstance() {
        return new BrandFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    void init() {
        statisticsPresenter = new StatisticsPresenter();
        brandModel = new BrandModelImpl();
        mActivity = getActivity();
        setHasOptionsMenu(true);
        showLoadingLayout();
        // The cache read starts here rather than in lazyLoad, which is empty, so loading begins as
        // soon as the view is created.
        getCache();
    }

    @Override
    protected void lazyLoad() {

    }

    private void loadBrandList() {
        brandModel.getBrandList(new ModelCallback<BrandData1>() {
            @Override
            public void onSuccess(BrandData1 result, Object... args) {
                hideLoadingLayout();
                // With cached content already rendered, the new result is not drawn again; it only
                // replaces the cache, so it shows the next time the fragment is created.
                if (mBrandData == null) {
                    handlerData(result.getData());
                    updateUI();
                }
                saveCache(result);
            }

            @Override
            public void onFailure(String msg) {
                hideLoadingLayout();
                // A failed request leaves cached content in place and shows the error only when
                // there is none.
                if (mBrandData == null)
                    showErrorLayout(R.mipmap.ic_launcher, msg, true);
            }
        });
    }

    /**
     * Preferences key under which the whole brand response is stored as JSON.
     */
    private static String KEY_BRAND = "brand_data";

    public void checkCache(BrandData1 result) {
        mBrandData = result;
        if (result != null) {
            hideLoadingLayout();
            handlerData(result.getData());
            updateUI();
        }
        // The network request is made whether or not a cache was found, so the cache gets
        // refreshed.
        loadBrandList();
    }

    public void getCache() {
        // Reading and parsing run on the I/O scheduler and the result is delivered on the main
        // thread. RxJava 2 treats a null return from fromCallable as an error, so an empty or
        // unreadable cache reaches checkCache(null) through the error consumer.
        Observable.fromCallable(() -> {
            BrandData1 cacheData;
            try {
                String cacheText = SPreferencesUtils.getString(mActivity, KEY_BRAND);
                if (!TextUtils.isEmpty(cacheText))
                    cacheData = JSON.parseObject(cacheText, BrandData1.class);
                else
                    cacheData = null;
            } catch (Exception e) {
                e.printStackTrace();
                cacheData = null;
            }
            return cacheData;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::checkCache, e -> {checkCache(null);
                });
    }

    public void saveCache(BrandData1 data) {
        // Serializes the response and writes it under KEY_BRAND on the I/O scheduler; the emitted
        // value is ignored.
        Observable.fromCallable(() -> {
            if (data != null)
                SPreferencesUtils.setString(mActivity, KEY_BRAND, JSON.toJSONString(data));
            return data;
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }


    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        // Retry goes straight to the network and does not reread the cache.
        showLoadingLayout();
        loadBrandList();
    }

    private void handlerData(BrandData2 data) {
        hotBrandList = data.getHot();
        brandListItemDatas = new ArrayList<>();

        HashMap<String, ArrayList<BrandListItemData>> map = data.getList();
        // The keys are visited in this order, so '#' entries come before 'A' and the flat list
        // follows the index. For a map {B:[x], #:[y], A:[z]} the result is y, z, x with headers #,
        // A, B; letters without a list are skipped and keys outside these 27 are never shown.
        char[] indexKeys = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

        int length = indexKeys.length;
        for (int i = 0; i < length; i++) {
            String key = "" + indexKeys[i];
            List<BrandListItemData> list = map.get(key);
            if (list != null) {
                for (BrandListItemData itemData : list) {
                    // Each item is tagged with the letter of the section it came from.
                    itemData.setHeader(key);
                    brandListItemDatas.add(itemData);
                }
            }
        }
    }

    private void updateUI() {
        View headerView = View.inflate(mActivity, R.layout.view_brand_header, null);
        headerView.findViewById(R.id.tv_filter).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.tv_rank).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.tv_collect).setOnClickListener(onClickListener);
        GridView isgvGridList = (GridView) headerView.findViewById(R.id.isgv_grid_list);
        isgvGridList.setNumColumns(4);
        // Spacing is converted from 10dp to pixels for the screen density.
        isgvGridList.setHorizontalSpacing(DisplayUtils.dip2px(mActivity, 10f));
        isgvGridList.setVerticalSpacing(DisplayUtils.dip2px(mActivity, 10f));
        QuickAdapter<BrandListItemData> brandHotAdapter = new QuickAdapter<BrandListItemData>(mActivity, R.layout.view_item_arg_radio) {
            @Override
            protected void convert(BaseAdapterHelper helper, final BrandListItemData item, ViewGroup parent) {
                TextView textView = (TextView) helper.getView(R.id.tv_item_arg);
                int padding = DisplayUtils.dip2px(context, 10f);
                // Horizontal padding is 5 raw pixels while vertical padding is 10dp converted to
                // pixels.
                textView.setPadding(5, padding, 5, padding);
                // 名称含 "/" 时显示其后的部分，否则显示全名
                String[] names = item.getName().split("/");
                // For example 'Abc/Xyz' shows 'Xyz', 'Abc/Xyz/Q' also shows 'Xyz', and 'Abc' or
                // 'Abc/' shows 'Abc', since split drops trailing empty parts.
                textView.setText(names[names.length <= 1 ? 0 : 1]);
                textView.setBackgroundResource(R.drawable.item_dropdown_selector);
                // The item travels on the view's tag so the shared click listener can recover it
                // under the tv_item_arg case.
                textView.setTag(R.id.tag_model, item);
                textView.setOnClickListener(onClickListener);
            }
        };
        isgvGridList.setAdapter(brandHotAdapter);
        brandHotAdapter.addAll(hotBrandList);

        BrandListAdapter brandAdapter = new BrandListAdapter(mActivity, brandListItemDatas);

        // The header is added to the inner list ahead of its adapter, so the buttons and hot grid
        // scroll as the first row above the indexed brands.
        headerListView.getListView().addHeaderView(headerView);
        headerListView.setAdapter(brandAdapter);
        headerListView.getListView().setClipToPadding(false);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays null for hot-brand clicks, which send their own event inside the switch.
            String name = null;
            switch (v.getId()) {
                case R.id.tv_filter:
                    IntentUtil.startActivity(getActivity(), ProductFilterActivity.class);
                    name = "筛选";
                    break;
                case R.id.tv_rank:
                    IntentUtil.startActivity(getActivity(), ProductRankActivity.class);
                    name = "排行榜";
                    break;
                case R.id.tv_collect:
                    // The collection screen opens only when checkLogin returns true, but the
                    // navigation event below is sent either way because name is set regardless.
                    if (UserUtils.checkLogin(mActivity))
                        PersonCollectActivity.newInstance(mActivity, 3);
                    name = "收藏";
                    break;
                case R.id.tv_item_arg:
                    Object obj = v.getTag(R.id.tag_model);
                    if (obj instanceof BrandListItemData) {
                        BrandListItemData itemData = (BrandListItemData) obj;
                        Bundle bundle = new Bundle();
                        // The brand screen receives the id and the full name, including any part
                        // before a slash.
                        bundle.putString("key_brand_id", itemData.getId());
                        bundle.putString("key_brand_name", itemData.getName());
                        IntentUtil.startActivity(mActivity, BrandActivity.class, bundle);
                        //名称为item名
                        if (statisticsPresenter != null)
                            statisticsPresenter.sendEvent("p_hot", "click", itemData.getId(), itemData.getName());
                    }
                    break;
            }

            // Only the three navigation buttons send a p_nav event, labelled with the name chosen
            // above.
            if ((v.getId() == R.id.tv_filter
                    || v.getId() == R.id.tv_rank
                    || v.getId() == R.id.tv_collect)
                    && statisticsPresenter != null && !TextUtils.isEmpty(name))
                statisticsPresenter.sendEvent("p_nav", "click", null, name);
        }
    };

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Before onCreateOptionsMenu runs there is no item to update.
        if (menuItem != null) {
            menuItem.setIcon(R.mipmap.ic_search_white1);
            menuItem.setTitle("搜索");
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_comm, menu);
        menuItem = menu.findItem(R.id.menu_common);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_common) {
            menuClick();
            // Returning true marks the search item as handled so the superclass is not consulted.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void menuClick() {
        IntentUtil.startActivity(mActivity, ProductSearchActivity.class);
        if (statisticsPresenter != null)
            statisticsPresenter.sendEvent("p_search", "click", null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMenuViewEvent is delivered for the
        // fragment's whole lifetime.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        if (statisticsPresenter != null)
            statisticsPresenter.destroy();
    }

    @Subscribe
    public void onMenuViewEvent(MenuViewEvent event) {
        if (event != null && event.menuBean != null && statisticsPresenter != null) {
            // Only the product entry of the menu is counted, as a p_nav click with the brand
            // label.
            if (event.menuBean.getId() == R.id.menu_item_product) {
                statisticsPresenter.sendEvent("p_nav", "click", null, "品牌");
            }
        }
    }
}
