/*
 * Shows each PlateBean as one item_info_column row holding only its name, with no initial data
 * passed to the base adapter.
 */
package com.zalbera.cycling.module.forum.adapter;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

/**
 * 大板块子板块适配器
 */

public class PlateChildAdapter extends BaseQuickAdapter<PlateBean> {
    public PlateChildAdapter() {
        super(R.layout.item_info_column, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlateBean item) {
        helper.setText(R.id.tv_info_column, item.getName());
    }
}
