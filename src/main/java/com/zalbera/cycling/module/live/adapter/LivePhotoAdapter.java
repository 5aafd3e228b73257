/*
 * Shows a grid of selected photos as square cells sized to fit four per screen width, with the
 * last cell used as an add-photo button. The cell size is computed once from the screen width and
 * reused by every bind.
 */
package com.zalbera.cycling.module.live.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

public class LivePhotoAdapter extends BaseQuickAdapter<ImageInfo> {

    private int itemHeight;

    public LivePhotoAdapter() {
        super(R.layout.layout_post_photo, null);
    }

    private void initPhotoHeight() {
        int screenWidth = DisplayUtils.getScreenWidth(mContext);
        int gap = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
        // Seven 5dp gaps are subtracted before dividing by four; a 1080px screen with a 10px gap
        // gives (1080 - 70) / 4 = 252px.
        itemHeight = (screenWidth - gap * 7) / 4;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageInfo item) {
        // The height starts at 0, so it is computed on the first bind and kept afterwards.
        if (itemHeight <= 0)
            initPhotoHeight();
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        ViewGroup.LayoutParams layoutParams = ivPhoto.getLayoutParams();
        layoutParams.height = itemHeight;
        layoutParams.width = itemHeight;
        helper.itemView.setLayoutParams(layoutParams);
        // The last data entry, after removing header rows from the position, shows the add-photo
        // icon instead of its own path.
        if (helper.getLayoutPosition() - getHeaderViewsCount() == getData().size() - 1) {
            ivPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
            ivPhoto.setImageResource(R.mipmap.ic_order_comment_add_photo);
        } else {
            ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext)
                    .load(item.path)
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder)
                    .into(ivPhoto);
        }
    }
}
