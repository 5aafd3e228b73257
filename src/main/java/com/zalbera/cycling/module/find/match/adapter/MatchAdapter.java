/*
 * Binds each MatchItemModel in the list to a view_item_match row: participant count, collect
 * value, title, sponsor, formatted start time, a cover image sized to the screen width, and an
 * apply label whose state follows the sign flag. Tapping either the apply label or anywhere on the
 * row opens MatchInfoActivity_ with the item's id under "match_id".
 */
package com.zalbera.cycling.module.find.match.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.MultiItemTypeSupport;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.find.match.controller.MatchInfoActivity_;
import com.zalbera.cycling.module.find.match.model.MatchItemModel;
import com.zalbera.cycling.utils.DateUtil;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MatchAdapter extends QuickAdapter<MatchItemModel> {
    /**
     * Cover image height in pixels, shared by every row; only the one-argument constructor sets
     * it, so instances built with the other constructors keep it at 0.
     */
    private int height;

    public MatchAdapter(Context context) {
        this(context, R.layout.view_item_match);
        int width = DisplayUtil.getScreenWidth(context);
        // Gives the cover a 7:4 width-to-height ratio; integer arithmetic truncates, e.g. a
        // 1080-pixel-wide screen yields 4320 / 7 = 617.
        height = width * 4 / 7;
    }

    public MatchAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public MatchAdapter(Context context, int layoutResId, List<MatchItemModel> data) {
        super(context, layoutResId, data);
    }

    public MatchAdapter(Context context, List<MatchItemModel> data, MultiItemTypeSupport<MatchItemModel> multiItemSupport) {
        super(context, data, multiItemSupport);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final MatchItemModel item, ViewGroup parent) {
        helper.setText(R.id.tv_match_item_num, item.getMatch() + "参加");
        helper.setText(R.id.tv_match_item_collect, item.getCollect());
        helper.setText(R.id.tv_match_item_title, item.getTitle());
        helper.setText(R.id.tv_match_item_sponsor, item.getSponsor());
        // Long.parseLong throws NumberFormatException if start_time is null or not a plain
        // integer, so the value must be numeric.
        helper.setText(R.id.tv_match_item_time, DateUtil.timeStamp2Date(Long.parseLong(item.getStart_time()), "yyyy-MM-dd HH:mm"));
        ImageView iv = helper.getView(R.id.iv_match_item_face);
        // The existing layout params are reused and only their height is replaced, so the width
        // from the row layout is kept.
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.height = height;
        iv.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(item.getFace(), iv);
        TextView tvMatchApply = helper.getView(R.id.tv_match_item_apply);
        // Any value other than "1" in any letter case, including null, disables the label.
        if ("1".equalsIgnoreCase(item.getSign())) {//1可以报名
            tvMatchApply.setEnabled(true);
            tvMatchApply.setText("我要报名");
        } else {
            tvMatchApply.setEnabled(false);
            tvMatchApply.setText("已经结束");
        }
        tvMatchApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("match_id", item.getId());
                IntentUtil.startActivity(context, MatchInfoActivity_.class, bundle);
            }
        });
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("match_id", item.getId());
                IntentUtil.startActivity(context, MatchInfoActivity_.class, bundle);
            }
        });
    }
}
