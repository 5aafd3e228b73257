/*
 * Feeds a pager with one page per Banner. setItems copies the list and refreshes the pager, and
 * getItem packs one banner's fields into the arguments of a new BannerFragment. Each page then
 * builds its own ImageView, loads the picture with Glide, and on a click opens the forum thread,
 * ad target or article before sending a focus click event.
 */
package com.zalbera.cycling.module.information.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.community.ui.ForumDetailActivity;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.find.model.AdModelImpl;
import com.zalbera.cycling.module.information.bean.Banner;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.PictureUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯焦点图，每页一个 BannerFragment
 * Type "2" is a forum thread, "6" with ad data an ad, anything else an article; the picture and
 * the click follow the same rule.
 */
public class BannerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    /**
     * The adapter owns this list: setItems copies into it, so later changes to the caller's list
     * do not reach the pager until setItems runs again.
     */
    private List<Banner> items = new ArrayList<>();

    public BannerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void setItems(List<Banner> list) {
        items.clear();
        // A null list empties the pager, the same as an empty one.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The banner is copied into fragment arguments, so the page keeps its data when the
        // fragment is recreated from saved state.
        return BannerFragment.newInstance(items.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // New items replace every page.
        return POSITION_NONE;
    }

    /**
     * 一张焦点图
     */
    public static class BannerFragment extends Fragment {
        public static BannerFragment newInstance(Banner banner) {
            Bundle args = new Bundle();
            args.putString("type", banner.getType());
            args.putString("ids", banner.getIds());
            args.putString("classid", banner.getClassid());
            args.putString("title", banner.getTitle());
            args.putString("hb", banner.getHb());
            // A null ad is stored as null and read back as null in onCreateView.
            args.putSerializable("ad_data", banner.getAd_data());
            BannerFragment fragment = new BannerFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final Bundle args = getArguments();
            final String type = args.getString("type");
            final ADBean ad = (ADBean) args.getSerializable("ad_data");
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The default is hb resized by PictureUtil at 640. Type "2" swaps in the raw hb
            // appended to Url.GROUP_HOME, and "6" the ad's own picture. A "6" with a null ad, or a
            // null type, keeps the default.
            String imageUrl = PictureUtil.producePic(args.getString("hb"), 640);
            if ("2".equalsIgnoreCase(type)) {
                imageUrl = Url.GROUP_HOME + args.getString("hb");
            } else if ("6".equalsIgnoreCase(type) && ad != null) {
                imageUrl = ad.getPicurl();
            }
            // thumbnail(0.1f) shows a tenth-size image first, and the same placeholder covers both
            // loading and a failed load.
            Glide.with(this)
                    .load(imageUrl)
                    .thumbnail(0.1f)
                    .placeholder(R.drawable.bg_image_placeholder_long)
                    .error(R.drawable.bg_image_placeholder_long)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    String ids = args.getString("ids");
                    if ("2".equalsIgnoreCase(type)) {
                        ForumDetailActivity.newInstance(context, ids);
                        // Only forum clicks are also reported through AdModelImpl.clickForum;
                        // every branch then sends the focus event below.
                        new AdModelImpl().clickForum(ids);
                    } else if ("6".equalsIgnoreCase(type) && ad != null) {
                        GotoManager.getInstance().adGoto(context, ad);
                    } else {
                        InformationDetailActivityV2.newInstance(context, ids, args.getString("classid"));
                    }
                    new StatisticsPresenter().sendEvent("focus", "click", ids, args.getString("title"));
                }
            });
            return imageView;
        }
    }
}
