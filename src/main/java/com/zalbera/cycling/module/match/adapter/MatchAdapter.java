/*
 * Binds each MatchItemBean to a match list row: participant count, collect count, title, sponsor,
 * formatted start time, a cover image and an apply button. The single-argument constructor works
 * out a cover height from the screen width once, and convert applies it to each row's image before
 * Glide loads into it. The item's sign field sets the apply button's label and enabled state. Both
 * the button and the whole row open the match detail screen with the item's id.
 */
package com.zalbera.cycling.module.match.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.MultiItemTypeSupport;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.match.bean.MatchItemBean;
import com.zalbera.cycling.module.match.controller.MatchInfoActivity_;
import com.zalbera.cycling.utils.IntentUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 赛事界面列表
 **/
public class MatchAdapter extends QuickAdapter<MatchItemBean> {

    /**
     * Cover height in pixels. Only the single-argument constructor sets it; the other constructors
     * leave it at 0.
     */
    private int height;

    public MatchAdapter(Context context) {
        this(context, R.layout.view_item_match);
        // The cover is 4/7 of the screen width using integer division, e.g. a 1080 px screen gives
        // 1080*4/7 = 617 px.
        int width = DisplayUtils.getScreenWidth(context);
        height = width * 4 / 7;
    }

    public MatchAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public MatchAdapter(Context context, int layoutResId, List<MatchItemBean> data) {
        super(context, layoutResId, data);
    }

    public MatchAdapter(Context context, List<MatchItemBean> data, MultiItemTypeSupport<MatchItemBean> multiItemSupport) {
        super(context, data, multiItemSupport);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final MatchItemBean item, ViewGroup parent) {
        helper.setText(R.id.tv_match_item_num,item.getMatch()+"参加");
        helper.setText(R.id.tv_match_item_collect, item.getCollect());
        helper.setText(R.id.tv_match_item_title, item.getTitle());
        helper.setText(R.id.tv_match_item_sponsor, item.getSponsor());
        // start_time must hold a numeric timestamp string; Long.parseLong throws
        // NumberFormatException on anything else, null included.
        helper.setText(R.id.tv_match_item_time, DateUtils.timeStamp2Date(Long.parseLong(item.getStart_time()),"yyyy-MM-dd HH:mm"));
        ImageView iv = helper.getView(R.id.iv_match_item_face);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // The height is reapplied on every bind so a recycled row keeps the same cover size before
        // the new image arrives.
        layoutParams.height = height;
        iv.setLayoutParams(layoutParams);
        Glide.with(context).load(item.getFace()).dontAnimate().placeholder(R.drawable.bg_image_placeholder_long).error(R.drawable.bg_image_placeholder_long).into(iv);
        TextView tvMatchApply = helper.getView(R.id.tv_match_item_apply);
        // Only sign "1" opens registration. Any other value, including null, shows the ended label
        // and disables the button, and a disabled view does not deliver clicks.
        if("1".equalsIgnoreCase(item.getSign())){
            tvMatchApply.setEnabled(true);
            tvMatchApply.setText("我要报名");
        }else{
            tvMatchApply.setEnabled(false);
            tvMatchApply.setText("已经结束");
        }
        // Listeners are set again on every bind because row views are reused; each one captures
        // the current item, so the id it sends always belongs to that row.
        tvMatchApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("match_id", item.getId());
                IntentUtil.startActivity(context, MatchInfoActivity_.class, bundle);
            }
        });
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("match_id", item.getId());
                IntentUtil.startActivity(context, MatchInfoActivity_.class, bundle);
            }
        });
    }
}
