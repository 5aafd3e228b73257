/*
 * Shows a paged news flash feed in a RecyclerView with pull-to-refresh, load-more and a toggle
 * between two ranks (1 and 2) whose choice is saved in shared preferences. Every fetch goes
 * through the injected presenter, which answers through showNewsFlashList, showError and
 * showPublishBtn; page and rank hold the request state between those calls. Item clicks, follow
 * and like requests, and Otto bus events update the adapter or trigger a refresh. jumpTo can leave
 * a one-shot onRefreshFinish callback, which the next non-cache page-1 result runs to scroll to a
 * given article. A toolbar button and a floating button both lead to posting, gated by the stored
 * authority value.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.SPreferencesUtils
import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.common.behavior.BusProvider
import com.zalbera.cycling.module.common.listener.RecyclerViewScrollDetector
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter
import com.zalbera.cycling.module.common.utils.isTrue
import com.zalbera.cycling.module.home.event.LoginEvent
import com.zalbera.cycling.module.home.ui.BaseHomeTabFragment
import com.zalbera.cycling.module.newsflash.adapter.NewsFlashAdapter
import com.zalbera.cycling.module.newsflash.bean.NewsFlash
import com.zalbera.cycling.module.newsflash.contract.NewsFlashContracts
import com.zalbera.cycling.module.newsflash.event.NewsFlashCommentEvent
import com.zalbera.cycling.module.newsflash.event.NewsFlashEditEvent
import com.zalbera.cycling.module.newsflash.event.NewsFlashFollowEvent
import com.zalbera.cycling.module.newsflash.event.NewsFlashLikeEvent
import com.zalbera.cycling.module.newsflash.presenter.NewsFlashListPresenter
import com.zalbera.cycling.module.newsflash.utils.share
import com.zalbera.cycling.overall.BtApplication
import com.zalbera.cycling.utils.UserUtils
import com.zalbera.cycling.utils.injection.ActivityScope
import com.github.clans.fab.FloatingActionMenu
import com.squareup.otto.Subscribe

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

@ActivityScope
open class NewsFlashFragment : BaseHomeTabFragment(), NewsFlashContracts.View {

    companion object {
        /**
         * Request code for the apply screen; onActivityResult does not compare it, so any OK
         * result sets mAuthority to 2.
         */
        private const val REQUEST_APPLY = 9042
    }

    @Inject
    lateinit var presenter: NewsFlashListPresenter


    @Inject
    lateinit var mStatisticsPresenter: StatisticsPresenter
    /**
     * Stays null until the presenter calls showPublishBtn or an activity result returns OK, and
     * null sends toPostFlash to the apply screen.
     */
    private var mAuthority: Int? = null

    /**
     * One-based page of the last request: refresh resets it to 1 and each loadMore pre-increments
     * it, so the first load-more after a refresh asks for page 2.
     */
    var page = 1
    var rank = 1

    private var tvLatest: TextView? = null
    private var tvHot: TextView? = null

    lateinit var rootView: View
    @BindView(R.id.rvNewsFlash)
    lateinit var rvNewsFlash: RecyclerView

    @BindView(R.id.srlNewsFlash)
    lateinit var srlNewsFlash: SwipeRefreshLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.llNewsFlashContainer)
    lateinit var llContainer: ViewGroup

    var famMenu: FloatingActionMenu? = null

    /**
     * Tracks whether the floating button sits in its shown position, so repeated scroll callbacks
     * in one direction animate it only once.
     */
    private var isShow = true

    private var mBtnPublish: TextView? = null

    lateinit var adapter: NewsFlashAdapter

    override fun onAttach(context: Context) {
        // Injection must happen before super.onAttach and before onCreateView, because init reads
        // presenter and mStatisticsPresenter.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * One-shot callback run and cleared by the next network page-1 result; cached results leave it
     * pending.
     */
    private var onRefreshFinish: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_news_flash, container, false)
        init()
        return rootView
    }

    override fun showError(err: String?) {
        srlNewsFlash.isRefreshing = false
        hideLoadingLayout()
        ToastUtils.showShort(err ?: "出错了")
    }

    /**
     * Order matters: initToolbar inflates the toolbar content before ButterKnife binds, so the
     * optional click bindings find their views. Binding has to come before initFab and the
     * rvNewsFlash setup, and initRank needs the rank buttons found by initToolbar.
     */
    open fun init() {
        initToolbar(rootView.findViewById(R.id.toolbar))
        ButterKnife.bind(this, rootView)
        initFab()
        initRank()
        adapter = NewsFlashAdapter(activity!!, mStatisticsPresenter)
        adapter.containerForVideo = rootView.findViewById(R.id.llNewsFlashContainer)

        rvNewsFlash.layoutManager = LinearLayoutManager(activity!!)
        rvNewsFlash.adapter = adapter
        // The threshold of 10 matches the page size passed to every presenter request.
        adapter.openLoadMore(10, true)
        adapter.setOnLoadMoreListener { loadMore() }
        srlNewsFlash.setOnRefreshListener { refresh() }
        srlNewsFlash.isRefreshing = true
        // The spinner is set by hand because a programmatic refresh does not trigger it, and
        // firstLoad is passed only here.
        refresh(true)
        adapter.setOnRecyclerViewItemClickListener { _, position ->
            val id = adapter.data[position].article_id
            NewsFlashDetailActivity.start(id, activity!!)
        }
        adapter.onAccountClicked = {
            NewsFlashAccountActivity.newInstance(activity!!, it.news_flash_id)
        }
        adapter.onFollowClicked = {
            if (UserUtils.checkLogin(activity!!)){
                // Follows when is_follow is 0 and unfollows otherwise, then posts the new state on
                // the bus at once, without waiting for the server reply.
                presenter.follow(it, it.is_follow == 0)
                if (it.is_follow == 0) ToastUtils.showShort("关注成功")
                BusProvider.getInstance().post(NewsFlashFollowEvent(it.news_flash_id, !it.is_follow.isTrue()))
            }
        }
        adapter.onLikeClicked = {
            presenter.like(it.article_id, !it.is_like.isTrue())
        }
        adapter.onShareClicked = {
            share(activity!!,it)
        }
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        LayoutInflater.from(activity).inflate(R.layout.view_news_flash_toolbar, toolbar.findViewById(R.id.llToolbarContent))
        mBtnPublish = toolbar.findViewById(R.id.tv_flash_publish)
        mBtnPublish?.setOnClickListener { toPostFlash() }
        tvLatest = toolbar.findViewById(R.id.tvNewsFlashLatest)
        tvHot = toolbar.findViewById(R.id.tvNewsFlashHit)
        mTvTitle.layoutParams.width = 0
        mIvNotice.visibility = View.GONE
        mTvNoticeNum.visibility = View.GONE
        mIvSearch.visibility = View.VISIBLE
        toolbar.requestLayout()
        toolbar.setNavigationOnClickListener { activity!!.finish() }
    }

    open fun initRank() {
        // Rank falls back to 1 when nothing is stored; a stored value other than 1 or 2 becomes
        // the rank but leaves both buttons unstyled.
        val r = SPreferencesUtils.getInt(activity, "PREF_FLASH_RANK", 1)
        rank = r
        when (r) {
            1 -> {
                switchBtnSize(tvLatest!!, tvHot!!)
            }
            2 -> {
                switchBtnSize(tvHot!!, tvLatest!!)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result is taken as a submitted application, so the next publish tap shows the
        // pending-review message.
        if (resultCode == Activity.RESULT_OK) {
            mAuthority = 2
        }
    }

    @OnClick(R.id.toolbar)
    fun backToTop(v: View? = null) {
        rvNewsFlash.smoothScrollToPosition(0)
    }

    @OnClick(R.id.tvNewsFlashLatest)
    @Optional
    fun clickLatest(v: View) = switchRank(1)

    @OnClick(R.id.tvNewsFlashHit)
    @Optional
    fun clickHottest(v: View) = switchRank(2)

    private fun switchRank(newRank: Int) {
        // Tapping the active rank does nothing; otherwise the new rank is saved before the list
        // reloads.
        if (newRank == rank) return
        rank = newRank
        SPreferencesUtils.setInt(activity, "PREF_FLASH_RANK", rank)
        srlNewsFlash.isRefreshing = true
        when (newRank) {
            1 -> switchBtnSize(tvLatest!!, tvHot!!)
            2 -> switchBtnSize(tvHot!!, tvLatest!!)
        }
        refresh()
    }

    private fun switchBtnSize(onBtn: TextView, offBtn: TextView) {
        // Dimensions are turned into pixels and set with the pixel unit, so the active button is
        // larger and bold and the other one is smaller and normal.
        onBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelOffset(R.dimen.sp_20).toFloat())
        onBtn.setTypeface(null, Typeface.BOLD)
        offBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelOffset(R.dimen.sp_18).toFloat())
        offBtn.setTypeface(null, Typeface.NORMAL)
    }

    open fun refresh(firstLoad: Boolean = false) {
        page = 1
        presenter.getNewsFlashList(rank, page, 10, firstLoad)
    }

    /**
     * Uses ++page so the counter moves forward before the request: after page 3 the next call asks
     * for page 4.
     */
    open fun loadMore() = presenter.getNewsFlashList(rank, ++page, 10)

    override fun showNewsFlashList(page: Int, list: List<NewsFlash>, isCache: Boolean) {

        hideLoadingLayout()
        srlNewsFlash.isRefreshing = false

        if (page == 1) {
            adapter.clear()
        }

        // Load-more stays enabled only for a non-empty network page; an empty page or a cached
        // result stops further paging.
        adapter.continueLoadMore(list.isNotEmpty() && !isCache)

        adapter.addData(list)
        // Inside FlashActivity, every network page is searched for the jump id so the target can
        // be reached once its page loads.
        if (!isCache && activity is FlashActivity) {
            val jumpId = (activity as FlashActivity).getJumpId()
            if (jumpId > 0) {
                findAndScroll(jumpId)
            }
        }
        // Only a network page 1 runs the pending callback, so a cached first page does not use up
        // a jump scroll.
        if (!isCache && page == 1) {
            onRefreshFinish?.invoke()
            onRefreshFinish = null
        }
    }


    override fun showPublishBtn(showType: Int) {
        mAuthority = showType
        mBtnPublish?.visibility = View.VISIBLE
    }

    override fun onShowLoading() {
        showLoadingLayout()
    }

    override fun onHideLoading() {
        hideLoadingLayout()
    }

    /**
     * These handlers run on bus events; the edit and login events reload from page 1 at the
     * current rank.
     */
    @Subscribe
    fun onFollowEvent(followEvent: NewsFlashFollowEvent) =  adapter.onFollowEvent(followEvent)

    @Subscribe
    fun onLikeEvent(likeEvent: NewsFlashLikeEvent) = adapter.onLikeEvent(likeEvent)

    @Subscribe
    fun onCommentEvent(commentEvent: NewsFlashCommentEvent) = adapter.onComment(commentEvent.comment)

    @Subscribe
    fun onEditEvent(event: NewsFlashEditEvent) = refresh()

    @Subscribe
    fun onUserLogin(event: LoginEvent) = refresh()

    override fun followError(newsFlash: NewsFlash, isFollow: Boolean) {
        // Posts a follow event carrying the given isFollow flag so that subscribers, this
        // fragment's adapter included, update to it after the failed request.
        ToastUtils.showShort("请重试")
        BusProvider.getInstance().post(NewsFlashFollowEvent(newsFlash.news_flash_id, isFollow))
    }

    /**
     * When attached and on rank 1, a match already in the list scrolls at once and returns without
     * a callback. Otherwise the list reloads, or the rank switches to 1, and the scroll waits in
     * onRefreshFinish.
     */
    fun jumpTo(articleId: Long) {
        if (isAdded) {
            if (rank == 1) {
                if (findAndScroll(articleId)) return
                refresh()
            } else {
                switchRank(1)
            }
        } else {
            // When not attached, rank 1 is saved so initRank picks it up once the view is created.
            SPreferencesUtils.setInt(BtApplication.getInstance(), "PREF_FLASH_RANK", 1)
        }
        // The callback is set after the reload starts, and an id of 0 or less sets none.
        if (articleId > 0) {
            onRefreshFinish = {
                findAndScroll(articleId)
            }
        }
    }

    // Scrolls to the last item whose article id matches
    private fun findAndScroll(id: Long): Boolean {
        var index = -1
        adapter.data.forEachIndexed { i, item ->
            if (item.article_id == id) index = i
        }
        if (index >= 0) {
            val layoutManager = rvNewsFlash.layoutManager as LinearLayoutManager
            // The adapter index is shifted by the header count: a match at index 3 with one header
            // scrolls to position 4, placed at the top.
            layoutManager.scrollToPositionWithOffset(index + adapter.headerViewsCount, 0)
            return true
        }
        return false
    }

    private fun initFab() {
        val fabToPost = rootView.findViewById<View>(R.id.iv_to_post)
        fabToPost.setOnClickListener {
            toPostFlash()
        }
        rvNewsFlash.addOnScrollListener(object : RecyclerViewScrollDetector() {
            override fun onScrollUp() {
                // Scrolling up moves the button down by 400 pixels over 300 ms, and scrolling down
                // moves it back by the same amount.
                if (!isShow) return
                isShow = false
                fabToPost.animate().yBy(400f).setDuration(300).start()
            }

            override fun onScrollDown() {
                if (isShow) return
                isShow = true
                fabToPost.animate().yBy(-400f).setDuration(300).start()
            }

        })
    }

    // mAuthority 1: may publish, 2: application pending review
    private fun toPostFlash() {
        // Without a login nothing happens; authority 1 opens the publish screen, 2 shows a
        // message, and null or any other value opens the apply screen for a result.
        if (!UserUtils.checkLogin(activity)) return
        if (mAuthority == null || mAuthority != 1) {
            when (mAuthority) {
                2 -> ToastUtils.showLong("您的申请正在审核中，请耐心等待")
                else ->  startActivityForResult(Intent(activity, NewsFlashApplyActivity::class.java), REQUEST_APPLY)
            }
        } else {
            NewsFlashPublishActivity.start(activity!!)
        }
    }
}
