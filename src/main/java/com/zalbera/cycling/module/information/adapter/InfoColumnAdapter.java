/*
 * Binds a channel tab's name and styles it by checked state: an unchecked tab gets 16dp text in
 * the primary colour, and a checked one gets 14dp text in the black text colour.
 */
package com.zalbera.cycling.module.information.adapter;

import android.util.TypedValue;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.information.bean.ChannelBean;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

public class InfoColumnAdapter extends BaseQuickAdapter<ChannelBean> {

	public InfoColumnAdapter(){
		super(R.layout.item_info_column,null);
	}

	@Override
	protected void convert(BaseViewHolder helper, ChannelBean item) {
		TextView textView = helper.getView(R.id.tv_info_column);
		textView.setText(item.getName());
		if (!item.isChecked()){
			// DisplayUtils.dip2px returns pixels, so the size is set with COMPLEX_UNIT_PX rather
			// than as sp.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(mContext,16));
			textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
		} else{
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(mContext,14));
			textView.setTextColor(mContext.getResources().getColor(R.color.text_first_black_color));
		}
	}
}
