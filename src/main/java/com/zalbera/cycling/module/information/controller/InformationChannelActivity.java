/*
 * Lets the user reorder information channels in a draggable list and pick one of them. Saved
 * channel sections are read as a JSON array from the preference key "KEY_CACHE_CHANNEL" into a
 * ChannelDragAdapter, and an ItemTouchHelper drives the drag moves. Tapping a non-header row below
 * the adapter's partition, or tapping the toolbar menu item, does three things: it writes the
 * adapter's current list back under the same key, posts a ModifyChannelEvent with the chosen
 * position, and closes the screen. The adapter must exist before the cache is loaded, so the
 * RecyclerView is set up first.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.information.adapter.ChannelDragAdapter;
import com.zalbera.cycling.module.information.adapter.ChannelDragCallback;
import com.zalbera.cycling.module.information.bean.ChannelSectionBean;
import com.zalbera.cycling.module.information.event.ModifyChannelEvent;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libadapter.listener.OnItemDragListener;
import com.orhanobut.logger.Logger;

import java.util.List;

public class InformationChannelActivity extends ToolbarActivity {


    /**
     * Filled by ButterKnife.bind in onCreate and null until then, so init must run after binding.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Created in initRecyclerView; initData, the click listener and saveCacheAndClose all read the
     * list through it.
     */
    private ChannelDragAdapter mAdapter;

    /**
     * Starts this screen with an empty Bundle, since no extras are read.
     */
    public static void newInstance(Context context) {
        IntentUtil.startActivity(context, InformationChannelActivity.class, new Bundle());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_channel);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Held so onPrepareOptionsMenu can change its icon and title; it stays null until
     * onCreateOptionsMenu has run, hence the null check there.
     */
    MenuItem menuItem;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comm, menu);
        menuItem = menu.findItem(R.id.menu_common);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The single menu entry saves and closes with position 0 as the selection; any other
            // item goes to the base class.
            case R.id.menu_common:
                menuShare();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Order matters: initData calls mAdapter.setNewData, so the adapter built in initRecyclerView
     * must already exist.
     */
    void init() {
        initBar();
        initRecyclerView();
        initData();
    }

    private void initBar() {
        SystemBarUtils.initStatusOrNavigation(this, true, false);
    }

    private void initData() {
        String jsonCache = SPreferencesUtils.getString(this, "KEY_CACHE_CHANNEL");
        // A missing or empty cache leaves the adapter with whatever data it starts with.
        if (!TextUtils.isEmpty(jsonCache)) {
            List<ChannelSectionBean> channels = JSON.parseArray(jsonCache, ChannelSectionBean.class);
            // A null or empty parse result is ignored the same way, so a cached "[]" does not
            // clear the list.
            if (channels != null && !channels.isEmpty()) {
                mAdapter.setNewData(channels);
            }
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new ChannelDragAdapter());
        ChannelDragCallback dragCallback = new ChannelDragCallback(mAdapter);
        // The callback is built around the adapter; the helper is attached to the RecyclerView and
        // also handed to the adapter through enableDragItem.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        mAdapter.enableDragItem(itemTouchHelper);
        // 开启拖动事件
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Logger.d("drag start");
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(InformationChannelActivity.this, R.color.gray_eb));
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                Logger.d("move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Logger.d("drag end");
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.WHITE);
            }
        };
        // While a row is dragged it turns light gray, and on drop it is set to plain white; the
        // moving callback only logs positions.
        mAdapter.setOnItemDragListener(onItemDragListener);


        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Header rows never select. For other rows only positions below getPartition()
                // count: with a partition of 5, tapping row 3 saves and closes with 3, while
                // tapping row 7 does nothing.
                if (!mAdapter.getItem(position).isHeader) {
                    if (position < mAdapter.getPartition()) {
                        saveCacheAndClose(position);
                    }
                }
            }
        });
    }

    /**
     * Runs each time the menu is prepared and gives the common item the close icon and the finish
     * title.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menuItem != null) {
            menuItem.setIcon(R.mipmap.ic_close);
            menuItem.setTitle(R.string.finish);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    void menuShare() {
        saveCacheAndClose(0);
    }

    private void saveCacheAndClose(int selectPosition) {
        // The whole adapter list, headers included, is serialized in its current dragged order, so
        // the next initData restores that order. Writing before posting means any subscriber that
        // reads this key gets the new list.
        SPreferencesUtils.setString(this, "KEY_CACHE_CHANNEL", JSON.toJSONString(mAdapter.getData()));
        BusProvider.getInstance().post(new ModifyChannelEvent(selectPosition));
        onBackPressed();
    }


    @Override
    public boolean canSlideFinish() {
        return false;
    }
}
