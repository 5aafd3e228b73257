/*
 * Binds lease station rows in a QuickAdapter list, filling thumbnail, name, star rating, score,
 * available bike count, optional distance and address from each StationBean.
 */
package com.zalbera.cycling.module.leasebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.leasebike.bean.StationBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class LeaseListAdapter extends QuickAdapter<StationBean> {
    public LeaseListAdapter(Context context) {
        super(context, R.layout.item_lease_list);
    }

    public LeaseListAdapter(Context context, List<StationBean> data) {
        super(context, R.layout.item_lease_list, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, StationBean item, ViewGroup parent) {
        ImageView ivPic = ((ImageView) helper.getView(R.id.iv_pic));
        Glide.with(context).load(item.getMini_photo()).dontAnimate()
                .placeholder(R.drawable.bg_image_placeholder)
                .error(R.drawable.bg_image_placeholder)
                .into(ivPic);
        helper.setText(R.id.tv_title, item.getStation_name());
        ColoredRatingBar ratingBar = (ColoredRatingBar) helper.getView(R.id.rb_star);
        ratingBar.setRating(item.getStar());
        ratingBar.setRatingDrawable(R.mipmap.ic_lease_star_1, R.mipmap.ic_lease_star_2);
        helper.setText(R.id.tv_score, String.valueOf(item.getScore()));
        TextView tvCount = (TextView) helper.getView(R.id.tv_bike_count);
        ImageView ivCount = (ImageView) helper.getView(R.id.iv_bike_count);
        tvCount.setText(String.valueOf(item.getAvailable()));
        // A count of 0 sets the text enabled and the icon selected, and any other count sets both
        // off. Both branches set both states because rows are reused.
        if (item.getAvailable() == 0) {
            tvCount.setEnabled(true);
            ivCount.setSelected(true);
        }else{
            tvCount.setEnabled(false);
            ivCount.setSelected(false);
        }
        // Distance starts hidden and shows only for a non-empty string, so a reused row does not
        // keep an earlier station's distance.
        helper.setVisible(R.id.tv_distance, false);
        if (!TextUtils.isEmpty(item.getDistance())) {
            helper.setVisible(R.id.tv_distance, true);
            helper.setText(R.id.tv_distance, item.getDistance());
        }
        helper.setText(R.id.tv_address, item.getAddress());
    }
}
