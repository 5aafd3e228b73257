/*
 * Binds each PlateBean in a flat list to the item_plate_pos row, setting the plate's name as the
 * title and showing the right-arrow icon only when getIsclub() equals 1.
 */
package com.zalbera.cycling.module.community.adapter;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

public class PlateAdapter extends BaseQuickAdapter<PlateBean> {

    public PlateAdapter() {
        super(R.layout.item_plate_pos, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlateBean item) {
        helper.setText(R.id.tv_title, item.getName());
        //角标只有圈子才显示
        helper.setVisible(R.id.iv_arrow_right, item.getIsclub() == 1);
    }
}
