/*
 * Binds live-discussion comments into list rows: avatar, name, time, HTML text with emoji, a like
 * counter and a nested block of reply lines. convert fills each row and stores the bean, the user
 * id or the view holder as view tags, so a few shared listener fields can tell which row was
 * touched. Taps lead to user pages, to the ControlItemListener for reply and delete, to the
 * full-reply screen, or to a like that raises the shown count, plays a scale bounce and sends the
 * like through PostLikePresenter. Reply and delete reach the host only after
 * setControlItemListener has been called.
 */
package com.zalbera.cycling.module.live.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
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
import com.zalbera.cycling.module.common.adapter.recyclerview.BaseQuickAdapter;
import com.zalbera.cycling.module.common.adapter.recyclerview.BaseViewHolder;
import com.zalbera.cycling.module.live.bean.LiveDiscussBean;
import com.zalbera.cycling.module.live.contract.PostLikeContract;
import com.zalbera.cycling.module.live.presenter.PostLikePresenter;
import com.zalbera.cycling.module.person.controller.PersonReplyActivity;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.zalbera.libwidget.replyview.ClickType;
import com.zalbera.libwidget.replyview.OnReplyClickListener;
import com.zalbera.libwidget.replyview.OnReplyLongClickListener;
import com.zalbera.libwidget.replyview.ReplyTextView;

import java.util.List;

public class LiveCommentAdapter extends BaseQuickAdapter<LiveDiscussBean> {
    /**
     * Host callbacks. onReply gets the comment or reply bean that was tapped. onDeleteItem gets
     * isListItem true with the adapter position for a whole-row long-press, or false with -1 for a
     * long-pressed reply line.
     */
    public interface ControlItemListener {
        void onReply(LiveDiscussBean reBean);

