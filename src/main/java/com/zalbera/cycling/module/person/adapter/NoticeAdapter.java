/*
 * Binds one notice row: sender avatar, name and time, emoji-converted title and text, a coloured
 * category label, an unread dot, an optional sized picture and a quoted-reply block. Each choice
 * keys on the string type code "0" to "6" and on topPlid, which counts as present only when it is
 * non-empty and not "0". Taps on name, head, reply button, source area and picture go to the base
 * child-click handling. Taps inside the quoted block reach onReplyClickListener, which opens a
 * user page or the quoted image.
 */
package com.zalbera.cycling.module.person.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.person.bean.NoticeBean;
import com.zalbera.cycling.module.topic.utils.TopicPictureUtils;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libwidget.replyview.ClickType;
import com.zalbera.libwidget.replyview.OnReplyClickListener;
import com.zalbera.libwidget.replyview.ReplyTextView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean> {

    /**
     * USER passes the target's string form to UserUtils.toUser. IMAGE reads the NoticeBean stored
     * on the tapped view under tag_comment_model (set further down in convert) and opens its
     * topImg in PhotoActivity.
     */
    private OnReplyClickListener onReplyClickListener = new OnReplyClickListener() {
        @Override
        public void onReplyClick(ClickType type, View tag, Object target) {
            switch (type) {
                case USER:
                    if (target != null) {
                        UserUtils.toUser(mContext,target.toString());
                    }
                    break;
                case IMAGE:
                    Object model = tag.getTag(R.id.tag_comment_model);
                    if (model instanceof NoticeBean) {
                        NoticeBean bean = (NoticeBean) model;
                        PhotoActivity.newInstance(mContext,bean.getTopImg());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public NoticeAdapter() {
        super(R.layout.item_person_notice, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        CircleImageView civHead = (CircleImageView) helper.getView(R.id.civ_head);
        Glide.with(mContext).load(item.getAvatar()).dontAnimate().placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person).into(civHead);
        helper.setText(R.id.tv_name, item.getSender());
        helper.setText(R.id.tv_time, item.getDatetime());
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        tvTitle.setText(EmojiUtils.getEmojiContent(tvTitle, item.getTitle()));

        // Worked cases: type "1" with topPlid "25" gives true; type "1" with topPlid "0" gives
        // false; type "4" or "6" gives true whatever topPlid is; type "0" with topPlid "25" gives
        // false.
        boolean noReplyAble = (!TextUtils.equals("0", item.getType()) && !TextUtils.isEmpty(item.getTopPlid()) && !TextUtils.equals("0", item.getTopPlid()))
                || TextUtils.equals("4", item.getType())
                || TextUtils.equals("6", item.getType()); // (type != 0 && topPlid不为空且不为0) || type = 4 || type = 6

        helper.setVisible(R.id.tv_notice_reply, noReplyAble);

        TextView tvContent = (TextView) helper.getView(R.id.tv_content);
        // An empty or null saytext collapses the view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(item.getSaytext())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getSaytext());
            EmojiUtils.convertEmojiText(tvContent);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // Starts from the flash style, which stays in place for types "4" and "5". A null or
        // unrecognised type falls to the final else and is labelled as an article.
        int drawableResId = R.drawable.bg_rect_blue_flash;
        String label = "快讯";
        if (TextUtils.equals("0", item.getType())) {//论坛
            drawableResId = R.drawable.bg_rect_blue;
            label="论坛";
            // Replaces the title already set above with "无标题" when a forum notice has none.
            if (TextUtils.isEmpty(item.getTitle())){
                helper.setText(R.id.tv_title,"无标题");
            }
        } else if (TextUtils.equals("1", item.getType()) || TextUtils.equals("6",item.getType())) {// 文章
            drawableResId = R.drawable.bg_rect_red;
            label="文章";
        } else if (TextUtils.equals("2", item.getType())) {// 直播
            drawableResId = R.drawable.bg_rect_green;
            label="直播";
        } else if (TextUtils.equals("3", item.getType())) {// 话题
            drawableResId = R.drawable.bg_rect_yellow;
            label="话题";
        } else if (TextUtils.equals("4", item.getType()) || TextUtils.equals("5", item.getType())) {// 保持快讯样式

        }else {
            drawableResId = R.drawable.bg_rect_red;
            label="文章";
        }
        helper.setText(R.id.tv_label, label);
        helper.setBackgroundRes(R.id.tv_label, drawableResId);

        BGABadgeRelativeLayout civRedPoint = (BGABadgeRelativeLayout) helper.getView(R.id.bga_head);
        // A true status hides the dot; false shows it.
        if (item.getStatus()) {
            civRedPoint.hiddenBadge();
        } else {
            civRedPoint.showCirclePointBadge();
        }

        ImageView ivPicture = (ImageView) helper.getView(R.id.iv_picture);
        // The picture appears only when the URL is set and both sizes are positive, for example
        // width 0 hides it. The view is sized from the width and height before Glide loads into
        // it.
        if (TextUtils.isEmpty(item.getImg()) || item.getImg_width() <= 0 || item.getImg_height() <= 0) {
            ivPicture.setVisibility(View.GONE);
        } else {
            ivPicture.setVisibility(View.VISIBLE);
            helper.setOnClickListener(R.id.iv_picture,new OnItemChildClickListener());
            TopicPictureUtils.calcImageViewParams(ivPicture, item.getImg_width(), item.getImg_height());
            Glide.with(mContext).load(item.getImg())
                    .placeholder(R.drawable.bg_image_placeholder).error(R.drawable.bg_image_placeholder)
                    .into(ivPicture);
        }

        ReplyTextView rtvReply=(ReplyTextView)helper.getView(R.id.rtv_reply);
        // Hidden first, so types "0" and "5" and any hidden branch below end with no quoted block.
        rtvReply.setVisibility(View.GONE);
        if (!TextUtils.equals("0", item.getType()) && !"5".equals(item.getType())){// 0和5不显示回复引用内容
            rtvReply.setVisibility(View.VISIBLE);
            SpannableString spannableString = null;
            // Type "4" with topPlid "0", and every type "6", hide the block again after it was
            // made visible.
            if ((TextUtils.equals("4", item.getType())&& TextUtils.equals("0", item.getTopPlid()))
                    ||TextUtils.equals("6", item.getType())){
                rtvReply.setVisibility(View.GONE);
            }else if (!TextUtils.isEmpty(item.getTopPlid())&&!TextUtils.equals("0", item.getTopPlid())) {
                rtvReply.setOnReplyClickListener(onReplyClickListener);
                // The quoted author shown is the current user from the application's UserInfo,
                // which must be non-null here.
                UserInfo userInfo = BtApplication.getInstance().getUserInfo();
                final String TOP_USERNAME=userInfo.getUsername();
                spannableString = rtvReply.getSpannableStringImage(TOP_USERNAME, userInfo.getUid(), null, null,item.getTopSayText(), item.getTopImg());
                // The emoji search skips the author prefix: the name plus the full-width colon,
                // for example 4 characters for a three-letter name.
                EmojiUtils.findEmoji(rtvReply, (TOP_USERNAME + "：").length(),item.getTopSayText(), spannableString);
            }else {
                // Shown when topPlid is empty or "0" for a type that still shows the quoted block.
                spannableString = rtvReply.getSpannableString(null, null, null, null, "评论已删或不存在");
            }
            rtvReply.setText(spannableString);
            // Stores the bean for the IMAGE case of onReplyClickListener.
            rtvReply.setTag(R.id.tag_comment_model,item);
        }

        helper.setOnClickListener(R.id.tv_name,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.civ_head,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.tv_notice_reply,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.layout_notice_source,new OnItemChildClickListener());

    }
}
