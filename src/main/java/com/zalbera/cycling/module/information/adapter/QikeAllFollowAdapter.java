/*
 * Binds each QikeAuthor to a followed-author row. The avatar loads through Glide, and the name and
 * intro are set as text. The follow button's label and colors follow the item's follow flag, and a
 * grade badge is shown for grades 1 to 4. A click on the button only reports the author's ugc id
 * and current follow state to the FollowClickListener. The adapter never changes the item itself,
 * so the button's look changes only when the row is bound again with new data.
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

public class QikeAllFollowAdapter extends BaseQuickAdapter<QikeAuthor> {
    /**
     * May be null; button clicks are then ignored.
     */
    FollowClickListener mFollowClickListener;

    public QikeAllFollowAdapter(FollowClickListener onFollowClickListener, List<QikeAuthor> data) {
        super(R.layout.item_qike_all_follow, data);
        mFollowClickListener = onFollowClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final QikeAuthor item) {
        //设置头像
        setGlideImage(mContext, (ImageView) helper.getView(R.id.civ_qike_follow_avatar), item.getAvatar(), R.mipmap.ic_header);
        helper.setText(R.id.tv_qike_follow_author_name, item.getUname());
        helper.setText(R.id.tv_qike_follow_intro, item.getIntro());
        // The same view gets both this click handler and the follow styling below.
        helper.setOnClickListener(R.id.iv_qike_follow_unfollow, v -> {
            if (mFollowClickListener != null) {
                // The second argument is true when the author is followed at click time (follow ==
                // 1); any other value reports false.
                mFollowClickListener.onFollowClicked(item.getUgc_id(), item.getFollow() == 1);
            }
        });
        TextView followTv = (TextView) helper.getView(R.id.iv_qike_follow_unfollow);
        // Only exactly 1 counts as followed; 0 or any other value gets the "+ 关注" style.
        if (item.getFollow() == 1) {
            //已关注
            followTv.setText("取消关注");
            followTv.setTextColor(mContext.getResources().getColor(R.color.grey));
            followTv.setBackgroundResource(R.drawable.bg_grey_rect_hollow_round_corner);
        } else {
            followTv.setText("+ 关注");
            followTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            followTv.setBackgroundResource(R.drawable.bg_hole_round_red);
        }
        //达人等级
        ImageView gradeIv = (ImageView) helper.getView(R.id.iv_qike_grade_tag);
        // Hidden first because recycled rows keep the previous item's visibility; grade 0 stays
        // hidden.
        gradeIv.setVisibility(View.GONE);
        if (item.getGrade() != 0) {
            gradeIv.setVisibility(View.VISIBLE);
            // Grades 1 to 4 pick bronze, silver, gold and diamond badges; any other non-zero grade
            // leaves the view visible with its image unchanged.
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

    private void setGlideImage(Context context, ImageView imageView, String uri, int defaultImage) {
        // The same drawable serves as the placeholder while loading and as the error image;
        // DiskCacheStrategy.ALL caches both the source and the decoded result.
        Glide.with(context).load(uri).placeholder(defaultImage).error(defaultImage).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
