/*
 * Binds news-list rows; only InformationItemBean items are filled in, and any other object leaves
 * the inflated row untouched. Each row gets a title, writer, click count, an optional column name,
 * a thumbnail sized from the screen width and an optional label chosen by the headline flag and
 * the type. One shared click listener reads the bean back from the row's tag and opens either the
 * photo-set screen or the article detail screen.
 */
package com.zalbera.cycling.module.information.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.information.controller.InformationPhotoActivity;
import com.zalbera.cycling.utils.JsonUtil;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.util.List;

public class InfoQuickAdapter extends BaseQuickAdapter {

	public InfoQuickAdapter(){
		super(R.layout.item_info_normal,null);
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		if (item instanceof InformationItemBean) {
			InformationItemBean model = (InformationItemBean) item;
			//标题
			helper.setText(R.id.item_title, model.getTitle());
			//作者
			helper.setText(R.id.item_writer, model.getWriter());
			// Set with the click suffix first; type "5" below overwrites it with the play-count
			// suffix.
			helper.setText(R.id.item_comment, model.getOnclick() + "点击");
			helper.setVisible(R.id.item_column,!TextUtils.isEmpty(model.getColumn_name()));
			helper.setText(R.id.item_column, model.getColumn_name());
			// The label and video icon are hidden up front so a recycled row keeps none from an
			// earlier item; the checks below re-show the label only when needed.
			helper.setVisible(R.id.item_type,false);
			helper.setVisible(R.id.iv_type_video,false);

			ImageView iv = helper.getView(R.id.item_image);
			ViewGroup.LayoutParams params = iv.getLayoutParams();
			int screenWidth = DisplayUtils.getScreenWidth(mContext);
			// The thumbnail keeps a 350:240 ratio at 350/1080 of the screen width. For a 720px
			// screen: 720*350/1080 = 233 wide, and 233*240/350 = 159 high after integer division.
			int ivWidth = screenWidth * 350 / 1080;
			int ivHeight = ivWidth * 240 / 350;
			params.width = ivWidth;
			params.height = ivHeight;
			iv.setLayoutParams(params);
			String url;
			// A titlepic wrapped in brackets is read as a JSON list and only its first entry is
			// used. A null or empty parsed list gives an empty URL.
			if (!TextUtils.isEmpty(model.getTitlepic()) && model.getTitlepic().startsWith("[") && model.getTitlepic().endsWith("]")) {
				List<String> list = JsonUtil.parseList(model.getTitlepic());
				if (list != null && list.size() > 0) {
					url = PictureUtil.producePic(list.get(0), 230);
				} else {
					url = "";
				}
			} else {
				url = PictureUtil.producePic(model.getTitlepic(), 230);
			}
			Glide.with(mContext)
					.load(url)
					.placeholder(R.drawable.bg_image_placeholder)
					.error(R.drawable.bg_image_placeholder)
					.into(iv);
			if(model.getFirsttitle()>0) {
				//显示头条
				helper.setVisible(R.id.item_type,true);
				helper.setText(R.id.item_type, "头条");
				helper.setBackgroundRes(R.id.item_type,R.drawable.bg_red_fillet);
			}
			// This runs after the headline check, so type "3" or "6" overwrites the headline
			// label's text and red background with the yellow one.
			if("3".equalsIgnoreCase(model.getType())) {
				//显示专题
				helper.setVisible(R.id.item_type,true);
				helper.setText(R.id.item_type, "专题");
				helper.setBackgroundRes(R.id.item_type,R.drawable.bg_yellow_fillet);
			}else if("5".equalsIgnoreCase(model.getType())) {
				//播放次数
				helper.setText(R.id.item_comment, model.getOnclick()+ "播放");
			}else if("6".equalsIgnoreCase(model.getType())) {
				//显示推广
				helper.setVisible(R.id.item_type,true);
				helper.setText(R.id.item_type, "推广");
				helper.setBackgroundRes(R.id.item_type,R.drawable.bg_yellow_fillet);
			}

			// The bean is stored in the row's tag so the one shared listener can tell rows apart
			// instead of creating a listener per row.
			helper.itemView.setTag(R.id.tag_model, model);
			helper.itemView.setOnClickListener(listener);

		}

	}




	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Object obj = v.getTag(R.id.tag_model);
			if (obj instanceof InformationItemBean) {
				InformationItemBean model = (InformationItemBean) obj;
				// Type "11" opens the photo screen with only the id; every other type opens the
				// detail screen with the id and class id.
				if (TextUtils.equals("11", model.getType())) {
					//图集
					InformationPhotoActivity.newInstance(v.getContext(), model.getId());
				} else {
					InformationDetailActivityV2.newInstance(v.getContext(), model.getId(), model.getClassid());
				}
			}
		}
	};

	/**
	 * Reports whether str parses as a long. Null also yields false, since Long.parseLong throws
	 * NumberFormatException for it.
	 */
	private boolean isValidLong(String str) {
		try {
			Long.parseLong(str);
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}
}
