/*
 * Binds race list rows with a title, start time and a rounded, center-cropped cover. A click opens
 * the race's URL in the common web view. The title is drawn gray when a read flag exists under the
 * race title key and black otherwise. The two image transformations are built once on first use
 * and shared by every row.
 */
package com.zalbera.cycling.module.information.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.glide.transformations.RoundedCornersTransformation;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;
import com.zalbera.cycling.module.information.bean.RaceGoodBean;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

/**
 * 功能：赛事列表item
 * <p/>
 */
public class RaceGoodItemAdapter extends BaseQuickAdapter<RaceGoodBean> {
    /**
     * Created lazily together with centerCrop in setGlideImage, then reused for every row's cover.
     */
    private RoundedCornersTransformation roundedCornersTransformation;
    private CenterCrop centerCrop;

    public RaceGoodItemAdapter(List<RaceGoodBean> list) {
        super(R.layout.layout_race_good_main_item, list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RaceGoodBean item) {
        // A null item skips all binding, so no text, image or click listener is set for it.
        if (item != null) {
            helper.setText(R.id.tv_race_good_item_title, item.getRace_title());
            helper.setText(R.id.tv_race_good_starttime, item.getRace_starttime());
            setGlideImage(mContext, (ImageView) helper.getView(R.id.iv_img), PictureUtil.producePic(item.getRace_cover(), 400), R.drawable.bg_image_placeholder);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the clicked view's context to launch the web view with this row's race
                    // URL.
                    CommonWebViewActivity.launchWithUrl(view.getContext(), item.getRace_url());
                }
            });
            // The color is chosen on every bind because recycled rows keep their last text color.
            if (ReadedUtils.isReadedByKey(mContext, item.getRace_title(), 0)) {
                helper.setTextColor(R.id.tv_race_good_item_title, mContext.getResources().getColor(R.color.text_second_gray_color));
            } else {
                helper.setTextColor(R.id.tv_race_good_item_title, mContext.getResources().getColor(R.color.text_first_black_color));
            }
        }
    }

    private void setGlideImage(Context context, ImageView img, String url, final int placeResImage) {
        // Checking centerCrop alone is enough because both transformations are always created
        // together in this block.
        if (centerCrop == null) {
            centerCrop = new CenterCrop();
            roundedCornersTransformation = new RoundedCornersTransformation(mContext, mContext.getResources().getDimensionPixelOffset(R.dimen.image_round_corner), 0);
        }
        // Center crop runs before the rounded corners, so the corners are cut into the already
        // cropped image. The same resource serves as both placeholder and error image.
        Glide.with(context).load(url).placeholder(placeResImage).error(placeResImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL).transform(centerCrop, roundedCornersTransformation).into(img);
    }
}
