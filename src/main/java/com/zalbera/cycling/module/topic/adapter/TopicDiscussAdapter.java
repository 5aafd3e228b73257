/*
 * Chat-style adapter for topic discussion entries. Each entry's own-post flag picks a right-hand
 * or left-hand layout. convert then fills the avatar, like count, name, emoji-converted text and
 * an optional quoted reply, and tints the bubble border from a rotating palette.
 */
package com.zalbera.cycling.module.topic.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.widget.RoundLinearLayout;
import com.zalbera.cycling.module.topic.bean.TopicDiscussBean;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.zalbera.libadapter.BaseMultiQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libadapter.MultiItemTypeSupport;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopicDiscussAdapter extends BaseMultiQuickAdapter<TopicDiscussBean> {
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    /**
     * Border colour resource ids, cycled by adapter position.
     */
    private int[] bgColors = new int[]{R.color.violet, R.color.lightcyan, R.color.mintcream, R.color.tan};

    public TopicDiscussAdapter() {
        super(new MultiItemTypeSupport<TopicDiscussBean>() {
            @Override
            public int getLayoutId(int itemType) {
                return itemType == LEFT ? R.layout.item_topic_discuss_left : R.layout.item_topic_discuss_right;
            }

            @Override
            public int getItemViewType(int position, TopicDiscussBean topicDiscussBean) {
                // An is_self of 1 selects RIGHT; any other value, including 0, falls back to LEFT.
                return topicDiscussBean.getIs_self() == 1 ? RIGHT : LEFT;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicDiscussBean item) {
        CircleImageView imageView = (CircleImageView) helper.getView(R.id.civ_discuss_icon);
        Glide.with(mContext).load(item.getUser_avatar()).placeholder(R.mipmap.ic_header_person).error(R.mipmap.ic_header_person).into(imageView);
        // The like count is appended to an empty string so that it is passed as text.
        helper.setText(R.id.tv_discuss_praise, item.getLikenum() + "");
        RoundLinearLayout roundLinearLayout = (RoundLinearLayout) helper.getView(R.id.rll_discuss);
        // Position modulo four picks the colour: position 5 gives index 1, lightcyan, and position
        // 8 wraps back to violet.
        roundLinearLayout.setBorderColor(mContext.getResources().getColor(bgColors[helper.getAdapterPosition() % bgColors.length]));
        ((TextView) helper.getView(R.id.tv_discuss_name)).setText(item.getUsername());
        TextView contentText = (TextView) helper.getView(R.id.tv_discuss_content);
        contentText.setText(item.getSaytext());
        // Emoji conversion runs after setText because only the view is passed, so it works on the
        // text already set.
        EmojiUtils.convertEmojiText(contentText);
        TextView replyText = (TextView) helper.getView(R.id.tv_discuss_reply);
        // The reply shows as "top_username:top_saytext" only when is_reply is 1; otherwise it is
        // hidden so a recycled row does not keep an earlier reply.
        if (item.getIs_reply() == 1) {
            replyText.setVisibility(View.VISIBLE);
            replyText.setText(item.getTop_username() + ":" + item.getTop_saytext());
            EmojiUtils.convertEmojiText(replyText);
        } else {
            replyText.setVisibility(View.GONE);
        }
    }

}
