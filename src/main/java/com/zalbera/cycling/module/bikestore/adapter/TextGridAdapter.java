/*
 * Shows id/name choices as a grid with one selected item, always led by a "不限" entry whose id is
 * the empty string. The selection is held as an id in selectId: getView highlights the item whose
 * id matches, a click replaces selectId, redraws and tells the listener, and getSelectId maps the
 * id back to a bean.
 */
package com.zalbera.cycling.module.bikestore.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.bean.IdAndNameBean;

import java.util.ArrayList;
import java.util.List;

public class TextGridAdapter extends BaseAdapter {
    private List<IdAndNameBean> dataList;
    private Activity context;
    /**
     * Starts as "" so that, with no selection given, the "不限" entry matches and shows as selected.
     */
    private String selectId = "";

    private Linstener linstener;

    public void setLinstener(Linstener linstener) {
        this.linstener = linstener;
    }

    public TextGridAdapter(String select, Activity pContext, List<IdAndNameBean> pData) {
        if (select == null) {
            selectId = "";
        } else {
            selectId = select;
        }
        context = pContext;
        // The caller's list is copied so inserting "不限" at position 0 does not change it.
        dataList = new ArrayList<>(pData);
        dataList.add(0, new IdAndNameBean("", "不限"));
    }

    /**
     * Replaces the existing items, keeping "不限" at position 0.
     */
    public void clearAndAddData(List<IdAndNameBean> tmpList) {
        // selectId is kept, so the old choice stays highlighted only if its id is in the new data;
        // otherwise no item matches.
        dataList.clear();
        dataList.add(new IdAndNameBean("", "不限"));
        dataList.addAll(tmpList);
        notifyDataSetChanged();
    }

    public List<IdAndNameBean> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public IdAndNameBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view;
        if (convertView == null) {
            view = (TextView) context.getLayoutInflater().inflate(R.layout.item_grid_text, null);
        } else {
            view = (TextView) convertView;
        }
        view.setText(dataList.get(position).getName());
        // Every item whose id equals selectId is highlighted, so duplicate ids highlight several
        // cells.
        if (selectId.equals(dataList.get(position).getId())) {
            view.setBackgroundResource(R.drawable.bg_item_grid_select);
            view.setTextColor(Color.WHITE);
        } else {
            view.setBackgroundResource(R.drawable.bg_item_grid);
            view.setTextColor(Color.BLACK);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked id becomes the selection and the grid redraws before the listener
                // runs, so the listener sees the new state.
                selectId = dataList.get(position).getId();
                notifyDataSetChanged();
                if (linstener != null) {
                    linstener.onClick(position, getItem(position));
                }
            }
        });
        return view;
    }

    public IdAndNameBean getSelectId() {
        // Returns the first bean whose id matches, which is "不限" when selectId is empty, and null
        // when the id is no longer in the list.
        for (IdAndNameBean bean : dataList) {
            if (bean.getId().equals(selectId))
                return bean;
        }
        return null;
    }

    public interface Linstener {
        void onClick(int position, IdAndNameBean bean);

    }
}
