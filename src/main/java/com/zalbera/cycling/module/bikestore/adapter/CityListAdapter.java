/*
 * Binds BrandBean rows of cities to an indexable list with sticky section headers. sortData puts
 * the hot-city section first and orders the rest by header text, and getHeaderId groups rows under
 * one header by the first character of that text. getView and getHeaderView reuse recycled views
 * through a Holder tag and read rows by position from the list given to the constructor.
 */
package com.zalbera.cycling.module.bikestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.bean.BrandBean;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListViewAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 城市列表，按拼音首字母分组，热门城市排在最前
 * Row clicks go to Listener when one is set; without it the list view's own item click applies.
 */
public class CityListAdapter extends IndexableStickyHeaderListViewAdapter<BrandBean> {
    private static final String HOT_CITY = "热门城市";
    private Context context;
    private List<BrandBean> list;
    private Listener listener;

    public CityListAdapter(Context pContext, List<BrandBean> pList) {
        super(pList);
        context = pContext;
        list = pList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // With a null parent the layout's root attributes are ignored and the list view
            // supplies its own layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_list_item, null);
            holder = new Holder();
            holder.textView = convertView.findViewById(R.id.text);
            CheckBox checkBox = convertView.findViewById(R.id.checkbox);
            // The null check lets layouts without a checkbox work; hiding it leaves a row that
            // shows only the name.
            if (checkBox != null) checkBox.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.textView.setText(list.get(position).getName());
        // The listener is set again on each bind, so a recycled row reports its current position;
        // with no Listener the row's clicks go to the list view.
        if (listener != null) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_list_header, null);
            holder = new Holder();
            holder.textView = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.textView.setText(list.get(position).getHeader());
        return convertView;
    }

    /**
     * Ids are character codes, so "A" gives 65 and every header starting with "热" shares one id; a
     * null or empty header throws here.
     */
    @Override
    public long getHeaderId(int position) {
        // Headers that start with the same character share one sticky header.
        return list.get(position).getHeader().charAt(0);
    }

    @Override
    protected String getHeaderFromDataTtem(BrandBean dataItem) {
        return dataItem.getHeader();
    }

    @Override
    protected void sortData(List<BrandBean> pList) {
        // Headers "B", "热门城市", "A" sort to "热门城市", "A", "B"; compareTo compares UTF-16 code units,
        // so Latin letters come before other Chinese headers.
        Collections.sort(pList, new Comparator<BrandBean>() {
            @Override
            public int compare(BrandBean lhs, BrandBean rhs) {
                String str1 = lhs.getHeader();
                String str2 = rhs.getHeader();
                if (str1.equals(HOT_CITY) && !str2.equals(HOT_CITY))//热门城市放在最前面
                    return -1;
                if (!str1.equals(HOT_CITY) && str2.equals(HOT_CITY))
                    return 1;
                return str1.compareTo(str2);//首字母排序
            }
        });
    }

    /**
     * Caches the one TextView so recycled rows skip findViewById.
     */
    private static class Holder {
        TextView textView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked position and that row's bean from getItem.
     */
    public interface Listener {
        void onClick(int position, BrandBean bean);
    }
}
