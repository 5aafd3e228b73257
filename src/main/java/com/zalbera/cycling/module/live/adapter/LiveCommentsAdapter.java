/*
 * Binds live-broadcast comments into list rows: avatar, name, time, HTML comment text with emoji,
 * like count and, when present, a container of nested replies built as ReplyTextView children.
 * Each bind stores the comment bean, user id or view holder in view tags, and a few shared
 * listener objects read those tags back on a click. They then route the event to the
 * ControlItemListener (reply or delete), a user page, the full reply screen, or the like flow. A
 * like tap raises the count at once, animates the thumb icon and sends the like through the
 * presenter. Long-press delete is wired only when the comment's admin flag is 1.
 */
package com.zalbera.cycling.module.live.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.module.live.bean.LiveDiscussBean;
import com.zalbera.cycling.module.live.contract.PostLikeContract;
import com.zalbera.cycling.module.person.controller.PersonReplyActivity;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libwidget.replyview.ClickType;
import com.zalbera.libwidget.replyview.OnReplyClickListener;
import com.zalbera.libwidget.replyview.OnReplyLongClickListener;
import com.zalbera.libwidget.replyview.ReplyTextView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveCommentsAdapter extends BaseQuickAdapter<LiveDiscussBean> {

    /**
     * Set by the hosting screen; every callback checks it for null, so reply and delete events are
     * dropped until it is assigned.
     */
    private ControlItemListener controlItemListener;
    /**
     * May be null, in which case a like tap still updates the shown count but sends nothing.
     */
    private PostLikeContract.Presenter postLikePresenter;

    public LiveCommentsAdapter(PostLikeContract.Presenter likePresenter) {
        // Starts with no data; rows are supplied later through the base adapter's data list.
        super(R.layout.item_live_comment, null);
        this.postLikePresenter = likePresenter;
    }

    public void setControlItemListener(ControlItemListener controlItemListener) {
        this.controlItemListener = controlItemListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, LiveDiscussBean item) {
        CircleImageView civ = helper.getView(R.id.civ_comment_icon);
        Glide.with(mContext)
                .load(item.getUser_avatar())
                .placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person)
                .into(civ);
        helper.setText(R.id.tv_comment_person, item.getUsername());
        helper.setText(R.id.tv_comment_time, item.getSaytime());
        TextView tvContent = helper.getView(R.id.tv_comment_text);
        // The comment text is parsed as HTML first, and emoji are then converted inside the
        // already set text.
        tvContent.setText(Html.fromHtml(item.getSaytext()));
        EmojiUtils.convertEmojiText(tvContent);
        TextSwitcher textSwitcher = helper.getView(R.id.ts_comment_like_count);
        // setCurrentText changes the number without the switch animation, so rebinding a recycled
        // row does not animate.
        textSwitcher.setCurrentText("" + item.getLikenum());

        helper.setVisible(R.id.tv_discuss_all, item.getIs_more() == 1);
        LinearLayout replyContainer = helper.getView(R.id.ll_comment_reply);
        // Rows are recycled, so the reply container is hidden first; otherwise a comment without
        // replies could show the previous comment's replies.
        replyContainer.setVisibility(View.GONE);
        if (item.getChildData() != null && !item.getChildData().isEmpty()) {
            replyContainer.setVisibility(View.VISIBLE);
            // Clears reply views left from an earlier bind before adding this comment's replies,
            // so they do not pile up.
            replyContainer.removeAllViews();
            //创建评论引用view并添加入容器
            for (LiveDiscussBean replyBean : item.getChildData()) {
                ReplyTextView replyTv = new ReplyTextView(mContext);
                replyTv.setLineSpacing(2f, 1.2f);
                replyTv.setMaxLines(3);
                replyTv.setEllipsize(TextUtils.TruncateAt.END);
                replyTv.setGravity(Gravity.CENTER_VERTICAL);
                replyTv.setTextColor(replyTv.getResources().getColor(R.color.text_first_black_color));
                replyTv.setNameColor(replyTv.getResources().getColor(R.color.blue_comment));
                replyTv.setPressedNameColor(replyTv.getResources().getColor(R.color.text_four_gray_color));

                replyTv.setClickUser(true);
                replyTv.setClickContent(true);
                // The reply's own bean is tagged here so the click and long-click listeners can
                // act on the reply rather than its parent.
                replyTv.setTag(R.id.tag_comment_model, replyBean);
                replyTv.setOnReplyClickListener(onReplyClickListener);
                // The parent comment's admin flag decides whether its replies can be long-pressed
                // for deletion.
                if (item.getIs_admin() == 1) {
                    replyTv.setLongClickContent(true);
                    replyTv.setOnReplyLongClickListener(onReplyLongClickListener);
                }
                SpannableString spannableString = replyTv.getSpannableString(replyBean.getUsername(), replyBean.getUserid(),
                        replyBean.getQuote_username(), replyBean.getQuote_userid(), replyBean.getSaytext());
                //引用的内容中可能有emoji
                int from = spannableString.length() - replyBean.getSaytext().length();
                EmojiUtils.findEmoji(replyTv, from, replyBean.getSaytext(), spannableString);
                replyTv.setText(spannableString);
                replyContainer.addView(replyTv);
            }
        }
        // The same tag keys hold different objects on different views: tag_model holds the bean on
        // the row and text but the view holder on the like icon, which onClickListener relies on.
        helper.setTag(R.id.civ_comment_icon, R.id.tag_id, item.getUserid());
        helper.setOnClickListener(R.id.civ_comment_icon, onClickListener);
        helper.setTag(R.id.tv_comment_person, R.id.tag_id, item.getUserid());
        helper.setOnClickListener(R.id.tv_comment_person, onClickListener);
        helper.setTag(R.id.itemComment, R.id.tag_model, item);
        helper.setOnClickListener(R.id.itemComment, onClickListener);
        helper.setTag(R.id.tv_comment_text, R.id.tag_model, item);
        helper.setOnClickListener(R.id.tv_comment_text, onClickListener);
        helper.setTag(R.id.iv_comment_like_icon, R.id.tag_comment_model, item);
        helper.setTag(R.id.iv_comment_like_icon, R.id.tag_model, helper);
        helper.setOnClickListener(R.id.iv_comment_like_icon, onClickListener);
        helper.setTag(R.id.tv_discuss_all, R.id.tag_comment_model, item);
        helper.setOnClickListener(R.id.tv_discuss_all, onClickListener);
        //管理员长按删除评论
        if (item.getIs_admin() == 1) {
            // The stored position excludes header rows, so with one header a row at layout
            // position 3 is reported as item 2. It is captured at bind time.
            helper.itemView.setTag(R.id.tag_position, helper.getLayoutPosition() - getHeaderViewsCount());
            helper.itemView.setTag(R.id.tag_comment_model, item);
            helper.itemView.setOnLongClickListener(onLongClickListener);
        }
    }

    /**
     * 长按点击评论内容
     */
    private OnReplyLongClickListener onReplyLongClickListener = new OnReplyLongClickListener() {
        @Override
        public void onLongClick(View view, String replyText) {
            // Reads the reply bean tagged in convert; the delete callback receives isItem false
            // and position -1, marking it as a reply rather than a top-level row.
            Object tag = view.getTag(R.id.tag_comment_model);
            if (tag instanceof LiveDiscussBean) {
                if (controlItemListener != null) {
                    controlItemListener.onDeleteItem(false, -1, (LiveDiscussBean) tag);
                }
            }
        }
    };

    /**
     * 长按评论item回调
     */
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            Object tag = view.getTag(R.id.tag_comment_model);
            if (tag instanceof LiveDiscussBean) {
                if (controlItemListener != null) {
                    // Reports a top-level comment with the header-adjusted position saved in
                    // convert.
                    controlItemListener.onDeleteItem(true, (Integer) view.getTag(R.id.tag_position), (LiveDiscussBean) tag);
                }
                return false;
            }
            return false;
        }
    };

    /**
     * 点击回复回调
     */
    private OnReplyClickListener onReplyClickListener = new OnReplyClickListener() {
        @Override
        public void onReplyClick(ClickType clickType, View view, Object replyText) {
            // USER clicks pass the user id as the payload and open that user's page; CONTENT
            // clicks reply to the tagged reply bean.
            switch (clickType) {
                case USER:
                    if (replyText != null) {
                        //跳转到用户个人中心
                        String uid = replyText.toString();
                        UserUtils.toUser(mContext, uid);
                    }
                    break;
                case CONTENT:
                    Object tag = view.getTag(R.id.tag_comment_model);
                    if (tag instanceof LiveDiscussBean) {
                        if (controlItemListener != null) {
                            controlItemListener.onReply((LiveDiscussBean) tag);
                        }
                    }
                    break;
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Quick repeat taps are ignored so one gesture cannot, for example, send two likes or
            // open two screens.
            if (SystemUtils.isFastClick())
                return;
            switch (view.getId()) {
                case R.id.itemComment:
                case R.id.tv_comment_text:
                    if (controlItemListener != null) {
                        LiveDiscussBean model = (LiveDiscussBean) view.getTag(R.id.tag_model);
                        controlItemListener.onReply(model);
                    }
                    break;
                case R.id.civ_comment_icon:
                case R.id.tv_comment_person:
                    Object tag = view.getTag(R.id.tag_id);
                    // Both the avatar and the name carry the author's user id under tag_id.
                    clickUser(tag.toString());
                    break;
                case R.id.tv_discuss_all:
                    LiveDiscussBean replyBean = (LiveDiscussBean) view.getTag(R.id.tag_comment_model);
                    // Opens the full reply list for this comment using its topic, comment and live
                    // ids.
                    PersonReplyActivity.launchSingle(mContext, 1,
                            replyBean.getZtid(), replyBean.getPlid(),
                            replyBean.getLiveid(), null);
                    break;
                case R.id.iv_comment_like_icon:
                    LiveDiscussBean model = (LiveDiscussBean) view.getTag(R.id.tag_comment_model);
                    // The holder is taken from the tag so the animation and count update act on
                    // the row that was tapped.
                    BaseViewHolder viewHolder = (BaseViewHolder) view.getTag(R.id.tag_model);
                    animateHeartButton(viewHolder, model);
                    break;
            }
        }
    };

    /**
     * Opens a user page only for a non-empty id that parses to a positive integer; "0", "-3" or
     * "abc" do nothing.
     */
    private void clickUser(String id) {
        if (TextUtils.isEmpty(id))
            return;
        try {
            int uid = Integer.parseInt(id);
            if (uid > 0) {
                UserUtils.toUser(mContext, id);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the hosting screen to handle replies and deletions. isItem is true for a
     * whole comment row with its adjusted position, and false with -1 for a nested reply.
     */
    public interface ControlItemListener {
        void onReply(LiveDiscussBean model);

        void onDeleteItem(boolean isItem, int position, LiveDiscussBean model);
    }

    /**
     * A tension of 4 makes the scale pass beyond full size before settling back, giving a bounce.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    /**
     * The count and the like request are sent before the animation starts. The icon then grows
     * from 20% to full width and height together over 300 ms.
     */
    private void animateHeartButton(BaseViewHolder helper, LiveDiscussBean item) {
        updateLikeCount(helper, item);
        final ImageView likeImg = helper.getView(R.id.iv_comment_like_icon);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(likeImg, "scaleX", 0.2f, 1f);
        rotationAnim.setDuration(300);
        rotationAnim.setInterpolator(OVERSHOOT_INTERPOLATOR);
        ObjectAnimator bounceAnim = ObjectAnimator.ofFloat(likeImg, "scaleY", 0.2f, 1f);
        bounceAnim.setDuration(300);
        bounceAnim.setInterpolator(OVERSHOOT_INTERPOLATOR);
        bounceAnim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                likeImg.setImageResource(R.mipmap.ic_thumb_up_grey);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                likeImg.setImageResource(R.mipmap.ic_thumb_up_grey);
            }
        });
        animatorSet.play(rotationAnim).with(bounceAnim);
        animatorSet.start();
    }

    private void updateLikeCount(BaseViewHolder helper, LiveDiscussBean item) {
        // The bean is changed in place, so a later rebind of this row shows the new count; 4
        // becomes 5.
        item.setLikenum(item.getLikenum() + 1);
        TextSwitcher switcher = helper.getView(R.id.ts_comment_like_count);
        switcher.setText("" + item.getLikenum());
        //点赞
        if (postLikePresenter != null) {
            // The like is sent by the comment's plid.
            postLikePresenter.doLike(item.getPlid());
        }
    }

}
