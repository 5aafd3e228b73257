/*
 * Binds the same lease comment row layout in a list backed by QuickAdapter, which hands each
 * EvaluateBean and a BaseAdapterHelper to convert. convert fills avatar, name, time, text, a
 * parsed star rating and up to three thumbnails. Each shown thumbnail keeps its index and the
 * whole photo list in tags, and the shared click listener turns these into full photo URLs and
 * opens PhotoActivity at that index.
 */
package com.zalbera.cycling.module.leasebike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.leasebike.bean.EvaluateBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LeaseCommentsAdapter extends QuickAdapter<EvaluateBean> {
    public LeaseCommentsAdapter(Context context) {
        super(context, R.layout.item_lease_comments);
    }

    public LeaseCommentsAdapter(Context context, List<EvaluateBean> data) {
        super(context, R.layout.item_lease_comments, data);
    }

    /**
     * The index refers to the whole photo list, so it still matches the tapped photo when an
     * earlier entry had no thumbnail.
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

    private void displayPic(ImageView pic, String url, int pos, List<EvaluateBean.PhotosEntity> list) {
        pic.setVisibility(View.VISIBLE);
        Glide.with(pic.getContext()).load(url).dontAnimate()
                .placeholder(R.drawable.bg_image_placeholder)
                .error(R.drawable.bg_image_placeholder)
                .into(pic);
        pic.setTag(R.id.tag_position, pos);
        pic.setTag(R.id.tag_model, list);
        pic.setOnClickListener(onClickListener);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, EvaluateBean item, ViewGroup parent) {
        // With no avatar URL, any pending Glide load on the reused view is cleared before the
        // default image is set, so a request from an earlier row cannot replace it later.
        if(!TextUtils.isEmpty(item.getAvatar())){
            Glide.with(context).load(item.getAvatar()).dontAnimate()
                    .placeholder(R.mipmap.ic_header)
                    .error(R.mipmap.ic_header)
                    .into((ImageView) helper.getView(R.id.civ_comment_head));
        } else {
            ImageView head = helper.getView(R.id.civ_comment_head);
            Glide.with(context).clear(head);
            head.setImageResource(R.mipmap.ic_header);
        }
        helper.setText(R.id.tv_item_name, item.getName());
        helper.setText(R.id.tv_item_time, item.getTime());
        helper.setText(R.id.tv_item_content, item.getContent());
        // An empty or non-numeric star string leaves 0; "3" gives 3.0.
        float star = 0;
        try {
            if (!TextUtils.isEmpty(item.getStar())) {
                star = Float.parseFloat(item.getStar());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ColoredRatingBar ratingBar = ((ColoredRatingBar) helper.getView(R.id.rb_star));
        ratingBar.setRating(star);
        ratingBar.setRatingDrawable(R.mipmap.ic_lease_star_1, R.mipmap.ic_lease_star_2);
        List<EvaluateBean.PhotosEntity> list = item.getPhotos();
        // The row may be reused, so the photo row and all three slots are hidden first; a slot
        // becomes visible again only through displayPic.
        helper.setVisible(R.id.ll_item_pics, false);
        if (list != null && list.size() > 0) {
            helper.setVisible(R.id.ll_item_pics, true);
            helper.setVisible(R.id.iv_item_pic1, false);
            helper.setVisible(R.id.iv_item_pic2, false);
            helper.setVisible(R.id.iv_item_pic3, false);
            // Slots follow list indexes 0 to 2 and skip entries with an empty thumbnail URL;
            // photos after the third are left out of the row but still reach the viewer.
            for (int i = 0; i < list.size(); i++) {
                EvaluateBean.PhotosEntity entity = list.get(i);
                if (!TextUtils.isEmpty(entity.getMini_photo())) {
                    if (i == 0) {
                        displayPic((ImageView) helper.getView(R.id.iv_item_pic1), entity.getMini_photo(), i, list);
                    }else if(i == 1){
                        displayPic((ImageView) helper.getView(R.id.iv_item_pic2), entity.getMini_photo(), i, list);
                    }else if(i == 2){
                        displayPic((ImageView) helper.getView(R.id.iv_item_pic3), entity.getMini_photo(), i, list);
                    }
                }
            }
        }
    }
}
