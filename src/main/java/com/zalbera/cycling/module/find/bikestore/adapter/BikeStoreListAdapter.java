/*
 * Binds each store into the item_store row through QuickAdapter's convert callback, filling name,
 * star rating, review count, address, an optional distance label, a category badge and a
 * thumbnail. The adapter starts with an empty list. The category id picks the badge background
 * from brandBgRes. The first photo's thumb URL, when present, is loaded with Universal Image
 * Loader, and otherwise a placeholder drawable is shown.
 */
package com.zalbera.cycling.module.find.bikestore.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.find.bikestore.bean.StoreListItem;
import com.zalbera.cycling.module.find.bikestore.bean.StorePicBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 车店列表Adapter
 * @encoding utf-8
 */
public class BikeStoreListAdapter extends QuickAdapter<StoreListItem> {

    /**
     * Indexed directly by cate_id, so ids 1 to 5 pick a colour, id 0 yields 0 (no background), and
     * any id outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    private int[] brandBgRes = {0, R.drawable.bg_half_red_circle, R.drawable.bg_half_blue_circle, R.drawable.bg_half_green_circle,
            R.drawable.bg_half_orange_circle, R.drawable.bg_half_grey_circle};

    public BikeStoreListAdapter(Activity context) {
        // Starts with an empty list, so no rows exist until items are supplied.
        super(context, R.layout.item_store, new ArrayList<StoreListItem>());
    }

    @Override
    protected void convert(BaseAdapterHelper helper, StoreListItem item, ViewGroup parent) {
        helper.setText(R.id.title, item.getName());
        ((ColoredRatingBar)helper.getView(R.id.stars)).setRating(item.getStars());
        helper.setText(R.id.comment, item.getRating_times() + "评价");
        helper.setText(R.id.address, " " + item.getAddress());
        // A zero or negative distance hides the label instead of showing "0.0km".
        if(item.getDistance() > 0){
            // The value is divided by 1000 before "km" is appended, so 1234 gives 1.234.
            float km = item.getDistance() / 1000.0f;
            BigDecimal b   =   new   BigDecimal (km);
            // Rounds half-up to two places and then converts back to float, so trailing zeros
            // drop: 1234 shows "1.23km" and 1500 shows "1.5km".
            float f1   =   b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            helper.setText(R.id.from, f1 + "km");
            helper.setVisible(R.id.from, true);
        } else {
            helper.setVisible(R.id.from, false);
        }
        // Removes every "车" so the badge text stays short.
        helper.setText(R.id.brand_type, item.getCate_name().replace("车",""));
        helper.setBackgroundRes(R.id.brand_type, brandBgRes[item.getCate_id()]);
        // The thumbnail is used only when the photo list is non-empty and the first photo has a
        // non-empty thumb URL; every other case falls back to the placeholder.
        if (item.getPhotos() != null && item.getPhotos().size() > 0
                && !TextUtils.isEmpty(item.getPhotos().get(0).getThumb_url())) {
            ImageLoader.getInstance().displayImage(item.getPhotos().get(0).getThumb_url(), (ImageView) helper.getView(R.id.image));
        } else {
            helper.setImageResource(R.id.image, R.drawable.bg_info_placeholder);
        }
    }
}
