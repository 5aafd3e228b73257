/*
 * Fills one store row from a StoreListItem: name, star rating, review count, address, distance,
 * category label and first photo. The adapter starts with an empty list, and convert writes each
 * row's views through the BaseAdapterHelper.
 */
package com.zalbera.cycling.module.bikestore.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.bean.StoreListItem;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BikeStoreListAdapter extends QuickAdapter<StoreListItem> {
    /**
     * Indexed directly by getCate_id(). Slot 0 holds 0 (no background), so the ids with a
     * background are 1 to 5, and an id above 5 is out of range.
     */
    private int[] brandBgRes = new int[]{0, R.drawable.bg_half_red_circle, R.drawable.bg_half_blue_circle, R.drawable.bg_half_green_circle, R.drawable.bg_half_orange_circle, R.drawable.bg_half_grey_circle};

    public BikeStoreListAdapter(Activity activity) {
        super(activity, R.layout.item_store, new ArrayList<StoreListItem>());
    }

    @Override
    protected void convert(BaseAdapterHelper helper, StoreListItem item, ViewGroup parent) {
        helper.setText(R.id.title, item.getName());
        ColoredRatingBar ratingBar = helper.getView(R.id.stars);
        ratingBar.setRating(item.getStar());
        helper.setText(R.id.comment, item.getRating_times()+"评价");
        helper.setText(R.id.address, " " + item.getAddress());
        // A distance of zero or less hides the distance view instead of showing "0.0km".
        if (item.getDistance() > 0) {
            // Divided by 1000 and rounded half-up to two places, e.g. 1234 gives 1.234 then
            // "1.23km", and 2500 gives "2.5km" since float printing drops trailing zeros.
            float km = (float)item.getDistance() / 1000;
            BigDecimal b = new BigDecimal(km);
            float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            helper.setText(R.id.from, f1 + "km");
            helper.setVisible(R.id.from, true);
        } else {
            helper.setVisible(R.id.from, false);
        }
        // Every "车" character is removed from the category name, not just a trailing one.
        helper.setText(R.id.brand_type, item.getCate_name().replace("车", ""));
        helper.setBackgroundRes(R.id.brand_type, brandBgRes[item.getCate_id()]);
        // Only the first photo's thumbnail is used; Glide shows the placeholder while loading and
        // on error.
        if (item.getPhotos() != null && item.getPhotos().size() > 0 && !TextUtils.isEmpty(item.getPhotos().get(0).getThumb_url())) {
            Glide.with(context)
                    .load(item.getPhotos().get(0).getThumb_url())
                    .dontAnimate()
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder)
                    .into((ImageView) helper.getView(R.id.image));
        } else {
            // Setting the placeholder explicitly means a reused row view never keeps the picture
            // of the store it showed before.
            helper.setImageResource(R.id.image, R.drawable.bg_image_placeholder);
        }
    }
}
