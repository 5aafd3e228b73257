/*
 * Shows a list of images as square grid cells whose side is worked out once from the screen width.
 * The final position in the data list is always drawn as a fixed "add photo" icon, and every other
 * position loads its image path with Glide. The constructor must run initPhotoHeight before any
 * binding, since convert reads the stored size for each cell.
 */
package com.zalbera.cycling.module.live.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.common.adapter.recyclerview.BaseQuickAdapter;
import com.zalbera.cycling.module.common.adapter.recyclerview.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.util.List;

public class QuickLivePhotoAdapter extends BaseQuickAdapter<ImageInfo> {

    /**
     * Side length in pixels of each square cell. It is set once in the constructor, so a later
     * change in screen width is not picked up.
     */
    private int itemHeight;

    public QuickLivePhotoAdapter(Context context) {
        this(context, null);
    }

    public QuickLivePhotoAdapter(Context context, List<ImageInfo> data) {
        super(context, R.layout.layout_post_photo, data);
        initPhotoHeight();
    }

    private void initPhotoHeight() {
        int width = DisplayUtils.getScreenWidth(context);
        int dimension = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
        // Screen width minus seven dp_5 spacings, shared by four columns with integer division.
        // For example, 1080 px wide with dp_5 = 15 px gives (1080 - 105) / 4 = 243.
        this.itemHeight = (width - 7 * dimension) / 4;
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, ImageInfo item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_photo);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = itemHeight;
        layoutParams.width = itemHeight;
        helper.getView().setLayoutParams(layoutParams);

        // the last item is the "add photo" button
        if (helper.getAdapterPosition() == data.size() - 1) {
            // The last position ignores item.path, so the data list must carry one extra entry at
            // its end for the add button.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.mipmap.ic_order_comment_add_photo);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The same placeholder covers both loading and failure, and dontAnimate keeps recycled
            // cells from fading in.
            Glide.with(context).load(item.path).dontAnimate()
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder)
                    .into(imageView);
        }
    }
}
