/*
 * Section adapter for plates grouped under headers. Header rows use item_plate_sub_head and show
 * the section title string. Content rows use item_community_plate and show the wrapped PlateBean's
 * icon and name.
 */
package com.zalbera.cycling.module.community.adapter;

import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.community.bean.PlateSectionBean;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.libadapter.BaseSectionQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

public class PlateSubAdapter extends BaseSectionQuickAdapter<PlateSectionBean> {

    public PlateSubAdapter() {
        super(R.layout.item_community_plate, R.layout.item_plate_sub_head, null);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, PlateSectionBean item) {
        helper.setText(R.id.tv_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlateSectionBean item) {
        // The icon falls back to ic_post_child both while loading and when loading fails.
        ImageView imageView = helper.getView(R.id.iv_plate);
        //最多加载80大小的图片
        Glide.with(mContext).load(PictureUtil.checkPictureUrl(item.t.getIcon(), 80))
                .placeholder(R.mipmap.ic_post_child)
                .error(R.mipmap.ic_post_child)
                .into(imageView);
        // Both the icon and the name are read from item.t, the PlateBean wrapped by the section
        // entry.
        helper.setText(R.id.tv_name, item.t.getName());
    }
}
