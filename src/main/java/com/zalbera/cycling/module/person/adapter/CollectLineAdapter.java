/*
 * Binds collected routes to item_route rows: distance with a small "km" unit, a rounded cover
 * image, the name, and the collect count. The count's selected state is on only when
 * getCollected() equals 1.
 */
package com.zalbera.cycling.module.person.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.glide.transformations.RoundedCornersTransformation;
import com.zalbera.cycling.module.route.bean.RouteListItem;
import com.zalbera.cycling.utils.SizeUtil;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

/**
 * 收藏的路线
 * Tapping the collect count is reported as a child click, so the list decides what it does.
 */
public class CollectLineAdapter extends BaseQuickAdapter<RouteListItem> {
    private RoundedCornersTransformation transformation;

    public CollectLineAdapter() {
        super(R.layout.item_route, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteListItem item) {
        // Built on the first bind because the constructor has no Context; one instance then serves
        // all rows.
        if (transformation == null) {
            transformation = new RoundedCornersTransformation(mContext, 6, 0);
        }
        TextView tvDistance = helper.getView(R.id.tv_distance);
        tvDistance.setText(item.getDistance_amount());
        // setText above resets the view, so this append adds the unit only once, even on a
        // recycled row.
        tvDistance.append(SizeUtil.changTextSize("km"));
        Glide.with(mContext).load(item.getList_img())
                .transform(transformation)
                .dontAnimate()
                .placeholder(R.drawable.bg_image_placeholder_long)
                .error(R.drawable.bg_image_placeholder_long)
                .into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, item.getName());
        // Adding "" turns the count into a String, so it is shown as text rather than passed as an
        // int.
        helper.setText(R.id.tv_like, item.getCollect_num() + "");
        helper.getView(R.id.tv_like).setSelected(item.getCollected() == 1);
        helper.setOnClickListener(R.id.tv_like, new OnItemChildClickListener());
    }
}
