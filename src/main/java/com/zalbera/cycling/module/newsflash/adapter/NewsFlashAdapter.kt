/*
 * Binds news-flash items into RecyclerView rows and picks one of several layouts for each item: a
 * grid of images, one portrait image, one landscape image, or a landscape or portrait video
 * thumbnail. Item types are derived in getItemViewType, and onCreateDefViewHolder adds the
 * matching child view to flImageContainer. convert fills the shared parts through update and then
 * calls the type-specific binder. One click lambda reads the NewsFlash stored in each view's
 * R.id.tag_model tag and passes it to the host callbacks. Bus events and the public onFollowEvent,
 * onLikeEvent and onComment methods change items in place and refresh rows, offsetting positions
 * by headerViewsCount.
 */
package com.zalbera.cycling.module.newsflash.adapter

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.DisplayUtils
import com.zalbera.cycling.module.common.behavior.BusProvider
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter
import com.zalbera.cycling.module.common.ui.FontSizeTextView
import com.zalbera.cycling.module.common.ui.RoundImageView2
import com.zalbera.cycling.module.common.utils.ImpressionTracker
import com.zalbera.cycling.module.common.utils.ImpressionTrackerListener
import com.zalbera.cycling.module.common.utils.animateLikeImage
import com.zalbera.cycling.module.common.utils.animateLikeNum
import com.zalbera.cycling.module.common.utils.isTrue
import com.zalbera.cycling.module.information.controller.PhotoActivity
import com.zalbera.cycling.module.information.event.FontSizeChangeEvent
import com.zalbera.cycling.module.newsflash.bean.NewsFlash
import com.zalbera.cycling.module.newsflash.bean.NewsFlashAccessory
import com.zalbera.cycling.module.newsflash.bean.NewsFlashComment
import com.zalbera.cycling.module.newsflash.event.NewsFlashFollowEvent
import com.zalbera.cycling.module.newsflash.event.NewsFlashLikeEvent
import com.zalbera.cycling.module.newsflash.ui.FlashSpanUtil
import com.zalbera.cycling.module.newsflash.ui.NewsFlashContentTextView
import com.zalbera.cycling.module.newsflash.ui.RoundImageViewWithVideoIcon
import com.zalbera.cycling.module.newsflash.ui.StatusListener
import com.zalbera.cycling.module.newsflash.ui.VideoActivity
import com.zalbera.cycling.module.newsflash.ui.VideoWebChromeClient
import com.zalbera.cycling.module.newsflash.ui.VideoWebViewActivity
import com.zalbera.cycling.module.newsflash.ui.VideoWebViewClient
import com.zalbera.cycling.utils.PictureUtil
import com.zalbera.cycling.utils.UserUtils
import com.zalbera.cycling.utils.isThirdPartyVideo
import com.zalbera.libadapter.BaseMultiQuickAdapter
import com.zalbera.libadapter.BaseViewHolder
import com.zalbera.libadapter.MultiItemTypeSupport
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.squareup.otto.Subscribe

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.WeakHashMap

/**
 *
 *快讯列表列表适配器
 */
