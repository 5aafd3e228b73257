/*
 * Binds one author row from an AuthorBean: it resolves the avatar URL, then fills in the position
 * text, the name, the avatar and two optional corner icons. The avatar string takes one of three
 * routes. It is passed through PictureUtil.producePic, or it is prefixed with the image host when
 * it holds no "http", or it is used unchanged.
 */
package com.zalbera.cycling.module.information.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.bean.AuthorBean;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class InfoAuthorAdapter extends BaseQuickAdapter<AuthorBean> {

	public InfoAuthorAdapter(){
		super(R.layout.item_author,null);
	}

	@Override
	protected void convert(BaseViewHolder helper, AuthorBean item) {
		CircleImageView iconIV = helper.getView(R.id.civ_author_icon);
		String pic = item.getUserpic();
		// A "/d/file/" path that already carries the "?imageView2/2/w/" query skips producePic. It
		// then goes to the else branch, where it is left alone if it contains "http". A non-null
		// empty string also reaches the else branch and becomes the bare host prefix.
		if (!TextUtils.isEmpty(pic) && pic.contains("/d/file/") && !pic.contains("?imageView2/2/w/")) {
			pic = PictureUtil.producePic(pic, 160);
		} else if (pic != null && !pic.contains("http")) {
			pic = "https://img.cycling-app.example/" + pic;
		}
		// Position is rendered as HTML; an empty or null position shows an empty string instead.
		helper.setText(R.id.tv_author_post, TextUtils.isEmpty(item.getPosition()) ? "" : Html.fromHtml(item.getPosition()));
		helper.setText(R.id.tv_author_name, item.getName());
		Glide.with(mContext)
			 .load(pic)
			 .dontAnimate()
			 .placeholder(R.mipmap.ic_header_person)
			 .error(R.mipmap.ic_header_person)
			 .into(iconIV);

		ImageView ivHonor = helper.getView(R.id.iv_author_corner_tag);
		// Hidden first because rows are recycled; without this a previous author's icon would stay
		// visible. Honor 2 gives the article tag, and any other non-zero value gives the author
		// tag.
		ivHonor.setVisibility(View.GONE);
		if (item.getHonor() != 0){
			ivHonor.setVisibility(View.VISIBLE);
			ivHonor.setImageResource(item.getHonor() == 2 ? R.mipmap.ic_tag_corner_article : R.mipmap.ic_tag_corner_author);
		}
		ImageView ivBadge = helper.getView(R.id.iv_author_grade_icon);
		ivBadge.setVisibility(View.GONE);
		// Grades 1 to 4 map to bronze, silver, gold and diamond in that order.
		if (item.getGrade() != 0){
			ivBadge.setVisibility(View.VISIBLE);
			switch (item.getGrade()) {
				case 1:
					ivBadge.setImageResource(R.mipmap.ic_tag_bronze);
					break;
				case 2:
					ivBadge.setImageResource(R.mipmap.ic_tag_silver);
					break;
				case 3:
					ivBadge.setImageResource(R.mipmap.ic_tag_gold);
					break;
				case 4:
					ivBadge.setImageResource(R.mipmap.ic_tag_diamond);
					break;
			}
		}

	}
}
