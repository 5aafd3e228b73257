/*
 * Pages through ad banners. setData builds one image page per ad up front and keeps the pages in
 * mViewList; the ViewPager callbacks then only attach and detach those prebuilt views. Clicks on
 * every page go through one shared listener, which finds the ad from the clicked image's tag.
 */
package com.zalbera.cycling.module.leasebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.find.ui.InsuranceWebViewActivity;
import com.zalbera.cycling.module.leasebike.bean.AdBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 租车广告位轮播：每条广告一页图片，点击打开广告的页面（没有地址的不响应）。
 */
public class AdBannerPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<View> mViewList;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is set in setData; a view whose tag is anything other than an AdEntity is
            // ignored.
            Object obj = v.getTag(R.id.tag_model);
            if (obj instanceof AdBean.AdEntity) {
                AdBean.AdEntity ad = (AdBean.AdEntity) obj;
                if (!TextUtils.isEmpty(ad.getUrl())) {
                    InsuranceWebViewActivity.launchWithUrl(mContext, ad.getUrl());
                }
            }
        }
    };

    public AdBannerPagerAdapter(Context context) {
        mContext = context;
        mViewList = new ArrayList<>();
    }

    /**
     * Throws away every old page and builds new ones on each call; a null list leaves the pager
     * empty.
     */
    public void setData(List<AdBean.AdEntity> ads) {
        mViewList.clear();
        if (ads != null) {
            for (AdBean.AdEntity ad : ads) {
                View bannerView = View.inflate(mContext, R.layout.item_banner_pic, null);
                ImageView imageView = bannerView.findViewById(R.id.image);
                Glide.with(mContext)
                        .load(ad.getPic())
                        .placeholder(R.drawable.bg_image_placeholder_long)
                        .error(R.drawable.bg_image_placeholder_long)
                        .into(imageView);
                // Both the tag and the listener go on the image rather than its parent, because
                // the listener reads the tag from the clicked view.
                imageView.setTag(R.id.tag_model, ad);
                imageView.setOnClickListener(onClickListener);
                mViewList.add(bannerView);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as stale, so notifyDataSetChanged makes the ViewPager remove and
        // reattach all pages. Without this, views from an earlier setData could stay on screen.
        return POSITION_NONE;
    }
}
