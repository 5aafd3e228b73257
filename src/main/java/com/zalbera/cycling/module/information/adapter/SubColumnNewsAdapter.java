/*
 * Binds sub-column news rows with a title, video play marker, heat, writer and a rounded,
 * center-cropped thumbnail. The title turns gray when a read flag exists under the title key. The
 * crop and corner transformations are created on the first image load and then shared by every
 * row. The adapter sets no click handling of its own.
 */
package com.zalbera.cycling.module.information.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.glide.transformations.RoundedCornersTransformation;
import com.zalbera.cycling.module.information.bean.SubColumnNewsBean;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class SubColumnNewsAdapter extends BaseQuickAdapter<SubColumnNewsBean> {
    /**
     * Created lazily in setGlideImage together with roundedCornersTransformation, then reused for
     * all rows.
     */
    private CenterCrop centerCrop;
    private RoundedCornersTransformation roundedCornersTransformation;

    public SubColumnNewsAdapter(List<SubColumnNewsBean> data) {
        super(R.layout.item_sub_column_news, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SubColumnNewsBean item) {
        // A null item is skipped and nothing in the row is bound.
        if (item != null) {
            helper.setText(R.id.tv_column_news_title, item.getTitle());
            // The play marker shows only when show_video_play equals 1; any other value hides it.
            helper.setVisible(R.id.iv_column_video_play, item.getShow_video_play() == 1);
            Log.d("haha4", "heat:" + item.getHeat());
            // Heat goes straight into the text view, with no formatting applied.
            helper.setText(R.id.tv_column_heat, item.getHeat());
            setGlideImage(mContext, (ImageView) helper.getView(R.id.iv_column_news), PictureUtil.producePic(item.getTitlepic(), 400), R.drawable.bg_image_placeholder);
            // The color is set in both branches so a recycled row never keeps the color of an
            // earlier item.
            if (ReadedUtils.isReadedByKey(mContext, item.getTitle(), 0)) {
                helper.setTextColor(R.id.tv_column_news_title, mContext.getResources().getColor(R.color.text_second_gray_color));
            } else {
                helper.setTextColor(R.id.tv_column_news_title, mContext.getResources().getColor(R.color.text_first_black_color));
            }
            helper.setText(R.id.tv_column_writer, item.getWriter());
        }
    }

    private void setGlideImage(Context context, ImageView img, String url, final int placeResImage) {
        // Both transformations are built in this one block, so checking centerCrop alone covers
        // both.
        if (centerCrop == null) {
            centerCrop = new CenterCrop();
            roundedCornersTransformation = new RoundedCornersTransformation(mContext, mContext.getResources().getDimensionPixelOffset(R.dimen.image_round_corner), 0);
        }
        // Crops first and then rounds the corners; the same placeholder resource is shown while
        // loading and on error.
        Glide.with(context).load(url).placeholder(placeResImage).error(placeResImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL).transform(centerCrop, roundedCornersTransformation).into(img);
    }
}
