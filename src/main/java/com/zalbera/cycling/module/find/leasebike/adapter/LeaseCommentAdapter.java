/*
 * A RecyclerView adapter that renders rental comments. Each row shows the commenter's avatar,
 * name, time, text and up to as many thumbnails as the photo container holds. The base adapter
 * calls onCreate to build a CommentHolder and onBind with the item for each position. Because rows
 * are recycled, every bind resets the avatar and photo views before filling them.
 */
package com.zalbera.cycling.module.find.leasebike.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseRecyclerAdapter;
import com.zalbera.cycling.module.find.leasebike.bean.EvaluateBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 租车评论
 */

public class LeaseCommentAdapter extends BaseRecyclerAdapter<EvaluateBean> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, as RecyclerView requires, so the row gets
        // the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lease_comments, parent, false);
        CommentHolder holder = new CommentHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, EvaluateBean data) {
        // Any holder that is not a CommentHolder is left untouched.
        if (!(viewHolder instanceof CommentHolder)) {
            return;
        }
        CommentHolder holder = (CommentHolder) viewHolder;
        // The avatar is requested only for a non-empty URL; otherwise the default header is shown.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            ImageLoader.getInstance().displayImage(data.getAvatar(), holder.civUser);
        } else {
            // Cancelling the pending task stops an earlier request on this recycled view from
            // replacing the default header once it finishes.
            ImageLoader.getInstance().cancelDisplayTask(holder.civUser);
            holder.civUser.setImageResource(R.mipmap.ic_header);
        }
        holder.tvName.setText(data.getName());
        holder.tvTime.setText(data.getTime());
        holder.tvComment.setText(data.getContent());
        List<EvaluateBean.PhotosEntity> list = data.getPhotos();
        // The container starts hidden so a recycled row without photos does not keep the previous
        // comment's thumbnails.
        holder.viewPhotos.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            holder.viewPhotos.setVisibility(View.VISIBLE);
            // All children are hidden first, and each photo then reveals its own slot; any slot
            // beyond the photo count stays hidden.
            for (int i = 0; i < holder.viewPhotos.getChildCount(); i++) {
                holder.viewPhotos.getChildAt(i).setVisibility(View.GONE);
            }
            // Photo i maps to child i of the container, so the list must not hold more photos than
            // the container has children. For example, 2 photos and 3 children show children 0 and
            // 1 and leave child 2 hidden. A photo with an empty thumbnail URL hides its slot.
            for (int i = 0; i < list.size(); i++) {
                EvaluateBean.PhotosEntity entity = list.get(i);
                View picView = holder.viewPhotos.getChildAt(i);
                if (TextUtils.isEmpty(entity.getMini_photo())) {
                    picView.setVisibility(View.GONE);
                } else {
                    picView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(entity.getMini_photo(), (ImageView) picView);
                }
            }
        }
    }


    /**
     * Caches the row's views once per inflated layout so binds avoid repeated findViewById. onBind
     * reaches the thumbnails through viewPhotos' children by index.
     */
    public final class CommentHolder extends RecyclerView.ViewHolder {
        CircleImageView civUser;
        TextView tvName;
        TextView tvTime;
        TextView tvComment;
        LinearLayout viewPhotos;
        ImageView ivPic1;
        ImageView ivPic2;
        ImageView ivPic3;

        public CommentHolder(View itemView) {
            super(itemView);
            civUser = (CircleImageView) itemView.findViewById(R.id.civ_comment_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_item_time);
            tvComment = (TextView) itemView.findViewById(R.id.tv_item_content);
            viewPhotos = (LinearLayout) itemView.findViewById(R.id.ll_item_pics);
            ivPic1 = (ImageView) itemView.findViewById(R.id.iv_item_pic1);
            ivPic2 = (ImageView) itemView.findViewById(R.id.iv_item_pic2);
            ivPic3 = (ImageView) itemView.findViewById(R.id.iv_item_pic3);
        }
    }
}
