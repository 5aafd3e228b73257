/*
 * Adds swipe-menu support to BaseQuickAdapter by implementing the swipe library's manager
 * interfaces and forwarding every call to mItemManger. ItemManger is built with this adapter and
 * adds only a public bind that passes through to bindView. Subclasses still have to supply
 * getSwipeLayoutResourceId, which this abstract class leaves out.
 */
package com.zalbera.cycling.module.person.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

/**
 * 带侧滑菜单的BaseQuickAdapter：每行含一个SwipeLayout，由mItemManger记录打开的行，
 * Single模式下同一时间只打开一行。子类在convert里调用 mItemManger.bind(itemView, 数据位置)。
 */
public abstract class RecyclerSwipeAdapter<T> extends BaseQuickAdapter<T>
        implements SwipeItemMangerInterface, SwipeAdapterInterface {

    /**
     * Public and final, so subclasses can call bind from convert and the manager is never
     * replaced.
     */
    public final ItemManger mItemManger = new ItemManger(this);

    public RecyclerSwipeAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    /**
     * The overrides from here to setMode only delegate; all open-item state lives in mItemManger.
     */
    @Override
    public void openItem(int position) {
        mItemManger.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        mItemManger.closeAllExcept(layout);
    }

    @Override
    public void closeAllItems() {
        mItemManger.closeAllItems();
    }

    @Override
    public List<Integer> getOpenItems() {
        return mItemManger.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return mItemManger.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mItemManger.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mItemManger.isOpen(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mItemManger.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        // The mode is stored in the manager, not in the adapter.
        mItemManger.setMode(mode);
    }

    /**
     * 行的开关状态管理；bind 把行里的SwipeLayout（id取自getSwipeLayoutResourceId）登记到该数据位置。
     */
    public static class ItemManger extends SwipeItemRecyclerMangerImpl {

        public ItemManger(RecyclerView.Adapter adapter) {
            super(adapter);
        }

        /**
         * A thin public entry point to bindView, so code holding mItemManger can register rows.
         */
        public void bind(View view, int position) {
            bindView(view, position);
        }
    }
}
