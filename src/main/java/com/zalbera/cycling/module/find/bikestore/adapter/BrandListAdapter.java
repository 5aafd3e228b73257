/*
 * Feeds brand entries into an indexable sticky-header list, grouping rows by their header text and
 * sorting them so "当前筛选" comes first, then "热门品牌", then the other headers. In single mode the
 * checkboxes are hidden and a tap on a row is forwarded to the Listener. In multi mode a tap
 * toggles the item's check flag and redraws the list, and getSelectBrandBean collects the checked
 * items. Row names and headers are read from the constructor's list by position, while the check
 * state comes from getItem(position).
 */
package com.zalbera.cycling.module.find.bikestore.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListViewAdapter;
import com.zalbera.cycling.module.find.bikestore.bean.BrandBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 品牌侧边索引ListView适配器
 * @encoding utf-8
 */
public class BrandListAdapter extends IndexableStickyHeaderListViewAdapter<BrandBean> {

    private Activity context;
    private boolean isSingle = true;//true单选fasle多选
    private List<BrandBean> list;

    public BrandListAdapter(Activity context, List<BrandBean> list, boolean isSingle) {
        super(list);
        this.context = context;
        this.list = list;
        this.isSingle = isSingle;
    }

    /**
     * Builds a new list of checked brands in the stored list's order, and returns an empty list
     * when none are checked.
     */
    public ArrayList<BrandBean> getSelectBrandBean() {
        ArrayList<BrandBean> list = new ArrayList<BrandBean>();
        for (BrandBean b : this.list) {
            if (b.isCheck()) list.add(b);
        }
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflates the row with no parent and caches its views in a Holder tag, so recycled rows
        // skip the findViewById calls.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.item_brand_list_item, null);
            holder = new Holder();
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.textView.setText(list.get(position).getName());
        holder.checkBox.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        holder.checkBox.setChecked(getItem(position).isCheck());
        // In multi mode a tap only flips the check flag and redraws, and the Listener is never
        // called.
        if (!isSingle) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.get(position).setCheck(!getItem(position).isCheck());
                    notifyDataSetChanged();
                }
            });
        }
        // In single mode a tap is reported only when a listener has been set.
        if (listener != null && isSingle) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(position, getItem(position));
                }
            });
        }
        return convertView;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.item_brand_list_header, null);
            holder = new Holder();
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.textView.setText(list.get(position).getHeader());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the header's first character, so headers that share a first character count as
        // one group, and an empty header throws StringIndexOutOfBoundsException.
        return list.get(position).getHeader().charAt(0);
    }

    @Override
    protected String getHeaderFromDataTtem(BrandBean dataItem) {
        return dataItem.getHeader();
    }

    @Override
    protected void sortData(List<BrandBean> dataList) {
        Collections.sort(dataList, new Comparator<BrandBean>() {
            @Override
            public int compare(BrandBean lhs, BrandBean rhs) {
                String lf = lhs.getHeader();
                String rh = rhs.getHeader();
                if(!lf.equals("当前筛选") && rh.equals("当前筛选")) return 1;
                if(lf.equals("当前筛选") && !rh.equals("当前筛选")) return -1;
                if(!lf.equals("热门品牌") && rh.equals("热门品牌")) return 1;
                if(lf.equals("热门品牌") && !rh.equals("热门品牌")) return -1;
                return lf.compareTo(rh);
            }
        });
    }

    private class Holder {
        TextView textView;
        CheckBox checkBox;
    }

    /**
     * Read only in single mode, when getView binds a row.
     */
    private Listener listener;

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClick(int position, BrandBean item);
    }
}
