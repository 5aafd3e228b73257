/*
 * Shows two three-column grids in a dialog page: one of channels handed in through newInstance,
 * and one of shortcut tiles for the bike store, route and product screens. Three fixed tiles are
 * shown at once; the discovery presenter's result then replaces them with the entries it reports
 * as active (anStatus 1). Tapping a tile opens the matching activity by its id, while tapping a
 * channel posts that channel object on the shared bus for whoever subscribes.
 */
package com.zalbera.cycling.module.information.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.controller.BikeStoreMainActivity;
import com.zalbera.cycling.module.common.adapter.BaseRecyclerAdapter;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.find.adapter.FindAdapter;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.find.bean.Discovery;
import com.zalbera.cycling.module.find.bean.FindItem;
import com.zalbera.cycling.module.find.contract.FindContract;
import com.zalbera.cycling.module.find.presenter.FindPresenterV2;
import com.zalbera.cycling.module.information.bean.InfoNavigation;
import com.zalbera.cycling.module.product.controller.ProductActivity;
import com.zalbera.cycling.module.route.contorller.RouteMainActivity;

import java.util.ArrayList;
import java.util.List;

public class NaviDialogChannelFragment extends Fragment implements FindContract.ViewV2, BaseRecyclerAdapter.OnItemClickListener<FindItem>{
    private static final int SPAN_COUNT = 3;
    private View rootView;
    private RecyclerView rvChannels;
    private ChannelAdapter channelAdapter;
    private List<InfoNavigation.Channel> channelList;
    private RecyclerView rvFinds;
    private FindAdapter findAdapter;
    private FindPresenterV2 mFindPresenter;

    /**
     * Tile ids read by onItemClick to choose which activity to open.
     */
    public static final int ID_CHEDIAN = 1003;
    public static final int ID_LUXIAN = 1004;
    public static final int ID_ZHAOCHE = 1005;

    /**
     * The list is stored on the instance field directly, not in the arguments bundle.
     */
    public static Fragment newInstance(List<InfoNavigation.Channel> channelList) {
        NaviDialogChannelFragment fragment = new NaviDialogChannelFragment();
        fragment.channelList = channelList;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_information_channel,container,false);
        rvChannels = (RecyclerView) rootView.findViewById(R.id.rv_channels);
        rvChannels.setLayoutManager(new GridLayoutManager(getActivity(),SPAN_COUNT));
        channelAdapter = new ChannelAdapter();
        rvChannels.setAdapter(channelAdapter);

        rvFinds = (RecyclerView) rootView.findViewById(R.id.rv_finds);
        rvFinds.setLayoutManager(new GridLayoutManager(getActivity(),SPAN_COUNT));
        findAdapter = new FindAdapter(getActivity());
        mFindPresenter = new FindPresenterV2(this);
        rvFinds.setAdapter(findAdapter);
        findAdapter.setOnItemClickListener(this);
        initMenus();
        // Loading starts after initMenus, so the fixed tiles stay visible until a successful
        // result replaces them; onFailDiscovery leaves them as they are.
        mFindPresenter.loadDiscovery();
        return rootView;
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onHideLoading() {
    }

