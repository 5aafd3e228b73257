/*
 * Binds the detail screen's flat comment list, in which top-level comments and their replies are
 * items of one list, told apart by whether fid is set. Top-level rows show avatar, name, time,
 * like state, text and images. Replies are one styled FlashReplyTextView line, and its clicks come
 * back through onReplyClickListener. Replying and liking go to the onReply and onLike lambdas,
 * which must be assigned before any row is bound or clicked.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.DisplayUtils
import com.zalbera.cycling.module.common.utils.exists
import com.zalbera.cycling.module.common.utils.isTrue
import com.zalbera.cycling.module.information.controller.PhotoActivity
import com.zalbera.cycling.module.information.widget.CommentImageViewHelper
import com.zalbera.cycling.module.newsflash.bean.NewsFlashComment
import com.zalbera.cycling.utils.UserUtils
import com.zalbera.cycling.utils.btemoji.EmojiUtils
import com.zalbera.libadapter.BaseMultiQuickAdapter
import com.zalbera.libadapter.BaseViewHolder
import com.zalbera.libadapter.MultiItemTypeSupport
import com.zalbera.libwidget.replyview.ClickType
import com.zalbera.libwidget.replyview.OnReplyClickListener
import com.bumptech.glide.Glide

/**
 * description:回复详情页面列表适配器
 */
