/*
 * Binds each read entry to a row that shows its picture as a fixed-ratio banner and its title
 * below. The banner size is recomputed from the screen width on every bind, and the picture URL
 * goes through PictureUtil.checkPictureUrl with 640 before Glide loads it.
 */
package com.zalbera.cycling.module.community.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.community.bean.ReadBean;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

public class CommunityReadAdapter extends BaseQuickAdapter<ReadBean> {

    public CommunityReadAdapter() {
        super(R.layout.item_community_read, null);

    }

    @Override
    protected void convert(BaseViewHolder helper, ReadBean item) {
        ImageView imageView = helper.getView(R.id.iv_read);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Multiplying before dividing keeps integer precision. On a 1080 px screen the width is
        // 1000 px and the height is 1000 * 374 / 1000 = 374 px, so the same ratio holds on any
        // screen width.
        int width = DisplayUtils.getScreenWidth(mContext) * 1000 / 1080;
        layoutParams.width = width;
        layoutParams.height = width * 374 / 1000;
        imageView.setLayoutParams(layoutParams);
        Glide.with(mContext)
                .load(PictureUtil.checkPictureUrl(item.getPicurl(), 640))
                .placeholder(R.drawable.bg_image_placeholder_long)
                .error(R.drawable.bg_image_placeholder_long)
                .into(imageView);
        helper.setText(R.id.tv_read_name, item.getTitle());
    }
}