    @Override
    public void onSucceedDiscovery(Discovery discovery) {
        // A null result returns before clear, so the fixed tiles remain.
        if (discovery == null) return;
        findAdapter.clear();
        // Only entries with anStatus 1 are added, in the order magic100, store, route, product.
        // For example, if only luxian is active, the grid ends up with a single route tile.
        if (discovery.magic100 != null && discovery.magic100.getAnStatus() == 1) {
            FindItem findItem = new FindItem();
            findItem.findBgRes = R.drawable.discovery_item_bg;
            findItem.findName = discovery.magic100.getText();
            findItem.findDes = discovery.magic100.getDescription();
            findItem.style = discovery.magic100.getStyle();
            findItem.findIconPath = discovery.magic100.getPicurl();
            // The width and height strings must hold decimal integers, or Integer.valueOf throws
            // NumberFormatException.
            findItem.picWidth = Integer.valueOf(discovery.magic100.getPic_width());
            findItem.picHeight = Integer.valueOf(discovery.magic100.getPic_height());
            // Id 1000 matches none of the cases in onItemClick, so tapping this tile does nothing.
            findItem.findItemId = 1000;
            // 添加至adapter
            findAdapter.addItem(findItem);
        }
        if (discovery.chedian != null && discovery.chedian.getAnStatus() == 1) {
            setupFindItem("车店库",R.mipmap.chedian,discovery.chedian,ID_CHEDIAN);
        }
        if (discovery.luxian != null && discovery.luxian.getAnStatus() == 1) {
            setupFindItem("路线库",R.mipmap.luxian,discovery.luxian,ID_LUXIAN);
        }

        if (discovery.zhaoche != null && discovery.zhaoche.getAnStatus() == 1) {
            setupFindItem("产品库",R.mipmap.zhaoche,discovery.zhaoche,ID_ZHAOCHE);
        }
    }

    @Override
    public void onFailDiscovery(String msg) {
    }

    /**
     * Builds a tile from a fixed name and icon plus the description and style taken from the ad
     * entry.
     */
    private void setupFindItem(String key,int resId,ADBean adBean,int id){
        FindItem findItem = new FindItem();
        findItem.findBgRes = resId;
        findItem.findName = key;
        findItem.findDes = adBean.getDescription();
        findItem.style = adBean.getStyle();
        findItem.findItemId = id;
        // 添加至adapter
        findAdapter.addItem(findItem);
    }

    /**
     * Adds the tiles in the order store, route, product; the product item is built first but
     * appended last.
     */
    private void initMenus(){
        List<FindItem> menus = new ArrayList<>();
        FindItem findItem = new FindItem();
        findItem.findItemId = ID_ZHAOCHE;
        findItem.findBgRes = R.mipmap.zhaoche;
        findItem.findName = "产品库";
        FindItem findItem2 = new FindItem();
        findItem2.findItemId = ID_CHEDIAN;
        findItem2.findBgRes = R.mipmap.chedian;
        findItem2.findName = "车店库";
        menus.add(findItem2);
        FindItem findItem3 = new FindItem();
        findItem3.findItemId = ID_LUXIAN;
        findItem3.findBgRes = R.mipmap.luxian;
        findItem3.findName = "路线库";
        menus.add(findItem3);
        menus.add(findItem);
        findAdapter.addDatas(menus);
    }

    @Override
    public void onItemClick(int position, FindItem data) {
        switch (data.findItemId) {
            case ID_CHEDIAN:// 车店
                BikeStoreMainActivity.newInstance(getActivity());
                break;
            case ID_LUXIAN://路线
                RouteMainActivity.newInstance(getActivity());
                break;
            case ID_ZHAOCHE:
                ProductActivity.launch(getActivity());
                break;
            default:
                break;
        }
    }


    private class ChannelAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_channel, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(channelList.get(position));
        }

        @Override
        public int getItemCount() {
            // A null channel list shows an empty grid instead of throwing.
            return channelList == null ? 0 : channelList.size();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvChannel;
        private InfoNavigation.Channel channelBean;
        private static final String NEW_TAG = " New";

        public ViewHolder(View itemView) {
            super(itemView);
            tvChannel = (TextView) itemView.findViewById(R.id.tv_channel);
            itemView.setOnClickListener(this);
        }

        /**
         * The bean is kept so the click handler posts whichever channel this holder last showed
         * after recycling.
         */
        public void bind(InfoNavigation.Channel channelBean) {
            this.channelBean = channelBean;
            String channel_name = channelBean.getChannel_name();
            tvChannel.setText(channel_name);
        }

        @Override
        public void onClick(View v) {
            // The Channel object itself is the bus event.
            BusProvider.getInstance().post(channelBean);
        }
    }
}
