/*
 * Binds each reward entry to a row showing the giver's avatar, username, reward time and coin
 * amount.
 */
package com.zalbera.cycling.module.community.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.module.community.bean.RewardBean;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.util.Date;

public class RewardUserAdapter extends BaseQuickAdapter<RewardBean.RewardUserBean> {

    public RewardUserAdapter() {
        super(R.layout.item_reward_user, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardBean.RewardUserBean item) {
        ImageView imageView = helper.getView(R.id.iv_avatar);
        Glide.with(mContext).load(item.getAvatar())
                .placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person)
                .dontAnimate()
                .into(imageView);
        // create_time is read as seconds and multiplied by 1000 for Date's milliseconds, so
        // 1500000000 becomes 1500000000000 and is shown as "MM-dd HH:mm". The string total_coin is
        // placed inside a font tag, so Html.fromHtml renders the amount in red.
        helper.setText(R.id.tv_username, item.getUsername())
                .setText(R.id.tv_date, DateUtils.formatDatetime(new Date(item.getCreate_time() * 1000), "MM-dd HH:mm"))
                .setText(R.id.tv_reward_count, Html.fromHtml(String.format("打赏 <font color=\"#F84646\">%s</font> 香蕉币", item.getTotal_coin())));
    }
}
