/*
 * Shows a scrolling list of feedback entries, each followed by its replies. It loads them either
 * page by page or, when a feedback id is passed in, as a single entry. start() puts the optional
 * id into the intent, and onCreate reads it back, turns load-more off in single-entry mode and
 * calls getData. getData asks PersonModelImpl for a list page or the detail, and addData flattens
 * each FeedbackItem into one user row plus one row per reply. The page field is shared state:
 * onRefresh resets it to 1, onLoadMore raises it, and a failed list load steps it back.
 */
package com.zalbera.cycling.module.person.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.common.adapter.SimpleRecyclerAdapter
import com.zalbera.cycling.module.common.controller.ToolbarActivity
import com.zalbera.cycling.module.common.mvp.ResultBeanCallback
import com.zalbera.cycling.module.person.bean.FeedbackItem
import com.zalbera.cycling.module.person.bean.FeedbackListResponse
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl
import com.zhy.http.okhttp.OkHttpUtils
import android.view.ViewGroup
import kotlinx.android.synthetic.main.activity_feedback_list.*

/**
 *  user's feedback list View
 */
private const val FEEDBACK_USER = 0
/**
 * Row type for a reply; getCustomViewType returns these values so the adapter can pick a layout.
 */
private const val FEEDBACK_EDITOR = 1

/**
 *  one row of the list: either the user's feedback or one reply to it
 */
private data class FeedbackItemCombine(val type: Int, val feedbackItem: FeedbackItem? = null, val responseText: String? = null)

class FeedBackListActivity : ToolbarActivity(), SimpleRecyclerAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private val model = PersonModelImpl()

    /**
     * Page to request next; page 1 is passed to the adapter as the refresh flag, and later pages
     * are not.
     */
    private var page = 1
    /**
     * -1 means no id was given, which selects the paged list; any other value selects the
     * single-entry detail.
     */
    private var feedbackId = -1L

    private val mFeedbackAdapter =
        object : SimpleRecyclerAdapter<FeedbackItemCombine>(this@FeedBackListActivity) {
            // The view type is the row's own type field, so each row chooses its layout.
            override fun getCustomViewType(pos: Int): Int = getData()[pos].type

            override fun onCreateCustomView(parent: ViewGroup, viewType: Int): BaseViewHolder {
                return if (viewType == FEEDBACK_USER) {
                    BaseViewHolder(R.layout.item_feedback, parent)
                } else {
                    BaseViewHolder(R.layout.item_feedback_editor, parent)
                }
            }

            override fun convert(holder: BaseViewHolder, item: FeedbackItemCombine, itemPos: Int) {
                when (getData()[itemPos].type) {
                    FEEDBACK_USER -> {
                        // The !! holds because addData only builds FEEDBACK_USER rows with a
                        // feedbackItem set.
                        holder.setText(R.id.tv_item_feedback_date, item.feedbackItem!!.createtime)
                        holder.setText(R.id.tv_item_feedback_user_text, item.feedbackItem.saytext)
                    }
                    FEEDBACK_EDITOR -> {
                        holder.setText(R.id.tv_item_feedback_reply, item.responseText)
                    }
                }
            }

        }

    companion object {
        private const val EXTRA_ID = "extra_id"
        fun start(context: Context, feedbackId: Long? = null) {
            val intent = Intent(context, FeedBackListActivity::class.java)
            if (feedbackId != null) {
                intent.putExtra(EXTRA_ID, feedbackId)
            }
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_list)

        rv_feedback_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_feedback_list.adapter = mFeedbackAdapter

        srfl_feedback_list.setOnRefreshListener(this)

        //show the loading layout first
        showLoadingLayout()

        // A missing extra falls back to -1, which means list mode.
        feedbackId = intent?.getLongExtra(EXTRA_ID, -1L) ?: -1L
        // A single entry has no further pages, so load-more is only on in list mode.
        mFeedbackAdapter.isLoadMoreEnable = feedbackId == -1L

        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels OkHttp requests tagged with this activity once it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this)
    }

    /**
     * Example: feedbacks with 2 replies and 0 replies become the rows user, reply, reply, user.
     */
    private fun addData(feedbackItemList: List<FeedbackItem>, isRefresh: Boolean = false) {
        val feedbackList = ArrayList<FeedbackItemCombine>()
        for (feedback in feedbackItemList) {
            feedbackList.add(FeedbackItemCombine(FEEDBACK_USER, feedback))
            feedback.reply.mapTo(feedbackList) { FeedbackItemCombine(FEEDBACK_EDITOR, null, it) }
        }
        mFeedbackAdapter.addData(feedbackList, isRefresh)
    }

    private fun getData() {
        if (feedbackId != -1L) {
            model.getFeedbackDetail(feedbackId, object : ResultBeanCallback<FeedbackItem>() {
                override fun onResponse(response: FeedbackItem?) {
                    // Load-more is off in this mode, so page stays 1 and the entry is always
                    // passed with the refresh flag.
                    addData(mutableListOf(response!!), page == 1)
                    // Success and error both stop the refresh spinner and hide the loading layout,
                    // so neither stays on screen.
                    srfl_feedback_list.isRefreshing = false
                    hideLoadingLayout()
                }

                override fun onError(status: Int, msg: String?) {
                    ToastUtils.showLong(msg)
                    srfl_feedback_list.isRefreshing = false
                    hideLoadingLayout()
                }
            })
        } else {
            model.getFeedbackList(page, object : ResultBeanCallback<FeedbackListResponse>() {
                override fun onResponse(response: FeedbackListResponse) {
                    addData(response.feedback, page == 1)
                    srfl_feedback_list.isRefreshing = false
                    hideLoadingLayout()
                }

                override fun onError(status: Int, msg: String?) {
                    // Undoes the increment made by onLoadMore so that the next load-more asks for
                    // the same page again; page never drops below 1.
                    if (page > 1) page--
                    ToastUtils.showLong(msg)
                    srfl_feedback_list.isRefreshing = false
                    hideLoadingLayout()
                }
            })
        }
    }

    override fun onRefresh() {
        // A refresh always starts again from the first page.
        page = 1
        getData()
    }

    override fun onLoadMore() {
        // Moves to the next page; if that load fails, onError steps page back.
        page++
        getData()
    }

    override fun canBack(): Boolean = true
    override fun canSlideFinish(): Boolean = true

}
