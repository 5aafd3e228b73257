/*
 * Renders a sectioned plate list. Header entries show their header text in item_plate_head, and
 * other entries show the wrapped bean's name in item_plate_pos.
 */
package com.zalbera.cycling.module.forum.adapter;

import android.text.TextUtils;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.forum.bean.PlateSectionBean;
import com.zalbera.libadapter.BaseSectionQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

/**
 * 分组板块列表（版块列表）
 */

public class PlateSectionAdapter extends BaseSectionQuickAdapter<PlateSectionBean> {

    public PlateSectionAdapter() {
        super(R.layout.item_plate_pos, R.layout.item_plate_head, null);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, PlateSectionBean item) {
        helper.setText(R.id.tv_head, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlateSectionBean item) {
        helper.setText(R.id.tv_title, item.t.getName());
        // The right arrow appears only when getIstypes is exactly the string "1"; null or any
        // other value hides it.
        helper.setVisible(R.id.iv_arrow_right, TextUtils.equals("1", item.t.getIstypes()));
    }
}
