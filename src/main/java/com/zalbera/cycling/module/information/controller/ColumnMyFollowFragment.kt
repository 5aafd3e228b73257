/*
 * Shows the user's followed columns as a horizontal strip inside a header, above a vertical list
 * of their articles, with both lists paged. refresh resets both page counters to 1 and asks the
 * presenter for the first pages. The load-more listeners raise a counter and request the next
 * page. The show callbacks clear the adapter on page 1, append the data, and stop load-more once a
 * page comes back empty. Unfollowing goes through a login check, a confirm dialog and the
 * presenter, and followSuccess removes the card. A ColumnFollowEvent on the bus reloads
 * everything.
 */
package com.zalbera.cycling.module.information.controller

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.zalbera.cycling.R
import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.common.behavior.BusProvider
import com.zalbera.cycling.module.common.controller.BaseFragment
import com.zalbera.cycling.module.information.bean.ColumnArticle
import com.zalbera.cycling.module.information.bean.MyFollowColumn
import com.zalbera.cycling.module.information.contract.ColumnMyFollowContract
import com.zalbera.cycling.module.information.event.ColumnFollowEvent
import com.zalbera.cycling.module.information.presenter.ColumnMyFollowPresenter
import com.zalbera.cycling.utils.UserUtils
import com.zalbera.cycling.utils.injection.ActivityScope
import com.squareup.otto.Subscribe
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

@ActivityScope
class ColumnMyFollowFragment : BaseFragment(), ColumnMyFollowContract.View {

    @Inject
    lateinit var presenter: ColumnMyFollowPresenter
    @BindView(R.id.swipe_refresh_widget)
    lateinit var swipe_refresh_widget: SwipeRefreshLayout
    @BindView(R.id.rv_common)
    lateinit var rvArticles: RecyclerView
    /**
     * Not bound by ButterKnife because this list lives in the header view that initColumnList
     * inflates.
     */
    private lateinit var rvColumns: RecyclerView
    /**
     * The page counters hold the last page requested; load-more pre-increments them and refresh
     * puts them back to 1.
     */
    private var columnPage = 1
    private var articlePage = 1
    private lateinit var articleAdapter: FollowArticleAdapter
    private lateinit var columnAdapter: FollowColumnAdapter

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the presenter is set before onCreateView calls
        // refresh.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregister in onDestroy, so bus events follow the
        // fragment's lifetime, not its view's.
        BusProvider.getInstance().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.content_swipe_recycler_list, container, false)
        ButterKnife.bind(this, view)
        // Order matters: initArticleList creates articleAdapter, and initColumnList then adds its
        // header to it, which would hit an uninitialized lateinit if swapped.
        initArticleList()
        initColumnList()
        refresh()
        swipe_refresh_widget.setOnRefreshListener { refresh() }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        BusProvider.getInstance().unregister(this)
    }

    private fun initArticleList() {
        rvArticles.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        articleAdapter = FollowArticleAdapter()
        rvArticles.adapter = articleAdapter
        articleAdapter.openLoadMore(10, true)
        // Pre-increment sends the new value, e.g. after refresh articlePage is 1, so the first
        // load-more asks for page 2.
        articleAdapter.setOnLoadMoreListener { presenter.getFollowColumnArticleList(++articlePage)}
        articleAdapter.setOnRecyclerViewItemClickListener { _, position ->
            articleAdapter.data[position].let {
                InformationDetailActivityV2.newInstance(activity!!, it.id, it.classid)
            }
        }
    }

    private fun initColumnList() {
        // rvArticles is passed only for layout params; the header is attached through
        // addHeaderView, not here.
        val header = LayoutInflater.from(activity!!).inflate(R.layout.item_qike_horizontal_container, rvArticles, false)
        header.findViewById<TextView>(R.id.tv_item_qike_main_horizontal).text = "我关注的"
        header.findViewById<View>(R.id.tv_item_qike_view_more).visibility = View.GONE
        rvColumns = header.findViewById(R.id.rv_qike)
        header.findViewById<View>(R.id.v_qike_container_top_padding).visibility = View.GONE
        columnAdapter = FollowColumnAdapter(activity!!)
        rvColumns.adapter = columnAdapter
        rvColumns.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.HORIZONTAL, false)
        articleAdapter.addHeaderView(header)
        columnAdapter.setOnRecyclerViewItemClickListener { _, position ->
            columnAdapter.data[position].let {
                ColumnDetailActivity.newInstance(activity!!, it.id.toString())
            }
        }
        // Every card in this list is already followed, so the button only offers unfollow;
        // confirming calls followColumn with false and cancelling just closes the dialog.
        columnAdapter.onFollow = {
            if (UserUtils.checkLogin(activity)) {
                AlertDialog.Builder(activity!!)
                        .setMessage("确定取消关注吗？")
                        .setPositiveButton(R.string.confirm) { _, _ -> presenter.followColumn(it, false) }
                        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        .show()
            }
        }
        columnAdapter.openLoadMore(10, true)
        columnAdapter.setOnLoadMoreListener { presenter.getFollowColumnList(++columnPage) }
        val progressBar = ProgressBar(activity!!)
        val size = resources.getDimensionPixelOffset(R.dimen.dp_28)
        progressBar.layoutParams = ViewGroup.LayoutParams(size, size)
        columnAdapter.setLoadingView(progressBar) //设置加载动画
    }

    /**
     * Counters are reset before the requests so later load-more calls continue from page 2.
     */
    private fun refresh() {
        columnPage = 1
        articlePage = 1
        presenter.getFollowColumnArticleList(articlePage)
        presenter.getFollowColumnList(columnPage)
    }

    override fun showFollowColumnList(page: Int, data: List<MyFollowColumn>?) {
        swipe_refresh_widget.isRefreshing = false
        // Load-more stays on only while pages return items, e.g. an empty page 3 stops further
        // requests.
        columnAdapter.continueLoadMore(!data.isNullOrEmpty())
        if(page == 1) {
            columnAdapter.clear()
        }
        columnAdapter.addData(data)
        // The empty placeholder depends on the column list alone, not the articles; view? skips
        // this when the fragment has no view.
        view?.findViewById<LinearLayout>(R.id.ll_common_list_empty)?.visibility = if(!columnAdapter.data.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun showFollowColumnArticles(page: Int, data: List<ColumnArticle>?) {
        swipe_refresh_widget.isRefreshing = false
        articleAdapter.continueLoadMore(!data.isNullOrEmpty())
        if(page == 1) {
            articleAdapter.clear()
        }
        articleAdapter.addData(data)
    }

    override fun followSuccess(column: MyFollowColumn) {
        ToastUtils.showShort("取消关注成功")
        // indexOf relies on MyFollowColumn equality; if the column is no longer in the list, p is
        // -1 and nothing is removed.
        val p = columnAdapter.data.indexOf(column)
        if (p >= 0) columnAdapter.remove(p)
    }

    @Subscribe
    fun onFollowColumn(event: ColumnFollowEvent) {
        refresh()
    }

    override fun showError(msg: String?) {
        // Falls back to a generic message when msg is null.
        ToastUtils.showLong(msg ?: "出错了")
    }

    override fun onShowLoading() {
        showLoadingDialog()
    }

    override fun onHideLoading() {
        hideLoadingDialog()
    }


}
