/*
 * Shows one news flash. The header holds the account, body text, like avatars and counts; it is
 * added once as a RecyclerView header and filled again by bindHeader on every detail response.
 * Media, either a video thumbnail or an image grid, goes into a container once per load. Comments
 * fill the adapter page by page. onCreate requests the detail by the id in the intent, and the
 * presenter answers through the View callbacks. Likes, follows, comments and edits go to the
 * presenter; their results are applied locally and also posted on the Otto bus, which this screen
 * listens to for refreshes. Most handlers dereference detail with !!, so they expect the detail
 * response to have arrived.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.DisplayUtils
import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.common.behavior.BusProvider
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter
import com.zalbera.cycling.module.common.ui.BaseImageCommentActivity
import com.zalbera.cycling.module.common.ui.CommonReportWindow
import com.zalbera.cycling.module.common.ui.FontSizeTextView
import com.zalbera.cycling.module.common.ui.RoundImageView2
import com.zalbera.cycling.module.common.utils.exists
import com.zalbera.cycling.module.common.utils.isTrue
import com.zalbera.cycling.module.common.utils.setupSearchActionMode
import com.zalbera.cycling.module.common.view.ReplyAndReportWindow
import com.zalbera.cycling.module.information.controller.PhotoActivity
import com.zalbera.cycling.module.newsflash.bean.NewsFlash
import com.zalbera.cycling.module.newsflash.bean.NewsFlashComment
import com.zalbera.cycling.module.newsflash.contract.NewsFlashDetailContract
import com.zalbera.cycling.module.newsflash.event.NewsFlashCommentEvent
import com.zalbera.cycling.module.newsflash.event.NewsFlashEditEvent
import com.zalbera.cycling.module.newsflash.event.NewsFlashFollowEvent
import com.zalbera.cycling.module.newsflash.event.NewsFlashLikeEvent
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashDetailPresenter
import com.zalbera.cycling.module.newsflash.utils.share as shareNewsFlash
import com.zalbera.cycling.overall.BtApplication
import com.zalbera.cycling.utils.PictureUtil
import com.zalbera.cycling.utils.SystemBarUtils
import com.zalbera.cycling.utils.UserUtils
import com.zalbera.cycling.utils.exitFullScreen
import com.zalbera.cycling.utils.isThirdPartyVideo
import com.zalbera.cycling.utils.injection.ActivityScope
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.squareup.otto.Subscribe

import dagger.android.AndroidInjection

import javax.inject.Inject

// 点赞用户显示的数量为9个。
const val LIKE_AVATARS_NUM = 9

/**
 * Same value as the literal 111 passed to BaseImageCommentActivity.show and checked in
 * onActivityResult.
 */
const val REQUEST_COMMENT = 111

