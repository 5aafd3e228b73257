/*
 * Shows store photos as ViewPager pages, each a new ImageView that Glide fills from photo_url.
 * Tapping a page gathers every photo URL and opens PhotoActivity at the tapped index.
 */
package com.zalbera.cycling.module.bikestore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.bean.StoreBean;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 车店详情顶部的图片轮播
 * A tap opens the full-size pictures at the tapped one.
 */
public class BannerAdapter extends PagerAdapter {
    private Context context;
    private List<StoreBean.StorePicBean> photos;

    public BannerAdapter(Context context, List<StoreBean.StorePicBean> photos) {
        this.context = context;
        // A null list becomes empty, so getCount returns 0 and the pager shows no pages.
        this.photos = photos == null ? new ArrayList<StoreBean.StorePicBean>() : photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the ImageView itself, so the pager matches pages
        // by identity and destroyItem can remove the object directly.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The same placeholder shows while loading and after a failed load.
        Glide.with(context)
                .load(photos.get(position).getPhoto_url())
                .placeholder(R.drawable.bg_image_placeholder_long)
                .error(R.drawable.bg_image_placeholder_long)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // URLs are gathered at tap time from the current list in pager order, so position
                // points at the same photo in urls.
                ArrayList<String> urls = new ArrayList<>();
                for (StoreBean.StorePicBean photo : photos) {
                    urls.add(photo.getPhoto_url());
                }
                PhotoActivity.newInstance(context, position, urls);
            }
        });
        // The page has to be added to the container here; the pager does not add the returned
        // object itself.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
