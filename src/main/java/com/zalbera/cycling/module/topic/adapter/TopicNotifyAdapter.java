/*
 * Binds each TopicNotifyBean into one item_notify_topic row: Glide loads the avatar, with the same
 * person image as both placeholder and error image, and the name and time go into their text
 * views. The content line is rebuilt on every bind, with a reply prefix when there is a reply
 * name, and is then passed through emoji conversion. A "go" view is shown only when the item has
 * reply data. It carries the item id as a tag, and one shared click listener reads that tag to
 * open TopicDiscussActivity.
 */
package com.zalbera.cycling.module.topic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.topic.bean.TopicNotifyBean;
import com.zalbera.cycling.module.topic.ui.TopicDiscussActivity;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopicNotifyAdapter extends BaseQuickAdapter<TopicNotifyBean> {

    public TopicNotifyAdapter() {
        super(R.layout.item_notify_topic, null);
    }

    /**
     * One listener instance serves every row, so it takes the topic id only from the clicked
     * view's tag_model tag, set in convert; a view clicked without that tag would fail on toString
     * of null.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String id = v.getTag(R.id.tag_model).toString();
            TopicDiscussActivity.newInstance(mContext, id);
        }
    };

    @Override
    protected void convert(BaseViewHolder helper, TopicNotifyBean item) {
        CircleImageView icon = helper.getView(R.id.civ_icon);
        Glide.with(mContext)
                .load(item.getUser_avatar())
                .dontAnimate()
                .placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person)
                .into(icon);
        helper.setText(R.id.tv_name, item.getUsername());
        helper.setText(R.id.tv_time, item.getSaytime());
        TextView contentTv = helper.getView(R.id.tv_content);
        // recycled views still hold the previous item's text
        contentTv.setText("");
        // With a reply name X and saytext "hi", the text becomes "回复 X : hi"; with a null or empty
        // reply name it is just "hi".
        if (!TextUtils.isEmpty(item.getReplyName())) {
            contentTv.append("回复 ");
            contentTv.append(item.getReplyName());
            contentTv.append(" : ");
        }
        contentTv.append(item.getSaytext());
        // Runs after the whole text is appended, so both the reply prefix and the body are
        // converted.
        EmojiUtils.convertEmojiText(contentTv);
        helper.setVisible(R.id.tv_topic_go, item.getReplyData() != null);
        // The tag is written even when the view is hidden, so a recycled row never keeps an older
        // item's id.
        helper.setTag(R.id.tv_topic_go, R.id.tag_model, item.getId());
        helper.setOnClickListener(R.id.tv_topic_go, onClickListener);
    }
}
