/*
 * Feeds a ViewPager with one prebuilt image page per Banner. setData inflates every page up front
 * and loads its picture with Glide. It also tags each ImageView with its Banner, so the shared
 * click listener can route by banner type and send a "focus" click event. The pager callbacks only
 * add and remove these cached views. getItemPosition lets a refresh drop views that are no longer
 * in the list.
 */
package com.zalbera.cycling.module.information.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.community.ui.ForumDetailActivity;
import com.zalbera.cycling.module.find.model.AdModelImpl;
import com.zalbera.cycling.module.information.bean.Banner;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.PictureUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<View> mViewList;
    private StatisticsContract.Presenter statisticsPresenter;
    /**
     * Routes a click by the Banner tagged on the view. Type "2" opens a forum thread and records
     * the click through AdModelImpl. Type "6" with ad data goes through GotoManager. Every other
     * case, including type "6" without ad data, opens an information detail page. Types are
     * compared case-insensitively.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag(R.id.tag_model);
            if (obj instanceof Banner) {
                Banner banner = (Banner) obj;
                if ("2".equalsIgnoreCase(banner.getType())) {
                    ForumDetailActivity.newInstance(mContext, banner.getIds());
                    AdModelImpl adModelImpl = new AdModelImpl();
                    adModelImpl.clickForum(banner.getIds());
                } else if ("6".equalsIgnoreCase(banner.getType()) && banner.getAd_data() != null) {
                    GotoManager.getInstance().adGoto(mContext, banner.getAd_data());
                } else {
                    InformationDetailActivityV2.newInstance(mContext, banner.getIds(), banner.getClassid());
                }
                if (statisticsPresenter != null) {
                    statisticsPresenter.sendEvent("focus", "click", banner.getIds(), banner.getTitle());
                }
            }
        }
    };

    public BannerPagerAdapter(Context context) {
        mContext = context;
        mViewList = new ArrayList<>();
        statisticsPresenter = new StatisticsPresenter();
    }

    /**
     * For null or empty input the current pages stay as they are, but the pager is still notified.
     * Otherwise the page list is rebuilt from scratch, one view per banner, in order.
     */
    public void setData(List<Banner> banners) {
        if (banners != null && banners.size() > 0) {
            mViewList.clear();
            for (Banner banner : banners) {
                View bannerView = View.inflate(mContext, R.layout.item_banner_pic, null);
                Holder holder = new Holder();
                holder.imageView = (ImageView) bannerView.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) bannerView.findViewById(R.id.progressbar);
                bannerView.setTag(holder);

                // The default image is Hb produced at width 640. Type "2" replaces it with
                // Url.GROUP_HOME plus Hb, and type "6" with ad data uses the ad's picture URL. The
                // same type checks as the click listener keep image and target consistent.
                String imageUrl = PictureUtil.producePic(banner.getHb(), 640);
                if ("2".equalsIgnoreCase(banner.getType())) {
                    imageUrl = Url.GROUP_HOME + banner.getHb();
                } else if ("6".equalsIgnoreCase(banner.getType()) && banner.getAd_data() != null) {
                    imageUrl = banner.getAd_data().getPicurl();
                }
                Glide.with(mContext)
                        .load(imageUrl)
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.bg_image_placeholder_long)
                        .error(R.drawable.bg_image_placeholder_long)
                        .into(holder.imageView);

                // The click listener reads this model tag to find the banner; the Holder is stored
                // separately as the root view's plain tag.
                holder.imageView.setTag(R.id.tag_model, banner);
                holder.imageView.setOnClickListener(onClickListener);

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
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are never inflated here; the cached view from mViewList is attached, so position
        // must be below getCount.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Views no longer in mViewList, such as every old page after setData clears the list, report
     * POSITION_NONE so the pager destroys and re-creates them; views still in the list report
     * their current index.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = mViewList.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    private class Holder {
        ImageView imageView;
        ProgressBar progressBar;
    }

}
