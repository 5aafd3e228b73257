/*
 * Pairs a view that shows search tags or an error message with a presenter that fetches those tags
 * and deletes a history keyword.
 */
package com.zalbera.cycling.module.information.mvp

import com.zalbera.cycling.module.common.mvp.BaseView
import com.zalbera.cycling.module.information.bean.SearchTagResult

interface SearchIndexContract {

    interface MvpView : BaseView {

        fun showSearchTags(searchTagResult: SearchTagResult)

        fun showError(err: String)
    }

    interface Presenter {

        fun getSearchTags()

        fun delHistory(keyword: String)

    }
}
