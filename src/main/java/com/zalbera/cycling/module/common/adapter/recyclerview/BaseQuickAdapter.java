/*
 * Drives a RecyclerView from a list of items that share one inflated layout, and subclasses bind
 * each row in convert. Creation and view type pass through the overridable hooks
 * getDefItemViewType and onCreateDefViewHolder, which by default give type 0 and inflate
 * layoutResId. The caller's list is kept itself, and the add and replace methods change it and
 * send the matching notify call. A click listener set before binding is attached to each row as it
 * is bound.
 */
package com.zalbera.cycling.module.common.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Older single-layout RecyclerView adapter: one item layout (layoutResId), the data list, and an
 * item click listener. Subclasses bind each row in convert.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    protected int layoutResId;
    protected List<T> data;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // A given list is used as is, so changes made through this adapter show in the caller's
        // list and the other way round. Null starts with an empty list.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, int position, T item);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefViewHolder(parent, viewType);
    }

    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row its layout params
        // without adding it; RecyclerView adds it itself.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // The listener is checked at bind time, so one set later only reaches rows bound after
        // that.
        if (onRecyclerViewItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's position is read at click time, not at bind time, so it stays
                    // right after inserts shift the rows. It can be RecyclerView.NO_POSITION (-1)
                    // while an update is pending.
                    onRecyclerViewItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
        convert(holder, position, data.get(position));
    }

    public List<T> getData() {
        return data;
    }

    public int getDataCount() {
        return data.size();
    }

    public T getDataItem(int position) {
        return data.get(position);
    }

    public void addLast(T item) {
        data.add(item);
        // After adding to a list of 4, the size is 5 and the insert is reported at index 4.
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Inserts the items at position, before what stood there.
     */
    public void addRange(int position, List<T> items) {
        // The items go in at position and the old items from there move down. For example, x and y
        // added at 1 to [a, b] give [a, x, y, b].
        data.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    public void replaceAll(List<T> items) {
        data.clear();
        // Null just clears the list. A full refresh is sent because old and new rows are not
        // matched.
        if (items != null) data.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