@ActivityScope
class NewsFlashDetailActivity : SlideFinishBaseActivity(), NewsFlashDetailContract.View {
    companion object {
        const val EXTRA_DETAIL_ID = "detail_id"
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, because a non-activity
         * context needs that flag to start an activity.
         */
        fun start(articleId: Long, context: Context) {
            val intent = Intent(context, NewsFlashDetailActivity::class.java)
            intent.putExtra(EXTRA_DETAIL_ID, articleId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun canBack(): Boolean {
        return true
    }

    @Inject
    lateinit var presenter: NewsFlashDetailPresenter
    private lateinit var adapter: NewsFlashDetailCommentAdapter
    private var exoPlayer: ExoPlayer? = null
    /**
     * Last comment page requested. The load-more listener increments it before each request, and
     * showCommentListNoMore treats page == 1 as an article with no comments at all.
     */
    private var page: Int = 1
    private var detail: NewsFlash? = null
    /**
     * Guards the one-time media construction in showNewsFlashDetail; onEditEvent clears it after
     * emptying the media container.
     */
    private var isInit: Boolean = false
    @Inject
    lateinit var mStatisticsPresenter: StatisticsPresenter
    @BindView(R.id.ivNewsFlashDetailLike)
    lateinit var btnLike: ImageView
    /**
     * The inflated header layout; bindHeader looks up every header view inside it.
     */
    private lateinit var headerView: View

    /**
     * Injection runs before super.onCreate so the presenters exist during base-class setup. Bus
     * registration here is undone in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        SystemBarUtils.whiteStatusBar(this)
        setContentView(R.layout.activity_news_flash_detail)
        initUI()
        // A missing extra yields -1, which is still passed to the presenter.
        val detailId = intent.getLongExtra(EXTRA_DETAIL_ID, -1)
        presenter.getNewsFlashDetail(detailId)
        showLoadingLayout()
        BusProvider.getInstance().register(this)
    }

    /**
     * After the publish screen posts an edit, the detail is requested again and the media
     * container is emptied. isInit is cleared so the next showNewsFlashDetail rebuilds the media
     * from the edited content.
     */
    @Subscribe
    fun onEditEvent(event: NewsFlashEditEvent) {
        presenter.getNewsFlashDetail(intent.getLongExtra(EXTRA_DETAIL_ID, -1L))
        val container = findViewById<FrameLayout>(R.id.flNewsFlashDetailContainer)
        container.removeAllViews()
        isInit = false
        showLoadingLayout()
    }

    /**
     * Reports the page view with the article id and viewDuration, but only when a detail was
     * loaded; then it unregisters from the bus and stops and releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (detail != null) mStatisticsPresenter.sendPagerView2("page", "快讯", null, detail!!.id.toString(), null, null, viewDuration.toString())
        BusProvider.getInstance().unregister(this)
        exoPlayer?.stop()
        releasePlayer()
    }

    private fun releasePlayer() {
        exoPlayer?.release()
    }

    /**
     * Wires the comment list. Load-more asks for the next page in tens, likes go straight to the
     * presenter, and replies go through a reply-or-report window. The header is added before the
     * adapter is attached. ButterKnife.bind runs last, so btnLike can only be used after this
     * method returns.
     */
    private fun initUI() {
        findViewById<RecyclerView>(R.id.rvNewsFlashDetail).layoutManager = LinearLayoutManager(this)
        adapter = NewsFlashDetailCommentAdapter()
        adapter.openLoadMore(10, true)
        // Builds the request from detail's article id, so load-more must not fire before the
        // detail arrives.
        adapter.setOnLoadMoreListener {
            page++
            presenter.getMoreComments(detail!!.article_id, page, 10)
        }
        adapter.onLike = {
            presenter.likeComment(it,true)
        }
        // Returns early when checkLoginForResult reports no login. For a reply, the comment's fid
        // is passed when it has one, otherwise its own id, followed by the comment's id. A reply
        // to a reply therefore still targets the same top-level comment.
        adapter.onReply = onReply@{ comment ->
            if (!UserUtils.checkLoginForResult(this)) return@onReply
            ReplyAndReportWindow.show(this, object : ReplyAndReportWindow.OnReplyAndReportCallback {
                override fun onClickReply() {
                    BaseImageCommentActivity.show(this@NewsFlashDetailActivity, 111,comment.username, comment.userid, if (comment.fid.exists()) comment.fid else comment.id, comment.id)
                }

                override fun onClickReport() {
                    CommonReportWindow.show(this@NewsFlashDetailActivity,comment.id.toString()){relateType,commentId,type->
                        presenter.report(relateType,commentId,type)
                    }
                }
            })
        }
        initHeader()
        findViewById<RecyclerView>(R.id.rvNewsFlashDetail).adapter = adapter
        ButterKnife.bind(this)

    }

    /**
     * Inflated with the RecyclerView as parent for layout params but not attached, because the
     * adapter owns it as a header. The account-row click reads detail, so it needs the detail
     * loaded.
     */
    private fun initHeader() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.view_news_flash_detail_content, findViewById(R.id.rvNewsFlashDetail), false)
        headerView = contentView
        adapter.addHeaderView(contentView)
        if (contentView is ViewGroup) {
            contentView.findViewById<RoundImageView2>(R.id.ivColumnAvatar).setCircle()
            contentView.findViewById<View>(R.id.rlNewsFlashDetailHeader).setOnClickListener {
                NewsFlashAccountActivity.newInstance(this, detail!!.news_flash_id)
            }
        }
    }

    /**
     * Handles the comment editor started with 111. Cancelled results are ignored, and a result
     * without result_text sends nothing. The reply extras default to 0 or null when absent and are
     * passed to the presenter as they are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) return
        if (requestCode == 111) {
            val commentText = data?.getStringExtra("result_text")
            val path = data?.getStringArrayListExtra("result_images")
            if (commentText != null) {
                val username = BtApplication.getInstance().userInfo.username
                val uid = BtApplication.getInstance().userInfo.uid
                presenter.comment(username, uid, detail!!.article_id, commentText, data!!.getLongExtra("fid", 0L), data.getLongExtra("top_comment_id", 0L), data.getStringExtra("comment_top_uname"), data.getLongExtra("comment_top_id", 0L), path)
            }
        }
    }

    /**
     * Fills every header field from detail. It runs again after likes and refreshes, so each call
     * must start fresh: the avatar container is emptied before avatars are added. It also sets the
     * bottom like icon, so it must not run before ButterKnife has bound btnLike.
     */
    private fun bindHeader() {
        Glide.with(this).load(PictureUtil.producePic(detail!!.avatar, 256)).into(headerView.findViewById<RoundImageView2>(R.id.ivColumnAvatar))
        headerView.findViewById<TextView>(R.id.tvColumnName).text = detail!!.name
        headerView.findViewById<TextView>(R.id.tvColumnIntro).text = detail!!.intro
        headerView.findViewById<TextView>(R.id.btnColumnFollow).visibility =
                when (detail!!.is_follow) {
                    // The follow button is hidden only when is_follow is 1.
                    1 -> View.GONE
                    else -> View.VISIBLE
                }

        headerView.findViewById<TextView>(R.id.btnColumnFollow).setOnClickListener {
            presenter.followNewsFlashAccount(detail!!.news_flash_id,true)
        }
        headerView.findViewById<TextView>(R.id.tvColumnTag).text = detail!!.tag

        headerView.findViewById<FontSizeTextView>(R.id.tv_news_flash_detail_newstext).text = ( detail!!.cachNewstextSpan)
        headerView.findViewById<FontSizeTextView>(R.id.tv_news_flash_detail_newstext).movementMethod = LinkMovementMethod()
        headerView.findViewById<FontSizeTextView>(R.id.tv_news_flash_detail_newstext).setupSearchActionMode()
        headerView.findViewById<LinearLayout>(R.id.llNewsFlashDetailLike).visibility = if (detail!!.like > 0) View.VISIBLE else View.GONE
        headerView.findViewById<TextView>(R.id.tvNewsFlashDetailLikePeople).text = getString(R.string.news_flash_like_num, detail!!.like)
        headerView.findViewById<TextView>(R.id.tvNewsFlashLikeNum).visibility = if (detail!!.like > 0) View.VISIBLE else View.GONE
        headerView.findViewById<TextView>(R.id.tvNewsFlashLikeNum).text = detail!!.like.toString()
        headerView.findViewById<TextView>(R.id.tvNewsFlashDetailCommentPeople).text = getString(R.string.news_flash_comment_num, detail!!.comment_num)
        headerView.findViewById<TextView>(R.id.tvNewsFlashDetailDate).text = detail!!.pubdate_at

        // Fits nine avatars and eight gaps into the width inside the padding. If the gap left at
        // the default avatar size is smaller than the default margin, the margin is kept and the
        // avatars shrink; otherwise the avatars keep their size and the gap widens. Example: 1000
        // px usable width and 105 px avatars leave (1000 - 945) / 8 = 6 px, which is under a 30 px
        // margin, so avatars become (1000 - 240) / 9 = 84 px.
        val screenWidth = DisplayUtils.getScreenWidth(this)
        val totalWidth = screenWidth - this.resources.getDimensionPixelOffset(R.dimen.news_flash_default_padding) * 2
        var imageWidth = this.resources.getDimensionPixelSize(R.dimen.dp_35)
        var margin = this.resources.getDimensionPixelSize(R.dimen.dp_10)
        val calculateMargin = ((totalWidth - 9 * imageWidth) / 8).toInt()
        if (calculateMargin < margin) {
            imageWidth = ((totalWidth - 8 * margin) / 9).toInt()
        } else {
            margin = calculateMargin
        }
        val container = headerView.findViewById<FrameLayout>(R.id.flNewsFlashDetailLikeAvatars)
        container.removeAllViews()
        val likeAvatars = detail!!.like_avatar
        // At most nine avatars are placed. Each is positioned in the FrameLayout only by its left
        // margin (imageWidth + margin) * i; with the numbers above, the third avatar sits at 2 *
        // (84 + 30) = 228 px.
        if (likeAvatars != null) {
            val count = Math.min(likeAvatars.size, 9)
            if (count > 0)
                for (i in 0 until count) {
                    val avatar = RoundImageView2(this)
                    avatar.setCircle()
                    val layoutParams = ViewGroup.MarginLayoutParams(imageWidth, imageWidth)
                    layoutParams.leftMargin = (imageWidth + margin) * i
                    avatar.layoutParams = layoutParams
                    headerView.findViewById<FrameLayout>(R.id.flNewsFlashDetailLikeAvatars).addView(avatar)
                    Glide.with(this).load(PictureUtil.producePic(likeAvatars[i], imageWidth)).into(avatar)
                }
        }

        // Makes the edit button visible for editable flashes; tapping it opens the publish screen
        // for this article id.
        if (detail!!.is_edit.isTrue()) {
            headerView.findViewById<TextView>(R.id.tv_news_flash_detail_edit).visibility = View.VISIBLE
            headerView.findViewById<TextView>(R.id.tv_news_flash_detail_edit).setOnClickListener {
                NewsFlashPublishActivity.start(this, detail!!.article_id)
            }
        }
        if (detail!!.is_like.isTrue()){
            btnLike.setImageResource(R.mipmap.ic_info_bottom_like_highlight)
        }else{
            btnLike.setImageResource(R.mipmap.ic_info_bottom_like_grey)
        }
    }

    /**
     * The header is rebound on every response, including refreshes after like or follow events.
     * The media block is built only on the first call after creation or after an edit. Type 2 adds
     * a single video thumbnail from the first accessory, and type 1 adds a NineGridLayout of
     * images.
     */
    override fun showNewsFlashDetail(detail: NewsFlash) {
        this.detail = detail
        hideLoadingLayout()
        bindHeader()
        if (isInit) return
        if (detail.type == 2) {
            val imageView = RoundImageViewWithVideoIcon(this)
            imageView.id = R.id.iv_news_flash_video_thumbnail
            val container = findViewById<FrameLayout>(R.id.flNewsFlashDetailContainer)
            container.addView(imageView)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            // A type 2 detail must carry at least one accessory; only the first is used.
            val accessory = detail.accessory!![0]
            val screenWidth = DisplayUtils.getScreenWidth(this)
            val videoWidth = screenWidth - this.resources.getDimensionPixelOffset(R.dimen.dp_15) * 2

            // With unknown dimensions, the height is width / 1.73. A portrait video gets a height
            // equal to the available width and a width scaled down from it. Any other video fills
            // the width, with its height following the aspect ratio. Example: 1035 px available
            // and a 720x1280 video give height 1035 and width 1035 * 720 / 1280 = 582.
            if (accessory.width == null || accessory.height == null) {
                //l h = 1.73
                val videoHeight = (videoWidth / 1.73).toInt()
                val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, videoHeight)
                imageView.layoutParams = layoutParams
            } else if (accessory.height!! > accessory.width!!) {
                val videoHeight = videoWidth
                val videoViewWidth = videoHeight * accessory.width!! / accessory.height!!
                val layoutParams = FrameLayout.LayoutParams(videoViewWidth, videoHeight)
                imageView.layoutParams = layoutParams
            } else {
                val videoViewWidth = FrameLayout.LayoutParams.MATCH_PARENT
                val videoViewHeight = videoWidth * accessory.height!! / accessory.width!!
                val layoutParams = FrameLayout.LayoutParams(videoViewWidth, videoViewHeight)
                imageView.layoutParams = layoutParams
            }
            // Non-third-party urls open in VideoActivity and third-party ones in a web view, which
            // is told whether the video is portrait. The transition name ties the thumbnail to the
            // opened screen.
            imageView.setOnClickListener {
                ViewCompat.setTransitionName(it, accessory.video_url_img)
                if (!isThirdPartyVideo(accessory.url)) {
                    VideoActivity.newInstance(this, accessory.url, accessory.video_url_img!!, it as ImageView)
                } else {
                    VideoWebViewActivity.newInstance(this, accessory.url, accessory.video_url_img!!, it as ImageView, accessory.width != null && accessory.height != null && accessory.width!! < accessory.height!!)
                }
            }
            Glide.with(this).load(PictureUtil.producePic(accessory.video_url_img, 640)).placeholder(R.drawable.bg_image_placeholder).into(imageView)

        }
        // An empty or missing list returns from the whole method, so isInit stays false and a
        // later response tries again.
        if (detail.type == 1) {
            detail.accessory.let { accessories ->
                if (accessories.isNullOrEmpty()) return

                val nineGridLayout = NineGridLayout(this)
                val container = findViewById<FrameLayout>(R.id.flNewsFlashDetailContainer)
                container.addView(nineGridLayout)

                // Width requested from producePic for each image; it stays 360 for a single image
                // and becomes the cell width for several.
                var imageWidth = 360
                // Several images share one square size: the screen width minus two 15dp and two
                // 6dp spaces, divided by three. For example, a 1080 px screen at density 3 gives
                // (1080 - 90 - 36) / 3 = 318 px. A single portrait image keeps its aspect ratio at
                // a fixed width, and any other single image gets a fixed landscape box.
                val marginLayoutParams = if (accessories.size > 1) {
                    val spaceWidth = this.resources.getDimensionPixelOffset(R.dimen.dp_15) * 2 + this.resources.getDimensionPixelOffset(R.dimen.dp_6) * 2
                    val screenWidth = DisplayUtils.getScreenWidth(this)
                    imageWidth = (screenWidth - spaceWidth) / 3
                    ViewGroup.MarginLayoutParams(imageWidth, imageWidth)
                } else {//多图按三列平分，单张竖图使用原始比率
                    val image = accessories[0]
                    val imageRealWidth = image.width
                    val imageRealHeight = image.height
                    if (imageRealWidth != null && imageRealHeight != null && imageRealWidth < imageRealHeight) {
                        val verticalWidth = resources.getDimensionPixelOffset(R.dimen.express_vertical_image_width)
                        val imageHeight = verticalWidth * imageRealHeight / imageRealWidth
                        ViewGroup.MarginLayoutParams(verticalWidth, imageHeight)
                    } else {
                        ViewGroup.MarginLayoutParams(resources.getDimensionPixelOffset(R.dimen.express_horizontal_image_width), resources.getDimensionPixelOffset(R.dimen.express_horizontal_image_height))
                    }

                }
                // pics grows during the loop, but each click copies it at click time, so every
                // image opens the viewer over the full list at its own index i.
                val pics = ArrayList<String>()
                for (i in 0..accessories.size - 1) {
                    val imageView = RoundImageView2(this)
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    imageView.layoutParams = marginLayoutParams
                    nineGridLayout.addView(imageView)
                    val pic = accessories[i].url
                    val imageUrl = PictureUtil.producePic(pic, imageWidth)
                    pics.add(imageUrl)
                    Glide.with(this).load(imageUrl).placeholder(R.drawable.bg_image_placeholder).into(imageView)
                    imageView.setOnClickListener {
                        PhotoActivity.newInstance(this, i, ArrayList(pics))
                    }
                }

            }
        }
        isInit = true
    }

