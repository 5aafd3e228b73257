/*
 * Lists brands under sticky header rows in one of two modes fixed at construction. In single mode
 * the checkbox is hidden and a row click goes to the Listener; in multi mode a row click flips the
 * brand's check flag and redraws, and getSelectBrandBean collects the checked brands. Rows are
 * grouped by the first character of their header and sorted with the "当前筛选" group first and "热门品牌"
 * second.
 */
package com.zalbera.cycling.module.bikestore.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.bean.BrandBean;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BrandListAdapter extends IndexableStickyHeaderListViewAdapter<BrandBean> {
    private Activity context;
    private List<BrandBean> list;
    /**
     * True hides checkboxes and routes clicks to listener; false makes each row click toggle its
     * brand's check state.
     */
    private boolean isSingle = true;
    private Listener listener;

    public BrandListAdapter(Activity pContext, List<BrandBean> pList, boolean single) {
        super(pList);
        context = pContext;
        list = pList;
        isSingle = single;
    }

    /**
     * Scans the whole list on each call and returns a new list of the checked beans in list order,
     * empty when none are checked.
     */
    public ArrayList<BrandBean> getSelectBrandBean() {
        ArrayList<BrandBean> result = new ArrayList<>();
        for (BrandBean bean : list) {
            if (bean.isCheck()) result.add(bean);
        }
        return result;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.item_brand_list_item, null);
            holder = new Holder();
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.textView.setText(list.get(position).getName());
        holder.checkBox.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        holder.checkBox.setChecked(getItem(position).isCheck());
        // The click listener is set again on every bind so it captures this row's position rather
        // than the one the view was last used for.
        if (!isSingle)
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    (list.get(position)).setCheck(!getItem(position).isCheck());
                    notifyDataSetChanged();
                }
            });
        // In single mode a row has no click handler until setListener is called, and only rows
        // bound after that get one.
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
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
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
        // The id is the header's first character, so headers that share a first character fall
        // under one sticky header; headers must be non-empty or charAt(0) throws.
        return list.get(position).getHeader().charAt(0);
    }

    @Override
    protected String getHeaderFromDataTtem(BrandBean dataItem) {
        return dataItem.getHeader();
    }

    @Override
    protected void sortData(List<BrandBean> pList) {
        // For headers ["B","热门品牌","A","当前筛选"] the order becomes ["当前筛选","热门品牌","A","B"]; other
        // headers use String.compareTo, which orders by character code, so uppercase sorts before
        // lowercase.
        Collections.sort(pList, new Comparator<BrandBean>() {
            @Override
            public int compare(BrandBean lhs, BrandBean rhs) {
                String str1 = lhs.getHeader();
                String str2 = rhs.getHeader();
                if (str1.equals("当前筛选") && !str2.equals("当前筛选"))//当前筛选放在最前面
                    return -1;
                if (!str1.equals("当前筛选") && str2.equals("当前筛选"))
                    return 1;
                if (str1.equals("热门品牌") && !str2.equals("热门品牌"))//热门品牌放在第二位
                    return -1;
                if (!str1.equals("热门品牌") && str2.equals("热门品牌"))
                    return 1;
                // Collections.sort is stable, so brands with equal headers keep their incoming
                // order.
                return str1.compareTo(str2);//首字母排序

            }
        });
    }

    /**
     * Caches a row's views in the view tag so a reused view skips findViewById; header rows fill
     * only textView.
     */
    private class Holder {
        TextView textView;
        CheckBox checkBox;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClick(int position, BrandBean bean);
    }
}
