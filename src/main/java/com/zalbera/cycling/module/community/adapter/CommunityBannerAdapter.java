/*
 * Pages community banners as fragments. Each page is a ViewPagerItemFragment built from the banner
 * picture and its position. One shared listener loads each page's image with Glide and opens the
 * banner's target on click. The click handler maps the position back to a BannerBean through the
 * base adapter, so the positions stored in each ImageBean must stay the item positions.
 */
package com.zalbera.cycling.module.community.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;
import com.zalbera.cycling.module.community.bean.BannerBean;
import com.zalbera.cycling.module.community.ui.ForumDetailActivity;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.libwidget.cycleview.ViewPagerItemFragment;
import com.zalbera.libwidget.cycleview.adapter.BaseCycleFragmentStatePagerAdapter;
import com.zalbera.libwidget.cycleview.bean.ImageBean;
import com.zalbera.libwidget.cycleview.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class CommunityBannerAdapter extends BaseCycleFragmentStatePagerAdapter<BannerBean> {

    private StatisticsContract.Presenter statisticsPresenter;
    private CenterCrop centerCrop;
    private Context context;

    /**
     * Created with the adapter and shared by every page; it reads context and centerCrop at call
     * time, after init has set them.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(ImageBean imageBean) {
            // A position with no bean is ignored.
            BannerBean bean = getItemObject(imageBean.getPosition());
            if (bean == null) {
                return;
            }
            // Type 1 opens the forum thread by tid and type 2 opens the URL in a web view; other
            // types do nothing.
            if (bean.getType() == 1) {//论坛
                ForumDetailActivity.newInstance(context, bean.getTid());
                if (statisticsPresenter != null) {
                }
            } else if (bean.getType() == 2) {//url
                CommonWebViewActivity.launchWithUrl(context, bean.getUrl());
            }

        }

        @Override
        public void onLoadImage(ImageView imageview, ImageBean imageBean) {
            // Loads the 640-width variant with a tenth-size thumbnail first, uses the same
            // placeholder while loading and on error, and applies the shared CenterCrop.
            Glide.with(context)
                    .load(PictureUtil.checkPictureUrl(imageBean.getImg(), 640))
                    .thumbnail(0.1f)
                    .placeholder(R.drawable.bg_image_placeholder_long)
                    .error(R.drawable.bg_image_placeholder_long)
                    .transform(centerCrop)
                    .into(imageview);
        }
    };


    public CommunityBannerAdapter(Context context, FragmentManager fm) {
        super(fm);
        init(context);
    }

    public CommunityBannerAdapter(Context context, FragmentManager fm, List<BannerBean> list) {
        super(fm, list);
        init(context);
    }

    /**
     * Shared by both constructors; one CenterCrop is reused for every page.
     */
    private void init(Context context) {
        this.context = context;
        statisticsPresenter = new StatisticsPresenter();
        centerCrop = new CenterCrop();
    }

    @Override
    protected Fragment getItemFragment(BannerBean item, int position) {
        // The position stored here is what onItemClick uses to find the bean again.
        ViewPagerItemFragment fragment = ViewPagerItemFragment.newInstance(new ImageBean(position, item.getPicurl()));
        fragment.setOnItemClickListener(onItemClickListener);
        return fragment;
    }


}