    /**
     * In landscape, back leaves full screen instead of closing the screen.
     */
    override fun onBackPressed() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            exitFullScreen(this, this.findViewById(R.id.exoPlayerView), this.findViewById(R.id.rlNewsFlashVideoContainer))
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Load-more stays enabled only when this page returned comments; the page argument is not read
     * here.
     */
    override fun showCommentList(commentList: List<NewsFlashComment>,page:Int) {
        adapter.continueLoadMore(!commentList.isNullOrEmpty())
        adapter.addData(commentList)
    }

    /**
     * The empty-comment view appears only when the first page has nothing; later pages just turn
     * load-more off.
     */
    override fun showCommentListNoMore() {
        if (page == 1) {
            val empty = LayoutInflater.from(this).inflate(R.layout.view_empty_comment, findViewById(R.id.rvNewsFlashDetail), false)
            adapter.setEmptyView(true, empty)
        }
        adapter.openLoadMore(false)
        adapter.notifyDataSetChanged()
    }

    /**
     * The posted event reaches other screens and also this screen's own onFollow, which then
     * refreshes the detail.
     */
    override fun followSuccess(isFollow: Boolean) {
        ToastUtils.showShort("关注成功")
        BusProvider.getInstance().post(NewsFlashFollowEvent(detail!!.news_flash_id,isFollow))
    }

