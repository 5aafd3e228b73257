/*
 * Wraps a swappable inner drawable. Drawing, alpha, colour filter and opacity are delegated to it
 * when present. Its invalidate and schedule requests are passed on as this wrapper's own, so
 * whatever hosts the wrapper redraws it.
 */
package com.zalbera.cycling.module.common.widget.html;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Html 图片占位：先以空内容参与排版，Glide 加载完成后通过 setDrawable 填入真正的图片。
 * 内部图片的重绘请求转发给自身的 Callback（GlideImageGetter），动图因此能在 TextView 中播放。
 */
public class UrlDrawable_Glide extends Drawable implements Drawable.Callback {
    private Drawable drawable;

    public void setDrawable(@Nullable Drawable drawable) {
        // The old drawable is detached first, so after being replaced it can no longer invalidate
        // or schedule through this wrapper.
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }
        this.drawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
        }
        // Redraws after every swap, including a swap to null, which blanks the image.
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Reports TRANSPARENT while empty, matching draw, which paints nothing then.
        return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        unscheduleSelf(what);
    }
}
