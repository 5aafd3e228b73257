/*
 * Builds rows of rounded comment thumbnails in a container and reuses the image views.
 * setupCommentImages keeps the container's child count equal to the number of URLs. It reuses the
 * existing children by index, creates any that are missing through getImageView, and removes the
 * surplus from the end. Removed views go back into the pool, and the next new slot takes one from
 * there. destroy() empties the pool, and later calls rebuild it lazily.
 */
package com.zalbera.cycling.module.information.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.libwidget.roundimageview.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class CommentImageViewHelper<T> {
    private Queue<ImageView> pool;
    /**
     * Built lazily on the first new slot and shared by every view this helper creates: 48dp square
     * with a 6dp right margin.
     */
    private ViewGroup.MarginLayoutParams params = null;

    /**
     * A pooled view is returned as it is, so layoutParams and cornerPx apply only to views created
     * here.
     */
    public ImageView getImageView(Context context, ViewGroup.LayoutParams layoutParams, int cornerPx) {
        if (pool == null) {
            this.pool = new ArrayDeque<ImageView>();
        }
        ImageView imageView = null;
        while (pool.size() != 0 && imageView == null) {
            imageView = pool.poll();
        }
        if (imageView == null) {
            imageView = new RoundImageView(context);
            ((RoundImageView) imageView).setType(1);
            ((RoundImageView) imageView).setBorderRadius(cornerPx);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(layoutParams);
        }
        return imageView;
    }

    private void releaseImageView(ImageView imageView) {
        if (pool == null) {
            pool = new ArrayDeque<ImageView>();
        }
        // The bitmap is cleared before pooling so the view does not keep the old image.
        imageView.setImageBitmap(null);
        pool.offer(imageView);
    }

    public void destroy() {
        if (this.pool != null) {
            this.pool.clear();
        }
        this.pool = null;
    }

    @SuppressWarnings("unchecked")
    public void setupCommentImages(Context mContext, ViewGroup imgContainer, List<String> list, T t, OnCommentImageClickListener<T> imgListener) {
        int imgCount = list == null ? 0 : list.size();
        imgContainer.setVisibility(imgCount > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < imgCount; i++) {
            // Every child of the container is cast to ImageView, so the container must hold only
            // views from this helper.
            ImageView iv = (ImageView) imgContainer.getChildAt(i);
            if (iv == null) {
                if (params == null) {
                    params = new ViewGroup.MarginLayoutParams(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_48)
                            , mContext.getResources().getDimensionPixelOffset(R.dimen.dp_48));
                    params.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6), 0);
                }
                iv = getImageView(mContext, params, mContext.getResources().getDimensionPixelOffset(R.dimen.image_round_corner));
                imgContainer.addView(iv);
            }
            // Each URL is turned into a 256-sized picture URL before Glide loads it, with a
            // placeholder shown until the image arrives.
            Glide.with(mContext).load(PictureUtil.producePic(list.get(i), 256))
                    .placeholder(R.drawable.bg_image_placeholder)
                    .into(iv);

            final int position = i;
            // Setting the listener again on reuse replaces the old one, so each click reports the
            // current item and its index.
            iv.setOnClickListener(view -> imgListener.onCommentImageClick(view, t, position));
        }
        // Removes childCount minus imgCount views from the end. With 5 children and 2 URLs, the
        // last 3 are removed and pooled; when imgCount is larger, nothing is removed.
        for (int i = imgContainer.getChildCount() - imgCount; i > 0; i--) {
            ImageView iv = (ImageView) imgContainer.getChildAt(imgContainer.getChildCount() - 1);
            imgContainer.removeView(iv);
            releaseImageView(iv);
        }
    }

    public interface OnCommentImageClickListener<T> {
        void onCommentImageClick(View view, T object, int position);
    }
}
