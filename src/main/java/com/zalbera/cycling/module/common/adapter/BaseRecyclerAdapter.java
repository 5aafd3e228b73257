/*
 * Keeps the rows in mDatas and leaves holder creation and binding to subclasses through onCreate
 * and onBind. On each bind it attaches a click listener that reports the bound position and item.
 */
package com.zalbera.cycling.module.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用RecyclerView适配器：持有数据列表，子类只需创建和绑定ViewHolder，点击整行回调位置和数据。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> mDatas = new ArrayList<>();
    /**
     * Rows bound while this is null get no click listener until they are bound again.
     */
    private OnItemClickListener<T> mListener;

    public void setOnItemClickListener(OnItemClickListener<T> li) {
        mListener = li;
    }

    /** 追加数据 */
    public void addDatas(List<T> datas) {
        // null is ignored; the list is only ever appended to here.
        if (datas == null) return;
        mDatas.addAll(datas);
        // A full refresh is used even for an append, so every visible row is bound again.
        notifyDataSetChanged();
    }

    /** 清空数据 */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final T data = mDatas.get(position);
        onBind(viewHolder, position, data);
        if (mListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position and item captured at bind time, not values looked up
                    // again when the click happens.
                    mListener.onItemClick(position, data);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    /**
     * realPosition is the same index into mDatas that data came from.
     */
    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, T data);

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }
}
