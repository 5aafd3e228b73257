/*
 * Binds product records into list rows showing name, price, year, star rating, photo and a 1-based
 * rank. isTop chooses between a ranked mode, which shows the rank block and the price, and a plain
 * mode, which hides both and shows the price in the year line instead. Clicking a row opens the
 * detail screen for the id stored on that row.
 */
package com.zalbera.cycling.module.product.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.zalbera.cycling.module.product.bean.ProductItemModel;
import com.zalbera.cycling.module.product.controller.ProductDetailActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class QuickProductAdapter extends QuickAdapter<ProductItemModel> {
	/**
	 * Read on every bind; false, the default, selects plain mode.
	 */
	private boolean isTop=false;

	public QuickProductAdapter(Context context) {
		super(context, R.layout.view_item_product);
	}

	public QuickProductAdapter(Context context, List<ProductItemModel> data) {
		super(context, R.layout.view_item_product, data);
	}
	public void setIsTop(boolean isTop){
		this.isTop=isTop;
	}

	@Override
	protected void convert(BaseAdapterHelper helper, ProductItemModel item, ViewGroup parent) {
		TextView name=helper.getView(R.id.tv_item_product_name);
		TextView price=helper.getView(R.id.tv_item_product_price);
		TextView year=helper.getView(R.id.tv_item_product_year);
		ColoredRatingBar ratingBar=helper.getView(R.id.rb_item_product_star);
		TextView rank=helper.getView(R.id.tv_item_product_position);
		ImageView rankIcon=helper.getView(R.id.iv_item_product_position);
		ImageView img=helper.getView(R.id.iv_item_product_pic);
		name.setText(item.getName());
		// The font tag colors only the value, not the label; plain mode reuses this Spanned for
		// the year line.
		Spanned text=Html.fromHtml("指导价："+ "<font color='#e13e3f'>"+ item.getPrice()+ "</font>");
		price.setText(text);
		year.setText("年份："+item.getPublish_year());
		// Stays 0 if the star text is not a valid float, which leaves the bar empty.
		float star=0;
		try {
			star= Float.parseFloat(item.getStar());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		ratingBar.setRating(star);
		Glide.with(context).load(item.getPhoto()).placeholder(R.drawable.bg_image_placeholder).error(R.drawable.bg_image_placeholder).into(img);
		// Reset on each bind, because a row view bound earlier at a rank past third may still be
		// GONE.
		rankIcon.setVisibility(View.VISIBLE);
		// Positions start at 0, so getPosition() 2 gives rank 3 and the third-place icon.
		int position = helper.getPosition() + 1;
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
			rankIcon.setVisibility(View.GONE);
			rank.setTextColor(context.getResources().getColor(R.color.colorPrimary));
		}
		rank.setText("第" + position + "名");
		if(isTop){
			helper.setVisible(R.id.layout_item_product_position,true);
			price.setVisibility(View.VISIBLE);
		}else{
			helper.setVisible(R.id.layout_item_product_position,false);
			// INVISIBLE rather than GONE, so the hidden price keeps its space in the layout.
			price.setVisibility(View.INVISIBLE);
			year.setText(text);
		}
		// One shared listener serves all rows and reads this tag to tell which product was
		// clicked.
		helper.getView().setTag(R.id.tag_model,item.getId());
		helper.getView().setOnClickListener(listener);
	}
	private View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ProductDetailActivity.newInstance(context, v.getTag(R.id.tag_model).toString());
		}
	};
}
