/*
 * Center-crops an image for Glide to a fixed size, and uses the requested target size for any side
 * given as 0 or less. The width and height as passed, not as resolved, make up the cache key,
 * equals and hashCode.
 */
package com.zalbera.cycling.module.common.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 裁剪变换：按 width x height 居中裁剪；宽或高不大于 0 时取目标尺寸
 */
public class CropTransformation extends BitmapTransformation {

    private static final String ID = "com.zalbera.cycling.module.common.glide.transformations.CropTransformation";

    private final int width;
    private final int height;

    /**
     * context 未使用，保留与调用处一致的参数
     */
    public CropTransformation(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For example, new CropTransformation(ctx, 0, 100) loaded into a 300x200 target crops to
        // 300x100.
        int w = width > 0 ? width : outWidth;
        int h = height > 0 ? height : outHeight;
        // Glide's centerCrop scales the image to cover w by h and trims the overflow equally from
        // both sides.
        return TransformationUtils.centerCrop(pool, toTransform, w, h);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The underscore keeps sizes apart that would otherwise join into the same digits, such as
        // 1 and 23 versus 12 and 3.
        messageDigest.update((ID + width + "_" + height).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropTransformation
                && ((CropTransformation) o).width == width
                && ((CropTransformation) o).height == height;
    }

    @Override
    public int hashCode() {
        // Different sizes can share a hash. For example, 1x0 and 0x100 both come to the ID's hash
        // plus 1000, and equals still tells them apart.
        return ID.hashCode() + width * 1000 + height * 10;
    }
}
