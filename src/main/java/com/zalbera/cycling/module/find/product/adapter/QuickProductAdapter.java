/*
 * Binds product entries into list rows: name, guide price, year, star rating and photo. Tapping a
 * row opens the product detail screen. convert runs for each row and stores the product id as a
 * view tag, and one shared click listener reads that tag back. The isTop flag picks one of two
 * layouts: a ranked one with medals for the first three rows, or a plain one.
 */
package com.zalbera.cycling.module.find.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.find.product.controller.ProductDetailActivity_;
import com.zalbera.cycling.module.find.product.model.ProductItemModel;
import com.zalbera.cycling.utils.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class QuickProductAdapter extends QuickAdapter<ProductItemModel> {

	/**
	 * Only convert reads this, so a change shows on a row when that row is next bound.
	 */
	private boolean isTop = false;
	/**
	 * The id comes from the tapped view's tag rather than from a captured item, so a recycled row
	 * opens the product it currently shows.
	 */
	private View.OnClickListener listener = new View.OnClickListener(){

		@Override
		public void onClick(View view) {
			Bundle bundle = new Bundle();
			bundle.putString("key_product_id",view.getTag(R.id.tag_model).toString());
			IntentUtil.startActivity(context, ProductDetailActivity_.class, bundle);
		}
	};

	public QuickProductAdapter(Context context) {
		super(context, R.layout.view_item_product);
	}

	public QuickProductAdapter(Context context, List<ProductItemModel> data) {
		super(context, R.layout.view_item_product, data);
	}
    public void setIsTop(boolean isTop){
        this.isTop = isTop;
    }
	
	@Override
	protected void convert(BaseAdapterHelper helper, ProductItemModel item, ViewGroup parent) {
		TextView tvName = helper.getView(R.id.tv_item_product_name);
		TextView tvPrice = helper.getView(R.id.tv_item_product_price);
		TextView tvYear = helper.getView(R.id.tv_item_product_year);
		ColoredRatingBar rbStar = helper.getView(R.id.rb_item_product_star);
		TextView tvPos = helper.getView(R.id.tv_item_product_position);
		ImageView ivPos = helper.getView(R.id.iv_item_product_position);
		ImageView ivPic = helper.getView(R.id.iv_item_product_pic);

		tvName.setText(item.getName());
        // Only the price sits inside the font tag, so the HTML parse colors just the number. The
        // plain layout also reuses this Spanned for the year view.
        Spanned strPrice = Html.fromHtml("指导价：<font color='#e13e3f'>" + item.getPrice() + "</font>");
		tvPrice.setText(strPrice);
		tvYear.setText("年份：" + item.getPublish_year());
		float star = 0;
		// If the star text isn't a number, the rating stays at 0 and the row still binds.
		try {
			star = Float.parseFloat(item.getStar());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		rbStar.setRating(star);
		ImageLoader.getInstance().displayImage(item.getPhoto(), ivPic);

        //设置位置
        ivPos.setVisibility(View.VISIBLE);
        // The rank is the row index plus one. Index 0 shows "第1名" with the first medal and gold
        // text, while index 3 and above hide the medal and use the main color.
        int position=helper.getPosition()+1;
        //设置排行
        if(position== 1){
            ivPos.setImageResource(R.mipmap.ic_top1);
            tvPos.setTextColor(Color.parseColor("#ffb901"));
        }else if(position==2){
            ivPos.setImageResource(R.mipmap.ic_top2);
            tvPos.setTextColor(Color.parseColor("#84a3b8"));
        }else if(position==3){
            ivPos.setImageResource(R.mipmap.ic_top3);
            tvPos.setTextColor(Color.parseColor("#ff8500"));
        }else{
            ivPos.setVisibility(View.GONE);
            tvPos.setTextColor(context.getResources().getColor(R.color.main_color));
        }

        tvPos.setText("第"+position+"名");
		// The plain layout makes the price view INVISIBLE, which keeps its space, and puts the
		// price text in the year view.
		if(isTop) {
            helper.setVisible(R.id.layout_item_product_position, true);
            tvPrice.setVisibility(View.VISIBLE);
        }
        else {
            helper.setVisible(R.id.layout_item_product_position, false);
            tvPrice.setVisibility(View.INVISIBLE);
            tvYear.setText(strPrice);
        }


		// This is set on every bind so that a recycled row view always carries the id of its
		// current item.
		helper.getView().setTag(R.id.tag_model, item.getId());
		helper.getView().setOnClickListener(listener);
	}
}
