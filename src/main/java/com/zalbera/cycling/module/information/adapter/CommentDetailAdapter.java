/*
 * Binds a list of comments into two row layouts, top-level comments and replies, choosing the
 * layout per item from its plid and topid fields. convert fills the fields both rows share
 * (avatar, name, time, reply area) and then the type-specific content. Each listener is created
 * once and shared by every row; it finds the comment or user a view belongs to through view tags
 * that convert rewrites on each bind. Liking a comment updates the bean and counter at once, plays
 * an animation and sends the request through commentsModel, with isClickPraise blocking further
 * likes until that request calls back.
 */
package com.zalbera.cycling.module.information.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.module.information.model.ICommentsModel;
import com.zalbera.cycling.module.information.widget.CommentImageViewHelper;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.zalbera.libadapter.BaseMultiQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libadapter.MultiItemTypeSupport;
import com.zalbera.libwidget.replyview.ClickType;
import com.zalbera.libwidget.replyview.OnReplyClickListener;
import com.zalbera.libwidget.replyview.OnReplyLongClickListener;
import com.zalbera.libwidget.replyview.ReplyTextView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Description: 资讯评论页面的适配器
 */

public class CommentDetailAdapter extends BaseMultiQuickAdapter<CommentBean> {
    /**
     * Shared by every like animation; the overshoot tension of 4 makes the scale-up pass beyond
     * full size before settling at 1.
     */
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
    /**
     * Adapter-wide gate, not per comment: set false when a like request is sent and set true again
     * in both its success and failure callbacks.
     */
    private boolean isClickPraise = true;

    /**
     * View type values returned by getItemViewType and mapped to layouts in getLayoutId.
     */
    private static final int PARENT = 1;
    private static final int CHILD = 2;

