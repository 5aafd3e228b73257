/*
 * Tints an image for Glide by drawing it onto a pooled ARGB_8888 bitmap of the same size through a
 * PorterDuff SRC_ATOP color filter. The color is laid over the image wherever it is not
 * transparent, and the image's own alpha is kept. The color is part of the disk cache key, equals
 * and hashCode. The same source tinted with different colors is therefore cached separately, while
 * equal colors share an entry.
 */
package com.zalbera.cycling.module.common.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 颜色蒙层变换：在图片上叠一层 color（SRC_ATOP）
 */
public class ColorFilterTransformation extends BitmapTransformation {

    /**
     * Prefixes both the cache key and the hash with this class's name.
     */
    private static final String ID = "com.zalbera.cycling.module.common.glide.transformations.ColorFilterTransformation";

    private final int color;

    /**
     * context 未使用，保留与调用处一致的参数
     */
    public ColorFilterTransformation(Context context, int color) {
        this.color = color;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result keeps the source's own size.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        // Detaches the bitmap so the canvas no longer refers to it once it is returned.
        canvas.setBitmap(null);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For color 0xFFFF0000 the key is ID followed by "-65536", the int's signed decimal form.
        messageDigest.update((ID + color).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorFilterTransformation && ((ColorFilterTransformation) o).color == color;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal colors give equal hashes.
        return ID.hashCode() + color;
    }
}
