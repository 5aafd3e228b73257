/*
 * Shows often-visited plates as a list with one row per PlateChild, each row holding only the
 * plate's name in item_info_column. setData replaces the whole list through QuickAdapter's
 * replaceAll.
 */
package com.zalbera.cycling.module.forum.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.forum.bean.PlateChild;

import java.util.List;

/**
 * 常去板块（浏览记录）列表适配器，每行显示板块名称
 */
public class CommonPlateAdapter extends QuickAdapter<PlateChild> {

    public CommonPlateAdapter(Context context) {
        super(context, R.layout.item_info_column);
    }

    public void setData(List<PlateChild> list) {
        replaceAll(list);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PlateChild item, ViewGroup parent) {
        // Only the name is shown; fid and record are not used here.
        helper.setText(R.id.tv_info_column, item.getName());
    }
}
