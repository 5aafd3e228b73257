/*
 * Binds the news items of one topic with a title, writer and a rounded, center-cropped thumbnail.
 * The parent topic bean passed at construction decides, for every row, whether a click opens the
 * photo screen or the article detail. After opening, the item's title is flagged as read and the
 * row is refreshed so its title turns gray.
 */
package com.zalbera.cycling.module.information.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.glide.transformations.RoundedCornersTransformation;
import com.zalbera.cycling.module.information.bean.ZTItemBean;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.information.controller.InformationPhotoActivity;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class ZTMainItemAdapter extends BaseQuickAdapter<ZTItemBean.ZTNewItemBean> {
    private RoundedCornersTransformation roundedCornersTransformation;
    private CenterCrop centerCrop;
    /**
     * The parent topic shared by every row; only its zt_type is read, at click time.
     */
    ZTItemBean ztItemBean;

    public ZTMainItemAdapter(List<ZTItemBean.ZTNewItemBean> list, ZTItemBean ztItemBean) {
        super(R.layout.layout_zt_main_item, list);
        this.ztItemBean = ztItemBean;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ZTItemBean.ZTNewItemBean item) {
        // A null item is skipped and nothing in the row is bound.
        if (item != null) {
            helper.setText(R.id.tv_title, item.title);
            helper.setText(R.id.tv_info, item.writer);
            setGlideImage(mContext, (ImageView) helper.getView(R.id.iv_img), PictureUtil.producePic(item.titlepic, 400), R.drawable.bg_image_placeholder);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Concatenating with "" turns zt_type into a String, so the comparison with
                    // "11" works whatever type the field has.
                    if (TextUtils.equals("11", "" + ztItemBean.zt_type)) {// 如果是一个图集文章
                        InformationPhotoActivity.newInstance(mContext, item.id + "");
                    } else {
                        InformationDetailActivityV2.newInstance(mContext, item.id + "", null);
                    }
                    // The row is marked and redrawn only on the first click; later clicks just
                    // open the screen again.
                    if (!ReadedUtils.isReadedByKey(mContext, item.title, 0)) {
                        ReadedUtils.setIsReaded(mContext, item.title, 0);
                        notifyItemChanged(helper.getAdapterPosition());
                    }
                }
            });
            // The color is chosen on every bind because recycled rows keep their last title color.
            if (ReadedUtils.isReadedByKey(mContext, item.title, 0)) {
                helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.text_second_gray_color));
            } else {
                helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.text_first_black_color));
            }
        }
    }

    private void setGlideImage(Context context, ImageView img, String url, final int placeResImage) {
        // Both transformations are created together here, so checking centerCrop alone covers
        // both.
        if (centerCrop == null) {
            centerCrop = new CenterCrop();
            roundedCornersTransformation = new RoundedCornersTransformation(mContext, mContext.getResources().getDimensionPixelOffset(R.dimen.image_round_corner), 0);
        }
        Log.d("haha", url);
        // Crops first and then rounds the corners; the same resource serves as both placeholder
        // and error image, and all cache variants are kept on disk.
        Glide.with(context).load(url).placeholder(placeResImage).error(placeResImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL).transform(centerCrop, roundedCornersTransformation).into(img);
    }
}
