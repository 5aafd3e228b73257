/*
 * Binds handpicked items into list rows with a fixed-aspect banner image and a title on a
 * background colour that cycles by row position.
 */
package com.zalbera.cycling.module.community.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.community.bean.HandpickBean;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

public class CommunityHandpickAdapter extends BaseQuickAdapter<HandpickBean> {

    private int[] bgColors;

    public CommunityHandpickAdapter() {
        super(R.layout.item_community_read, null);
        this.bgColors = new int[]{R.color.violet, R.color.lightcyan, R.color.lightpink, R.color.slategray, R.color.mintcream, R.color.tan};
    }

    @Override
    protected void convert(BaseViewHolder helper, HandpickBean item) {
        ImageView imageView = helper.getView(R.id.iv_read);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Width is 1000/1080 of the screen width and height is 374/1000 of that width: a
        // 1080-pixel screen gives 1000x374, a 720-pixel one 666x249.
        layoutParams.width = DisplayUtils.getScreenWidth(mContext) * 1000 / 1080;
        layoutParams.height = layoutParams.width * 374 / 1000;
        imageView.setLayoutParams(layoutParams);

        Glide.with(mContext).load(PictureUtil.checkPictureUrl(item.getPicurl(), 640))
                .placeholder(R.drawable.bg_image_placeholder_long)
                .error(R.drawable.bg_image_placeholder_long)
                .into(imageView);

        // The six colours repeat, so position 7 uses the second one.
        helper.setBackgroundRes(R.id.tv_read_name, bgColors[helper.getAdapterPosition() % bgColors.length]);
        helper.setText(R.id.tv_read_name, item.getTitle());
    }
}
