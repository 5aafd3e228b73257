/*
 * Rounds the corners of a bitmap loaded by Glide and leaves a transparent band of width margin
 * around it. transform paints the source through a shader into a pooled bitmap with the same width
 * and height as the source. The only state is the two ints radius and margin. equals, hashCode and
 * the disk cache key are all built from them, so Glide keeps separate cache entries for
 * differently configured instances.
 */
package com.zalbera.cycling.module.common.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：四角按 radius 切圆，四周留出 margin 的透明边
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.zalbera.cycling.module.common.glide.transformations.RoundedCornersTransformation";

    private final int radius;
    private final int margin;

    /**
     * context 未使用，保留与调用处一致的参数
     */
    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Glide's BitmapPool.get returns a bitmap with erased pixels, so anything outside the
        // rounded rect stays transparent; ARGB_8888 with setHasAlpha keeps that alpha channel.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader is not offset, so the margin crops the source's edges rather than shrinking
        // the picture. For a 200x100 source with margin 10 and radius 20, the rect is
        // (10,10)-(190,90) with 20px corners, and the outer 10px band stays transparent.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        // Detaches the canvas from the bitmap, so the returned bitmap is no longer tied to this
        // canvas.
        canvas.setBitmap(null);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // With radius 20 and margin 10 the digest input is ID followed by "20_10", so each pair of
        // values gets its own disk cache entry.
        messageDigest.update((ID + radius + "_" + margin).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        // For radius 20 and margin 10 this gives ID.hashCode() + 20000 + 100.
        return ID.hashCode() + radius * 1000 + margin * 10;
    }
}
