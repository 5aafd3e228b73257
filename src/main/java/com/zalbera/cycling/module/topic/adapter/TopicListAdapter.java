/*
 * Adapter for the topic list. The type callback returns RIGHT for every topic, so each row uses
 * item_topic_list_v2. convert sizes the banner to the screen, loads the banner and the author's
 * avatar, and fills in the name, the formatted title, the description and a formatted view count.
 */
package com.zalbera.cycling.module.topic.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.StringUtils;
import com.zalbera.cycling.module.topic.bean.TopicBean;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.libadapter.BaseMultiQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libadapter.MultiItemTypeSupport;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopicListAdapter extends BaseMultiQuickAdapter<TopicBean> {
    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    public TopicListAdapter() {
        super(new MultiItemTypeSupport<TopicBean>() {

            @Override
            public int getLayoutId(int itemType) {
                return itemType == LEFT ? R.layout.item_topic_list_v1 : R.layout.item_topic_list_v2;
            }

            @Override
            public int getItemViewType(int position, TopicBean topicBean) {
                return RIGHT;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {
        ImageView topicImage = (ImageView) helper.getView(R.id.iv_topic_image);
        ViewGroup.LayoutParams lp = topicImage.getLayoutParams();
        // The banner spans 1020/1080 of the screen width and keeps a 1020:236 aspect; on a 720 px
        // screen that is 680 px wide and 680*236/1020 = 157 px tall after integer division.
        lp.width = (DisplayUtils.getScreenWidth(mContext)*1020)/1080;
        lp.height = (lp.width * 236) / 1020;
        topicImage.setLayoutParams(lp);
        // Requests the banner through PictureUtil.checkPictureUrl with 640 and uses the long
        // placeholder for loading and for errors.
        Glide.with(mContext)
                .load(PictureUtil.checkPictureUrl(item.getImg(),640))
                .placeholder(R.drawable.bg_image_placeholder_long).error(R.drawable.bg_image_placeholder_long)
                .into(topicImage);
        CircleImageView iconImage = (CircleImageView) helper.getView(R.id.civ_topic_icon);
        Glide.with(mContext).load(item.getUser_avatar()).placeholder(R.mipmap.ic_header_person).error(R.mipmap.ic_header_person).into(iconImage);
        helper.setText(R.id.tv_topic_name,item.getUsername());
        // The title is substituted into the txt_topic_name string resource instead of being shown
        // raw.
        helper.setText(R.id.tv_topic_title,mContext.getResources().getString(R.string.txt_topic_name,item.getTitle()));
        helper.setText(R.id.tv_topic_content,item.getDescription());
        // The view count is formatted by StringUtils.getWarpCount with 9999.
        helper.setText(R.id.tv_topic_hot,StringUtils.getWarpCount(item.getViews(),9999));
    }
}
