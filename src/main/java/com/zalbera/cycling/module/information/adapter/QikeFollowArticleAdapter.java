/*
 * Binds QikeArticle items for a horizontal strip of followed articles, showing a cover image
 * resized to width 400, the author's avatar, writer, time and title. The title's color reflects
 * the read state that ReadedUtils stores under the article title. A click marks the article read,
 * refreshes its row so the title turns grey, then opens the detail screen by id and classid.
 */
package com.zalbera.cycling.module.information.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.bean.QikeArticle;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class QikeFollowArticleAdapter extends BaseQuickAdapter<QikeArticle> {
    public QikeFollowArticleAdapter(List<QikeArticle> data) {
        super(R.layout.item_qike_follow_article, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final QikeArticle item) {
        // Null entries skip all binding; otherwise the cover URL goes through
        // PictureUtil.producePic with width 400 before loading.
        if (item != null) {
            //设置图片
            setGlideImage(mContext, (ImageView) helper.getView(R.id.iv_qike_follow), PictureUtil.producePic(item.getTitlepic(), 400), R.drawable.bg_image_placeholder);
            setGlideImage(mContext, (ImageView) helper.getView(R.id.iv_qike_follow_avatar), item.getAvatar(), R.drawable.bg_image_placeholder);
            //设置其他属性
            helper.setText(R.id.tv_qike_follow_article_writer, item.getWriter());
            helper.setText(R.id.tv_qike_follow_article_time, item.getNewstime());
            helper.setText(R.id.tv_qike_follow_article_title, item.getTitle());
            // Read state is keyed by title, so two articles with the same title share it; grey
            // once read, black otherwise.
            if (ReadedUtils.isReadedByKey(mContext, item.getTitle(), 0)) {
                helper.setTextColor(R.id.tv_qike_follow_article_title, mContext.getResources().getColor(R.color.text_second_gray_color));
            } else {
                helper.setTextColor(R.id.tv_qike_follow_article_title, mContext.getResources().getColor(R.color.text_first_black_color));
            }
            // Captured when the row is bound, so the click handler refreshes this stored index
            // rather than reading the position at click time.
            final int pos = helper.getAdapterPosition();
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The read flag is written and the row refreshed only when the flag isn't
                    // stored yet; the detail screen opens either way.
                    if (!ReadedUtils.isReadedByKey(mContext, item.getTitle(), 0)) {
                        ReadedUtils.setIsReaded(mContext, item.getTitle(), 0);
                        notifyItemChanged(pos);
                    }
                    InformationDetailActivityV2.newInstance(mContext, item.getId(), item.getClassid());
                }
            });
        }
    }


    private void setGlideImage(Context context, ImageView imageView, String uri, int placeResImage) {
        // dontAnimate skips Glide's transition; the placeholder also serves as the error image,
        // and ALL caches both source and decoded data.
        Glide.with(context).load(uri)
                .dontAnimate()
                .placeholder(placeResImage)
                .error(placeResImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
