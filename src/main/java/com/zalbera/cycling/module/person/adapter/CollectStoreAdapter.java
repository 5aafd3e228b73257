/*
 * Binds collected bike stores to item_store rows: name, stars, review count, address, distance, a
 * category badge and the first photo's thumbnail. Distance and photo each have a fallback: the
 * distance label is hidden, or the placeholder is shown.
 */
package com.zalbera.cycling.module.person.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.bean.StoreListItem;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;

/**
 * 收藏的车店
 */
public class CollectStoreAdapter extends BaseQuickAdapter<StoreListItem> {
    /**
     * Indexed by getCate_id(); slot 0 has no background.
     */
    private int[] brandBgRes = new int[]{0, R.drawable.bg_half_red_circle, R.drawable.bg_half_blue_circle, R.drawable.bg_half_green_circle, R.drawable.bg_half_orange_circle, R.drawable.bg_half_grey_circle};

    public CollectStoreAdapter() {
        super(R.layout.item_store, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreListItem item) {
        helper.setText(R.id.title, item.getName());
        ((ColoredRatingBar) helper.getView(R.id.stars)).setRating(item.getStar());
        helper.setText(R.id.comment, item.getRating_times() + "评价");
        helper.setText(R.id.address, " " + item.getAddress());
        // Metres shown as km with two decimals; no distance hides the label.
        if (item.getDistance() > 0) {
            // 2346 m gives 2.346, which rounds half up to 2.35 and is shown as "2.35km".
            float km = (float) item.getDistance() / 1000;
            float roundedKm = new BigDecimal(km).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            helper.setText(R.id.from, roundedKm + "km");
            helper.setVisible(R.id.from, true);
        } else {
            helper.setVisible(R.id.from, false);
        }
        // Every "车" in the category name is removed before display.
        helper.setText(R.id.brand_type, item.getCate_name().replace("车", ""));
        // getCate_id must be 0 to 5, or the lookup throws ArrayIndexOutOfBoundsException. 0 passes
        // resource 0, which clears the background.
        helper.setBackgroundRes(R.id.brand_type, brandBgRes[item.getCate_id()]);
        // The check covers a null list, an empty list and an empty first URL. In any of these
        // cases the placeholder is shown without loading anything.
        if (item.getPhotos() != null && item.getPhotos().size() > 0 && !TextUtils.isEmpty(item.getPhotos().get(0).getThumb_url())) {
            Glide.with(mContext)
                    .load(item.getPhotos().get(0).getThumb_url())
                    .dontAnimate()
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder)
                    .into((ImageView) helper.getView(R.id.image));
        } else {
            helper.setImageResource(R.id.image, R.drawable.bg_image_placeholder);
        }
    }
}
