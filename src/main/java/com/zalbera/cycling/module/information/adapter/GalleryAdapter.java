/*
 * Binds photo tiles with an optional caption and an image loaded through Glide. Each tile gets a
 * random height ratio that is remembered per position. Because the height is cached, a tile keeps
 * its height when it scrolls away and back, which keeps a staggered layout stable.
 */
package com.zalbera.cycling.module.information.adapter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.bean.PhotoModel;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libwidget.HeightImageView.DynamicHeightImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Random;

/**
 * 相册适配器
 */

public class GalleryAdapter extends BaseQuickAdapter<PhotoModel> {

    private final Random mRandom;
    /**
     * Maps a data position (header rows excluded) to its height ratio; it is never cleared, so
     * ratios persist for the adapter's lifetime.
     */
    private final SparseArray<Double> mPositionHeightRatios;


    public GalleryAdapter() {
        // The null list means the adapter starts with no data.
        super(R.layout.item_gallery, null);
        mRandom = new Random();
        mPositionHeightRatios = new SparseArray<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoModel item) {
        String desc = item.getTitle();
        if (!TextUtils.isEmpty(desc)) {
            helper.setVisible(R.id.tv_item_gallery_text, true);
            helper.setText(R.id.tv_item_gallery_text, desc);
        } else {
            helper.setVisible(R.id.tv_item_gallery_text, false);
        }
        DynamicHeightImageView ivPhoto = (DynamicHeightImageView) helper.getView(R.id.div_item_gallery_image);
        // Header rows are subtracted so ratios are keyed by data position, not adapter position.
        ivPhoto.setHeightRatio(getPositionRatio(helper.getLayoutPosition() - getHeaderViewsCount()));
        // Requests the picture at size 480 through PictureUtil.
        String url = PictureUtil.producePic(item.getTitlepic(), 480);

        Glide.with(mContext).load(url)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg_image_placeholder)
                .error(R.drawable.bg_image_placeholder)
                .into(ivPhoto);
    }

    private double getPositionRatio(int position) {
        // 0.0 means "not cached yet". This is unambiguous because generated ratios are always at
        // least 1.0.
        double ratio = mPositionHeightRatios.get(position, 0.0);
        // if not yet done generate and stash the column height
        if (ratio == 0) {
            ratio = getRandomHeightRatio();
            // append is fastest when keys arrive in increasing order, and still stores the value
            // when they do not.
            mPositionHeightRatios.append(position, ratio);
        }
        return ratio;
    }

    private double getRandomHeightRatio() {
        // nextDouble is in [0,1), so the ratio is in [1.0,1.5). For example, 0.6 gives 1.3.
        return (mRandom.nextDouble() / 2.0) + 1.0; // height will be 1.0 - 1.5 the width
    }
}
