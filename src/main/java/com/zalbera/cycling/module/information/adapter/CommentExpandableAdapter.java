/*
 * Shows an article's comments as an expandable list: each top-level comment is a parent row, and
 * its replies are child rows under it. Each group type gets a sticky section header. The class
 * binds avatars, names, like counts, text with emoji, and images. All tap and long-press events go
 * through shared listener fields, which read the CommentBean from view tags set during binding.
 * Likes update the bean and the view at once, play an animation, and then send the request through
 * ICommentsModel. While a request is pending, a flag blocks further likes. findLastHotComment must
 * run before binding so the last row of the group before the newest-comments group gets its extra
 * bottom margin.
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
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ChildWrapper;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.Model.ParentWrapper;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.controller.CommentSimpleActivity;
import com.zalbera.cycling.module.information.model.CommentsModelImpl;
import com.zalbera.cycling.module.information.model.ICommentsModel;
import com.zalbera.cycling.module.information.widget.CommentImageViewHelper;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.zalbera.libwidget.replyview.ClickType;
import com.zalbera.libwidget.replyview.OnReplyClickListener;
import com.zalbera.libwidget.replyview.OnReplyLongClickListener;
import com.zalbera.libwidget.replyview.ReplyTextView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class CommentExpandableAdapter extends ExpandableRecyclerAdapter<CommentExpandableAdapter.ParentHolder, CommentExpandableAdapter.ChildHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources, system services and navigation; the click handlers cast it to Activity
     * for the login check, so it must be an Activity.
     */
    private Context mContext;
    /**
     * Gates the "view all replies" link on the last child row; see ChildHolder.bind.
     */
    private boolean isShowCommentMore = false;
    private ICommentsModel commentsModel;
    /**
     * One shared helper fills every parent row's image strip.
     */
    private CommentImageViewHelper<CommentBean> mCommnetImageHelper = new CommentImageViewHelper<>();
    private CommentImageViewHelper.OnCommentImageClickListener<CommentBean> imgListener;

    /**
     * Compared by reference in both holders' bind to add MARGIN_BOTTOM_LAST_HOT_COMMENT; set by
     * findLastHotComment.
     */
    public ParentListItem lastHotComment;

    public CommentExpandableAdapter(Context context, List<? extends ParentListItem> parentItemList) {
        super(parentItemList);
        mContext = context;
        commentsModel = new CommentsModelImpl();
    }

    @Override
    public CommentExpandableAdapter.ParentHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View contactView = LayoutInflater.from(parentViewGroup.getContext())
                .inflate(R.layout.item_information_detail_comment, parentViewGroup, false);
        return new CommentExpandableAdapter.ParentHolder(contactView);
    }

    @Override
    public ChildHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View view = LayoutInflater.from(childViewGroup.getContext())
                .inflate(R.layout.item_information_comment_sub, childViewGroup, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindParentViewHolder(ParentHolder parentViewHolder, int position, int parentPosition, ParentListItem parentListItem) {
        parentViewHolder.bind((CommentBean) parentListItem, parentPosition);
    }

    @Override
    public void onBindChildViewHolder(ChildHolder childViewHolder, int position, int parentPosition, int childPosition, Object childListItem) {
        // The parent is looked up again so the child row knows how many siblings it has and the
        // parent's is_more flag.
        CommentBean parentComment = (CommentBean) getParentItemList().get(parentPosition);
        int childSize = parentComment.getChildItemList().size();
        childViewHolder.bind((CommentBean) childListItem, parentComment, childSize, childPosition);
    }

    public void setShowCommentMore(boolean showCommentMore) {
        isShowCommentMore = showCommentMore;
    }

    /**
     * The listener is notified only after UserUtils.checkLoginForResult passes, for both
     * comment-text taps and reply-content taps.
     */
    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    class ParentHolder extends ParentViewHolder {
        private CircleImageView civ;
        private TextView tvName, tvTime, tvText, tvLabel, tvZanNum;
        private ImageView ivLike;
        private TextSwitcher tsLikeCount;
        private LinearLayout llImage;

        public ParentHolder(View itemView) {
            super(itemView);
            civ = (CircleImageView) itemView.findViewById(R.id.civ_comment_head_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_comment_person);
            tvTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
            tsLikeCount = (TextSwitcher) itemView.findViewById(R.id.ts_comment_like_count);
            tvText = (TextView) itemView.findViewById(R.id.tv_comment_text);
            ivLike = (ImageView) itemView.findViewById(R.id.iv_comment_like_icon);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
            llImage = (LinearLayout) itemView.findViewById(R.id.ll_comment_images);
            tvZanNum = (TextView) itemView.findViewById(R.id.tv_comment_like_current);
        }

        /**
         * Binding rewrites every view and listener because the holder is recycled, so a stale like
         * state, label or margin cannot carry over from a previous comment.
         */
        public void bind(CommentBean parentModel, int parentPosition) {
            // An is_zan value of "1" means the current user already liked the comment. The icon
            // and the count colour are set without animation here; the animation only runs in the
            // click handler.
            if ("1".equalsIgnoreCase(parentModel.getIs_zan())) {
                ivLike.setImageResource(R.mipmap.ic_comment_like_highlight);
                ((TextView) tsLikeCount.getCurrentView()).setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                ivLike.setImageResource(R.mipmap.ic_comment_like_grey);
                ((TextView) tsLikeCount.getCurrentView()).setTextColor(mContext.getResources().getColor(R.color.line_color));
            }
            Glide.with(itemView.getContext()).load(UserUtils.getUserIcon(parentModel.getUserid()))
                    .placeholder(R.mipmap.ic_header_person).error(R.mipmap.ic_header_person).into(civ);
            tvName.setText(parentModel.getUsername());
            tvTime.setText(parentModel.getSaytime());
            // setCurrentText replaces the shown text without the switcher's transition, so
            // rebinding does not animate.
            tsLikeCount.setCurrentText(parentModel.getZcnum());
            tvText.setText(parentModel.getSaytext());
            // Runs after setText because it converts the text the view already holds.
            EmojiUtils.convertEmojiText(tvText);

            // The user id goes under tag_id, which onClickListener reads for the avatar and name
            // cases.
            civ.setTag(R.id.tag_id, parentModel.getUserid());
            civ.setOnClickListener(onClickListener);

            tvName.setTag(R.id.tag_id, parentModel.getUserid());
            tvName.setOnClickListener(onClickListener);
            tvText.setTag(R.id.tag_comment_model, parentModel);
            tvText.setOnClickListener(onClickListener);
            tvText.setOnLongClickListener(onLongClickListener);
            ivLike.setTag(R.id.tag_comment_model, parentModel);
            // The holder itself is stored so the like handler can reach its tsLikeCount and ivLike
            // without a position lookup.
            ivLike.setTag(R.id.tag_model, this);
            ivLike.setOnClickListener(onClickListener);

            // Without a group label the name may use 250dp; with one it is capped at 150dp to
            // leave room for the label.
            if (TextUtils.isEmpty(parentModel.getGroupname())) {
                tvLabel.setVisibility(View.GONE);
                tvName.setMaxWidth(DisplayUtils.dip2px(mContext, 250));
            } else {
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(parentModel.getGroupname());
                tvName.setMaxWidth(DisplayUtils.dip2px(mContext, 150));
            }
            // The row gets the shared listener, but no case in onClick matches its id, so a row
            // tap only passes the fast-click check.
            itemView.setOnClickListener(onClickListener);

            mCommnetImageHelper.setupCommentImages(mContext, llImage, parentModel.getImg_url(), parentModel, imgListener);
            ((ViewGroup.MarginLayoutParams)itemView.getLayoutParams()).bottomMargin = parentModel == lastHotComment ? MARGIN_BOTTOM_LAST_HOT_COMMENT : 0;
        }

    }

    class ChildHolder extends ChildViewHolder {
        private TextView tvAll;
        private ReplyTextView crtvReply;


        public ChildHolder(View itemView) {
            super(itemView);
            tvAll = (TextView) itemView.findViewById(R.id.tv_comment_sub_all);
            crtvReply = (ReplyTextView) itemView.findViewById(R.id.crtv_reply);
        }

        /**
         * childSize and childPosition come from onBindChildViewHolder and are used only to detect
         * the last reply.
         */
        public void bind(CommentBean childMode, CommentBean parentComment, int childSize, int childPosition) {
            boolean isFirstComment = TextUtils.equals("1", childMode.getIsFirstComment());
            // The first reply under a parent gets 8dp top padding; other replies get 0, which also
            // resets recycled rows.
            int itemPadding = isFirstComment ? DisplayUtils.dip2px(mContext, 8) : 0;
            itemView.setPadding(itemView.getPaddingLeft(), itemPadding, itemView.getPaddingRight(), itemView.getPaddingBottom());
            tvAll.setTag(R.id.tag_comment_model, parentComment);
            tvAll.setOnClickListener(onClickListener);
            // The link is hidden first, then shown only when all three conditions hold. Example:
            // with three replies, is_more "1" and isShowCommentMore true, only childPosition 2
            // shows it.
            tvAll.setVisibility(View.GONE);
            if (TextUtils.equals("1", parentComment.getIs_more()) && childPosition == (childSize - 1) && isShowCommentMore) {
                tvAll.setVisibility(View.VISIBLE);
            }
            crtvReply.setOnReplyClickListener(onReplyClickListener);
            crtvReply.setOnReplyLongClickListener(onReplyLongClickListener);
            // A null or empty image list both count as no image.
            boolean hasImg = childMode.getImg_url() != null && childMode.getImg_url().size() != 0;
            SpannableString spannableString = crtvReply.getSpannableString(
                    childMode.getUsername(), childMode.getUserid(),
                    childMode.getQuoteUserName(), childMode.getQuoteUserID(),
                    childMode.getSaytext(), hasImg);
            // The difference between the span length and the raw text length is the start offset
            // of the comment text inside the span. For example, a 20-character span built around 8
            // characters of text makes the emoji search start at index 12. This assumes
            // getSpannableString ends with saytext.
            EmojiUtils.findEmoji(crtvReply, spannableString.length() - childMode.getSaytext().length(),
                    childMode.getSaytext(), spannableString);
            crtvReply.setText(spannableString);
            // The reply listener reads this tag for the CONTENT and COMMENT_IMAGE cases.
            crtvReply.setTag(R.id.tag_comment_model, childMode);
            ((ViewGroup.MarginLayoutParams)itemView.getLayoutParams()).bottomMargin = childMode == lastHotComment ? MARGIN_BOTTOM_LAST_HOT_COMMENT : 0;
        }
    }

    /**
     * Only the parent comment text supports copy-on-long-press. Any other view returns false, so
     * the long press is not consumed.
     */
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.tv_comment_text:
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The whole displayed text is copied, as a plain-text clip with no label.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextView) v).getText().toString()));
                    ToastUtils.showShort("已经复制到剪贴板");
                    break;
                default:
                    return false;
            }
            return true;
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Rapid repeat taps are dropped before any handling, including like and navigation.
            if (SystemUtils.isFastClick())
                return;
            // Read for every view, but only the avatar and name cases use it, since only those
            // views carry tag_id.
            Object object = view.getTag(R.id.tag_id);
            switch (view.getId()) {
                case R.id.civ_comment_head_icon:
                case R.id.tv_comment_person:
                    clickUser(object.toString());
                    break;
                case R.id.iv_comment_like_icon:
                    CommentBean commentBean = (CommentBean) view.getTag(R.id.tag_comment_model);
                    ParentHolder holder = (ParentHolder) view.getTag(R.id.tag_model);
                    // isClickPraise is false while a like request is in flight, so taps during
                    // that time are ignored until either callback sets it back to true.
                    if (isClickPraise) {
                        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
                        if ("1".equalsIgnoreCase(commentBean.getIs_zan())) {
                            return;
                        }
                        // A missing or non-numeric count falls back to 0, so the first like shows
                        // 1.
                        int currentZanNum = 0;
                        try {
                            currentZanNum = Integer.parseInt(commentBean.getZcnum());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The bean is updated before the request is sent, so rebinding shows the
                        // liked state even before the server answers. A failure does not roll it
                        // back.
                        commentBean.setIs_zan("1");
                        currentZanNum++;
                        commentBean.setZcnum("" + currentZanNum);
                        ((TextView) holder.tsLikeCount.getNextView()).setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        // TextSwitcher.setText writes to the next view and then switches to it,
                        // which is why the next view was recoloured first.
                        holder.tsLikeCount.setText("" + currentZanNum);
                        updatePraise(holder);
                        isClickPraise = false;
                        // The call is made with the access token of the current user from
                        // BtApplication.
                        commentsModel.getPraise(userInfo.getAccess_token(), commentBean.getPlid(), new ModelCallback<String>() {
                            @Override
                            public void onSuccess(String s, Object... extras) {
                                isClickPraise = true;
                            }

                            @Override
                            public void onFailure(String msg) {
                                isClickPraise = true;
                            }
                        });
                    }
                    break;
                case R.id.tv_comment_text:
                    if (listener != null && UserUtils.checkLoginForResult((Activity) mContext)) {
                        CommentBean comment = (CommentBean) view.getTag(R.id.tag_comment_model);
                        listener.onCommentClick(comment);
                    }
                    break;
                case R.id.tv_comment_sub_all:
                    CommentBean commentBean1 = (CommentBean) view.getTag(R.id.tag_comment_model);
                    // Opens the full reply list for the parent, identified by its plid; the tag
                    // holds the parent comment, not the reply.
                    CommentSimpleActivity.newInstance(mContext, commentBean1.getPlid());
                    break;
            }
        }
    };

    /**
     * Starts true so the first like can go through.
     */
    private boolean isClickPraise = true;
    private OnCommentClickListener listener;
    /**
     * Handles taps inside ReplyTextView spans: user spans open a profile, content opens the
     * comment callback, and the image marker opens the first image.
     */
    private OnReplyClickListener onReplyClickListener = new OnReplyClickListener() {
        @Override
        public void onReplyClick(ClickType clickType, View view, Object tag) {
            switch (clickType) {
                case USER:
                    if (tag != null)
                        UserUtils.toUser(mContext, tag.toString());
                    break;
                case CONTENT:
                    Object content = view.getTag(R.id.tag_comment_model);
                    if (content instanceof CommentBean && listener != null && UserUtils.checkLoginForResult((Activity) mContext)) {
                        CommentBean model = (CommentBean) content;
                        listener.onCommentClick(model);
                    }
                    break;
                case COMMENT_IMAGE:
                    Object commentImage = view.getTag(R.id.tag_comment_model);
                    if (commentImage instanceof CommentBean && imgListener != null && UserUtils.checkLoginForResult((Activity) mContext)) {
                        CommentBean model = (CommentBean) commentImage;
                        // The image index is always 0; a reply's image marker does not carry a
                        // specific index.
                        imgListener.onCommentImageClick(view, model, 0);
                    }
                    break;
            }
        }
    };

    /**
     * Copies only the text the ReplyTextView hands over, which may be a part of its content, not
     * the whole view text.
     */
    private OnReplyLongClickListener onReplyLongClickListener = new OnReplyLongClickListener() {
        @Override
        public void onLongClick(View v, String copyText) {
            switch (v.getId()) {
                case R.id.crtv_reply:
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, copyText));
                    ToastUtils.showShort("已经复制到剪贴板");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Navigates only for ids that parse to a positive int. Empty input returns early; "0" is
     * ignored; non-numeric text is caught and only logged.
     */
    private void clickUser(String userid) {
        if (TextUtils.isEmpty(userid))
            return;
        try {
            int id = Integer.parseInt(userid);
            if (id > 0) {
                UserUtils.toUser(mContext, userid);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * A raw pixel value written directly into the layout params, not converted from dp.
     */
    private static final int MARGIN_BOTTOM_LAST_HOT_COMMENT = 70;
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    /**
     * A tension of 4 gives the scale-up a strong bounce past full size.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
    /**
     * Plays a 300ms spin, then a 300ms bounce from 20% to full scale on both axes, 600ms in total.
     */
    private void updatePraise(final ParentHolder holder) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(holder.ivLike, "rotation", 0f, 360f);
        rotationAnim.setDuration(300);
        rotationAnim.setInterpolator(ACCELERATE_INTERPOLATOR);

        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(holder.ivLike, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(holder.ivLike, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
        bounceAnimY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The icon switches to highlighted as the bounce begins, so the spin plays with
                // whatever icon was showing.
                holder.ivLike.setImageResource(R.mipmap.ic_comment_like_highlight);
            }
        });

        set.play(rotationAnim);
        // Both scale animators start together after the rotation ends.
        set.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);

        set.start();
    }

    public void setImgListener(CommentImageViewHelper.OnCommentImageClickListener imgListener) {
        this.imgListener = imgListener;
    }

    /**
     * Must be called after the parent list changes and before binding. It resets the result, then
     * stops at the first parent at index above 0 whose group type equals the newest-comments
     * string. It picks the previous parent's last reply if that parent has replies, otherwise the
     * previous parent itself. Example: with parents [hot A (2 replies), new B], lastHotComment
     * becomes A's second reply. A match at index 0 is skipped and the search continues.
     */
    public void findLastHotComment() {
        lastHotComment = null;
        for (int i = 0; i < getParentItemList().size(); i++) {
            if ("最新评论".equals(((CommentBean) getParentItemList().get(i)).getGroupType())) {
                if (i > 0) {   // 最新评论位置大于0 进行相应添加
                    CommentBean tmpModel = (CommentBean) getParentItemList().get(i-1);  // 热门评论父类
                    if (tmpModel.getCommentChild() != null && tmpModel.getCommentChild().size() > 0) {
                        lastHotComment = (ParentListItem) tmpModel.getCommentChild().get(tmpModel.getCommentChild().size() - 1);
                    } else {
                        lastHotComment = tmpModel;
                    }
                    break;
                }
            }
        }
    }

    /***************
     * stickyHeader
     *
     */
    @Override
    public long getHeaderId(int position) {
        Object listItem = getListItem(position);
        if (listItem instanceof ParentWrapper) {
            CommentBean comment = (CommentBean) ((ParentWrapper) listItem).getParentListItem();
            // The header id is the first character of the group type. Rows share a header exactly
            // while that character matches, so two types starting with the same character would
            // merge into one header.
            return comment.getGroupType().charAt(0);
        } else if (listItem instanceof ChildWrapper) {
            // Child rows use their parent's group type, so replies stay under the same header as
            // their parent.
            CommentBean comment = (CommentBean) ((ChildWrapper) listItem).getParentWrapper().getParentListItem();
            return comment.getGroupType().charAt(0);
        }
        // Any other list item gets -1.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_title_red, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; it holds no
        // extra state.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only parent positions set the title and icon. For a child position, the view keeps
        // whatever it showed before.
        Object listItem = getListItem(position);
        if (listItem instanceof ParentWrapper) {
            CommentBean comment = (CommentBean) ((ParentWrapper) listItem).getParentListItem();
            TextView tvTitle = (TextView) holder.itemView.findViewById(R.id.tv_title);
            ImageView iconTitle = (ImageView) holder.itemView.findViewById(R.id.iv_title_icon);
            tvTitle.setText(comment.getGroupType());
            // Only the two known group types change the icon; any other type keeps the previous
            // icon.
            if ("热门评论".equals(comment.getGroupType())) {
                iconTitle.setImageResource(R.mipmap.ic_comment_hot);
            } else if ("最新评论".equals(comment.getGroupType())) {
                iconTitle.setImageResource(R.mipmap.ic_comment_newest);
            }
        }
    }

    /**
     * 评论点击事件接口
     */
    public interface OnCommentClickListener {
        /**
         * Receives the tapped comment, either a parent comment or a reply bean.
         */
        void onCommentClick(CommentBean commentBean);
    }

}
