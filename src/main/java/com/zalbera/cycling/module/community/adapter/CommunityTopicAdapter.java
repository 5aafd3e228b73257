/*
 * Feeds an endlessly scrolling strip of topic cards: whenever topics exist the item count is
 * effectively unbounded, and each position wraps onto the stored list by modulo. setNewData
 * replaces the list and refreshes. Each bind loads the topic picture with a crop then a
 * rounded-corner transform, and fills in the title and participant count. A tap opens the
 * discussion screen for that topic's id. The two transforms are built lazily by the first holder
 * bound, then shared by every holder of this adapter.
 */
package com.zalbera.cycling.module.community.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.glide.transformations.CropTransformation;
import com.zalbera.cycling.module.common.glide.transformations.RoundedCornersTransformation;
import com.zalbera.cycling.module.topic.bean.TopicBean;
import com.zalbera.cycling.module.topic.ui.TopicDiscussActivity;
import com.zalbera.cycling.utils.PictureUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CommunityTopicAdapter extends RecyclerView.Adapter<CommunityTopicAdapter.TopicViewHolder> {
    private List<TopicBean> mData = new ArrayList<>();

    /**
     * Created once inside bind and reused by all holders; the corner radius is 2 dp converted to
     * pixels.
     */
    private RoundedCornersTransformation transformation;
    private CropTransformation cropTransformation;

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_community_home_topic, parent, false);
        return new TopicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public TopicBean getItem(int position) {
        if (mData == null || mData.isEmpty()) return null;
        // Wraps positions onto the list: with 3 topics, position 7 maps to 7 % 3 = 1. Returns null
        // only for an empty list, and then the count is 0 so nothing is bound.
        return mData.get(position % mData.size());
    }

    @Override
    public int getItemCount() {
        if (mData == null || mData.isEmpty()) return 0;
        // Integer.MAX_VALUE makes the strip look endless, and getItem folds each position back
        // into range.
        return Integer.MAX_VALUE;
    }

    public void setNewData(List<TopicBean> topicBeanList) {
        // Copies into the adapter's own list. A null argument leaves it empty, which makes the
        // item count 0.
        mData.clear();
        if (topicBeanList != null) mData.addAll(topicBeanList);
        notifyDataSetChanged();
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivTopic;

        TextView tvTopicTitle;

        TextView tvTopicCount;

        TopicBean bean;

        public TopicViewHolder(View itemView) {
            super(itemView);
            ivTopic = itemView.findViewById(R.id.iv_topic);
            tvTopicTitle = itemView.findViewById(R.id.tv_topic_title);
            tvTopicCount = itemView.findViewById(R.id.tv_topic_count);
            itemView.setOnClickListener(this);
        }

        public void bind(TopicBean bean) {
            this.bean = bean;
            if (transformation == null)
                transformation = new RoundedCornersTransformation(itemView.getContext(), DisplayUtils.dip2px(itemView.getContext(), 2), 0);
            if (cropTransformation == null)
                cropTransformation = new CropTransformation(itemView.getContext(), ivTopic.getLayoutParams().width, ivTopic.getLayoutParams().height);
            Glide.with(itemView.getContext())
                    .load(PictureUtil.checkPictureUrl(bean.getImg_index(), 230))
                    .transform(cropTransformation, transformation)
                    .placeholder(R.drawable.bg_image_placeholder_long)
                    .error(R.drawable.bg_image_placeholder_long)
                    .into(ivTopic);
            tvTopicTitle.setText(String.format("# %s #", bean.getTitle()));
            // The participant text is filled from getViews() through the %d placeholder.
            tvTopicCount.setText(String.format("已有%d人参与话题", bean.getViews()));
        }

        @Override
        public void onClick(View v) {
            // Ignores taps before a bean is bound or when its id is empty.
            if (bean != null && !TextUtils.isEmpty(bean.getId()))
                TopicDiscussActivity.newInstance(itemView.getContext(), bean.getId());
        }
    }
}
