/*
 * Sizes image views for topic pictures against a 1080-pixel-wide design and loads local images
 * into them. calcImageViewParams keeps the image's aspect ratio but clamps the long side between
 * 216 and 432 design pixels, scaled to the real screen width. setImageThumbnail reads the file's
 * dimensions, sizes the view through calcImageViewParams, decodes a subsampled bitmap, and hands
 * the path to Glide with a placeholder.
 */
package com.zalbera.cycling.module.topic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.bumptech.glide.Glide;

/**
 * topic picture utils
 */
public class TopicPictureUtils {

    /**
     * Example on a 1080-wide screen with an 800x600 image: the ratio is 1.333, the width of 800 is
     * clamped to 432, and the height is 432/1.333 = 324. Ratios above 2 become a fixed 432x216,
     * and ratios below 0.5 become 216x432.
     */
    public static ViewGroup.LayoutParams calcImageViewParams(ImageView imageView, int oWidth, int oHeight) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenWidth(imageView.getContext());
        float rate = screenWidth / 1080f;
        int maxWidth = 432 * screenWidth / 1080;
        int minWidth = 216 * screenWidth / 1080;
        float spacing = (float) oWidth / (float) oHeight;
        if (spacing >= 1) {
            if (spacing > 2.0f) {
                layoutParams.width = maxWidth;
                layoutParams.height = (int) (layoutParams.width * 0.5f);
            } else {
                layoutParams.width = (int) (oWidth * rate);
                if (layoutParams.width > maxWidth) layoutParams.width = maxWidth;
                else if (layoutParams.width < minWidth) layoutParams.width = minWidth;
                layoutParams.height = (int) (layoutParams.width / spacing);
            }
        } else {
            if (spacing < 0.5f) {
                layoutParams.height = maxWidth;
                layoutParams.width = (int) (layoutParams.height * 0.5f);
            } else {
                layoutParams.height = (int) (oHeight * rate);
                if (layoutParams.height > maxWidth) layoutParams.height = maxWidth;
                else if (layoutParams.height < minWidth) layoutParams.height = minWidth;
                layoutParams.width = (int) (layoutParams.height * spacing);
            }
        }
        imageView.setLayoutParams(layoutParams);
        return layoutParams;
    }

    public static void setImageThumbnail(String localPath, ImageView imageView) {
        // 计算压缩参数 加快加载速度
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, opts);
        opts.inJustDecodeBounds = false;
        int oHeight = opts.outHeight;
        int oWidth = opts.outWidth;
        ViewGroup.LayoutParams layoutParams = calcImageViewParams(imageView, oWidth, oHeight);
        // The sample size comes from the smaller of the two integer shrink ratios, with a minimum
        // of 1. For example, a 4000x3000 image shown at 432x324 gives ratios of 9 and 9, so it is
        // decoded at one ninth.
        int scaleW = oWidth / layoutParams.width;
        int scaleH = oHeight / layoutParams.height;
        int scale = scaleW >= scaleH ? scaleH : scaleW;
        opts.inSampleSize = scale > 0 ? scale : 1;
        Bitmap source = BitmapFactory.decodeFile(localPath, opts);
        Bitmap bitmap = ThumbnailUtils.extractThumbnail(source, layoutParams.width, layoutParams.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        Glide.with(imageView.getContext()).load(localPath)
                .placeholder(R.drawable.bg_image_placeholder)
                .error(R.drawable.bg_image_placeholder)
                .into(imageView);
    }
}