        void onDeleteItem(boolean isListItem, int position, LiveDiscussBean item);
    }
    /**
     * Shared by every instance and both scale animators. A tension of 4 makes the icon grow past
     * full size before it settles at 1.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    private ControlItemListener controlItemListener;
    /**
     * Long-press on a single reply line. It is only attached when the parent comment has is_admin
     * == 1. The reply bean comes from the tag_comment_model tag set in convert, and the call
     * reports position -1 because reply lines have no adapter position.
     */
    private OnReplyLongClickListener onReplyLongClickListener = new OnReplyLongClickListener() {
        @Override
        public void onLongClick(View v, String word) {
            Object tag = v.getTag(R.id.tag_comment_model);
            if (tag instanceof LiveDiscussBean && controlItemListener != null) {
                LiveDiscussBean item = (LiveDiscussBean) tag;
                controlItemListener.onDeleteItem(false, -1, item);
            }
        }
    };
    /**
     * Long-press on a whole comment row. It reads the position and bean tags that convert sets
     * only for admin rows.
     */
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            Object tag = view.getTag(R.id.tag_comment_model);
            if (tag instanceof LiveDiscussBean && controlItemListener != null) {
                LiveDiscussBean item = (LiveDiscussBean) tag;
                controlItemListener.onDeleteItem(true, (Integer) view.getTag(R.id.tag_position), item);
            }
            return false;
        }
    };
    /**
     * USER taps carry the tapped name's user id, which is passed to UserUtils.toUser. CONTENT taps
     * pass that reply line's bean to onReply, so the host can answer the reply rather than its
     * parent comment.
     */
    private OnReplyClickListener onReplyClickListener = new OnReplyClickListener() {
        @Override
        public void onReplyClick(ClickType type, View view, Object text) {
            switch (type) {
                case USER:
                    if (text != null) UserUtils.toUser(context, text.toString());
                    break;
                case CONTENT:
                    Object tag = view.getTag(R.id.tag_comment_model);
                    if (tag instanceof LiveDiscussBean && controlItemListener != null) {
                        LiveDiscussBean item = (LiveDiscussBean) tag;
                        controlItemListener.onReply(item);
                    }
                    break;
            }
        }
    };
    /**
     * One listener serves every clickable view in the row and branches on view id. A tap is
     * dropped while SystemUtils.isFastClick() returns true. Each branch reads the tag key that
     * convert set for that view: the plain tag holds a user id, tag_model holds the comment or the
     * holder, and tag_comment_model holds the comment.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!SystemUtils.isFastClick()) {
                Object tag = view.getTag();
                switch (view.getId()) {
                    case R.id.civ_comment_icon:
                    case R.id.tv_comment_person:
                        clickUser(tag.toString());
                        break;
                    case R.id.tv_comment_text:
                    case R.id.itemComment:
                        if (controlItemListener != null) {
                            LiveDiscussBean reBean = (LiveDiscussBean) view.getTag(R.id.tag_model);
                            controlItemListener.onReply(reBean);
                        }
                        break;
                    // convert stores the comment under tag_comment_model and the row's own holder
                    // under tag_model, so the animation can reach the sibling like-count switcher.
                    case R.id.iv_comment_like_icon:
                        LiveDiscussBean liveDiscussBean = (LiveDiscussBean) view.getTag(R.id.tag_comment_model);
                        BaseViewHolder helper = (BaseViewHolder) view.getTag(R.id.tag_model);
                        animateHeartButton(helper, liveDiscussBean);
                        break;
                    case R.id.tv_discuss_all:
                        LiveDiscussBean discussBean = (LiveDiscussBean) view.getTag(R.id.tag_comment_model);
                        PersonReplyActivity.launchSingle(context, 1,
                                discussBean.getZtid(), discussBean.getPlid(), discussBean.getLiveid(), null);
                        break;
                }
            }
        }
    };
    /**
     * Built once per adapter in the constructor and used for every like sent from its rows.
     */
    private PostLikeContract.Presenter postLikePresenter;

    public LiveCommentAdapter(Context context) {
        this(context, null);
    }

    public LiveCommentAdapter(Context context, List<LiveDiscussBean> datas) {
        super(context, R.layout.item_live_comment, datas);
        postLikePresenter = new PostLikePresenter();
    }

    public void setControlItemListener(ControlItemListener controlItemListener) {
        this.controlItemListener = controlItemListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, int itemPosition, LiveDiscussBean item) {
        helper.setImageUrl(R.id.civ_comment_icon, item.getUser_avatar());
        helper.setText(R.id.tv_comment_person, item.getUsername());
        helper.setText(R.id.tv_comment_time, item.getSaytime());
        TextView textView = helper.getView(R.id.tv_comment_text);
        textView.setText(Html.fromHtml(item.getSaytext()));
        EmojiUtils.convertEmojiText(textView);
        TextSwitcher tsLikeCount = helper.getView(R.id.ts_comment_like_count);
        // setCurrentText changes the switcher without its in/out animation, so rebinding a row
        // does not replay the count change.
        tsLikeCount.setCurrentText(item.getLikenum() + "");

        helper.setVisible(R.id.tv_discuss_all, item.getIs_more() == 1);
        final LinearLayout ll_reply = helper.getView(R.id.ll_comment_reply);
        ll_reply.setVisibility(View.GONE);

        // The reply container is only cleared and refilled when there are child replies; otherwise
        // it just stays hidden.
        if (item.getChildData() != null && !item.getChildData().isEmpty()) {
            ll_reply.setVisibility(View.VISIBLE);
            ll_reply.removeAllViews();
            for (LiveDiscussBean bean : item.getChildData()) {
                // A fresh ReplyTextView is built for each reply, with up to three lines and an
                // ending ellipsis.
                ReplyTextView rtv = new ReplyTextView(context);
                rtv.setLineSpacing(2.0f, 1.2f);
                rtv.setMaxLines(3);
                rtv.setEllipsize(TextUtils.TruncateAt.END);
                rtv.setGravity(Gravity.CENTER_VERTICAL);
                rtv.setTextColor(rtv.getResources().getColor(R.color.text_first_black_color));
                rtv.setNameColor(rtv.getResources().getColor(R.color.blue_comment));
                rtv.setPressedNameColor(rtv.getResources().getColor(R.color.text_four_gray_color));
                rtv.setClickUser(true);
                rtv.setClickContent(true);
                rtv.setTag(R.id.tag_comment_model, bean);
                rtv.setOnReplyClickListener(onReplyClickListener);
                if (item.getIs_admin() == 1) {
                    rtv.setLongClickContent(true);
                    rtv.setOnReplyLongClickListener(onReplyLongClickListener);
                }
                SpannableString sp = rtv.getSpannableString(bean.getUsername(), bean.getUserid(),
                        bean.getQuote_username(), bean.getQuote_userid(), bean.getSaytext());
                // The emoji scan starts at the span length minus the reply text length, which is
                // where the text begins if the span ends with it. For example, a span of 25
                // characters holding 10 characters of text starts the scan at 15.
                EmojiUtils.findEmoji(rtv, sp.length() - bean.getSaytext().length(), bean.getSaytext(), sp);
                rtv.setText(sp);
                ll_reply.addView(rtv);
            }
        }

        // These tags are what onClickListener reads back. Both avatar and name carry the user id
        // as their plain tag.
        helper.setTag(R.id.civ_comment_icon, item.getUserid());
        helper.setOnClickListener(R.id.civ_comment_icon, onClickListener);
        helper.setTag(R.id.tv_comment_person, item.getUserid());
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
        // Only admin rows can be deleted by long-press. Other rows get a null listener so a reused
        // holder does not keep an admin row's handler.
        if (item.getIs_admin() == 1) {
            helper.getView().setTag(R.id.tag_position, itemPosition);
            helper.getView().setTag(R.id.tag_comment_model, item);
            helper.getView().setOnLongClickListener(onLongClickListener);
        } else {
            helper.getView().setOnLongClickListener(null);
        }
    }

    /**
     * Opens the user page only when uid parses as an integer above zero. "0" and "-3" do nothing,
     * and "abc" throws NumberFormatException, which is caught and printed.
     */
    private void clickUser(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            try {
                int id = Integer.parseInt(uid);
                if (id > 0) {
                    UserUtils.toUser(context, uid);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Raises the count and sends the like first, then scales the like icon from 0.2 to 1 on both
     * axes at once over 300 ms.
     */
    private void animateHeartButton(BaseViewHolder helper, LiveDiscussBean liveDiscussBean) {
        updateLikeCount(helper, liveDiscussBean);
        final ImageView likeImg = helper.getView(R.id.iv_comment_like_icon);

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(likeImg, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(likeImg, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
        bounceAnimY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                likeImg.setImageResource(R.mipmap.ic_thumb_up_grey);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                likeImg.setImageResource(R.mipmap.ic_thumb_up_grey);
            }
        });

        animatorSet.play(bounceAnimX).with(bounceAnimY);
        animatorSet.start();
    }

    /**
     * Every tap that gets past the fast-click check adds one locally: a count of 7 shows 8.
     * setText, unlike setCurrentText, runs the switcher's change animation. The like is sent by
     * the comment's plid.
     */
    private void updateLikeCount(BaseViewHolder helper, LiveDiscussBean liveDiscussBean) {
        liveDiscussBean.setLikenum(liveDiscussBean.getLikenum() + 1);
        TextSwitcher ts = helper.getView(R.id.ts_comment_like_count);
        ts.setText(liveDiscussBean.getLikenum() + "");

        postLikePresenter.doLike(liveDiscussBean.getPlid());
    }
}
