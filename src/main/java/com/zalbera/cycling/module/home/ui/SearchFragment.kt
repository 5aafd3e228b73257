/*
 * One tab of search results, shown as a paged list. The type comes from the fragment arguments and
 * is set on the presenter. The search word is read from the host SearchActivity, and the
 * presenter's answers come back through the MvpView methods. Follow changes arrive over the Otto
 * bus and update matching rows in the adapter.
 */
package com.zalbera.cycling.module.home.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalbera.cycling.R
import com.zalbera.cycling.module.common.adapter.SimpleRecyclerAdapter
import com.zalbera.cycling.module.common.behavior.BusProvider
import com.zalbera.cycling.module.common.controller.BaseFragment
import com.zalbera.cycling.module.home.adapter.SearchResultAdapter
import com.zalbera.cycling.module.information.bean.SearchResult
import com.zalbera.cycling.module.information.bean.SearchRow
import com.zalbera.cycling.module.information.mvp.SearchContract
import com.zalbera.cycling.module.information.mvp.SearchPresenter
import com.zalbera.cycling.module.newsflash.event.NewsFlashFollowEvent
import com.zalbera.cycling.overall.BtApplication
import com.zalbera.cycling.utils.injection.ActivityScope
import com.squareup.otto.Subscribe

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_search.*

@ActivityScope
class SearchFragment : BaseFragment(), SearchContract.MvpView {
    @Inject
    lateinit var searchPresenter: SearchPresenter
    // Set in onCreateView and used as the inflated layout root.
    lateinit var root: ViewGroup
    // Created in initViews, so onFlashAccountFollow or reset before onViewCreated would throw
    // UninitializedPropertyAccessException.
    private lateinit var resultAdapter: SearchResultAdapter

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so searchPresenter is set before any later
        // lifecycle step uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Bus registration spans onCreate to onDestroy, longer than the view, so follow events can
        // arrive while resultAdapter exists but the view is gone.
        BusProvider.getInstance().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        BusProvider.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Arguments must exist (newSearchTabFragment sets them), or the !! throws; a missing type
        // falls back to "all".
        val type = arguments!!.getString(ARG_SEARCH_TYPE, "all")
        searchPresenter.searchType = type

        root = inflater.inflate(R.layout.fragment_search, container, false) as ViewGroup
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initViews() {
        // Scrolling to the end calls the presenter's loadMore. Tapping follow on a row shows the
        // toast before the request is sent, and it needs a non-null row id.
        resultAdapter = SearchResultAdapter(object : SimpleRecyclerAdapter.LoadMoreListener {
            override fun onLoadMore() {
                searchPresenter.loadMore()
            }
        }, activity!!, { row: SearchRow ->
            Toast.makeText(BtApplication.getInstance(), "关注成功", Toast.LENGTH_SHORT).show()
            searchPresenter.followFlashAccount(row.id!!)
        })

        rv_fragment_search.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rv_fragment_search.adapter = resultAdapter
        rv_fragment_search.addItemDecoration(VerticalDecor(resources.getColor(R.color.grey_f7f7f7), resources.getDimension(R.dimen.dp_5)))
    }

    fun search() {
        // Skips searching once the host is gone or finishing.
        if (activity != null && !activity!!.isFinishing) {
            val word = getSearchWord()
            // An empty or null keyword sends no request.
            if (!TextUtils.isEmpty(word))
                searchPresenter.search(word!!)
        }
    }

    @Subscribe
    fun onFlashAccountFollow(followEvent: NewsFlashFollowEvent) {
        resultAdapter.followFlashAccount(followEvent.accountId, followEvent.isFollow)
    }

    // Clears the shown rows first, then the presenter's own search state.
    fun reset() {
        resultAdapter.reset()
        searchPresenter.reset()
    }

    override fun showSearchResult(searchResult: SearchResult, page: Int) {
        // The flag is true only for page 1; every later page passes false.
        resultAdapter.addData(searchResult.rows, page == 1)
    }

    override fun showError(err: String) {
        showErrorLayout(err)
    }

    override fun onShowLoading() {
        showLoadingLayout()
    }

    override fun onHideLoading() {
        hideLoadingLayout()
    }

    // Assumes the host is a SearchActivity; any other host throws ClassCastException.
    private fun getSearchWord(): String? {
        return (activity as SearchActivity).keyword
    }
}
