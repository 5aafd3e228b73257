/*
 * Shows a reply list mixing two row kinds chosen by ReplyBean.getSide(). Side 0 rows are top-level
 * comments with avatar, name, time, emoji text and an optional source label. All other sides are
 * child replies drawn by ReplyTextView with a reply-to user, and may end with a "view all" link.
 * Both kinds may show an attached image sized from its stored width and height. Title, showSource
 * and showAll apply to every row and are read on each bind. Avatar/name clicks open the user page,
 * and clicks inside reply text go through onReplyClickListener.
 */
package com.zalbera.cycling.module.person.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.person.bean.ReplyBean;
import com.zalbera.cycling.module.topic.utils.TopicPictureUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.zalbera.libadapter.BaseMultiQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libadapter.MultiItemTypeSupport;
import com.zalbera.libwidget.replyview.ClickType;
import com.zalbera.libwidget.replyview.OnReplyClickListener;
import com.zalbera.libwidget.replyview.ReplyTextView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReplyAdapter extends BaseMultiQuickAdapter<ReplyBean> {

    /**
     * When false, the source line and source block are hidden on every top-level row.
     */
    private boolean isShowSource;   //是否显示资源来源（在回复页面）
    /**
     * Only affects the last row in the data, and only when that row is a child reply of type 1 or
     * 2.
     */
    private boolean isShowAll;      //是否显示“查看全部回复”
    /**
     * One title shared by all top-level rows; it is never taken from the item.
     */
    private String title;           //资源标题，文章，论坛，视频等

    public ReplyAdapter() {
        // The view type is the side itself, so getLayoutId maps 0 to the parent layout and every
        // other value to the child layout. This matches the side == 0 test in convert.
        super(new MultiItemTypeSupport<ReplyBean>() {
            @Override
            public int getItemViewType(int position, ReplyBean info) {
                return info.getSide();
            }

            @Override
            public int getLayoutId(int viewType) {
                return viewType == 0 ?
                        R.layout.item_person_reply_parent
                        : R.layout.item_info_comment_child;
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowSource(boolean showSource) {
        isShowSource = showSource;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        //图片
        ImageView iconView = helper.getView(R.id.iv_picture);
        // The image shows only when the URL is non-empty and both stored dimensions are positive.
        // Otherwise it is set GONE, so a recycled row cannot keep an earlier picture.
        if (!TextUtils.isEmpty(item.getImg()) && item.getImg_width() > 0 && item.getImg_height() > 0) {
            iconView.setVisibility(View.VISIBLE);
            //点击图片
            helper.setOnClickListener(R.id.iv_picture, new OnItemChildClickListener());
            // The view is sized from the stored width and height before loading, so the row has
            // its final height before the image arrives.
            TopicPictureUtils.calcImageViewParams(iconView,item.getImg_width(),item.getImg_height());
            Glide.with(mContext).load(item.getImg())
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder)
                    .into(iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }
        //评论
        if (item.getSide() == 0) {
            CircleImageView headView = helper.getView(R.id.civ_head);
            Glide.with(mContext).load(item.getUserAvatar())
                    .placeholder(R.mipmap.ic_header_person)
                    .error(R.mipmap.ic_header_person)
                    .into(headView);
            ((TextView) helper.getView(R.id.tv_name)).setText(item.getUserName());
            helper.setText(R.id.tv_time, item.getSayTime());
            TextView content = helper.getView(R.id.tv_message);
            // An empty comment hides the text view. Emoji conversion runs after setText because it
            // works on the text already in the view.
            if (!TextUtils.isEmpty(item.getSayText())) {
                content.setVisibility(View.VISIBLE);
                content.setText(item.getSayText());
                EmojiUtils.convertEmojiText(content);
            } else {
                content.setVisibility(View.GONE);
            }
            //source
            String label;
            int labelBgId;
            // Type 1 is 直播 on green and 2 is 话题 on yellow. Type 0 and any other value, e.g. 5,
            // fall back to 文章 on red.
            if (0 == item.getType()) {
                label = "文章";
                labelBgId = R.drawable.bg_rect_red;
            } else if (1 == item.getType()) {
                label = "直播";
                labelBgId = R.drawable.bg_rect_green;
            } else if (2 == item.getType()) {
                label = "话题";
                labelBgId = R.drawable.bg_rect_yellow;
            } else {
                label = "文章";
                labelBgId = R.drawable.bg_rect_red;
            }
            helper.setText(R.id.tv_label, label);
            helper.setText(R.id.tv_title, title);
            helper.setBackgroundRes(R.id.tv_label, labelBgId);
            helper.setVisible(R.id.view_line, isShowSource);
            helper.setVisible(R.id.layout_notice_source, isShowSource);
            // The source block's click goes through the base adapter's item-child click handling,
            // as the image and "more" clicks do.
            helper.setOnClickListener(R.id.layout_notice_source, new OnItemChildClickListener());
        } else {
            CircleImageView users_icon = helper.getView(R.id.civ_comment_head_icon);
            Glide.with(mContext).load(item.getUserAvatar())
                    .placeholder(R.mipmap.ic_header_person)
                    .error(R.mipmap.ic_header_person)
                    .into(users_icon);
            TextView users_text_name = helper.getView(R.id.tv_comment_person);
            users_text_name.setText(item.getUserName());
            helper.setText(R.id.tv_comment_time, item.getSayTime());
            ReplyTextView contentView = helper.getView(R.id.crtv_comment_text);
            contentView.setOnReplyClickListener(onReplyClickListener);
            // Builds the reply-to prefix plus the text. getSayText() must be non-null for the
            // emoji step below.
            SpannableString content = contentView.getSpannableString(null, null, item.getToUserName(), item.getToUserId(), item.getSayText());
            //表情
            EmojiUtils.findEmoji(contentView, content.length() - item.getSayText().length(), item.getSayText(), content);
            contentView.setText(content);
            // Stores the bean on the view so onReplyClickListener can get it back for CONTENT and
            // IMAGE clicks.
            contentView.setTag(R.id.tag_comment_model, item);
            // The "view all replies" link appears only on the last row of the data, only when
            // isShowAll, and only for types 1 and 2. Every other path hides it explicitly so
            // recycled rows do not keep it.
            if ((helper.getAdapterPosition() == getData().size() - 1) && isShowAll) {
                // 来自于对资源（非评论）进行回复才需要显示隐藏的评论
                if (1 == item.getType() || 2 == item.getType()) {
                    helper.setVisible(R.id.tv_comment_more, true);
                    helper.setOnClickListener(R.id.tv_comment_more, new OnItemChildClickListener());
                } else {
                    helper.setVisible(R.id.tv_comment_more, false);
                }
            } else {
                helper.setVisible(R.id.tv_comment_more, false);
            }
            //评论者
            users_icon.setTag(R.id.tag_id, item.getUserId());
            users_icon.setOnClickListener(onClickListener);
            users_text_name.setTag(R.id.tag_id, item.getUserId());
            users_text_name.setOnClickListener(onClickListener);
        }
    }

    /**
     * One listener serves avatar and name views on all rows. Clicks that SystemUtils.isFastClick()
     * flags are dropped, and views with other ids do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (SystemUtils.isFastClick()){
                return;
            }
            Object object = view.getTag(R.id.tag_id);
            switch (view.getId()) {
                case R.id.civ_comment_head_icon://评论者头像
                case R.id.tv_comment_person://评论者
                    // The tag must be set, which convert does for both views before attaching this
                    // listener.
                    UserUtils.toUser(mContext, object.toString());
                    break;
            }
        }
    };

    /**
     * Handles the three click kinds reported by ReplyTextView. Unknown kinds are ignored.
     */
    private OnReplyClickListener onReplyClickListener = new OnReplyClickListener() {
        @Override
        public void onReplyClick(ClickType clickType, View view, Object obj) {
            Object tagObject = view.getTag(R.id.tag_comment_model);
            switch (clickType) {
                case USER:              //用户信息
                    // USER takes the id that ReplyTextView passes in obj, not the view tag, so a
                    // null obj does nothing.
                    if (obj != null) {
                        UserUtils.toUser(mContext,obj.toString());
                    }
                    break;
                case CONTENT:           //评论的文本
                    // Content clicks are dropped when no OnContentClickListener has been set.
                    if (tagObject instanceof ReplyBean && onContentClickListener != null) {
                        onContentClickListener.onContentClick((ReplyBean) tagObject);
                    }
                    break;
                case IMAGE:
                    // Opens the full photo only when the tagged bean has a non-empty image URL.
                    if (tagObject instanceof ReplyBean) {
                        ReplyBean replyBean = (ReplyBean) tagObject;
                        if (!TextUtils.isEmpty(replyBean.getImg())) {
                            PhotoActivity.newInstance(mContext, replyBean.getImg());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Optional; set through setOnContentClickListener and read on each content click.
     */
    private OnContentClickListener onContentClickListener;

    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    public interface OnContentClickListener{
        void onContentClick(ReplyBean replyBean);
    }
}
