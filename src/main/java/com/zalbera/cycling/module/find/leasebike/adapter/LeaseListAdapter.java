/*
 * A QuickAdapter that renders rental stations in a list. Each row shows a thumbnail, name, star
 * rating, score, available bike count, distance and address. QuickAdapter calls convert once per
 * row with the station for that position.
 */
package com.zalbera.cycling.module.find.leasebike.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.find.leasebike.bean.StationBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 列表
 */

public class LeaseListAdapter extends QuickAdapter<StationBean> {

    public LeaseListAdapter(Context context) {
        super(context, R.layout.item_lease_list);
    }

    public LeaseListAdapter(Context context, List<StationBean> data) {
        super(context, R.layout.item_lease_list, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, StationBean item, ViewGroup parent) {
        ImageView ivPic = (ImageView) helper.getView(R.id.iv_pic);
        // Options are built on each convert. A gray color fills the view while loading and on
        // failure, so a recycled row does not briefly show the previous station's picture.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.color.gray_eb)
                .showImageOnFail(R.color.gray_eb)
                .build();
        ImageLoader.getInstance().displayImage(item.getMini_photo(), ivPic, options);
        helper.setText(R.id.tv_title, item.getStation_name());
        ColoredRatingBar ratingBar = (ColoredRatingBar) helper.getView(R.id.rb_star);
        // The star bar and the numeric score come from separate fields, getStar and getScore.
        ratingBar.setRating(item.getStar());
        helper.setText(R.id.tv_score, String.valueOf(item.getScore()));
        TextView tvCount = (TextView) helper.getView(R.id.tv_bike_count);
        ImageView ivCount = (ImageView) helper.getView(R.id.iv_bike_count);
        tvCount.setText(String.valueOf(item.getAvailable()));
        // The count view's state follows availability: zero bikes sets the text enabled and the
        // icon selected, and any other count clears both. For example, 3 available shows "3" with
        // enabled false. The layout's state drawables decide how each state looks.
        if (item.getAvailable() == 0) {
            tvCount.setEnabled(true);
            ivCount.setSelected(true);
        } else {
            tvCount.setEnabled(false);
            ivCount.setSelected(false);
        }
        helper.setText(R.id.tv_distance, item.getDistance());
        helper.setText(R.id.tv_address, item.getAddress());
    }
}
