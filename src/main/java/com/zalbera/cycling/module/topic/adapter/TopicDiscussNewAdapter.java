/*
 * Adapter for topic discussion entries in bubble layouts, placed left or right by the entry's
 * own-post flag. convert binds the avatar, an optional picture, the name, optional text, an
 * optional quoted reply with its own avatar and image, the reply and delete buttons, and a like
 * counter. Likes go through the presenter set with setTopicDiscussPresenter. A tap on the praise
 * icon asks it to record the like, and only its success callback plays the icon bounce and raises
 * the count on both the bean and the TextSwitcher. The listeners are shared instances that find
 * their row's bean and views through view tags set in convert.
 */
package com.zalbera.cycling.module.topic.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.StringUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.glide.transformations.RoundedCornersTransformation;
import com.zalbera.cycling.module.common.widget.TBubbleLinearLayout;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.topic.bean.TopicDiscussBean;
import com.zalbera.cycling.module.topic.contract.TopicDiscussContract;
import com.zalbera.cycling.module.topic.utils.TopicPictureUtils;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.zalbera.libadapter.BaseMultiQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libadapter.MultiItemTypeSupport;
import com.zalbera.libwidget.replyview.ClickType;
import com.zalbera.libwidget.replyview.OnReplyClickListener;
import com.zalbera.libwidget.replyview.ReplyTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopicDiscussNewAdapter extends BaseMultiQuickAdapter<TopicDiscussBean> {
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    /**
     * Shared by both scale animators; a tension of 4 makes the icon overshoot past full size
     * before it settles.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
    /**
     * Border colours cycled by adapter position: positions 0 to 3 take each in turn, and position
     * 4 wraps back to t_yellow.
     */
    private int[] bgColors = new int[]{R.color.t_yellow, R.color.t_brown, R.color.t_blue, R.color.t_red};
    /**
     * Null until setTopicDiscussPresenter is called; while it is null, praise taps do nothing.
     */
    private TopicDiscussContract.Presenter topicDiscussPresenter;
    private RoundedCornersTransformation transformation;

    public TopicDiscussNewAdapter() {
        super(new MultiItemTypeSupport<TopicDiscussBean>() {
            @Override
            public int getLayoutId(int itemType) {
                return itemType == LEFT ? R.layout.item_topic_new_discuss_left : R.layout.item_topic_new_discuss_right;
            }

            @Override
            public int getItemViewType(int position, TopicDiscussBean topicDiscussBean) {
                return topicDiscussBean.getIs_self() == 1 ? RIGHT : LEFT;
            }
        });
    }

    public void setTopicDiscussPresenter(TopicDiscussContract.Presenter presenter) {
        this.topicDiscussPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicDiscussBean item) {
        // Created on the first bind, because it needs mContext, and reused for every later picture
        // load.
        if (transformation == null) {
            transformation = new RoundedCornersTransformation(mContext, 10, 0);
        }
        CircleImageView iconView = (CircleImageView) helper.getView(R.id.civ_discuss_icon);
        // The signature keys Glide's cache on DateUtils.currentDate(), so a cached avatar is
        // reused only while that value stays the same and is fetched again once it changes.
        Glide.with(mContext).load(item.getUser_avatar()).signature(new ObjectKey(DateUtils.currentDate())).placeholder(R.mipmap.ic_header_person).error(R.mipmap.ic_header_person).into(iconView);
        TBubbleLinearLayout roundLinearLayout = (TBubbleLinearLayout) helper.getView(R.id.tbll_discuss);
        roundLinearLayout.setBorderColor(mContext.getResources().getColor(bgColors[helper.getAdapterPosition() % bgColors.length]));
        //显示图片
        ImageView imageView = (ImageView) helper.getView(R.id.riv_discuss_pic);
        // The picture is shown only when the URL is non-empty and both dimensions are above zero,
        // since those dimensions size the view before loading; otherwise the view is hidden so a
        // recycled row drops the old picture.
        if (!TextUtils.isEmpty(item.getImg()) && item.getImg_width() > 0 && item.getImg_height() > 0) {
            helper.setOnClickListener(R.id.riv_discuss_pic, new OnItemChildClickListener());
            imageView.setVisibility(View.VISIBLE);
            TopicPictureUtils.calcImageViewParams(imageView, item.getImg_width(), item.getImg_height());
            // Requests the URL through PictureUtil.checkPictureUrl with 320, rounds it with the
            // shared transformation, and uses the same placeholder for loading and for errors.
            Glide.with(mContext)
                    .load(PictureUtil.checkPictureUrl(item.getImg(), 320))
                    .transform(transformation)
                    .placeholder(R.drawable.bg_image_placeholder).error(R.drawable.bg_image_placeholder).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        //显示名称
        ((TextView) helper.getView(R.id.tv_discuss_name)).setText(item.getUsername());
        //显示内容
        TextView contentText = (TextView) helper.getView(R.id.tv_discuss_content);
        // Empty or null text hides the content view instead of leaving a blank line.
        if (!TextUtils.isEmpty(item.getSaytext())) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(item.getSaytext());
            EmojiUtils.convertEmojiText(contentText);
        } else {
            contentText.setVisibility(View.GONE);
        }
        //显示回复
        View lineView = helper.getView(R.id.view_line);
        View replyLayout = helper.getView(R.id.ll_reply);
        // The divider and the reply block appear only when is_reply is 1, and they are hidden
        // otherwise for recycled rows.
        if (item.getIs_reply() == 1) {
            lineView.setVisibility(View.VISIBLE);
            replyLayout.setVisibility(View.VISIBLE);
            ReplyTextView replyTv = (ReplyTextView) helper.getView(R.id.reitv_discuss_reply);
            // One shared listener serves every row; it finds the bean through the tag set below.
            replyTv.setOnReplyClickListener(onReplyClickListener);
            SpannableString s = replyTv.getSpannableStringImage(item.getTop_username(), item.getTop_userid(), null, null, //被回复者
                    item.getTop_saytext(), item.getTop_img());
            // The offset is the quoted user name plus a full-width colon; for a name of "Ann" it
            // is 4, and the emoji search runs over the quoted text inside the span s.
            EmojiUtils.findEmoji(replyTv, (item.getTop_username() + "：").length(), item.getTop_saytext(), s);
            replyTv.setText(s);
            // Stores the row's bean on the reply view so that onReplyClickListener can open the
            // quoted image.
            replyTv.setTag(R.id.tag_comment_model, item);
            CircleImageView replyIconView = (CircleImageView) helper.getView(R.id.civ_discuss_reply_icon);
            // The quoted author's avatar comes from UserUtils.getUserIcon with their user id and
            // is loaded without Glide's fade.
            Glide.with(mContext).load(UserUtils.getUserIcon(item.getTop_userid())).dontAnimate().placeholder(R.mipmap.ic_header_person).error(R.mipmap.ic_header_person).into(replyIconView);
        } else {
            lineView.setVisibility(View.GONE);
            replyLayout.setVisibility(View.GONE);
        }
        //显示按钮
        helper.setOnClickListener(R.id.tv_discuss_rep, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.tv_discuss_delete, new OnItemChildClickListener());
        // Delete shows only when is_delete is 1, and reply is hidden on the viewer's own entries,
        // where is_self is 1.
        helper.setVisible(R.id.tv_discuss_delete, item.getIs_delete() == 1);
        helper.setVisible(R.id.tv_discuss_rep, item.getIs_self() != 1);
        //显示更新赞
        TextSwitcher praiseCount = (TextSwitcher) helper.getView(R.id.ts_discuss_praise);
        // setCurrentText swaps the count without the switcher's transition, so rebinding a row
        // does not animate; animated changes go through setText in animateLikeCount.
        praiseCount.setCurrentText(likeNum(item.getLikenum()));
        // The bean and the switcher are tagged on the praise icon so that the shared
        // onClickListener can reach both from the tapped view.
        helper.setTag(R.id.iv_discuss_praise, R.id.tag_comment_model, item);
        helper.setTag(R.id.iv_discuss_praise, R.id.tag_model, praiseCount);
        helper.setOnClickListener(R.id.iv_discuss_praise, onClickListener);
    }


    private OnReplyClickListener onReplyClickListener = new OnReplyClickListener() {
        @Override
        public void onReplyClick(ClickType type, View v, Object model) {
            // Only IMAGE clicks are handled; other click types fall through and do nothing.
            switch (type) {
                case IMAGE:
                    Object tag = v.getTag(R.id.tag_comment_model);
                    if (tag instanceof TopicDiscussBean) {
                        TopicDiscussBean bean = (TopicDiscussBean) tag;
                        // Opens PhotoActivity with the quoted entry's image URL.
                        PhotoActivity.newInstance(mContext, bean.getTop_img());
                    }
                    break;
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag(R.id.tag_comment_model);
            if (tag instanceof TopicDiscussBean) {
                TopicDiscussBean bean = (TopicDiscussBean) tag;
                // The id check ties this shared listener to the praise icon, though it reads
                // everything else from tags.
                if (v.getId() == R.id.iv_discuss_praise) {
                    TextSwitcher praiseCount = (TextSwitcher) v.getTag(R.id.tag_model);
                    animateLike((ImageView) v, praiseCount, bean);
                }
            }
        }
    };

    public void updateLike(String plid) {
    }

    private String likeNum(int likenum) {
        // Positive counts go through StringUtils.getWarpCount with 999; zero or negative counts
        // show the literal "赞" instead of a number.
        return likenum > 0 ? StringUtils.getWarpCount(likenum, 999) : "赞";
    }

    private void animateLike(final ImageView iv_discuss_praise, final TextSwitcher praiseCount, final TopicDiscussBean bean) {
        if (topicDiscussPresenter != null) {
            // The like is sent with the entry's plid, and nothing changes on screen until the
            // presenter calls back.
            topicDiscussPresenter.doDiscussPraise(bean.getPlid(), new TopicDiscussContract.PraiseCallback() {
                @Override
                public void updatePraise() {
                    animateLikeImage(iv_discuss_praise);
                    animateLikeCount(praiseCount, bean);
                }

                @Override
                public void error(String msg) {
                    // On failure the presenter's message is shown as a short toast and the count
                    // is left unchanged.
                    ToastUtils.showShort(msg);
                }
            });
        }
    }

    private void animateLikeImage(final ImageView praiseImageView) {
        // The X and Y scales grow together from 0.2 to 1 over 300 ms, so the icon pops out from a
        // fifth of its size.
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(praiseImageView, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(praiseImageView, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
        // The listener is attached to the Y animator only; it sets the icon image at the start and
        // again at the end.
        bounceAnimY.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                praiseImageView.setImageResource(R.mipmap.ic_praise_gray);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                praiseImageView.setImageResource(R.mipmap.ic_praise_gray);
            }

        });

        animSet.play(bounceAnimX).with(bounceAnimY);
        animSet.start();
    }

    private void animateLikeCount(TextSwitcher praiseCount, TopicDiscussBean bean) {
        // Increments the bean in place so that a later rebind through setCurrentText shows the new
        // count; a count of 4 becomes 5, and setText then moves the switcher to its next view with
        // the formatted value.
        int likeIt = bean.getLikenum() + 1;
        bean.setLikenum(likeIt);
        praiseCount.setText(likeNum(likeIt));
    }


}
