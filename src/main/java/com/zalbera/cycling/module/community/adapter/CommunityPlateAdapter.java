/*
 * Binds forum plates into grid items: an icon at the 80 size loaded with Glide, the same default
 * image while loading and on error, and the plate name.
 */
package com.zalbera.cycling.module.community.adapter;

import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

public class CommunityPlateAdapter extends BaseQuickAdapter<PlateBean> {

    public CommunityPlateAdapter() {
        super(R.layout.item_community_plate, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlateBean item) {
        ImageView imageView = helper.getView(R.id.iv_plate);
        Glide.with(mContext).load(PictureUtil.checkPictureUrl(item.getPicurl(), 80))
                .placeholder(R.mipmap.ic_community_home_defualt)
                .error(R.mipmap.ic_community_home_defualt)
                .into(imageView);
        helper.setText(R.id.tv_name, item.getName());
    }
}