class NewsFlashAdapter(val mActivity: Activity, private val statistic: StatisticsPresenter?,
                       var hideFlashAcount: Boolean = false) :
        BaseMultiQuickAdapter<NewsFlash>(object : MultiItemTypeSupport<NewsFlash> {
            /**
             * Every item type uses the same row layout; types differ only in the view that
             * onCreateDefViewHolder adds to flImageContainer.
             */
            override fun getLayoutId(itemType: Int): Int =
                when (itemType) {
                    else -> R.layout.item_news_flash
                }

            /**
             * A single-attachment image becomes 12 when wider than tall and 11 otherwise, so a
             * square image is 11. A single-attachment video becomes 13 when its size is missing or
             * it is wider than tall, and 14 otherwise. For example, an 800x600 image gives 12 and
             * a 720x1280 video gives 14. Any other item keeps its raw type. For types 1 and 2,
             * accessory must not be null or the !! throws.
             */
            override fun getItemViewType(position: Int, t: NewsFlash): Int {
                return if (t.type == 1 && t.accessory!!.size == 1) {//是否是一张的情况
                    val accessory = t.accessory!![0]
                    if (accessory.width!! > accessory.height!!) 12 else 11
                } else if (t.type == 2 && t.accessory!!.size == 1) {
                    val accessory = t.accessory!![0]
                    if (accessory.width == null || accessory.height == null) {
                        13
                    } else if (accessory.width!! > accessory.height!!) {
                        13
                    } else {
                        14
                    }
                } else {
                    t.type
                }
            }
        }) {
    // Content width is the screen width minus 15dp of padding on each side. For example, on a
    // 1080px screen with dp_15 at 45px it is 990px.
    private val viewWidth = DisplayUtils.getScreenWidth(mActivity) - mActivity.resources.getDimensionPixelOffset(R.dimen.dp_15) * 2
    // Portrait video thumbnails (type 14) use this as a fixed height, so the box is as tall as the
    // content is wide.
    private val heightThumbnailPortrait = viewWidth//跟随设计来，目前限定单个竖图在的截图固定高度等于宽度
    // Set backed by weak keys, so holders the RecyclerView drops can be collected while
    // onFontSizeChange still reaches every live holder.
    private val allHolders = Collections.newSetFromMap(WeakHashMap<BaseViewHolder, Boolean>())
    private val typedValueSelectableBg = TypedValue()
    private val reuseImageViewHolder = run {
        // Three grid cells share the content width with two dp_6 gaps between them. For example,
        // (1080 - 2*45 - 2*18) / 3 = 318px square cells.
        val size = (DisplayUtils.getScreenWidth(mActivity) - mActivity.resources.getDimensionPixelOffset(R.dimen.dp_15) * 2 - mActivity.resources.getDimensionPixelOffset(R.dimen.dp_6) * 2) / 3
        val mImageParams = ViewGroup.MarginLayoutParams(size, size)
        ReusableImageViewHelper(mActivity, mImageParams)
    }
    // One LayoutParams instance is assigned to the landscape single-image view of every type-12
    // holder.
    private val singleHorizontalImageParams = ViewGroup.LayoutParams(mActivity.resources.getDimensionPixelOffset(R.dimen.express_horizontal_image_width), mActivity.resources.getDimensionPixelOffset(R.dimen.express_horizontal_image_height))
    private val singleVerticalImageWidth = mActivity.resources.getDimensionPixelOffset(R.dimen.express_vertical_image_width)
    private var mTracker: ImpressionTracker? = null

    init {
        // The adapter is registered on the bus in onAttachedToRecyclerView. onDetachedFromRecyclerView
        // unregisters it so the bus stops holding the adapter and its activity.
        // Resolved once, so the unliked like icon can get the borderless ripple back after a
        // recycled holder showed it liked.
        mActivity.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValueSelectableBg, true)
        // Impression tracking exists only when a statistics presenter was given; otherwise
        // mTracker stays null and convert skips trackView.
        if (statistic != null) {
            mTracker = ImpressionTracker(mActivity, 2000, object : ImpressionTrackerListener {
                // Each entry is keyed by the article_id string passed to trackView in convert. Its
                // visible duration is sent as a page-view statistic.
                override fun onImpression(visibleDurationsMap: HashMap<String, Long>) {
                    visibleDurationsMap.forEach({
                        statistic?.sendPagerView2("page", "快讯", null, it.key, null, null, it.value.toString())
                    })
                }
            })
        }
    }

    private var recyclerView: RecyclerView? = null

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        BusProvider.getInstance().unregister(this)
        this.recyclerView = null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        BusProvider.getInstance().register(this)
        this.recyclerView = recyclerView
    }

    @Subscribe
    fun onFontSizeChange(event: FontSizeChangeEvent) {
        // Font size changes apply to all created holders at once, not only the visible ones. A
        // holder without one of these views is skipped for that view.
        allHolders.forEach({
            val tvContent = it.getView<FontSizeTextView>(R.id.tvContent)
            if (tvContent != null)
                tvContent.updateSize()
            val tvComments = it.getView<FontSizeTextView>(R.id.tvComments)
            if (tvComments != null)
                tvComments.updateSize()
        })
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // With hideFlashAcount set, every row gets a plain white background.
        if (hideFlashAcount) {
            holder.itemView.setBackgroundColor(Color.WHITE)
        }
        // Adds the type-specific child to flImageContainer once, at creation. The binders later
        // fetch it with getChildAt(0) or by id, so each type must add exactly one child here.
        when (viewType) {
            11 -> {//加载单张图片－竖图
                val context = holder.itemView.context
                val rivImage = RoundImageView2(context)
                rivImage.scaleType = ImageView.ScaleType.FIT_XY
                holder.getView<ViewGroup>(R.id.flImageContainer).addView(rivImage)
                // The click handler reads the NewsFlashAccessory that the bind step stores under
                // R.id.tag_id.
                rivImage.setOnClickListener(onSingleImageClicked)
            }
            12 -> {//单张图片－横图
                val context = holder.itemView.context
                val imageView = ImageView(context)
                holder.getView<ViewGroup>(R.id.flImageContainer).addView(imageView)
                imageView.setOnClickListener(onSingleImageClicked)
                imageView.layoutParams = this.singleHorizontalImageParams
            }
            13 -> {//加载视频 横向
                val context = holder.itemView.context
                val rivImage = RoundImageViewWithVideoIcon(context)
                // This id lets helper.getView find the thumbnail, and lets the shared click
                // listener route its clicks to the video branch.
                rivImage.id = R.id.iv_news_flash_video_thumbnail
                holder.getView<ViewGroup>(R.id.flImageContainer).addView(rivImage)
                rivImage.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.getView<ImageView>(R.id.iv_news_flash_video_thumbnail).scaleType = ImageView.ScaleType.FIT_XY
            }
            14 -> {
                val context = holder.itemView.context
                val rivImage = RoundImageViewWithVideoIcon(context)
                rivImage.id = R.id.iv_news_flash_video_thumbnail
                holder.getView<ViewGroup>(R.id.flImageContainer).addView(rivImage)
                // Height is fixed at the content width; updateVideoPortrait sets only the width to
                // match the video's aspect ratio.
                rivImage.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightThumbnailPortrait)
                holder.getView<ImageView>(R.id.iv_news_flash_video_thumbnail).scaleType = ImageView.ScaleType.FIT_XY
            }
        }
        // Registering here lets font-size events reach holders created before the event.
        allHolders.add(holder)
        return holder
    }

    override fun convert(helper: BaseViewHolder, item: NewsFlash) {
        update(helper, item)

        // Type 2 is a video that does not have exactly one attachment. It gets only the shared
        // content from update. Any type not listed is treated the same way.
        when (helper.itemViewType) {
            1 -> {//加载多张
                updateNineGrid(helper, item)
            }
            2 -> {//加载一张视频
            }
            11 -> {//加载一张图片－竖图
                updateSingleImage(helper, item)
            }
            12 -> {//加载单张图片－横图
                updateSingleImageLandscape(helper, item)
            }
            13 -> {//加载一张视频 横向
                updateVideoLandscape(helper, item)
            }
            14 -> {//竖图视频
                updateVideoPortrait(helper, item)
            }
        }
        // Tracking runs on every bind, so a recycled view is re-keyed to its new article.
        mTracker?.trackView(helper.itemView, item.article_id.toString())
    }


    // Binds what all item types share: comments, the account block, text, likes, date, share and
    // the recommend badge. Every visibility is set in both branches, so a recycled holder never
    // shows the previous item's state.
    private fun update(helper: BaseViewHolder, item: NewsFlash) {
        val tvComments = helper.getView<TextView>(R.id.tvComments)
        val llComments = helper.getView<View>(R.id.llComments)
        val tvShowAll = helper.getView<TextView>(R.id.tvShowAllComment)
        val tvContent = helper.getView<NewsFlashContentTextView>(R.id.tvContent)
        //评论数据
        if (TextUtils.isEmpty(item.cacheCommentSpan)) {
            llComments.visibility = View.GONE
        } else {
            llComments.visibility = View.VISIBLE
            tvComments.text = item.cacheCommentSpan
            // The comment span is already built. Above 3 comments a show-all link with the total
            // count is added.
            if (item.comment_num > 3) {
                tvShowAll.visibility = View.VISIBLE
                tvShowAll.text = helper.itemView.context.resources.getString(R.string.show_all_comments, item.comment_num)
            } else {
                tvShowAll.visibility = View.GONE
            }
        }
        //用户信息块
        if (item.avatar != null) {
            helper.getView<ViewGroup>(R.id.rlNewsFlashItemAccount).visibility = View.VISIBLE
            val rivAvatar = helper.getView<RoundImageView2>(R.id.rivAvatar)
            rivAvatar.setCircle()
            Glide.with(helper.itemView.context)
                    .load(PictureUtil.producePic(item.avatar!!, 256))
                    .into(rivAvatar)
            helper.getView<TextView>(R.id.tvName).text = item.name
            helper.getView<TextView>(R.id.tvIntro).text = item.intro
            val tvAction = helper.getView<TextView>(R.id.tvAction)
            // The follow button hides only when is_follow is exactly 1; null or any other value
            // shows it.
            tvAction.visibility = if (item.is_follow != null && item.is_follow == 1) View.GONE else View.VISIBLE
            helper.getView<TextView>(R.id.tvTag).text = item.tag
            setUniversalClickListener(helper, R.id.rlNewsFlashItemAccount, item)//账号
            setUniversalClickListener(helper, R.id.tvAction, item)//关注按钮
        } else {
            helper.getView<ViewGroup>(R.id.rlNewsFlashItemAccount).visibility = View.GONE
        }
        //正文
        tvContent.text = item.cachNewstextSpan
        //点赞数据
        val tvLikeNum = helper.getView<TextView>(R.id.tvLikeNum)
        // A liked item shows the highlighted icon with no ripple and is not clickable, so it
        // cannot be liked twice from the list.
        if (item.is_like.isTrue()) {
            helper.getView<ImageView>(R.id.ivLikeNum).setImageResource(R.mipmap.ic_info_bottom_like_highlight)
            helper.getView<ImageView>(R.id.ivLikeNum).background = null
            tvLikeNum.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
            helper.getView<ImageView>(R.id.ivLikeNum).isClickable = false
        } else {
            // Restores the borderless ripple resolved in init, because this holder may have shown
            // a liked item before.
            helper.getView<ImageView>(R.id.ivLikeNum).setBackgroundResource(typedValueSelectableBg.resourceId)
            helper.getView<ImageView>(R.id.ivLikeNum).setImageResource(R.mipmap.ic_info_bottom_like_grey)
            tvLikeNum.setTextColor(mContext.resources.getColor(R.color.grey))
            // The like count view is stored on the icon, so the click listener can animate the
            // count without the holder.
            helper.setTag(R.id.ivLikeNum, R.id.tvLikeNum, tvLikeNum)
            setUniversalClickListener(helper, R.id.ivLikeNum, item)
        }
        tvLikeNum.text = item.like.toString()

        //底部动作条
        helper.getView<TextView>(R.id.tvCommentNum).text = item.comment_num.toString()
        //是否收起
        tvContent.setCollapse(item.isCollapse)
        // Each content view keeps one listener; on rebind only its item is swapped, so collapse
        // changes are written to the item now shown.
        if (tvContent.statusListener == null) {
            tvContent.statusListener = StatusListenerImpl(item)
        } else {
            (tvContent.statusListener as StatusListenerImpl).item = item
        }

        //发布时间
        helper.setText(R.id.tvDate, item.pubdate)
        //分享按钮
        setUniversalClickListener(helper, R.id.ivShare, item)
        //推荐
        helper.getView<ImageView>(R.id.ivNewsFlashRecommend).visibility = if (item.recommend.isTrue()) View.VISIBLE else View.GONE
    }


    /**
     * 点赞／分享／关注／账号／头像
     */
    private fun setUniversalClickListener(helper: BaseViewHolder, id: Int, flashItem: NewsFlash) {
        // The model goes into the view's tag, so the one shared listener can tell which item was
        // clicked.
        helper.setTag(id, R.id.tag_model, flashItem)
        helper.setOnClickListener(id, mUniversalClickListener)
    }

    // Dispatches by view id. Each branch relies on the tag set through setUniversalClickListener
    // for that view.
    private val mUniversalClickListener = { v: View ->
        val flashItem = v.getTag(R.id.tag_model) as NewsFlash
        when (v.id) {
            R.id.tvAction -> onFollowClicked?.invoke(flashItem)
            R.id.ivLikeNum -> {//点赞
                // A user who is not logged in gets no callback and no local change.
                if (UserUtils.checkLogin(mContext)) {
                    // The callback runs before is_like and like change, so it sees the state from
                    // before the click.
                    onLikeClicked?.invoke(flashItem)
                    val ivLikeNum = v as ImageView
                    val tvLikeNum = v.getTag(R.id.tvLikeNum) as TextView
                    // Updates the item and the views at once, without a rebind. For example, like
                    // 7 becomes 8 with the icon animation, and the icon is made unclickable the
                    // same way update does for liked items.
                    if (!flashItem.is_like.isTrue()) {//没有点赞
                        flashItem.is_like = 1
                        flashItem.like++
                        ivLikeNum.isClickable = false
                        animateLikeImage(ivLikeNum)
                        animateLikeNum(tvLikeNum, flashItem.like, mContext.resources.getColor(R.color.colorPrimary))
                    } else {// 已经点赞了，取消点赞
                        flashItem.is_like = 0
                        flashItem.like--
                        ivLikeNum.setImageResource(R.mipmap.ic_info_bottom_like_grey)
                        tvLikeNum.text = flashItem.like.toString()
                        tvLikeNum.setTextColor(mContext.resources.getColor(R.color.grey))
                    }
                }
            }
            R.id.ivShare -> onShareClicked?.invoke(flashItem)
            R.id.rlNewsFlashItemAccount -> onAccountClicked?.invoke(flashItem)
            R.id.iv_news_flash_video_thumbnail -> {
                val accessory = flashItem.accessory!![0]
                // The thumbnail URL is the shared-element transition name for the opened video
                // screen.
                ViewCompat.setTransitionName(v, accessory.video_url_img)
                if (!isThirdPartyVideo(accessory.url)) {
                    VideoActivity.newInstance(mActivity, accessory.url, accessory.video_url_img!!, v as ImageView)
                } else {
                    // Portrait is chosen only when both sizes are known and the width is smaller
                    // than the height; otherwise the page opens as landscape.
                    var isPortrait = false
                    if (accessory.width != null && accessory.height != null) {
                        isPortrait = accessory.width!! < accessory.height!!
                    }
                    VideoWebViewActivity.newInstance(mActivity, accessory.url, accessory.video_url_img!!, v as ImageView, isPortrait)
                }
            }
        }
    }
    /**
     * 点击单图显示大图
     */
    private val onSingleImageClicked = { v: View ->
        val accessory = v.getTag(R.id.tag_id) as NewsFlashAccessory
        PhotoActivity.newInstance(mContext, accessory.url)
    }

    /**
     * 9宫格图片展示
     */
    private fun updateNineGrid(helper: BaseViewHolder, expressItem: NewsFlash) {
        // The helper fills the container with reused cell views for the item's image URLs. The
        // lambda runs when a cell is tapped and gets the anchor view and the index.
        reuseImageViewHolder.setupImages(helper.getView(R.id.flImageContainer) as ViewGroup, expressItem.imageUrls) { anchorView, position ->
            //打开大图查看界面
            val imageUrls = ArrayList<String>()
            // The viewer gets the URL of every attachment, so position must index into this same
            // list.
            for (acc in expressItem.accessory!!) {
                imageUrls.add(acc.url)
            }
            PhotoActivity.newInstance(mActivity, position, imageUrls, anchorView)
        }
    }

    /**
     * 单张图片显示(竖)
     */
    private fun updateSingleImage(helper: BaseViewHolder, item: NewsFlash) {
        // Type 11 is chosen only when both sizes are set, since getItemViewType compares them with
        // !!.
        val accessory = item.accessory!![0]
        val flImageContainer = helper.getView(R.id.flImageContainer) as ViewGroup
        val ivSingleImage = flImageContainer.getChildAt(0)
        ivSingleImage.setTag(R.id.tag_id, accessory)
        val params = ivSingleImage.layoutParams
        // The height is computed once per attachment and cached on it. For example, a 300px width
        // with a 600x900 image gives 300*900/600 = 450px.
        if (accessory.calcHeight == null) {
            accessory.calcHeight = ((singleVerticalImageWidth * accessory.height!!).toFloat() / accessory.width!!).toInt()
        }
        params.height = accessory.calcHeight!!
        params.width = singleVerticalImageWidth
        ivSingleImage.layoutParams = params
        Glide.with(helper.itemView.context)
                .load(PictureUtil.producePic(accessory.url, singleVerticalImageWidth))
                .placeholder(R.drawable.bg_image_placeholder)
                .into(ivSingleImage as ImageView)
    }

    /**
     * 横图显示
     */
    private fun updateSingleImageLandscape(helper: BaseViewHolder, item: NewsFlash) {
        val accessory = item.accessory!![0]
        val flImageContainer = helper.getView(R.id.flImageContainer) as ViewGroup
        // Both the tag and the image load target the view that onCreateDefViewHolder added for
        // type 12.
        val ivSingleImage = flImageContainer.getChildAt(0) as ImageView//创建时装载的就是ImageView
        ivSingleImage.setTag(R.id.tag_id, accessory)

        val options = RequestOptions()

        Glide.with(helper.itemView.context)
                .load(PictureUtil.producePic(accessory.url, singleVerticalImageWidth))
                .placeholder(R.drawable.bg_image_placeholder)
                .apply(options.transforms(CenterCrop(), RoundedCorners(5)))
                .into(ivSingleImage)
    }

    //加载一张视频竖视频
    private fun updateVideoPortrait(helper: BaseViewHolder, item: NewsFlash) {
        val accessory = item.accessory!![0]
        val ivSingleImage = helper.getView<ImageView>(R.id.iv_news_flash_video_thumbnail)
        val params = ivSingleImage.layoutParams
        // Type 14 guarantees both sizes, so the width is scaled to keep the ratio under the fixed
        // height. For example, viewWidth 990 with 720x1280 gives 556px, cached on the attachment.
        if (accessory.calcWidth == null) {
            accessory.calcWidth = (this.viewWidth * (accessory.width!!).toFloat() / accessory.height!!).toInt()
        }
        params.width = accessory.calcWidth!!
        ivSingleImage.layoutParams = params
        //没有图片时显示占位图
        Glide.with(mContext).load(PictureUtil.producePic(accessory.video_url_img, 640)).placeholder(R.drawable.bg_image_placeholder).into(ivSingleImage)
        // The click is wired on every bind, because the tagged item changes when the holder is
        // reused.
        setUniversalClickListener(helper, R.id.iv_news_flash_video_thumbnail, item)
    }

    //加载一张视频 横向视频
    private fun updateVideoLandscape(helper: BaseViewHolder, item: NewsFlash) {
        val accessory = item.accessory!![0]
        val ivSingleImage = helper.getView<ImageView>(R.id.iv_news_flash_video_thumbnail)
        val params = ivSingleImage.layoutParams
        // Type 13 also covers videos with missing sizes, so this check is needed. With both sizes
        // known, for example 990 and 1920x1080, the height is 556px and is cached.
        if (accessory.height != null && accessory.width != null) {
            if (accessory.calcHeight == null) {
                accessory.calcHeight = (this.viewWidth * accessory.height!!.toFloat() / accessory.width!!).toInt()
            }
            params.height = accessory.calcHeight!!
        } else {//默认宽高比 w:h=1.73
            // This writes into the same params object, so the reassignment below applies it. With
            // viewWidth 990 the height is 572px.
            ivSingleImage.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            ivSingleImage.layoutParams.height = (viewWidth / 1.73).toInt()
        }
        ivSingleImage.layoutParams = params
        //没有图片时显示占位图
        Glide.with(mContext).load(PictureUtil.producePic(accessory.video_url_img, viewWidth)).placeholder(R.drawable.bg_image_placeholder).into(ivSingleImage)
        setUniversalClickListener(helper, R.id.iv_news_flash_video_thumbnail, item)

    }

    /**
     * 只更新列表里的关注状态
     */
    fun onFollowEvent(followEvent: NewsFlashFollowEvent) {
        // The initializer of each local data reads the adapter's list; the local shadows it only
        // from the next line.
        val sum = data.size
        if (sum > 0) {
            var i = 0
            while (true) {
                val data = data[i]
                if (data.avatar == null) {
                    return
                }
                if (followEvent.accountId == data.news_flash_id) {
                    data.is_follow = if (followEvent.isFollow) 1.toInt() else 0.toInt()
                    // The adapter position includes header rows, so the header count is added to
                    // the data index.
                    notifyItemChanged(i + headerViewsCount)
                }
                i++
                if (i >= sum) {
                    return
                }
            }
        }
    }

    /**
     * 点赞事件
     */
    fun onLikeEvent(likeEvent: NewsFlashLikeEvent) {
        // Only the first item with a matching article_id changes, and the count moves by one in
        // the event's direction.
        val sum = data.size
        if (sum > 0) {
            var i = 0
            while (true) {
                val data = data[i]
                if (likeEvent.articleId == data.article_id) {
                    data.is_like = if (likeEvent.isLike) 1 else 0
                    data.like += if (likeEvent.isLike) 1 else -1
                    notifyItemChanged(i + headerViewsCount)
                    return
                }
                i++
                if (i >= sum) {
                    return
                }
            }
        }
    }

    fun onComment(comment: NewsFlashComment) {
        // A new span helper is made on each call, to rebuild the comment text of the matched item.
        val spanUtil = FlashSpanUtil(mActivity)
        val sum = data.size
        if (sum > 0) {
            var i = 0
            while (true) {
                val data = data[i]
                if (comment.article_id == data.article_id) {
                    Log.d("haha", "insert comment and update:" + comment)
                    if (data.comment == null) {
                        data!!.comment = ArrayList()
                    }
                    (data.comment as MutableList).add(0, comment)
                    data.cacheCommentSpan = spanUtil.genCommentSpansForFlash(data)
                    notifyItemChanged(i + headerViewsCount)
                    return
                }
                i++
                if (i >= sum) {
                    return
                }
            }
        }
    }

    var webViewClient: VideoWebViewClient? = null
    private var videoWebChromeClient: VideoWebChromeClient? = null
    lateinit var containerForVideo: ViewGroup

    // Host callbacks called by the shared click listener; any that stay null make that click do
    // nothing.
    var onAccountClicked: ((NewsFlash) -> Unit)? = null
    var onFollowClicked: ((NewsFlash) -> Unit)? = null
    var onLikeClicked: ((NewsFlash) -> Unit)? = null
    var onShareClicked: ((NewsFlash) -> Unit)? = null


    // Writes the content view's collapse state back to the item, so update can restore it with
    // setCollapse after the holder is reused.
    class StatusListenerImpl(var item: NewsFlash) : StatusListener {
        override fun onStatusChange(isCollapse: Boolean) {
            item.isCollapse = isCollapse
        }
    }
}