    /**
     * Fills the image container of top-level rows and passes image clicks on to imgListener.
     */
    private CommentImageViewHelper<CommentBean> mCommentImageViewHelper = new CommentImageViewHelper<>();
    private OnCommentClickListener onCommentClickListener;
    private CommentImageViewHelper.OnCommentImageClickListener<CommentBean> imgListener;
    /**
     * Handles clicks on spans inside reply rows; for USER the payload is converted with toString
     * and opened as a user profile.
     */
    private OnReplyClickListener onReplyClickListener = new OnReplyClickListener() {
        @Override
        public void onReplyClick(ClickType type, View view, Object o) {
            switch (type) {
                case USER:
                    if (o != null) {
                        UserUtils.toUser(mContext, o.toString());
                    }
                    break;
                case CONTENT:
                    /*点击评论内容，给出回复*/
                    Object model = view.getTag(R.id.tag_comment_model);
                    if (model instanceof CommentBean) {
                        // The context is cast to Activity, so the adapter must be built with an
                        // Activity context; the listener is called only when the login check
                        // passes.
                        if (onCommentClickListener != null && UserUtils.checkLoginForResult((Activity) mContext)) {
                            onCommentClickListener.onCommentClick((CommentBean) model);
                        }
                    }
                    break;
                case COMMENT_IMAGE:
                    /*查看评论中的图片*/
                    model = view.getTag(R.id.tag_comment_model);
                    if (model instanceof CommentBean) {
                        if (imgListener != null && UserUtils.checkLoginForResult((Activity) mContext)) {
                            CommentBean comment = (CommentBean) model;
                            // Image index 0 is passed whatever span was tapped.
                            imgListener.onCommentImageClick(view, comment, 0);
                        }
                    }
                    break;
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that SystemUtils.isFastClick flags are dropped before any tag is read.
            if (SystemUtils.isFastClick()) return;
            // tag_id is set only on the avatar and name views, holding the commenter's user id;
            // other views read null here and don't use it.
            Object o = v.getTag(R.id.tag_id);
            switch (v.getId()) {
                /*用户头像和用户名*/
                case R.id.civ_comment_head_icon:
                case R.id.tv_comment_person:
                    UserUtils.toUser(mContext, o.toString());
                    break;

                /*点赞*/
                case R.id.iv_comment_like_icon:
                    Object model = v.getTag(R.id.tag_comment_model);
                    // The view holder stored during binding, used to reach the like counter in the
                    // same row; only top-level rows set it.
                    Object helper = v.getTag(R.id.tag_model);
                    if (isClickPraise && helper != null) {
                        UserInfo info = BtApplication.getInstance().getUserInfo();
                        CommentBean comment = (CommentBean) model;
                        // An already liked comment returns here, so no request, count change or
                        // animation happens.
                        if (TextUtils.equals("1", comment.getIs_zan())) {
                            return; // 已经点过赞了
                        }
                        // A missing or non-numeric count leaves 0, so the shown count becomes 1;
                        // "12" becomes 13.
                        int praiseCount = 0;
                        try {
                            praiseCount = Integer.parseInt(comment.getZcnum());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The bean is changed before the server replies so that rebinding the row
                        // shows the new state; the callbacks below only reopen the gate.
                        comment.setIs_zan("1");
                        praiseCount++;
                        comment.setZcnum(praiseCount + "");
                        // Calling setText on the switcher animates the change, unlike
                        // setCurrentText used while binding.
                        TextSwitcher textSwitcher = (TextSwitcher) ((BaseViewHolder) helper).getView(R.id.ts_comment_like_count);
                        textSwitcher.setText(praiseCount + "");
                        updatePraise((ImageView) v);
                        isClickPraise = false;

                        commentsModel.getPraise(info.getAccess_token(), comment.getPlid(), new ModelCallback<String>() {
                            @Override
                            public void onSuccess(String s, Object... object) {
                                isClickPraise = true;
                            }

                            @Override
                            public void onFailure(String error) {
                                isClickPraise = true;
                            }
                        });
                    }
                    break;

                /*点击整个评论，给出回复*/
                case R.id.ll_comment_reply:
                case R.id.tv_comment_text:
                    // ll_comment_reply is tagged in both row types, tv_comment_text only in
                    // top-level rows.
                    model = v.getTag(R.id.tag_comment_model);
                    if (model instanceof CommentBean) {
                        if (onCommentClickListener != null && UserUtils.checkLoginForResult((Activity) mContext)) {
                            onCommentClickListener.onCommentClick((CommentBean) model);
                        }
                    }
                    break;
            }
        }
    };
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.tv_comment_text:
                    // Copies the text as displayed, after HTML and emoji conversion, and consumes
                    // the long press.
                    clipboard(((TextView) v).getText().toString());
                    return true;
            }
            return false;
        }
    };
    private OnReplyLongClickListener onReplyLongClickListener = new OnReplyLongClickListener() {
        @Override
        public void onLongClick(View v, String contentText) {
            switch (v.getId()) {
                case R.id.crtv_comment_text:
                    // The reply view supplies the text to copy.
                    clipboard(contentText);
                    break;
            }
        }
    };

    private ICommentsModel commentsModel;

    public CommentDetailAdapter() {
        super(new MultiItemTypeSupport<CommentBean>() {
            @Override
            public int getLayoutId(int itemType) {
                if (itemType == PARENT) {
                    return R.layout.item_information_detail_comment;
                } else {
                    return R.layout.item_info_comment_child;
                }
            }

            @Override
            public int getItemViewType(int position, CommentBean bean) {
                // A row is a reply only when plid is non-empty and topid is not "0": plid "57"
                // with topid "12" is CHILD, plid "57" with topid "0" is PARENT, and an empty plid
                // is always PARENT.
                boolean child = !TextUtils.isEmpty(bean.getPlid()) && !TextUtils.equals("0", bean.getTopid());
                return child ? CHILD : PARENT;
            }
        });
        // Created once per adapter and used for every like request.
        commentsModel = new CommentsModelImpl();
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean model) {
        CircleImageView icon = (CircleImageView) helper.getView(R.id.civ_comment_head_icon);
        // The avatar URL is derived from the user id; the same default image covers loading and
        // failure.
        Glide.with(mContext).load(UserUtils.getUserIcon(model.getUserid()))
                .placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person)
                .into(icon);
        TextView personName = (TextView) helper.getView(R.id.tv_comment_person);
        personName.setText(model.getUsername());
        helper.setText(R.id.tv_comment_time, model.getSaytime());
        View replyLayout = helper.getView(R.id.ll_comment_reply);
        // Type-specific binding; any type other than PARENT is bound as a reply.
        switch (helper.getItemViewType()) {
            case PARENT: // 父评论
                TextView commentText = (TextView) helper.getView(R.id.tv_comment_text);
                // Comment text is parsed as HTML first, then emoji codes in the TextView are
                // converted.
                commentText.setText(Html.fromHtml(model.getSaytext()));
                EmojiUtils.convertEmojiText(commentText);
                commentText.setTag(R.id.tag_comment_model, model);
                commentText.setOnClickListener(onClickListener);
                commentText.setOnLongClickListener(onLongClickListener);

                TextSwitcher textSwitcher = (TextSwitcher) helper.getView(R.id.ts_comment_like_count);
                // setCurrentText shows the count without animation, so scrolling doesn't replay
                // the counter change.
                textSwitcher.setCurrentText(model.getZcnum());

                ImageView iv_comment_like_icon = (ImageView) helper.getView(R.id.iv_comment_like_icon);
                // Liked state is the string "1"; this chooses the icon, while the click handler
                // checks the same value to block a second like.
                if ("1".equalsIgnoreCase(model.getIs_zan())) {
                    iv_comment_like_icon.setImageResource(R.mipmap.ic_comment_like_highlight);
                } else {
                    iv_comment_like_icon.setImageResource(R.mipmap.ic_comment_like_grey);
                }
                iv_comment_like_icon.setTag(R.id.tag_comment_model, model);
                // The holder is kept on the icon so the click handler can update this row's
                // counter.
                iv_comment_like_icon.setTag(R.id.tag_model, helper);
                iv_comment_like_icon.setOnClickListener(onClickListener);

                mCommentImageViewHelper.setupCommentImages(mContext,
                        (ViewGroup) helper.getView(R.id.ll_comment_images), model.getImg_url(), model, imgListener);
                break;
            default: // 子评论
                ReplyTextView replyText = (ReplyTextView) helper.getView(R.id.crtv_comment_text);
                replyText.setOnReplyClickListener(onReplyClickListener);
                replyText.setOnReplyLongClickListener(onReplyLongClickListener);
                boolean hasImage = model.getImg_url() != null && model.getImg_url().size() != 0;
                // Builds the reply text with the quoted user's name and id in front of the comment
                // text; hasImage tells the view the reply has images.
                SpannableString spanContent = replyText.getSpannableString(null, null,
                        model.getQuoteUserName(), model.getQuoteUserID(), model.getSaytext(), hasImage);
                // The emoji search starts at span length minus text length, where the text begins
                // when it ends the span; a 20-character span with 8-character text starts at 12.
                EmojiUtils.findEmoji(replyText,
                        spanContent.length() - model.getSaytext().length(), model.getSaytext(), spanContent);
                replyText.setText(spanContent);
                replyText.setTag(R.id.tag_comment_model, model);
                break;
        }

        // Set after the switch so both row types get the reply, avatar and name handlers; tags are
        // rewritten on every bind because row views are reused.
        replyLayout.setTag(R.id.tag_comment_model, model);
        replyLayout.setOnClickListener(onClickListener);
        icon.setTag(R.id.tag_id, model.getUserid());
        icon.setOnClickListener(onClickListener);
        personName.setTag(R.id.tag_id, model.getUserid());
        personName.setOnClickListener(onClickListener);
    }

    /**
     * 复制
     */
    private void clipboard(String text) {
        ClipboardManager manager = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and holds plain text only.
        ClipData clip = ClipData.newPlainText(null, text);
        manager.setPrimaryClip(clip);
        ToastUtils.showShort("已经复制到剪贴板");
    }

    /**
     * 点赞后的动画
     */
    private void updatePraise(final ImageView ivLike) {
        // Runs a 300 ms rotation, then scales X and Y together from 0.2 to 1 over 300 ms.
        final AnimatorSet animationSet = new AnimatorSet();

        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(ivLike, "rotation", 0f, 360f);
        rotationAnim.setDuration(300);
        rotationAnim.setInterpolator(ACCELERATE_INTERPOLATOR);

        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(ivLike, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(ivLike, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
        // The highlighted icon is swapped in when the scale-up starts, which is after the rotation
        // ends.
        bounceAnimY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivLike.setImageResource(R.mipmap.ic_comment_like_highlight);
            }
        });

        animationSet.play(rotationAnim);
        animationSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);
        animationSet.start();
    }


    /**
     * Called when a comment or reply row is tapped and the login check passes.
     */
    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    /**
     * Accepts the raw listener type and stores it in the generic field typed to CommentBean.
     */
    public void setImgListener(CommentImageViewHelper.OnCommentImageClickListener imgListener) {
        this.imgListener = imgListener;
    }

    /**
     * Receives the comment whose row or text was tapped, so the host can start a reply to it.
     */
    public interface OnCommentClickListener {
        void onCommentClick(CommentBean commentBean);
    }
}
