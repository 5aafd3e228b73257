/*
 * Binds ThreadItem rows into the same item_post_hot layout used by HotPostAdapter, with the same
 * cover, badge, title, info, author and read-state handling. The time comes from getDblastpost,
 * and the Glide request here does not call dontAnimate.
 */
package com.zalbera.cycling.module.forum.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.forum.bean.ThreadItem;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.util.Date;

public class PostAdapter extends BaseQuickAdapter<ThreadItem> {

	public PostAdapter() {
		super(R.layout.item_post_hot, null);
	}

	@Override
	protected void convert(BaseViewHolder helper, ThreadItem item) {
		if (item == null)
			return;
		// A cover with an empty or null path is hidden explicitly, so a recycled row never keeps
		// the previous thread's image.
		if (TextUtils.isEmpty(item.getCoverpath())) {
			helper.setVisible(R.id.post_cover, false);
		} else {
			helper.setVisible(R.id.post_cover, true);
			ImageView coverView = helper.getView(R.id.post_cover);
			ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
			// The square side is screenWidth*220/1080; a 1080-px screen gives exactly 220 px and a
			// 1440-px screen gives 293 px.
			layoutParams.height = layoutParams.width = DisplayUtils.getScreenWidth(mContext) * 220 / 1080;
			coverView.setLayoutParams(layoutParams);
			String url = PictureUtil.producePic(item.getCoverpath(), 230);
			Glide.with(mContext).load(url).placeholder(R.drawable.bg_image_placeholder).error(R.drawable.bg_image_placeholder).into(coverView);
		}
		helper.setVisible(R.id.item_hot, item.getHeatlevel() > 0);
		helper.setVisible(R.id.item_best, item.getDigest() > 0);
		helper.setText(R.id.post_title, item.getSubject());
		helper.setText(R.id.post_infos, item.getMsginfos());
		helper.setText(R.id.tv_post_author, mContext.getString(R.string.txt_post_moderator, item.getForumname(), item.getAuthor()));
		// getDblastpost is taken as seconds and converted to milliseconds as a long, so the
		// multiplication cannot overflow int.
		Date date = new Date(item.getDblastpost() * 1000L);
		helper.setText(R.id.post_date, DateUtils.formatDatetime(date, "MM-dd HH:mm"));
		// The read check uses the thread id with key type 1. The grey or black title colour is set
		// on every bind so reused rows do not carry the old state.
		if (ReadedUtils.isReadedByKey(mContext, item.getTid(), 1)) {
			helper.setTextColor(R.id.post_title, mContext.getResources().getColor(R.color.text_second_gray_color));
		} else {
			helper.setTextColor(R.id.post_title, mContext.getResources().getColor(R.color.text_first_black_color));
		}
	}

}
