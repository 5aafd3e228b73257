/*
 * Binds each PlateBean to a picture tile. convert sizes the image view from the screen width, then
 * loads the plate icon through Glide with a crop, rounded-corner and dark color-filter chain, and
 * sets the name text. The three transformations are created on the first bind and reused for every
 * later row.
 */
package com.zalbera.cycling.module.community.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.glide.transformations.ColorFilterTransformation;
import com.zalbera.cycling.module.common.glide.transformations.CropTransformation;
import com.zalbera.cycling.module.common.glide.transformations.RoundedCornersTransformation;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

public class PlatePictureAdapter extends BaseQuickAdapter<PlateBean> {

    public PlatePictureAdapter() {
        super(R.layout.item_plate_picture, null);
    }

    private CropTransformation cropTransformation;

    private RoundedCornersTransformation roundedCornersTransformation;

    private ColorFilterTransformation colorFilterTransformation;

    @Override
    protected void convert(BaseViewHolder helper, PlateBean item) {
        ImageView riv = helper.getView(R.id.riv_plate);
        //按比例设置高度
        ViewGroup.LayoutParams params = riv.getLayoutParams();
        // Width is 304/1080 of the screen width, and height keeps a 304:226 ratio, with integer
        // division truncating. A 1080-pixel screen gives 304 by 226; a 720-pixel screen gives 202
        // by 150.
        params.width = DisplayUtils.getScreenWidth(mContext)* 304/ 1080;
        params.height = params.width * 226 / 304;
        riv.setLayoutParams(params);
        // The crop keeps the size computed on the first bind. That size fits later rows because it
        // depends only on the screen width.
        if (cropTransformation == null) {
            cropTransformation = new CropTransformation(mContext, params.width, params.height);
        }
        if (roundedCornersTransformation == null) {
            roundedCornersTransformation = new RoundedCornersTransformation(mContext, 8, 0);
        }
        if (colorFilterTransformation == null) {
            // Overlays black at alpha 80 out of 255, darkening the icon.
            colorFilterTransformation = new ColorFilterTransformation(mContext, Color.argb(80, 0, 0, 0));
        }
        Glide.with(mContext).load(PictureUtil.checkPictureUrl(item.getIcon(), 280))
                .transform(cropTransformation, roundedCornersTransformation, colorFilterTransformation)
                .dontAnimate()
                .placeholder(R.drawable.spacer_gray_80_1dp)
                .error(R.drawable.spacer_gray_80_1dp)
                .into(riv);
        helper.setText(R.id.tv_name, item.getName());
    }
}