    override fun onReportSucceed(msg:String) {
        ToastUtils.showShort(msg)
    }

    override fun showError(msg: String) {
        ToastUtils.showLong(msg)
    }

    override fun onShowLoading() {
        showLoadingDialog()
    }

    override fun onHideLoading() {
        hideLoadingDialog()
    }

    /**
     * Only an unliked article (is_like == 0) sends a like request; any other value does nothing,
     * so this button has no unlike path.
     */
    @OnClick(R.id.ivNewsFlashDetailLike)
    internal fun favour(v: View) {
        if (UserUtils.checkLoginForResult(this)){
            if (detail!!.is_like == 0){
                presenter.lkieNewsFlash(detail!!.article_id,true)
            }
        }

    }

    /**
     * Marks the article liked locally and rebinds the header before posting. The post also reaches
     * onLikeEvent here, which asks for a fresh detail.
     */
    override fun showLikeSuccess(articleId: Long,isLike:Boolean) {
        detail!!.is_like = 1
        bindHeader()
        BusProvider.getInstance().post(NewsFlashLikeEvent(articleId,isLike))
    }

    /**
     * Finds the comment by equality in the adapter data and adds the header count, because adapter
     * positions include the header.
     */
    override fun showLikeCommentSuccess(comment: NewsFlashComment, isLike: Boolean) {
        val index = adapter.data.indexOf(comment)
        adapter.notifyItemChanged(index + adapter.headerViewsCount )
    }

