/*
 * Binds live-feed posts into a vertical timeline: pictures, avatar, HTML text, reply count, like
 * and dislike counters, a delete button for admins and inline reply lines. convert stores the
 * post, its position and its view holder as view tags, and one click listener reads them back to
 * open details, user pages, deletion or a vote. like_type records the vote, with 1 meaning liked
 * and 2 meaning disliked, so a post can get at most one of the two. A vote updates the post object
 * and the counter at once, runs a bounce on the icon and sends the vote through PostLikePresenter.
 */
package com.zalbera.cycling.module.live.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.adapter.recyclerview.BaseQuickAdapter;
import com.zalbera.cycling.module.common.adapter.recyclerview.BaseViewHolder;
import com.zalbera.cycling.module.live.bean.LiveDiscussBean;
import com.zalbera.cycling.module.live.bean.LiveMainData;
import com.zalbera.cycling.module.live.contract.PostLikeContract;
import com.zalbera.cycling.module.live.presenter.PostLikePresenter;
import com.zalbera.cycling.module.live.view.LiveDetailActivity;
import com.zalbera.cycling.module.live.widget.LivePicsView;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.zalbera.libwidget.replyview.ClickType;
import com.zalbera.libwidget.replyview.OnReplyClickListener;
import com.zalbera.libwidget.replyview.ReplyTextView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LiveNowAdapter extends BaseQuickAdapter<LiveMainData> {

    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    /**
     * Only taps on a user name in a reply line do anything here; they open that user's page. Other
     * click types are ignored.
     */
    private OnReplyClickListener onReplyClickListener = new OnReplyClickListener() {
        @Override
        public void onReplyClick(ClickType type, View view, Object obj) {
            switch (type) {
                case USER:
                    if (obj != null) {
                        UserUtils.toUser(context, obj.toString());
                    }
                    break;
            }
        }
    };
    /**
     * Every view registered with this listener gets the post under tag_model in convert, so item
     * is set for each branch. The vote branches cast the adapter's context to Activity for the
     * login check, so the adapter needs an Activity context.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LiveMainData item = (LiveMainData) v.getTag(R.id.tag_model);
            switch (v.getId()) {
                case R.id.item:
                    LiveDetailActivity.newInstance(context, item.getZtid(), item.getLiveid(), item.getIs_admin()==1);
                    break;
                case R.id.head_image:
                case R.id.name:
                    UserUtils.toUser(v.getContext(), item.getUserid());
                    break;
                case R.id.delete:
                    if (itemClickListener != null)
                        itemClickListener.delete((Integer) v.getTag(R.id.tag_position), item);
                    break;
                // Liking goes ahead only when logged in and not already liked. like_type 0
                // animates and votes, 1 does nothing, and 2 shows a toast saying a disliked post
                // cannot also be liked. tag_comment_model holds the row's view holder, not a bean.
                case R.id.iv_live_like://点赞
                case R.id.ts_live_like:
                    if (UserUtils.checkLoginForResult((Activity) context) && item.getLike_type() != 1) {
                        if (item.getLike_type() == 2)
                            ToastUtils.showShort("您已经踩过了，不能再赞了哟");
                        else {
                            BaseViewHolder helper = (BaseViewHolder) v.getTag(R.id.tag_comment_model);
                            TextSwitcher likes = helper.getView(R.id.ts_live_like);
                            ImageView likeImage = helper.getView(R.id.iv_live_like);
                            animateHeartButton(true, likes, likeImage, item);
                        }
                    }
                    break;
                // The mirror of liking. like_type 2 does nothing, and 1 shows a toast saying a
                // liked post cannot also be disliked.
                case R.id.iv_live_dislike://踩
                case R.id.ts_live_dislike:
                    if (UserUtils.checkLoginForResult((Activity) context) && item.getLike_type() != 2) {
                        if (item.getLike_type() == 1)
                            ToastUtils.showShort("您已经赞过了，不能再踩了哟");
                        else {
                            BaseViewHolder helper2 = (BaseViewHolder) v.getTag(R.id.tag_comment_model);
                            TextSwitcher unLikes = helper2.getView(R.id.ts_live_dislike);
                            ImageView unLikeImage = helper2.getView(R.id.iv_live_dislike);
                            animateHeartButton(false, unLikes, unLikeImage, item);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Set through setItemClickListener. While it is null, delete taps are ignored.
     */
    private OnItemClick itemClickListener;
    private PostLikeContract.Presenter postLikePresenter;

    public LiveNowAdapter(Context context) {
        this(context, null);
    }

    public LiveNowAdapter(Context context, List<LiveMainData> childBeanList) {
        super(context, R.layout.item_live_main, childBeanList);
        postLikePresenter = new PostLikePresenter();
    }

    public void setItemClickListener(OnItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, int itemPosition, LiveMainData item) {
        LivePicsView picsView = helper.getView(R.id.picsView);
        picsView.setVisibility(View.GONE);
        if (!item.getPicurl().isEmpty()) {
            picsView.setVisibility(View.VISIBLE);
            picsView.setPics(item.getPicurl());
        }
        CircleImageView civHead = helper.getView(R.id.head_image);
        // The avatar URL is built from the user id. The same image serves as placeholder and error
        // image, and dontAnimate stops the fade when a reused view gets a new image.
        Glide.with(context).load(UserUtils.getUserIcon(item.getUserid())).dontAnimate()
                .placeholder(R.mipmap.ic_header_person).error(R.mipmap.ic_header_person)
                .into(civHead);
        helper.setText(R.id.name, item.getUsername());
        helper.setText(R.id.content_msg, Html.fromHtml(item.getText()));
        helper.setText(R.id.comment_text, item.getReplynum() + "");
        TextSwitcher tsLiveLike = helper.getView(R.id.ts_live_like);
        tsLiveLike.setCurrentText(item.getLikenum() + "");
        TextSwitcher tsLiveDislike = helper.getView(R.id.ts_live_dislike);
        tsLiveDislike.setCurrentText(item.getUnlikenum() + "");
        helper.setText(R.id.time, item.getAddtime());
        // Row 0 heads the timeline: it hides the connector above its dot and uses a red 15 dp
        // marker. Every later row shows the connector and an 8 dp dot.
        helper.setVisible(R.id.line_point_top, itemPosition != 0);
        helper.setImageResource(R.id.line_point, itemPosition == 0 ?
                R.mipmap.ic_timeline_red : R.drawable.bg_live_line_point);
        ImageView line_point = helper.getView(R.id.line_point);
        ViewGroup.LayoutParams layoutParams = line_point.getLayoutParams();
        if (itemPosition == 0) {
            layoutParams.height = DisplayUtils.dip2px(line_point.getContext(), 15);
            layoutParams.width = DisplayUtils.dip2px(line_point.getContext(), 15);
        } else {
            layoutParams.height = DisplayUtils.dip2px(line_point.getContext(), 8);
            layoutParams.width = DisplayUtils.dip2px(line_point.getContext(), 8);
        }
        line_point.setLayoutParams(layoutParams);

        helper.setVisible(R.id.delete, item.getIs_admin() == 1);
        // Icons show the stored vote: red thumb up for like_type 1, red thumb down for 2, grey for
        // both otherwise.
        helper.setImageResource(R.id.iv_live_like,
                item.getLike_type() == 1 ? R.mipmap.ic_thumb_up_red : R.mipmap.ic_thumb_up_grey);
        helper.setImageResource(R.id.iv_live_dislike,
                item.getLike_type() == 2 ? R.mipmap.ic_thumb_down_red : R.mipmap.ic_thumb_down_grey);
        LinearLayout reply_content = helper.getView(R.id.reply_content);
        // The reply container is always emptied before refilling, so reused holders never show
        // another post's replies.
        reply_content.removeAllViews();
        reply_content.setVisibility(item.getReplyData().isEmpty() ? View.GONE : View.VISIBLE);
        for (LiveDiscussBean bean : item.getReplyData()) {
            ReplyTextView rtv = new ReplyTextView(reply_content.getContext());
            rtv.setLineSpacing(2.0f, 1.2f);
            rtv.setMaxLines(3);
            rtv.setEllipsize(TextUtils.TruncateAt.END);
            rtv.setGravity(Gravity.CENTER_VERTICAL);
            rtv.setTextColor(rtv.getResources().getColor(R.color.text_first_black_color));
            rtv.setNameColor(rtv.getResources().getColor(R.color.blue_comment));
            rtv.setPressedNameColor(rtv.getResources().getColor(R.color.text_four_gray_color));
            rtv.setClickUser(true);
            rtv.setOnReplyClickListener(onReplyClickListener);
            // Reply lines in this list pass null for the quoted user, and only user names are made
            // clickable.
            SpannableString sp = rtv.getSpannableString(bean.getUsername(), bean.getUserid(), null, null, bean.getSaytext());
            EmojiUtils.findEmoji(rtv, sp.length() - bean.getSaytext().length(), bean.getSaytext(), sp);
            rtv.setText(sp);
            reply_content.addView(rtv);
        }
        // The more link shows when there are at least three replies, so three replies already show
        // it.
        helper.setVisible(R.id.more, item.getReplyData().size() >= 3);
        helper.setTag(R.id.item, R.id.tag_model, item);
        helper.setOnClickListener(R.id.item, onClickListener);
        helper.setTag(R.id.delete, R.id.tag_model, item);
        helper.setTag(R.id.delete, R.id.tag_position, itemPosition);
        helper.setOnClickListener(R.id.delete, onClickListener);
        helper.setTag(R.id.head_image, R.id.tag_model, item);
        helper.setOnClickListener(R.id.head_image, onClickListener);
        helper.setTag(R.id.name, R.id.tag_model, item);
        helper.setOnClickListener(R.id.name, onClickListener);
        helper.setTag(R.id.iv_live_like, R.id.tag_model, item);
        // Like and dislike views carry the holder under tag_comment_model, so the click listener
        // can find the switcher and icon of the same vote.
        helper.setTag(R.id.iv_live_like, R.id.tag_comment_model, helper);
        helper.setOnClickListener(R.id.iv_live_like, onClickListener);
        helper.setTag(R.id.ts_live_like, R.id.tag_model, item);
        helper.setTag(R.id.ts_live_like, R.id.tag_comment_model, helper);
        helper.setOnClickListener(R.id.ts_live_like, onClickListener);
        helper.setTag(R.id.iv_live_dislike, R.id.tag_model, item);
        helper.setTag(R.id.iv_live_dislike, R.id.tag_comment_model, helper);
        helper.setOnClickListener(R.id.iv_live_dislike, onClickListener);
        helper.setTag(R.id.ts_live_dislike, R.id.tag_model, item);
        helper.setTag(R.id.ts_live_dislike, R.id.tag_comment_model, helper);
        helper.setOnClickListener(R.id.ts_live_dislike, onClickListener);
    }

    /**
     * Updates the counter first, then scales the icon from 0.2 to 1 on both axes over 300 ms. The
     * icon is grey when the animation starts and turns red (up or down to match isLike) when it
     * ends.
     */
    private void animateHeartButton(final boolean isLike, final TextSwitcher ts, final ImageView iv, LiveMainData liveMainData) {
        updateLikesCounter(isLike, ts, liveMainData);
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(iv, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(iv, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
        bounceAnimY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                iv.setImageResource(isLike ? R.mipmap.ic_thumb_up_grey : R.mipmap.ic_thumb_down_grey);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                iv.setImageResource(isLike ? R.mipmap.ic_thumb_up_red : R.mipmap.ic_thumb_down_red);
            }
        });

        animatorSet.play(bounceAnimX).with(bounceAnimY);
        animatorSet.start();
    }

    /**
     * The switcher is first set to the old count without animation, then moved with setText to the
     * new one, so the change always animates from the right number. For example, likenum 5 shows 5
     * and then animates to 6, and like_type becomes 1 before the vote is sent with the post's ztid
     * and liveid.
     */
    public void updateLikesCounter(boolean isLike, TextSwitcher ts, LiveMainData liveMainData) {
        if (isLike) {
            ts.setCurrentText(liveMainData.getLikenum() + "");
            liveMainData.setLikenum(liveMainData.getLikenum() + 1);
            liveMainData.setLike_type(1);
            ts.setText(liveMainData.getLikenum() + "");
            postLikePresenter.doLiveLikeVote(liveMainData.getZtid(), liveMainData.getLiveid(), PostLikeContract.LikeVote.LIKE);
        } else {
            ts.setCurrentText(liveMainData.getUnlikenum() + "");
            liveMainData.setUnlikenum(liveMainData.getUnlikenum() + 1);
            liveMainData.setLike_type(2);
            ts.setText(liveMainData.getUnlikenum() + "");
            postLikePresenter.doLiveLikeVote(liveMainData.getZtid(), liveMainData.getLiveid(), PostLikeContract.LikeVote.UNLIKE);
        }
    }

    /**
     * Host callback for the delete button. It gets the adapter position stored in the button's
     * tag_position and the post.
     */
    public interface OnItemClick {
        void delete(int position, LiveMainData liveMainData);
    }
}
