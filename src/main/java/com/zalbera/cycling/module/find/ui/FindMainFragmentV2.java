/*
 * Shows the discovery page as a two-column grid of FindItem cards, with swipe-to-refresh. It first
 * fills the grid with four fixed menu cards. It then asks FindPresenter for cached data, and for
 * fresh data 200 ms later. Results arrive through the FindContract.View callbacks.
 * onSucceedDiscovery keeps the Discovery object and rebuilds the grid from it. onItemClick reads
 * each card's findItemId to open the matching screen, and the two ad cards use the stored
 * Discovery to know where to go.
 */
package com.zalbera.cycling.module.find.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.bikestore.controller.BikeStoreMainActivity;
import com.zalbera.cycling.module.common.adapter.BaseRecyclerAdapter;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.find.adapter.FindAdapter;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.find.bean.Discovery;
import com.zalbera.cycling.module.find.bean.FindItem;
import com.zalbera.cycling.module.find.contract.FindContract;
import com.zalbera.cycling.module.find.newyear.AtyBean;
import com.zalbera.cycling.module.find.presenter.FindPresenter;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.product.controller.ProductActivity;
import com.zalbera.cycling.module.route.contorller.RouteMainActivity;
import com.zalbera.cycling.overall.Url;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 主页
 */
@Deprecated
public class FindMainFragmentV2 extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener<FindItem>,FindContract.View {
    /**
     * Values stored in FindItem.findItemId; onItemClick switches on them. ID_AD_1 and ID_AD_2 are
     * only given to cards built from the magic100 and racegood ads.
     */
    public static final int ID_AD_1 = 1000;
    public static final int ID_AD_2 = 1001;
    public static final int ID_BAOXIAN = 1002;
    public static final int ID_CHEDIAN = 1003;
    public static final int ID_LUXIAN = 1004;
    public static final int ID_ZHAOCHE = 1005;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    FindAdapter adapter;

    FindPresenter findPresenter;

    /**
     * Latest value passed to onSucceedDiscovery, including null; the ad cases in onItemClick read
     * it when a card is tapped.
     */
    Discovery discovery;

