/*
 * Binds search results. The title has every occurrence of the current keyword wrapped in a red
 * font tag and is rendered as HTML. The row also shows the summary, the class name in brackets
 * (hidden when empty) and the time, and a tap opens the article detail screen.
 */
package com.zalbera.cycling.module.information.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

public class InfoSearchAdapter extends BaseQuickAdapter<InformationItemBean> {

	private String mKeywords;
	public InfoSearchAdapter(){
		super(R.layout.view_item_search,null);
	}

	/**
	 * Must be given a non-null keyword before rows bind, because convert passes it to
	 * String.contains. Changing it does not rebind rows already shown.
	 */
	public void changeKeywords(String keywords){
		mKeywords = keywords;
	}

	@Override
	protected void convert(BaseViewHolder helper, final InformationItemBean item) {
		String title = item.getTitle();
		// String.replace marks every occurrence. For example, "road bike" with keyword "bike"
		// becomes "road <font color='red'>bike</font>" before Html.fromHtml renders it.
		if (title.contains(mKeywords)){
			String replace = "<font color='red'>" + mKeywords + "</font>";
			title = title.replace(mKeywords,replace);
		}
		helper.setText(R.id.tv_search_title, Html.fromHtml(title));
		helper.setText(R.id.tv_search_content,item.getSmalltext());
		String classname = item.getClassname();
		helper.setVisible(R.id.tv_search_classname,true);
		helper.setText(R.id.tv_search_classname,"[ " + classname + " ]");
		// The label is first shown and filled, then hidden when empty, so a recycled row never
		// keeps an earlier hidden state.
		if (TextUtils.isEmpty(classname)){
			helper.setVisible(R.id.tv_search_classname,false);
		}
		helper.setText(R.id.tv_search_time,item.getNewstime());
		helper.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InformationDetailActivityV2.newInstance(view.getContext(),item.getId(),item.getClassid());
			}
		});
	}


}
