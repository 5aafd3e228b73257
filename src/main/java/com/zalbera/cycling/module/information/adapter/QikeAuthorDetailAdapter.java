/*
 * Binds an AuthorBean to an author row. The avatar URL is normalised first, then the position,
 * name and avatar are set, followed by an optional honor corner tag and a grade badge. A null or
 * empty position shows empty text, while any other value is rendered through Html.fromHtml so its
 * markup shows as styled text. The avatar loads with dontAnimate, so no Glide transition runs when
 * it arrives.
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

public class QikeAuthorDetailAdapter extends BaseQuickAdapter<AuthorBean> {
    public QikeAuthorDetailAdapter() {
        // Passes null as the initial data list.
        super(R.layout.item_author, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorBean item) {
        CircleImageView avatarIv = (CircleImageView) helper.getView(R.id.civ_author_icon);
        //设置头像
        String imageUrl = item.getUserpic();
        // Non-empty URLs under "/d/file/" are resized to width 160 through PictureUtil, unless
        // they already carry the "?imageView2/2/w/" parameter, which keeps the resize from being
        // applied twice.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains("/d/file/") && !imageUrl.contains("?imageView2/2/w/"))
            imageUrl = PictureUtil.producePic(imageUrl, 160);
        else if (imageUrl != null && !imageUrl.contains("http")) {
            // Other non-null URLs without "http" are treated as relative and get the fixed host
            // prepended, e.g. "a/b.jpg" becomes the host followed by "a/b.jpg"; null goes to Glide
            // unchanged.
            imageUrl = "https://img.example/"+imageUrl;
        }
        //职位
        helper.setText(R.id.tv_author_post, TextUtils.isEmpty(item.getPosition()) ? "" : Html.fromHtml(item.getPosition()));
        //名称
        helper.setText(R.id.tv_author_name,item.getName());
        //设置头像
        Glide.with(mContext)
                .load(imageUrl)
        .dontAnimate()
        .placeholder(R.mipmap.ic_header_person)
        .error(R.mipmap.ic_header_person)
        .into(avatarIv);
        //达人tag
        ImageView honorTagIv = (ImageView) helper.getView(R.id.iv_author_corner_tag);
        // Reset before each bind so a recycled row doesn't keep the previous author's tag.
        honorTagIv.setVisibility(View.GONE);
        if (item.getHonor() != 0) {
            honorTagIv.setVisibility(View.VISIBLE);
            // Honor 2 picks the article corner tag; any other non-zero value, such as 1, picks the
            // author tag.
            int honor = item.getHonor() == 2 ? R.mipmap.ic_tag_corner_article : R.mipmap.ic_tag_corner_author;
            honorTagIv.setImageResource(honor);
        }
        //宫格等级标识
        ImageView gradeIv = (ImageView) helper.getView(R.id.iv_author_grade_icon);
        // Hidden unless the grade is non-zero; grades 1 to 4 map to bronze, silver, gold and
        // diamond badges.
        gradeIv.setVisibility(View.GONE);
        if (item.getGrade() != 0) {
            gradeIv.setVisibility(View.VISIBLE);
            switch (item.getGrade()) {
                case 1:
                    gradeIv.setImageResource(R.mipmap.ic_tag_bronze);
                    break;
                case 2:
                    gradeIv.setImageResource(R.mipmap.ic_tag_silver);
                    break;
                case 3:
                    gradeIv.setImageResource(R.mipmap.ic_tag_gold);
                    break;
                case 4:
                    gradeIv.setImageResource(R.mipmap.ic_tag_diamond);
                    break;
                default:
                    break;
            }
        }
    }

}
