/*
 * Runs paged keyword searches through SearchModel and passes each page to the view, and follows a
 * news-flash account through NewsFlashModel. searchTerm and page hold the state that search and
 * loadMore share: search sets the keyword and page 1, and loadMore needs that keyword before it
 * moves to the next page.
 */
package com.zalbera.cycling.module.information.mvp

import com.zalbera.cycling.lib.utils.ToastUtils
import com.zalbera.cycling.module.common.behavior.BusProvider
import com.zalbera.cycling.module.information.model.SearchModel
import com.zalbera.cycling.module.newsflash.event.NewsFlashFollowEvent
import com.zalbera.cycling.module.newsflash.model.NewsFlashModel
import com.zalbera.cycling.overall.friendlyMessage
import com.zalbera.cycling.utils.injection.RxUtils

import javax.inject.Inject

class SearchPresenter @Inject constructor(private val mvpView: SearchContract.MvpView, private val searchModel: SearchModel,
                                          private val flashModel: NewsFlashModel, private val rxUtils: RxUtils) : SearchContract.Presenter {
    private var searchTerm: String? = null
    private var page = 1

    /**
     * Sent with every request, so a change takes effect on the next search or page load.
     */
    var searchType = "all"

    fun reset() {
        page = 1
        searchTerm = null
    }

    override fun search(keyword: String) {
        // Searching the current keyword again does nothing, and reset clears the keyword so the
        // same one can be searched again.
        if (keyword == searchTerm) return
        mvpView.onShowLoading()
        searchTerm = keyword
        page = 1
        searchModel.search(keyword, 1, searchType)
                .compose(rxUtils.bindCommon())
                .subscribe({
                    mvpView.onHideLoading()
                    mvpView.showSearchResult(it, page)
                }, {
                    // Clears the keyword only if no newer search has replaced it, so the failed
                    // keyword can be retried.
                    if (searchTerm == keyword) searchTerm = null
                    mvpView.onHideLoading()
                    mvpView.showError(it.friendlyMessage())
                })
    }

    override fun loadMore() {
        val searchTerm = searchTerm ?: return
        val next = ++page
        searchModel.search(searchTerm, next, searchType)
                .compose(rxUtils.bindCommon())
                .subscribe({
                    mvpView.onHideLoading()
                    mvpView.showSearchResult(it, page)
                }, {
                    // Rolls back only if page still holds this request's number. From page 2, a
                    // failed request for page 3 sets it back to 2, but if a search has reset it to
                    // 1 in the meantime, it stays 1.
                    if (page == next) page--
                    mvpView.onHideLoading()
                    mvpView.showError(it.friendlyMessage())
                })
    }

    fun followFlashAccount(id: Long) {
        flashModel.follow(id, true)
                .compose(rxUtils.bindCommon())
                .subscribe({}, {
                    it.printStackTrace()
                    // The row already shows the account followed; put it back and say so.
                    ToastUtils.showShort(it.friendlyMessage())
                    BusProvider.getInstance().post(NewsFlashFollowEvent(id, false))
                })
    }
}
