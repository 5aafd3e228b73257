/*
 * Binds QikeAuthor items as recommended-author cards in a horizontal list, showing avatar, name,
 * intro, article count, read count, an honor corner tag, a grade badge and a follow button. Unlike
 * the followed-author list, this adapter flips the item's follow flag itself on click and rebinds
 * the row. The button therefore switches between follow and followed styles at once, while the
 * FollowClickListener is told about the change. The listener's boolean here is true when the
 * author was not yet followed, the reverse of the followed-author row's convention.
 */
package com.zalbera.cycling.module.information.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.bean.QikeAuthor;
import com.zalbera.cycling.module.information.controller.FollowClickListener;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class QikeHorizAuthorAdapter extends BaseQuickAdapter<QikeAuthor> {
    /**
     * May be null; the local toggle and rebind still happen without it.
     */
    private FollowClickListener mFollowClickListener;

    public QikeHorizAuthorAdapter(List<QikeAuthor> data, FollowClickListener followClickListener) {
        super(R.layout.item_qike_author_recommend, data);
        mFollowClickListener = followClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final QikeAuthor item) {
        if (item != null) {
            //设置头像
            ImageView avatarIv = helper.getView(R.id.iv_qike_author_avatar);
            // The same header drawable stands in while loading and when loading fails.
            setGlideImage(mContext, avatarIv, item.getAvatar(), R.mipmap.ic_header);
            //其他属性
            helper.setText(R.id.tv_author_name, item.getUname());
            helper.setText(R.id.tv_qike_author_intro, item.getIntro());
            // The article count is turned into a String before being passed as the format
            // argument; the read count is passed as returned.
            helper.setText(R.id.tv_item_qike_article_num, mContext.getResources().getString(R.string.qike_article_num, "" + item.getNews_num()));
            helper.setText(R.id.tv_item_qike_article_read, mContext.getResources().getString(R.string.qike_article_read, item.getPviews()));
            //宫格tag
            ImageView honorTagIv = (ImageView) helper.getView(R.id.iv_author_corner_tag);
            // Reset before each bind so a recycled card doesn't keep the previous author's tag.
            honorTagIv.setVisibility(View.GONE);
            if (item.getHonor() != 0) {
                honorTagIv.setVisibility(View.VISIBLE);
                // Honor 2 shows the article corner tag; any other non-zero honor shows the author
                // tag.
                int honor = item.getHonor() == 2 ? R.mipmap.ic_tag_corner_article : R.mipmap.ic_tag_corner_author;
                honorTagIv.setImageResource(honor);
            }
            //头像分级
            ImageView gradeIv = (ImageView) helper.getView(R.id.iv_author_grade_icon);
            // Hidden first for the same recycling reason; grade 0 keeps it hidden.
            gradeIv.setVisibility(View.GONE);
            if (item.getGrade() != 0) {
                gradeIv.setVisibility(View.VISIBLE);
                // Grades 1 to 4 map to bronze, silver, gold and diamond; other non-zero grades
                // leave the view visible with its image unchanged.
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
            //设置按钮属性
            TextView followTv = helper.getView(R.id.tv_qike_follow);
            //设置监听事件
            followTv.setOnClickListener(v -> {
                        if (mFollowClickListener != null) {
                            // Computed before the toggle below, so the listener gets true when the
                            // author was not followed at click time.
                            mFollowClickListener.onFollowClicked(item.getUgc_id(), item.getFollow() == 0);
                        }
                        // Flips 0 to 1 and every other value to 0, e.g. 1 becomes 0 and 2 also
                        // becomes 0.
                        item.setFollow(item.getFollow() == 0 ? 1 : 0);
                        // The position is read at click time, and the rebind runs convert again,
                        // which restyles the button from the new flag.
                        notifyItemChanged(helper.getAdapterPosition());
                    }
            );
            // Only 0 counts as not followed; the selected state is set along with text and color,
            // so state-based drawables on the button can follow it.
            if (item.getFollow() == 0) {
                //未关注
                followTv.setSelected(false);
                followTv.setTextColor(mContext.getResources().getColor(R.color.qike_follow_red));
                followTv.setText(R.string.qike_follow);
            } else {
                //已关注
                followTv.setSelected(true);
                followTv.setTextColor(mContext.getResources().getColor(R.color.text_second_gray_color));
                followTv.setText(R.string.qike_followed);
            }
        }

    }

    private void setGlideImage(Context context, ImageView imageView, String uri, int placeResImage) {
        // No dontAnimate here, so Glide's default transition applies; the placeholder doubles as
        // the error image.
        Glide.with(context)
                .load(uri)
                .placeholder(placeResImage)
                .error(placeResImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