class NewsFlashDetailCommentAdapter : BaseMultiQuickAdapter<NewsFlashComment>(object : MultiItemTypeSupport<NewsFlashComment> {
    /**
     * Type 0 (top-level comment) uses the full comment layout, and type 1 (reply) the compact
     * sub-comment layout.
     */
    override fun getLayoutId(itemType: Int): Int {
        return if (itemType == 0)
            R.layout.item_flash_detail_comment
        else
            R.layout.item_flash_comment_sub

    }

    /**
     * Any comment whose fid exists is a reply.
     */
    override fun getItemViewType(position: Int, t: NewsFlashComment): Int {
        return if (t.fid.exists()) 1 else 0
    }

}) {

    private val mCommentImageViewHelper: CommentImageViewHelper<NewsFlashComment> = CommentImageViewHelper()

    // 点击图片，使用相应的PhotoActivity
    private val imgListener = CommentImageViewHelper.OnCommentImageClickListener<NewsFlashComment> { view, item, pos ->
        var imagePos = -1
        // Collects the images of every comment, in list order, into one gallery; the tapped
        // image's index is the number of images before this comment plus pos. Example: earlier
        // comments with 2 and 1 images, and a tap on this comment's second image (pos 1), give
        // index 4. If the comment is not in data, imagePos stays -1.
        val tempImages = ArrayList<String>()
        data.forEach {
            if (it.img_url != null) {
                if (item == it) {
                    imagePos = tempImages.size + pos
                }
                tempImages.addAll(it.img_url!!)
            }
        }
        PhotoActivity.newInstance(mContext as Activity, imagePos, tempImages, view)
    }

    //点击回复内容，子回复
    lateinit var onReply: (NewsFlashComment) -> Unit

    //点赞或取消赞

    lateinit var onLike: (NewsFlashComment) -> Unit

    // updateSize runs once when a reply holder is created, not on every bind.
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val defViewHolder = super.onCreateDefViewHolder(parent, viewType)
        if (viewType == 1) {
            defViewHolder.getView<FlashReplyTextView>(R.id.crtv_reply).updateSize()
        }
        return defViewHolder
    }

    override fun convert(helper: BaseViewHolder, item: NewsFlashComment) {
        if (helper.itemViewType == 0) { // 评论文章的
            updateParent(helper, item)
        } else { // 子回复
            updateChild(helper, item)
        }
    }

    // Shared by all reply rows. USER opens the profile named by the tag. CONTENT and COMMENT_IMAGE
    // read the comment that updateChild stored under tag_comment_model. An image tap always opens
    // at that comment's first image.
    private val onReplyClickListener = OnReplyClickListener { type, view, tag ->
        when (type) {
            ClickType.USER -> {
                if (tag != null) UserUtils.toUser(view.context, tag.toString())
            }
            ClickType.CONTENT -> {
                val model = view.getTag(R.id.tag_comment_model)
                if (model is NewsFlashComment) {
                    onReply(model)
                }
            }
            ClickType.COMMENT_IMAGE -> {
                val model = view.getTag(R.id.tag_comment_model)
                if (model is NewsFlashComment) {
                    imgListener.onCommentImageClick(view, model, 0)
                }
            }
            else -> {
                // nothing
            }
        }
    }

    /**
     * 二级列表
     */
    private fun updateChild(helper: BaseViewHolder, item: NewsFlashComment) {
        // Reply rows store their comment in a view tag because the shared click listener needs it
        // to know which reply was tapped.
        val replyTextView = helper.getView<FlashReplyTextView>(R.id.crtv_reply)
        // 更新padding
        val top = if (item.isFirstChild) {
            DisplayUtils.dip2px(mContext, 8f)
        } else {
            0
        }
        replyTextView.setPadding(replyTextView.paddingLeft, top, replyTextView.paddingRight, replyTextView.paddingBottom)
        replyTextView.setTag(R.id.tag_comment_model, item)
        replyTextView.setOnReplyClickListener(onReplyClickListener)
        var topUserId: String? = null
        // topUserId stays null when topid equals fid, so the span builder then gets no second user
        // to link.
        if (item.topid != item.fid) { // 有回复者
            topUserId = item.top_userid.toString()
        }
        val s = replyTextView.getSpannableString(item.username, item.userid.toString(), item.top_name, topUserId, item.saytext, item.flash_userid, (item.img_url?.size ?: 0) > 0)

        replyTextView.setTag(R.id.tag_comment_model, item)
        // The emoji scan starts where saytext begins inside the built string, found as its length
        // minus saytext's length; a 20-character string with a 12-character saytext starts the
        // scan at 8.
        EmojiUtils.findEmoji(replyTextView as TextView, s.length - item.saytext.length, item.saytext, s, 1.3f)
        replyTextView.text = s
    }

    /**
     * 父级列表
     */
    private fun updateParent(helper: BaseViewHolder, item: NewsFlashComment) {
        // Every view of a recycled top-level row is rebound, so both like states set icon and
        // colours explicitly. The author label shows when the commenter's id equals flash_userid.
        val likeCountSwitcher = helper.getView<TextSwitcher>(R.id.ts_comment_like_count)
        val headIcon = helper.getView<ImageView>(R.id.civ_comment_head_icon)
        val personName = helper.getView<TextView>(R.id.tv_comment_person)
        val likeIcon = helper.getView<ImageView>(R.id.iv_comment_like_icon)
        val likeCurrent = helper.getView<TextView>(R.id.tv_comment_like_current)
        helper.setVisible(R.id.iv_label, item.userid.toLong() == item.flash_userid)
        if (item.is_like.isTrue()) { // 标识为，已赞。
            likeIcon.setImageResource(R.mipmap.ic_comment_like_highlight)
            likeCurrent.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
            (likeCountSwitcher.currentView as TextView).setTextColor(mContext.resources.getColor(R.color.colorPrimary))
        } else { // 未赞
            likeIcon.setImageResource(R.mipmap.ic_comment_like_grey)
            likeCurrent.setTextColor(mContext.resources.getColor(R.color.line_color))
            (likeCountSwitcher.currentView as TextView).setTextColor(mContext.resources.getColor(R.color.line_color))
        }
        Glide.with(helper.itemView.context)
                .load(UserUtils.getUserIcon(item.userid.toString()))
                .placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person)
                .into(headIcon)

        personName.text = item.username
        val showTime = helper.getView<TextView>(R.id.tv_comment_time)
        showTime.text = item.add_time_at
        // setCurrentText replaces the count without the switcher's change animation.
        likeCountSwitcher.setCurrentText(item.likenum.toString())
        val commentContent = helper.getView<TextView>(R.id.tv_comment_text)
        commentContent.text = item.saytext
        // 处理表情
        EmojiUtils.convertEmojiText(commentContent)
        // 处理点击事件
        headIcon.setOnClickListener { UserUtils.toUser(helper.itemView.context, item.userid.toString()) }
        personName.setOnClickListener { UserUtils.toUser(helper.itemView.context, item.userid.toString()) }
        // 回复
        commentContent.setOnClickListener { onReply(item) }

        // 点赞
        likeIcon.setOnClickListener {
            onLike(item)
        }

        // Comment images are rebuilt through the helper with the shared gallery listener, so taps
        // index into all comments' images.
        mCommentImageViewHelper.setupCommentImages(mContext, helper.getView(R.id.ll_comment_images), item.img_url, item, imgListener)
    }
}