    public static FindMainFragmentV2 newInstance() {
        Bundle args = new Bundle();
        FindMainFragmentV2 fragment = new FindMainFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    public FindMainFragmentV2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_main_v2, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Order matters: the adapter must exist before initMenus adds to it, and the presenter must
     * exist before the cache load and the delayed refresh use it.
     */
    void init() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestDataRefresh();
            }
        });
        // Two equal columns, so the four fixed menu cards form two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new FindAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // 50 dp is converted to pixels for the current screen density and leaves that much space
        // below the last row.
        recyclerView.setPadding(0, 0, 0, DisplayUtils.dip2px(getContext(), 50));

        initMenus();

        findPresenter = new FindPresenter(this);
        // The cached result is requested first; the network load is posted for 200 ms later, so
        // the cached cards can appear before the fresh ones replace them.
        findPresenter.loadCacheDiscovery();

        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestDataRefresh();
            }
        },200);
    }

    public void requestDataRefresh() {
        // The null check makes a refresh before init has created the presenter a no-op.
        if(findPresenter != null){
            findPresenter.loadDiscovery();
        }
    }

    /**
     * Four fixed cards in the order 车店, 路线, 找车, 保险, each with a local image and no description.
     * They stay until a non-null Discovery clears the adapter.
     */
    public void initMenus() {
        List<FindItem> data = new ArrayList<>();

        FindItem findItem = new FindItem();
        findItem.findBgRes = R.mipmap.chedian;
        findItem.findName = "车店";
        findItem.findItemId = ID_CHEDIAN;
        data.add(findItem);

        findItem = new FindItem();
        findItem.findBgRes = R.mipmap.luxian;
        findItem.findName = "路线";
        findItem.findItemId = ID_LUXIAN;
        data.add(findItem);

        findItem = new FindItem();
        findItem.findBgRes = R.mipmap.zhaoche;
        findItem.findName = "找车";
        findItem.findItemId = ID_ZHAOCHE;
        data.add(findItem);

        findItem = new FindItem();
        findItem.findBgRes = R.mipmap.baoxian;
        findItem.findName = "保险";
        findItem.findItemId = ID_BAOXIAN;
        data.add(findItem);

        adapter.addDatas(data);
    }

    @Override
    public void onItemClick(int position, FindItem data) {
        switch (data.findItemId) {
            case ID_BAOXIAN:
                InsuranceWebViewActivity.launchWithUrl(mActivity, Url.INSURANCE_HOME);
                break;
            // The ad cases do nothing when discovery or its ad is null, for example after a null
            // result cleared them.
            case ID_AD_2:
                if(discovery != null && discovery.racegood != null){
                    GotoManager.getInstance().adGoto(getActivity(), discovery.racegood);
                }
                break;
            case ID_AD_1:
                if(discovery != null && discovery.magic100 != null){
                    GotoManager.getInstance().adGoto(getActivity(), discovery.magic100);
                }
                break;
            case ID_CHEDIAN://车店
                BikeStoreMainActivity.newInstance(mActivity);
                break;
            case ID_LUXIAN:
                RouteMainActivity.newInstance(mActivity);
                break;
            case ID_ZHAOCHE://找车
                ProductActivity.launch(mActivity);
                break;
            default:
                break;
        }

    }

    @Override
    @Deprecated
    public void onFirstInit() {

    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }

    @Override
    @Deprecated
    public void onSuccessADList(ArrayList<ADBean> adList) {

    }

    @Override
    @Deprecated
    public void onSuccessFuli(AtyBean data) {

    }

    @Override
    @Deprecated
    public void onSuccessLeaseSwitch(boolean isOpen) {

    }

    @Override
    public void onSucceedDiscovery(Discovery discovery) {
        // Stored before the null check, so a null result also drops the previous ads while leaving
        // the shown cards in place; the refresh spinner is stopped in both cases.
        this.discovery = discovery;
        mSwipeRefreshLayout.setRefreshing(false);
        if(discovery == null){
            return;
        }
        // The grid is rebuilt in a fixed order: magic100, racegood, 车店, 路线, 找车, 保险. Example:
        // magic100 status 1, racegood status 0, chedian status 1, luxian and zhaoche null, baoxian
        // with status 0 gives three cards: magic100, 车店, 保险.
        adapter.clear();
        // The magic100 card uses a local background and shows picurl as its icon. The racegood
        // card below uses picurl as its background. Both carry the server's picture size for
        // layout.
        if(discovery.magic100 != null && discovery.magic100.getAnStatus() == 1){
            FindItem findItem = new FindItem();
            findItem.findBgRes = R.drawable.discovery_item_bg;
            findItem.findName = discovery.magic100.getText();
            findItem.findDes = discovery.magic100.getDescription();
            findItem.style = discovery.magic100.getStyle();
            findItem.findIconPath = discovery.magic100.getPicurl();
            findItem.picWidth = Integer.valueOf(discovery.magic100.getPic_width());
            findItem.picHeight = Integer.valueOf(discovery.magic100.getPic_height());
            findItem.findItemId = ID_AD_1;
            adapter.addItem(findItem);
        }
        if(discovery.racegood != null && discovery.racegood.getAnStatus() == 1){
            FindItem findItem = new FindItem();
            findItem.findBgUrl = discovery.racegood.getPicurl();
            findItem.findName = discovery.racegood.getText();
            findItem.findDes = discovery.racegood.getDescription();
            findItem.style = discovery.racegood.getStyle();
            findItem.picWidth = Integer.valueOf(discovery.racegood.getPic_width());
            findItem.picHeight = Integer.valueOf(discovery.racegood.getPic_height());
            findItem.findItemId = ID_AD_2;
            adapter.addItem(findItem);
        }
        if(discovery.chedian != null && discovery.chedian.getAnStatus() == 1){
            setupFindItem("车店", R.mipmap.chedian, discovery.chedian, ID_CHEDIAN);
        }
        if(discovery.luxian != null && discovery.luxian.getAnStatus() == 1){
            setupFindItem("路线", R.mipmap.luxian, discovery.luxian, ID_LUXIAN);
        }
        if(discovery.zhaoche != null && discovery.zhaoche.getAnStatus() == 1){
            setupFindItem("找车", R.mipmap.zhaoche, discovery.zhaoche, ID_ZHAOCHE);
        }
        // Unlike the other entries, baoxian is added whenever it is present, with no anStatus
        // check.
        if(discovery.baoxian != null){
            setupFindItem("保险", R.mipmap.baoxian, discovery.baoxian, ID_BAOXIAN);
        }
    }

    /**
     * Builds a menu card with a local icon and a fixed name, taking only the description and style
     * from the server entry; no picture URL or size is set.
     */
    private void setupFindItem(String findName, int iconRes, ADBean item, int itemId){
        FindItem findItem = new FindItem();
        findItem.findBgRes = iconRes;
        findItem.findName = findName;
        findItem.findDes = item.getDescription();
        findItem.style = item.getStyle();
        findItem.findItemId = itemId;
        adapter.addItem(findItem);
    }

    @Override
    public void onFailDiscovery(String msg) {
        // A failed load only stops the spinner; whatever cards are shown remain.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
