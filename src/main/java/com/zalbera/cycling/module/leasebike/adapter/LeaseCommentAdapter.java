/*
 * Binds lease comment rows in a RecyclerView: avatar, name, time, text, star rating and up to
 * three photo thumbnails. onCreate inflates the row into a CommentHolder that caches its views,
 * and onBind fills that holder from an EvaluateBean. Each shown thumbnail stores its index and the
 * whole photo list in view tags. A shared click listener turns these tags into a list of full
 * photo URLs and opens PhotoActivity at that index.
 */
package com.zalbera.cycling.module.leasebike.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseRecyclerAdapter;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.leasebike.bean.EvaluateBean;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LeaseCommentAdapter extends BaseRecyclerAdapter<EvaluateBean> {
    /**
     * Reads the tags set by displayPic. It collects getPhoto rather than the thumbnail URL, in
     * list order and including entries whose thumbnail was empty, so the index still points at the
     * tapped photo.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<EvaluateBean.PhotosEntity> objModel = (List<EvaluateBean.PhotosEntity>) v.getTag(R.id.tag_model);
            int objPosition = (int) v.getTag(R.id.tag_position);
            ArrayList<String> photos = new ArrayList<>();
            for (EvaluateBean.PhotosEntity pic : objModel){
                photos.add(pic.getPhoto());
            }
            PhotoActivity.newInstance(v.getContext(), objPosition, photos);
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lease_comments, parent, false);
        CommentHolder holder = new CommentHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, EvaluateBean data) {
        if (viewHolder instanceof CommentHolder) {
            CommentHolder holder = (CommentHolder) viewHolder;
            // With no avatar URL, the default header image is shown.
            if (!TextUtils.isEmpty(data.getAvatar())) {
                Glide.with(viewHolder.itemView.getContext()).load(data.getAvatar()).dontAnimate()
                        .placeholder(R.mipmap.ic_header)
                        .error(R.mipmap.ic_header)
                        .into(holder.civUser);
            } else {
                Glide.with(viewHolder.itemView.getContext()).load(R.mipmap.ic_header).dontAnimate()
                        .into(holder.civUser);
            }
            holder.tvName.setText(data.getName());
            holder.tvTime.setText(data.getTime());
            holder.tvComment.setText(data.getContent());
            // A missing or unparseable star string leaves the rating at 0: "4.5" gives 4.5, while
            // "" or "abc" gives 0, with the bad case only printing its stack trace.
            float star = 0;
            try {
                if (!TextUtils.isEmpty(data.getStar())) {
                    star = Float.parseFloat(data.getStar());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            holder.crbStar.setRating(star);
            holder.crbStar.setRatingDrawable(R.mipmap.ic_lease_star_1, R.mipmap.ic_lease_star_2);
            List<EvaluateBean.PhotosEntity> list = data.getPhotos();
            // Holders are reused, so the photo row is hidden unless the list has entries, and all
            // three slots start hidden so images from an earlier row do not stay visible.
            holder.viewPhotos.setVisibility(View.GONE);
            if (list != null && list.size() > 0) {
                holder.viewPhotos.setVisibility(View.VISIBLE);
                holder.ivPic1.setVisibility(View.GONE);
                holder.ivPic2.setVisibility(View.GONE);
                holder.ivPic3.setVisibility(View.GONE);
                // Only indexes 0 to 2 map to a slot; later photos are not shown but stay in the
                // list given to the viewer. An empty thumbnail URL leaves its slot hidden without
                // shifting later indexes: with thumbnails [a, "", c], slots 1 and 3 show, and a
                // tap on slot 3 opens the viewer at index 2.
                for (int i = 0; i < list.size(); i++) {
                    EvaluateBean.PhotosEntity entity = list.get(i);
                    if (!TextUtils.isEmpty(entity.getMini_photo())) {
                        if (i == 0) {
                            displayPic(holder.ivPic1, entity.getMini_photo(), i, list);
                        }else if(i == 1){
                            displayPic(holder.ivPic2, entity.getMini_photo(), i, list);
                        }else if(i == 2){
                            displayPic(holder.ivPic3, entity.getMini_photo(), i, list);
                        }
                    }
                }
            }
        }
    }

    private void displayPic(ImageView pic, String url, int pos, List<EvaluateBean.PhotosEntity> list) {
        // Shows the slot and loads the thumbnail, with the same placeholder while loading and on
        // error, then stores index and list in the tags that onClickListener reads.
        pic.setVisibility(View.VISIBLE);
        Glide.with(pic.getContext()).load(url).dontAnimate()
                .placeholder(R.drawable.bg_image_placeholder)
                .error(R.drawable.bg_image_placeholder)
                .into(pic);
        pic.setTag(R.id.tag_position, pos);
        pic.setTag(R.id.tag_model, list);
        pic.setOnClickListener(onClickListener);
    }

    /**
     * Finds each row view once, when the holder is created, so onBind only fills them.
     */
    public final class CommentHolder extends RecyclerView.ViewHolder {
        CircleImageView civUser;
        ColoredRatingBar crbStar;
        TextView tvName, tvTime, tvComment;
        LinearLayout viewPhotos;
        ImageView ivPic1, ivPic2, ivPic3;

        public CommentHolder(View itemView) {
            super(itemView);
            civUser = (CircleImageView) itemView.findViewById(R.id.civ_comment_head);
            crbStar = (ColoredRatingBar) itemView.findViewById(R.id.rb_star);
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
