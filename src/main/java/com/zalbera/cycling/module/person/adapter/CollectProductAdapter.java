/*
 * Binds product items to view_item_product rows: name, a red guide price built from HTML, year,
 * star rating and photo. In the non-ranking branch the same Spanned price text replaces the year,
 * and the price view becomes INVISIBLE so the row keeps its layout. Each row stores the product id
 * as its tag_model tag, and one shared listener reads that tag to open ProductDetailActivity.
 */
package com.zalbera.cycling.module.person.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.product.bean.ProductItemModel;
import com.zalbera.cycling.module.product.controller.ProductDetailActivity;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

/**
 * 产品列表（收藏、搜索、排行）
 * After setTop(true) each row shows its rank and the price; otherwise the price takes the year's
 * place. A tap opens the product.
 */
public class CollectProductAdapter extends BaseQuickAdapter<ProductItemModel> {
    private boolean isTop = false;

    public CollectProductAdapter() {
        super(R.layout.view_item_product, null);
    }

    public void setTop(boolean top) {
        // Only rows bound after this call change; rows already on screen keep their old look until
        // they are rebound.
        this.isTop = top;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductItemModel item) {
        TextView price = helper.getView(R.id.tv_item_product_price);
        TextView year = helper.getView(R.id.tv_item_product_year);
        TextView rank = helper.getView(R.id.tv_item_product_position);
        ImageView rankIcon = helper.getView(R.id.iv_item_product_position);
        helper.setText(R.id.tv_item_product_name, item.getName());
        Spanned text = Html.fromHtml("指导价：" + "<font color='#e13e3f'>" + item.getPrice() + "</font>");
        price.setText(text);
        year.setText("年份：" + item.getPublish_year());
        float star = 0;
        // A missing or non-numeric star string leaves the rating at 0 instead of failing the bind.
        // Any Exception is caught, including the one thrown for a null string.
        try {
            star = Float.parseFloat(item.getStar());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((ColoredRatingBar) helper.getView(R.id.rb_item_product_star)).setRating(star);
        Glide.with(mContext).load(item.getPhoto()).placeholder(R.drawable.bg_image_placeholder)
                .error(R.drawable.bg_image_placeholder).into((ImageView) helper.getView(R.id.iv_item_product_pic));

        if (isTop) {
            // Ranks count from 1; the first three get medals.
            int position = helper.getLayoutPosition() - getHeaderViewsCount() + 1;
            rankIcon.setVisibility(View.VISIBLE);
            if (position == 1) {
                rankIcon.setImageResource(R.mipmap.ic_top1);
                rank.setTextColor(Color.parseColor("#ffb901"));
            } else if (position == 2) {
                rankIcon.setImageResource(R.mipmap.ic_top2);
                rank.setTextColor(Color.parseColor("#84a3b8"));
            } else if (position == 3) {
                rankIcon.setImageResource(R.mipmap.ic_top3);
                rank.setTextColor(Color.parseColor("#ff8500"));
            } else {
                // From rank 4 on, the medal is hidden but the rank text still shows, in the
                // primary colour.
                rankIcon.setVisibility(View.GONE);
                rank.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            }
            rank.setText("第" + position + "名");
            helper.setVisible(R.id.layout_item_product_position, true);
            price.setVisibility(View.VISIBLE);
        } else {
            helper.setVisible(R.id.layout_item_product_position, false);
            // INVISIBLE rather than GONE keeps the price's space in the row.
            price.setVisibility(View.INVISIBLE);
            year.setText(text);
        }
        helper.getConvertView().setTag(R.id.tag_model, item.getId());
        helper.getConvertView().setOnClickListener(listener);
    }

    /**
     * One listener serves all rows. The clicked row's own tag supplies the id, so the id stays
     * correct after rows are recycled.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProductDetailActivity.newInstance(mContext, v.getTag(R.id.tag_model).toString());
        }
    };
}
