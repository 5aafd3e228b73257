/*
 * Defines both sides of a paged keyword search: the presenter starts searches and loads further
 * pages, and the view shows each page or an error.
 */
package com.zalbera.cycling.module.information.mvp

import com.zalbera.cycling.module.common.mvp.BaseView
import com.zalbera.cycling.module.information.bean.SearchResult

interface SearchContract {

    interface MvpView : BaseView {

        fun showSearchResult(searchResult: SearchResult, page: Int)

        fun showError(err: String)
    }

    interface Presenter {

        fun search(keyword:String)

        fun loadMore()
    }
}