    /**
     * A new top-level comment (no fid) goes to the top of the list. A reply is appended to its
     * parent's commentChild and inserted after the parent's existing replies at i + child count.
     * This relies on replies sitting right after their parent in the flat list. Example: a parent
     * at index 2 with one earlier reply puts the new reply at 2 + 2 = 4. If no parent matches, the
     * reply is inserted at 0.
     */
    override fun commentSuccess(newComment: NewsFlashComment) {
        BusProvider.getInstance().post(NewsFlashCommentEvent(newComment))
        if (!newComment.fid.exists()) {
            adapter.add(0, newComment)
            adapter.notifyDataSetChanged()
        } else {
            var insertPos = 0
            for (i in 0 until adapter.data.size) {
                val parent = adapter.data[i]
                if (newComment.fid != null && newComment.fid == parent.id) {
                    if (parent.commentChild == null) parent.commentChild = ArrayList<NewsFlashComment>()
                    if (parent.commentChild!!.size == 0) {
                        // The adapter gives the first reply under a parent extra top padding.
                        newComment.isFirstChild = true
                    }
                    parent.commentChild!!.add(newComment)
                    insertPos = i + parent.commentChild!!.size
                    break
                }
            }
            adapter.add(insertPos, newComment)
            // Removes the empty view that a comment-free article showed.
            adapter.setEmptyView(null)
        }
    }

    @OnClick(R.id.ivNewsFlashDetailShare)
    internal fun share(v: View) {
        shareNewsFlash(this, detail!!)
    }

    @OnClick(R.id.tvNewsFlashDetailInputComment)
    internal fun inputComment(v: View) {
        if (UserUtils.checkLoginForResult(this)){
            BaseImageCommentActivity.show(this,111)
        }
    }

    @OnClick(R.id.ivNewsFlashDetailBack)
    internal fun back(v: View) {
        finish()
    }

    /**
     * Events from any screen, this one's own posts included, trigger a refresh only when they
     * concern this article.
     */
    @Subscribe
    fun onLikeEvent(likeEvent: NewsFlashLikeEvent){
        if (detail!!.article_id == likeEvent.articleId){
            presenter.refreshDetail(likeEvent.articleId)
        }
    }

    /**
     * Refreshes only when the followed account is the one that published this flash.
     */
    @Subscribe
    fun onFollow(followEvent: NewsFlashFollowEvent){
        if (detail!!.news_flash_id == followEvent.accountId){
            presenter.refreshDetail(detail!!.article_id)
        }
    }
}
