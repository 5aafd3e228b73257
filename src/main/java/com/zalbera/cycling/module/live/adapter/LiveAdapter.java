/*
 * Binds each LiveMainData entry of the live feed into an item_live_main row and handles taps on
 * that row. convert fills the row from the item and rebuilds the reply previews. It also stores
 * the item as a view tag, plus the view holder on like and dislike views, so one shared click
 * listener can find the data behind any tapped view. A like or dislike tap goes through
 * animateHeartButton, which calls updateLikesCounter to change the item in place, animate the
 * counter and send the vote to the presenter, then plays a scale bounce on the icon.
 */
package com.zalbera.cycling.module.live.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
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
import com.zalbera.cycling.module.community.widget.PicturesLayout;
import com.zalbera.cycling.module.live.bean.LiveDiscussBean;
import com.zalbera.cycling.module.live.bean.LiveMainData;
import com.zalbera.cycling.module.live.bean.PicUrl;
import com.zalbera.cycling.module.live.contract.PostLikeContract;
import com.zalbera.cycling.module.live.ui.LiveDetailActivity;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libwidget.replyview.ClickType;
import com.zalbera.libwidget.replyview.OnReplyClickListener;
import com.zalbera.libwidget.replyview.ReplyTextView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends BaseQuickAdapter<LiveMainData> {
    /**
     * Tension 4 makes the icon swell past full size before settling; one instance is shared by all
     * rows.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    /**
     * Receives each like and dislike vote cast from this list, keyed by the item's ztid and
     * liveid.
     */
    private PostLikeContract.Presenter postLikePresenter;

    public LiveAdapter(PostLikeContract.Presenter presenter) {
        super(R.layout.item_live_main, null);
        this.postLikePresenter = presenter;
    }

    /**
     * Returns null for a null or empty list, otherwise the URLs in their order with empty ones
     * dropped, so the result can be an empty list but never null for non-empty input.
     */
    private List<String> getStrUrl(List<PicUrl> urls) {
        if (urls == null || urls.size() == 0) return null;
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i).getUrl();
            if (!TextUtils.isEmpty(url)) {
                strings.add(url);
            }
        }
        return strings;
    }

    /**
     * item事项回复监听
     */
    private OnReplyClickListener onReplyClickListener = new OnReplyClickListener() {
        @Override
        public void onReplyClick(ClickType clickType, View view, Object type) {
            switch (clickType) {
                case USER:
                    if (type == null) break;
                    UserUtils.toUser(mContext, type.toString());
                    break;
            }
        }
    };


    @Override
    protected void convert(BaseViewHolder helper, LiveMainData item) {
        PicturesLayout picsView = helper.getView(R.id.picsView);
        // Hidden first because rows are recycled; a row that showed pictures must not keep them
        // for an item without any.
        picsView.setVisibility(View.GONE);
        if (!item.getPicurl().isEmpty()) {
            picsView.setVisibility(View.VISIBLE);
            picsView.setPictures(item.getPicurl());
        }
        CircleImageView headImage = helper.getView(R.id.head_image);
        Glide.with(mContext).load(UserUtils.getUserIcon(item.getUserid())).placeholder(R.mipmap.ic_header_person).error(R.mipmap.ic_header_person).into(headImage);
        helper.setText(R.id.name, item.getUsername());
        // Item text is parsed as HTML, so markup in it is rendered rather than shown literally.
        helper.setText(R.id.content_msg, Html.fromHtml(item.getText()));
        helper.setText(R.id.comment_text, "" + item.getReplynum());
        TextSwitcher tsLikesCounter = helper.getView(R.id.ts_live_like);
        tsLikesCounter.setCurrentText(item.getLikenum() + "");
        TextSwitcher tsDislikesCounter = helper.getView(R.id.ts_live_dislike);
        tsDislikesCounter.setCurrentText(item.getUnlikenum() + "");
        helper.setText(R.id.time, item.getAddtime());

        // Adapter position decides the timeline look: the first row gets no line above it and a
        // larger red marker.
        int position = helper.getAdapterPosition();
        // 列表第一个隐藏顶部线
        helper.setVisible(R.id.line_point_top, position != 0);
        helper.setImageResource(R.id.line_point, position == 0 ? R.mipmap.ic_timeline_red : R.drawable.bg_live_line_point);
        ImageView linePoint = helper.getView(R.id.line_point);
        ViewGroup.LayoutParams layoutParams = linePoint.getLayoutParams();
        // Both sizes are set on every bind since a recycled row may still carry the other one: 15
        // dp for the first row, 8 dp for the rest, converted to pixels.
        if (position == 0) {
            layoutParams.height = DisplayUtils.dip2px(linePoint.getContext(), 15);
            layoutParams.width = DisplayUtils.dip2px(linePoint.getContext(), 15);
        } else {
            layoutParams.height = DisplayUtils.dip2px(linePoint.getContext(), 8);
            layoutParams.width = DisplayUtils.dip2px(linePoint.getContext(), 8);
        }
        linePoint.setLayoutParams(layoutParams);

        // 是否显示删除按钮
        helper.setVisible(R.id.delete, item.getIs_admin() == 1);
        // 喜欢踩
        helper.setImageResource(R.id.iv_live_like, item.getLike_type() == 1 ? R.mipmap.ic_thumb_up_red : R.mipmap.ic_thumb_up_grey);
        helper.setImageResource(R.id.iv_live_dislike, item.getLike_type() == 2 ? R.mipmap.ic_thumb_down_red : R.mipmap.ic_thumb_down_grey);
        // 热门回复
        LinearLayout replyContent = helper.getView(R.id.reply_content);
        // Cleared before adding, so previews from the item this recycled row showed before do not
        // pile up.
        replyContent.removeAllViews();
        replyContent.setVisibility(item.getReplyData().isEmpty() ? View.GONE : View.VISIBLE);
        for (LiveDiscussBean discuss : item.getReplyData()) {
            ReplyTextView replyView = new ReplyTextView(replyContent.getContext());
            replyView.setLineSpacing(2, 1.2f);
            replyView.setMaxLines(3);
            replyView.setEllipsize(TextUtils.TruncateAt.END);
            replyView.setGravity(Gravity.CENTER_VERTICAL);
            replyView.setTextColor(replyView.getResources().getColor(R.color.text_first_black_color));
            replyView.setNameColor(replyView.getResources().getColor(R.color.blue_comment));
            replyView.setPressedNameColor(replyView.getResources().getColor(R.color.text_four_gray_color));
            replyView.setClickUser(true);
            replyView.setOnReplyClickListener(onReplyClickListener);
            SpannableString spannableString = replyView.getSpannableString(discuss.getUsername(), discuss.getUserid(), null,
                    null, discuss.getSaytext());
            // The offset is the length of what the span puts before the reply text, so emoji are
            // looked for only in the reply text; a 20-char span over 12-char text starts the
            // search at 8.
            EmojiUtils.findEmoji(replyView, spannableString.length() - discuss.getSaytext().length(), discuss.getSaytext(), spannableString);
            replyView.setText(spannableString);
            replyContent.addView(replyView);
        }

        // The "more" view appears once there are three or more previews.
        helper.setVisible(R.id.more, item.getReplyData().size() >= 3);

        // Each tapped view carries the item under tag_model; like and dislike views also carry the
        // holder under tag_comment_model so the listener can reach that row's icon and counter
        // together.
        helper.setTag(R.id.item, R.id.tag_model, item);
        helper.setOnClickListener(R.id.item, onClickListener);
        helper.setOnClickListener(R.id.delete, new OnItemChildClickListener());
        helper.setTag(R.id.head_image, R.id.tag_model, item);
        helper.setOnClickListener(R.id.head_image, onClickListener);
        helper.setTag(R.id.name, R.id.tag_model, item);
        helper.setOnClickListener(R.id.name, onClickListener);
        helper.setTag(R.id.iv_live_like, R.id.tag_model, item);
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

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LiveMainData item = (LiveMainData) v.getTag(R.id.tag_model);
            switch (v.getId()) {
                case R.id.item:
                    // Opens the detail screen with the item's ids and its admin flag.
                    LiveDetailActivity.newInstance(mContext, item.getZtid(), item.getLiveid(), item.getIs_admin() == 1);
                    break;
                case R.id.head_image:
                case R.id.name:
                    UserUtils.toUser(v.getContext(), item.getUserid());
                    break;
                case R.id.iv_live_like:
                case R.id.ts_live_like:
                    // 处理喜欢
                    if (UserUtils.checkLoginForResult((Activity) mContext)) {
                        // A second like on a liked item is silently ignored, while liking a
                        // disliked item only shows a message; the dislike branch below mirrors
                        // this with the roles swapped.
                        if (item.getLike_type() == 1) return;
                        if (item.getLike_type() == 2) {
                            ToastUtils.showShort("您已经踩过了，不能再赞了哟");
                            return;
                        }
                        BaseViewHolder helper = (BaseViewHolder) v.getTag(R.id.tag_comment_model);
                        TextSwitcher tsLikesCounter = helper.getView(R.id.ts_live_like);
                        ImageView likeIcon = helper.getView(R.id.iv_live_like);
                        animateHeartButton(true, tsLikesCounter, likeIcon, item);
                    }
                    break;
                case R.id.iv_live_dislike:
                case R.id.ts_live_dislike:
                    // 处理踩
                    if (UserUtils.checkLoginForResult((Activity) mContext)) {
                        if (item.getLike_type() == 2) return;
                        if (item.getLike_type() == 1) {
                            ToastUtils.showShort("您已经赞过了，不能再踩了哟");
                            return;
                        }
                        BaseViewHolder helper = (BaseViewHolder) v.getTag(R.id.tag_comment_model);
                        TextSwitcher tsLikesCounter = helper.getView(R.id.ts_live_dislike);
                        ImageView likeIcon = helper.getView(R.id.iv_live_dislike);
                        animateHeartButton(false, tsLikesCounter, likeIcon, item);
                    }
                    break;
            }
        }
    };

    /**
     * The count and model change before any animation, so repeated taps during the bounce already
     * see the new like_type and are turned away. The icon grows from 0.2 to full size on both axes
     * over 300 ms, shows grey while growing and turns red when the Y animation ends.
     */
    private void animateHeartButton(final boolean isLike, TextSwitcher tsLikesCounter, final ImageView icon, final LiveMainData liveMainData) {
        updateLikesCounter(isLike, tsLikesCounter, liveMainData);
        AnimatorSet animatorSet = new AnimatorSet();

        // Scales along X only; played alongside the Y animator so the icon grows evenly.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(icon, "scaleX", 0.2f, 1f);
        rotationAnim.setDuration(300);
        rotationAnim.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(icon, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
        // The icon swap hangs on the Y animator alone, whose start and end bracket the whole
        // bounce.
        bounceAnimY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                icon.setImageResource(isLike ? R.mipmap.ic_thumb_up_grey : R.mipmap.ic_thumb_down_grey);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                icon.setImageResource(isLike ? R.mipmap.ic_thumb_up_red : R.mipmap.ic_thumb_down_red);
            }
        });
        animatorSet.play(rotationAnim).with(bounceAnimY);

        animatorSet.start();
    }

    /**
     * Shows the old count without animation, raises the stored count by one and sets like_type,
     * then lets the switcher animate to the new value, for example from 5 to 6. The vote goes to
     * the presenter only after the local change.
     */
    public void updateLikesCounter(boolean isLike, TextSwitcher tsLikesCounter, LiveMainData liveMainData) {
        if (isLike) {
            tsLikesCounter.setCurrentText(liveMainData.getLikenum() + "");
            liveMainData.setLikenum(liveMainData.getLikenum() + 1);
            liveMainData.setLike_type(1);
            tsLikesCounter.setText(liveMainData.getLikenum() + "");
            postLikePresenter.doLiveLikeVote(liveMainData.getZtid(), liveMainData.getLiveid(), PostLikeContract.LikeVote.LIKE);
        } else {
            tsLikesCounter.setCurrentText(liveMainData.getUnlikenum() + "");
            liveMainData.setUnlikenum(liveMainData.getUnlikenum() + 1);
            liveMainData.setLike_type(2);
            tsLikesCounter.setText(liveMainData.getUnlikenum() + "");
            postLikePresenter.doLiveLikeVote(liveMainData.getZtid(), liveMainData.getLiveid(), PostLikeContract.LikeVote.UNLIKE);
        }
    }
}
