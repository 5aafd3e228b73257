/*
 * Shows one news-flash account's profile header and its paged article list, with a presenter that
 * calls back into the View methods here. The account id comes from the launching intent. Both
 * refresh and load-more call loadAccountInfoAndArticles, and the results arrive through
 * showAccountInfo and showNewsFlashList. The header layout is added to the adapter before
 * ButterKnife binds its fields, so bindHeader works only after initHeader has run and
 * showAccountInfo has set accountInfo. Follow and like changes go out on the shared Otto bus,
 * which this activity also listens to between onCreate and onDestroy.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.common.behavior.BusProvider
import com.zalbera.cycling.module.common.controller.BaseActivity
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter
import com.zalbera.cycling.module.common.utils.isTrue
import com.zalbera.cycling.module.newsflash.adapter.NewsFlashAdapter
import com.zalbera.cycling.module.newsflash.bean.NewsFlash
import com.zalbera.cycling.module.newsflash.bean.NewsFlashAccount
import com.zalbera.cycling.module.newsflash.contract.NewsFlashAccountContract
import com.zalbera.cycling.module.newsflash.event.NewsFlashFollowEvent
import com.zalbera.cycling.module.newsflash.event.NewsFlashLikeEvent
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashAccountPresenter
import com.zalbera.cycling.module.newsflash.utils.share
import com.zalbera.cycling.utils.PictureUtil
import com.zalbera.cycling.utils.UserUtils
import com.zalbera.cycling.utils.injection.ActivityScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.squareup.otto.Subscribe

import dagger.android.AndroidInjection

import javax.inject.Inject

import jp.wasabeef.blurry.Blurry

import kotlinx.android.synthetic.main.activity_news_flash_author.*

@ActivityScope
class NewsFlashAccountActivity : BaseActivity(), NewsFlashAccountContract.View, View.OnClickListener {


    // Filled in by AndroidInjection.inject at the start of onCreate, before the adapter is built
    // with mStatisticsPresenter.
    @Inject
    lateinit var mPresenter: NewsFlashAccountPresenter
    @Inject
    lateinit var mStatisticsPresenter: StatisticsPresenter
    private lateinit var mAdapter: NewsFlashAdapter
    // Replaced in onCreate by the intent extra, or by -1 when the extra is absent.
    private var accountId: Long = 0
    // Set only in showAccountInfo; bindHeader, the click handlers and onFollowEvent read it, so
    // they need an account to have loaded first.
    private lateinit var accountInfo: NewsFlashAccount

    // These views live in the header layout, not the activity layout, and are bound by
    // ButterKnife.bind in initHeader.
    @BindView(R.id.iv_news_flash_author_detail_header_portrait)
    lateinit var ivPortrait: ImageView
    @BindView(R.id.tv_news_flash_author_header_name)
    lateinit var mTvName: TextView
    @BindView(R.id.tv_news_flash_author_header_intro)
    lateinit var mTvDesc: TextView
    @BindView(R.id.tv_news_flash_author_header_subscribe_num)
    lateinit var mTvFollowNumber: TextView

    @BindView(R.id.ll_news_flash_author_header_follow_btns)
    lateinit var btnContainer: ViewGroup
    @BindView(R.id.btn_news_flash_author_header_subscribe)
    lateinit var btnFollow: Button
    @BindView(R.id.iv_news_flash_author_header_push)
    lateinit var ivPush: ImageView
    @BindView(R.id.fl_news_flash_author_header_subscribe_container)
    lateinit var flFollowers: ViewGroup

    private lateinit var inflater: LayoutInflater
    // Page 1 means a fresh list: showNewsFlashList clears the adapter when it receives page 1.
    private var page: Int = 1
    private var isAvatarLoaded = false

    companion object {

        private val EXTRA_ACCOUNT_ID = "account_id"

        /**
         * Starts the screen directly instead of returning an instance; the account id travels as
         * the EXTRA_ACCOUNT_ID long extra.
         */
        fun newInstance(activity: Context, accountId: Long) {
            val intent = Intent(activity, NewsFlashAccountActivity::class.java)
            intent.putExtra(EXTRA_ACCOUNT_ID, accountId)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        // The light status bar flag is added only on M and later, so status icons turn dark over
        // the white window background; layout-fullscreen lets the content draw under the status
        // bar.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.decorView.systemUiVisibility = flags
        window.setBackgroundDrawableResource(R.color.white)
        setContentView(R.layout.activity_news_flash_author)
        inflater = LayoutInflater.from(this)
        mAdapter = NewsFlashAdapter(this, mStatisticsPresenter, true)
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mAdapter
        // Must run after mAdapter exists, because it adds the header view to the adapter.
        initHeader()
        accountId = intent.getLongExtra(EXTRA_ACCOUNT_ID, -1)
        // The first request goes out before the loading layout is shown; onHideLoading later
        // removes that layout.
        refresh()
        showLoadingLayout()
        toolbar.setRecyclerView(rvList)
        toolbar.setOnBackClickListener { finish() }
        toolbar.disableShare()
        super.onCreate(savedInstanceState)
        BusProvider.getInstance().register(this)
        srlList.setOnRefreshListener { refresh() }
        mAdapter.openLoadMore(10, true)
        // Each load-more call increments page before asking for it, so pages 2, 3 and so on are
        // appended, while pull-to-refresh resets to 1.
        mAdapter.setOnLoadMoreListener {
            page++
            mPresenter.loadAccountInfoAndArticles(accountId, page)
        }
        mAdapter.setOnRecyclerViewItemClickListener { view, position ->
            val article = mAdapter.getItem(position)
            NewsFlashDetailActivity.start(article.article_id, this)
        }
        // The request and the bus event both carry the inverse of the current is_like. The event
        // passes this as its source, so onLikeEvent ignores this activity's own post.
        mAdapter.onLikeClicked = { newsFlash: NewsFlash ->
            mPresenter.like(newsFlash.article_id, !newsFlash.is_like.isTrue())
            BusProvider.getInstance().post(NewsFlashLikeEvent(newsFlash.article_id, !newsFlash.is_like.isTrue(), this))
        }
        mAdapter.onShareClicked = {
            share(this, it)
        }
    }

    // Resets paging so the next showNewsFlashList call replaces the list instead of appending.
    fun refresh() {
        page = 1
        mPresenter.loadAccountInfoAndArticles(accountId, page)
    }

    // Pairs with the bus registration in onCreate, so this activity gets no events after it is
    // destroyed.
    override fun onDestroy() {
        super.onDestroy()
        BusProvider.getInstance().unregister(this)
    }

    // Stores the account before bindHeader, which reads the field rather than the parameter.
    override fun showAccountInfo(accountInfo: NewsFlashAccount) {
        srlList.isRefreshing = false
        toolbar.setTitleText(accountInfo.name)
        this.accountInfo = accountInfo
        bindHeader()
    }

    // For example, a refresh clears the list and adds page 1. An empty or null list stops further
    // load-more, and a non-empty one keeps it open.
    override fun showNewsFlashList(list: List<NewsFlash>?, page: Int) {
        if (page == 1) {
            mAdapter.clear()
        }
        mAdapter.continueLoadMore(!(list == null || list.isEmpty()))
        mAdapter.addData(list)
    }

    override fun showToast(msg: String) {
        ToastUtils.showLong(msg)
    }

    // Ends the pull-to-refresh spinner so a failed refresh does not spin forever.
    override fun showError(msg: String) {
        srlList.isRefreshing = false
        showErrorLayout(msg)
    }

    override fun showPushSuccess(account: NewsFlashAccount) {
        // The message follows is_notice == 1 on the account the presenter returns, not the state
        // before the request.
        showToast(if (account.is_notice == 1) "打开推送成功" else "关闭推送")
    }

    override fun showFollowSuccess(account: NewsFlashAccount) {
        showToast(if (account.is_follow == 1) "关注成功" else "取消关注")
        // Other screens receive this follow state, and so does this activity through
        // onFollowEvent.
        BusProvider.getInstance().post(NewsFlashFollowEvent(accountId, account.is_follow.isTrue()))
    }

    override fun onShowLoading() {
        showLoadingDialog()
    }

    // Hides both the dialog and the full-screen loading layout shown in onCreate.
    override fun onHideLoading() {
        hideLoadingDialog()
        hideLoadingLayout()
    }


    /**
     * 初始化头部视图
     */
    private fun initHeader() {
        // rvList is passed only for layout params; with attach false, the adapter owns the view.
        // The article-type row is hidden.
        val headerView = inflater.inflate(R.layout.item_news_flash_author_detail_header, rvList, false)
        headerView.findViewById<View>(R.id.rl_column_detail_articles_type).visibility = View.GONE
        mAdapter.addHeaderView(headerView)
        // Binds the header's view fields and @OnClick targets onto this activity, so the header
        // clicks reach onClick.
        ButterKnife.bind(this, headerView)
    }

    /**
     * 绑定头部
     */
    private fun bindHeader() {
        // When not following, the button is red and the push icon is hidden. When following, the
        // button is grey and the push icon is grey for is_notice 0 and highlighted otherwise.
        if (accountInfo.is_follow == 0) {
            btnFollow.setBackgroundResource(R.drawable.bg_selector_red_primary_round_corner_15dp)
            ivPush.visibility = View.GONE
            btnFollow.setText(R.string.follow)
        } else {
            btnFollow.setBackgroundResource(R.drawable.bg_grey_round_corner_15dp)
            btnFollow.setText(R.string.qike_followed)
            ivPush.visibility = View.VISIBLE
            ivPush.setImageResource(if (accountInfo.is_notice == 0) R.mipmap.btn_push_grey else R.mipmap.btn_push_highlight)
        }
        if (!isAvatarLoaded) {
            isAvatarLoaded = false
            mTvDesc.text = accountInfo.intro
            mTvFollowNumber.text = resources.getString(R.string.txt_subscribe_number, accountInfo.follow_num.toString())
            // Shown as tag then name, for example tag "A" and name "B" give "A/B".
            mTvName.text = "${accountInfo.tag}" + "/" + "${accountInfo.name}"
            // Loads the avatar at size 640 as one bitmap, which serves both the blurred header
            // background and the portrait.
            Glide.with(this).asBitmap().load(PictureUtil.producePic(accountInfo.avatar, 640)).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The loading dialog covers the async blur and is hidden in the blur callback.
                    showLoadingDialog()
                    Blurry.with(this@NewsFlashAccountActivity).async { drawable ->
                        hideLoadingDialog()
                        // Skips setting the image once the activity is finishing.
                        if (!isFinishing) {
                            this@NewsFlashAccountActivity.findViewById<ImageView>(R.id.ivHeaderBg).setImageDrawable(drawable)
                        }
                    }.from(resource).into(this@NewsFlashAccountActivity.findViewById<ImageView>(R.id.ivHeaderBg))
                    ivPortrait.setImageBitmap(resource)
                }

                // When Glide clears the target, the portrait falls back to the placeholder
                // drawable.
                override fun onLoadCleared(placeholder: Drawable?) {
                    ivPortrait.setImageDrawable(placeholder)
                }
            })
        }
        // followers
        flFollowers.removeAllViews()
        // The views are cleared just above, so each bindHeader call rebuilds the row. A null or
        // empty follow_avatar hides the container.
        if (accountInfo.follow_avatar == null || accountInfo.follow_avatar!!.isEmpty()) {
            flFollowers.visibility = View.GONE
        } else {
            flFollowers.visibility = View.VISIBLE
            for (item in accountInfo.follow_avatar!!) {
                // Each follower avatar view is inflated and attached first, then filled by Glide
                // at size 120.
                val ivAvatar = inflater.inflate(R.layout.item_column_follower_avatar, flFollowers, false) as ImageView
                flFollowers.addView(ivAvatar)
                Glide.with(this).load(PictureUtil.producePic(item, 120)).into(ivAvatar)
            }
        }
    }

    // Both header controls need a logged-in user; when checkLoginForResult returns false, the
    // click does nothing here.
    @OnClick(R.id.btn_news_flash_author_header_subscribe, R.id.iv_news_flash_author_header_push)
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_news_flash_author_header_subscribe -> {
                if (!UserUtils.checkLoginForResult(this)) {
                    return
                }
                // Unfollowing asks for confirmation first, while following happens at once.
                if (accountInfo.is_follow == 1) {
                    AlertDialog.Builder(this)
                            .setMessage(R.string.txt_unfollow_author_confirmed)
                            .setPositiveButton(R.string.confirm) { dialog, which -> follow(false) }
                            .setNegativeButton(R.string.cancel) { dialog, which -> dialog.dismiss() }
                            .show()
                } else {
                    follow(true)
                }
            }
            R.id.iv_news_flash_author_header_push -> {
                if (!UserUtils.checkLoginForResult(this)) {
                    return
                }
                // Turning push off asks for confirmation, while turning it on happens at once.
                if (accountInfo.is_notice == 1) {
                    AlertDialog.Builder(this)
                            .setMessage(R.string.txt_unpush_confirmed)
                            .setPositiveButton(R.string.confirm) { dialog, which -> switchPush() }
                            .setNegativeButton(R.string.cancel) { dialog, which -> dialog.dismiss() }
                            .show()
                } else {
                    switchPush()
                }
            }
        }
    }

    private fun follow(isFollow: Boolean) {
        // The presenter gets the current account and the wanted state, and reports back through
        // showFollowSuccess.
        mPresenter.follow(accountInfo, isFollow)
    }

    private fun switchPush() {
        // The wanted state is the inverse of the current one: is_notice 0 asks for push on,
        // anything else asks for off.
        mPresenter.switchPush(accountInfo, accountInfo.is_notice == 0)
    }

    @Subscribe
    fun onFollowEvent(followEvent: NewsFlashFollowEvent) {
        val accountId = followEvent.accountId
        // A follow change for the account on screen, posted here or elsewhere, reloads its header
        // through refreshDetail.
        if (accountId == this.accountInfo.news_flash_id) {
            mPresenter.refreshDetail(this.accountInfo)
        }
    }

    @Subscribe
    fun onLikeEvent(likeEvent: NewsFlashLikeEvent) {
        // Events this activity posted itself are skipped, and all others go to the adapter.
        if (likeEvent.source == this) {
            return
        }
        mAdapter.onLikeEvent(likeEvent)
    }
}
