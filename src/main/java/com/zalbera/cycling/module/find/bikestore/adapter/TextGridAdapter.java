/*
 * Shows a grid of id/name choices that starts with a "不限" entry whose id is empty, and highlights
 * the entry whose id equals selectId. Tapping a cell stores that cell's id as selectId, redraws
 * the grid to move the highlight, and then notifies the optional Linstener. getSelectId maps the
 * stored id back to its bean. A null initial selection becomes "", so the "不限" entry is selected
 * by default.
 */
package com.zalbera.cycling.module.find.bikestore.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.find.bikestore.bean.IdAndNameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @encoding utf-8
 */
public class TextGridAdapter extends BaseAdapter {

    private Activity context;
    private List<IdAndNameBean> dataList;
    private String selectId;//当前选择得id

    public void setLinstener(Linstener linstener) {
        this.linstener = linstener;
    }

    private Linstener linstener;

    public TextGridAdapter(String selectId, Activity context, List<IdAndNameBean> dataList) {
        // Null becomes "", which lets equals in getView run without a null check and matches the
        // "不限" entry.
        if(selectId == null) {
            this.selectId = "";
        } else {
            this.selectId = selectId;
        }
        this.context = context;
        // Copies the caller's list so that inserting "不限" leaves the original list unchanged.
        this.dataList = new ArrayList<IdAndNameBean>(dataList);
        this.dataList.add(0, new IdAndNameBean("", "不限"));
    }

    /**
     * Replaces the existing items, keeping "不限" at position 0.
     */
    public void clearAndAddData(List<IdAndNameBean> addData) {
        // selectId is kept, so if the new data lacks that id, no cell is highlighted and
        // getSelectId returns null.
        dataList.clear();
        dataList.add(new IdAndNameBean("", "不限"));
        dataList.addAll(addData);
        notifyDataSetChanged();
    }

    public List<IdAndNameBean> getDataList() {
        // Returns the live list, so position 0 is always the inserted "不限" entry rather than a
        // caller item.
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
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        TextView textView;
        if (view == null) {
            // The item_grid_text layout root must be a TextView, because both new and recycled
            // views are cast to one.
            textView = (TextView) context.getLayoutInflater().inflate(R.layout.item_grid_text, null);
        } else {
            textView = (TextView) view;
        }
        textView.setText(dataList.get(position).getName());
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // previous cell's highlight.
        if (selectId.equals(dataList.get(position).getId())) {
            textView.setBackgroundResource(R.drawable.bg_item_grid_select);
            textView.setTextColor(0xffffffff);
        } else {
            textView.setBackgroundResource(R.drawable.bg_item_grid);
            textView.setTextColor(0xff000000);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before the redraw and the listener call, so both see
                // the new choice.
                selectId = dataList.get(position).getId();
                TextGridAdapter.this.notifyDataSetChanged();
                if (linstener != null) {
                    linstener.onClick(position, getItem(position));
                }
            }
        });
        return textView;
    }

    public interface Linstener {
        public void onClick(int position, IdAndNameBean item);
    }

    /**
     * Returns the first bean whose id equals selectId, or null if none matches. For "", the "不限"
     * entry at position 0 always wins.
     */
    public IdAndNameBean getSelectId() {
        for (IdAndNameBean bean : dataList) {
            if (bean.getId().equals(selectId)) return bean;
        }
        return null;
    }
}
